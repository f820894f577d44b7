package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

/**
 * Runnable whose int, fixed at construction, picks which static helper receives the stored
 * consumer and location.
 */
public final class oO000O implements Runnable {

    public final int oO000O;
    public final Consumer oO0O00oO;
    public final Location উ;

    public oO000O(Consumer consumer, Location location, int i) {
        this.oO000O = i;
        this.oO0O00oO = consumer;
        this.উ = location;
    }

    @Override
    public final void run() {
        switch (oO000O) {
            case 0:
                LocationManagerCompat.
                        CancellableLocationListener.oO000O(this.oO0O00oO, this.উ);
                return;
            // Any selector other than 0, not only 1, takes this branch.
            default:
                LocationManagerCompat.oO000O(this.oO0O00oO, this.উ);
                return;
        }
    }
}
