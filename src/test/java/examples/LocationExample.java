/*
 * Drives three location runnable classes under Robolectric and prints whatever reaches the
 * consumer, the GNSS callback or the provider listener. Each class is built twice, with 0 and then
 * 1 as its last argument, and run at once, so the output of the two runs can be compared. The GPS
 * and provider cases wrap their callback in a LocationManagerCompat transport. They also hand the
 * runnable the same executor or listener instance, which the transport's static helpers compare by
 * identity before calling through.
 */
package examples;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.location.oO000O;
import androidx.core.location.oO0O00oO;
import androidx.core.location.oOoOOO;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A caller's part of the location runnables: each built with both selectors and run. */
@RunWith(RobolectricTestRunner.class)
public class LocationExample {

    @Test
    public void run() {
        // Robolectric copies android.util.Log output to standard out, so the transports' Log.i
        // lines appear among the println lines.
        ShadowLog.stream = System.out;
        // A GPS fix at fixed coordinates; the consumer prints them back as 48.85,2.35 whenever
        // this location is what it receives.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        Consumer<Location> consumer = l ->
                System.out.println("consumer received " + l.getLatitude() + "," + l.getLongitude());
        new oO000O(consumer, location, 0).run();
        new oO000O(consumer, location, 1).run();

        // Runs each task on the calling thread before execute returns, so every callback prints
        // before the next runnable starts.
        Executor executor = Runnable::run;
        LocationManagerCompat.GpsStatusTransport gps = new LocationManagerCompat.GpsStatusTransport(
                new GnssStatus.Callback() {
                    @Override
                    public void onStarted() {
                        System.out.println("callback received: GPS started");
                    }

                    @Override
                    public void onStopped() {
                        System.out.println("callback received: GPS stopped");
                    }
                }, executor);
        // This executor is the very instance the transport holds; the transport's helpers only
        // call the callback when transport.executor == executor, so a different executor would
        // print nothing.
        new oO0O00oO(gps, executor, 0).run();
        new oO0O00oO(gps, executor, 1).run();

        LocationListenerCompat listener = new LocationListenerCompat() {
            @Override
            public void onProviderEnabled(String provider) {
                System.out.println("listener received: " + provider + " enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                System.out.println("listener received: " + provider + " disabled");
            }
        };
        LocationManagerCompat.LocationListenerTransport transport =
                new LocationManagerCompat.LocationListenerTransport(listener);
        // The listener passed here is the transport's own instance; the helpers compare
        // transport.listener == listener, and a mismatch silences the provider callbacks.
        new oOoOOO(transport, listener, LocationManager.GPS_PROVIDER, 0).run();
        new oOoOOO(transport, listener, LocationManager.GPS_PROVIDER, 1).run();
    }
}
