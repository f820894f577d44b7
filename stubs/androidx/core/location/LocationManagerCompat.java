// Replacement for androidx.core.location.LocationManagerCompat of a shrunken androidx-core (no served package has these members): only the static helpers the three location runnables call.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;
import android.util.Log;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class LocationManagerCompat {
    private static final String TAG = "LocationManagerCompat";

    private LocationManagerCompat() {
    }

    /** Hands the location to the consumer (a current-location result). */
    @SuppressWarnings("unchecked")
    public static void oO000O(Consumer consumer, Location location) {
        Log.i(TAG, "location to consumer: " + location);
        consumer.accept(location);
    }

    public static final class CancellableLocationListener {
        private CancellableLocationListener() {
        }

        /** Hands the location to the consumer (a location from the cancellable listener). */
        @SuppressWarnings("unchecked")
        public static void oO000O(Consumer consumer, Location location) {
            Log.i(TAG, "listener location to consumer: " + location);
            consumer.accept(location);
        }
    }

    /** Carries a GPS-status callback and the executor it was registered with (null once unregistered). */
    public static final class GpsStatusTransport {
        public final GnssStatus.Callback callback;
        public volatile Executor executor;

        public GpsStatusTransport(GnssStatus.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        /** GPS started, told only while executor is still the transport's own. */
        public static void উ(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) {
                Log.i(TAG, "GPS started");
                transport.callback.onStarted();
            }
        }

        /** GPS stopped, told only while executor is still the transport's own. */
        public static void ӕ(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) {
                Log.i(TAG, "GPS stopped");
                transport.callback.onStopped();
            }
        }
    }

    /** Carries a location listener (null once unregistered). */
    public static final class LocationListenerTransport {
        public volatile LocationListenerCompat listener;

        public LocationListenerTransport(LocationListenerCompat listener) {
            this.listener = listener;
        }

        /** Provider enabled, told only while listener is still the transport's own. */
        public static void oooo0oo0(LocationListenerTransport transport,
                                    LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) {
                Log.i(TAG, "provider enabled: " + provider);
                listener.onProviderEnabled(provider);
            }
        }

        /** Provider disabled, told only while listener is still the transport's own. */
        public static void Ь(LocationListenerTransport transport,
                             LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) {
                Log.i(TAG, "provider disabled: " + provider);
                listener.onProviderDisabled(provider);
            }
        }
    }
}
