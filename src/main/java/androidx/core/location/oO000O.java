/*
 * Bundles a consumer and a location into a Runnable that hands both to one of two
 * LocationManagerCompat static methods, chosen by selector.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public final class oO000O implements Runnable {

    public final int selector;
    public final Consumer consumer;
    public final Location location;

    public oO000O(Consumer consumer, Location location, int selector) {
        this.selector = selector;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        // Selector 0 reaches the CancellableLocationListener method; any other value, including
        // negatives, takes the default branch.
        switch (selector) {
            case 0:
                LocationManagerCompat.
                        CancellableLocationListener.oO000O(this.consumer, this.location);
                return;
            default:
                LocationManagerCompat.oO000O(this.consumer, this.location);
                return;
        }
    }
}
