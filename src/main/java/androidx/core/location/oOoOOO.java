package androidx.core.location;

/**
 * Runnable that forwards the transport, listener and string to one of two
 * LocationListenerTransport static methods. All four fields are final, so the call is fixed once
 * constructed.
 */
public final class oOoOOO implements Runnable {

public final int oO000O;
    public final LocationManagerCompat.LocationListenerTransport oO0O00oO;
    public final LocationListenerCompat উ;
    public final String ӕ;

    public oOoOOO(
            LocationManagerCompat.LocationListenerTransport locationListenerTransport,
	    LocationListenerCompat listenerCompat,
            String str,
            int i) {
        this.oO000O = i;
        this.oO0O00oO = locationListenerTransport;
        this.উ = listenerCompat;
        this.ӕ = str;
    }

    @Override
    public final void run() {
        switch (oO000O) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.oooo0oo0(this.oO0O00oO,
                        this.উ,
                        this.ӕ);
                return;
            // Any value other than 0 reaches this branch, with the arguments in the same order as
            // in case 0.
            default:
                LocationManagerCompat.LocationListenerTransport.Ь(this.oO0O00oO,
                        this.উ,
                        this.ӕ);
                return;
        }
    }
}
