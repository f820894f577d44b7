/*
 * Unit tests for three runnables that forward location events from the compat transports, each run
 * with a selector of 0 or 1. Both selectors of the location runnable hand the location to its
 * consumer. The GNSS runnable delivers started and stopped, and the provider runnable delivers
 * enabled and disabled. Each does so only while the transport still holds the executor or listener
 * it was built with.
 */
package androidx.core.location;

import static org.junit.Assert.assertEquals;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationRunnablesTest {
    /**
     * Collects every delivered value in order, so a single assertion checks both the content and
     * the sequence.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void bothSelectorsDeliverTheLocation() {
        Location location = new Location("gps");
        Consumer<Location> consumer = got::add;
        new oO000O(consumer, location, 0).run();
        new oO000O(consumer, location, 1).run();
        assertEquals(List.of(location, location), got);
    }

    @Test
    public void startedStopped_nothingOnceExecutorChanged() {
        // A direct executor runs the work on the calling thread, so results are visible as soon as
        // run() returns.
        Executor executor = Runnable::run;
        LocationManagerCompat.GpsStatusTransport transport = new LocationManagerCompat.GpsStatusTransport(
                new GnssStatus.Callback() {
                    @Override
                    public void onStarted() {
                        got.add("started");
                    }

                    @Override
                    public void onStopped() {
                        got.add("stopped");
                    }
                }, executor);
        new oO0O00oO(transport, executor, 0).run();
        new oO0O00oO(transport, executor, 1).run();
        // Clearing the transport's executor makes it differ from the one the runnables captured,
        // so the next two calls must deliver nothing.
        transport.executor = null;
        new oO0O00oO(transport, executor, 0).run();
        new oO0O00oO(transport, executor, 1).run();
        assertEquals(List.of("started", "stopped"), got);
    }

    @Test
    public void enabledDisabled_nothingOnceListenerChanged() {
        LocationListenerCompat listener = new LocationListenerCompat() {
            @Override
            public void onProviderEnabled(String provider) {
                got.add("enabled " + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                got.add("disabled " + provider);
            }
        };
        LocationManagerCompat.LocationListenerTransport transport =
                new LocationManagerCompat.LocationListenerTransport(listener);
        new oOoOOO(transport, listener, "gps", 0).run();
        new oOoOOO(transport, listener, "gps", 1).run();
        // The same check for the listener transport: once its listener is cleared, the captured
        // listener no longer matches and the callbacks are dropped.
        transport.listener = null;
        new oOoOOO(transport, listener, "gps", 0).run();
        new oOoOOO(transport, listener, "gps", 1).run();
        assertEquals(List.of("enabled gps", "disabled gps"), got);
    }
}
