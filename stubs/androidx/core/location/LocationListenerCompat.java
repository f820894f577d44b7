// Replacement for androidx.core.location.LocationListenerCompat of a shrunken androidx-core (not served): only the provider callbacks the location runnables deliver.
package androidx.core.location;

public interface LocationListenerCompat {
    void onProviderEnabled(String provider);

    void onProviderDisabled(String provider);
}
