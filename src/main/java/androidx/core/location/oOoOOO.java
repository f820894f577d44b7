package androidx.core.location;

/**
 * Runnable that forwards the transport, listener and provider to one of two
 * LocationListenerTransport static methods. All four fields are final, so the call is fixed once
 * constructed.
 */
public final class oOoOOO implements Runnable {

    public final int selector;
    public final LocationManagerCompat.LocationListenerTransport transport;
    public final LocationListenerCompat listener;
    public final String provider;

    public oOoOOO(
            LocationManagerCompat.LocationListenerTransport transport,
            LocationListenerCompat listener,
            String provider,
            int selector) {
        this.selector = selector;
        this.transport = transport;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.oooo0oo0(this.transport,
                        this.listener,
                        this.provider);
                return;
            // Any value other than 0 reaches this branch, with the arguments in the same order as
            // in case 0.
            default:
                LocationManagerCompat.LocationListenerTransport.Ь(this.transport,
                        this.listener,
                        this.provider);
                return;
        }
    }
}
