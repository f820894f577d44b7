package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable passing the stored transport and executor to one of two GpsStatusTransport static
 * methods, chosen by the final int.
 */
public final class oO0O00oO implements Runnable {

public final int oO000O;
    public final LocationManagerCompat.GpsStatusTransport oO0O00oO;
    public final Executor উ;

    public oO0O00oO(LocationManagerCompat.GpsStatusTransport transport,
    Executor executor,
            int i) {
        this.oO000O = i;
        this.oO0O00oO = transport;
        this.উ = executor;
    }

    @Override
    public final void run() {
        switch (oO000O) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.উ(this.oO0O00oO, this.উ);
                return;
            // Every nonzero selector, including negative values, lands here.
            default:
                LocationManagerCompat.GpsStatusTransport.ӕ(this.oO0O00oO, this.উ);
                return;
        }
    }
}
