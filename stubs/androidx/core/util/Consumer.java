// Replacement for androidx.core.util.Consumer of a shrunken androidx-core (not served): only accept.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
