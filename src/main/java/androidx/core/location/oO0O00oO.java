/*
 * Bundles a GpsStatusTransport and an executor into a Runnable that passes both to one of two
 * GpsStatusTransport static methods, picked by selector, with final fields fixing the call per
 * instance.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class oO0O00oO implements Runnable {

    public final int selector;
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;

    public oO0O00oO(LocationManagerCompat.GpsStatusTransport transport,
            Executor executor,
            int selector) {
        this.selector = selector;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // Only 0 selects the first method; every other value goes to the default.
        switch (selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.উ(this.transport, this.executor);
                return;
            default:
                LocationManagerCompat.GpsStatusTransport.ӕ(this.transport, this.executor);
                return;
        }
    }
}
