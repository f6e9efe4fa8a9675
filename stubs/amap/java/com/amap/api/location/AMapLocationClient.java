// Stand-in for the AMap SDK's location client: takes fixes from Android's LocationManager (GPS and
// network providers, every 2000 ms, on the main looper) and hands them on as AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    /** The SDK's constructor declares Exception (privacy checks); this one never throws. */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts listening; the last known fix, if any, is handed on first. */
    public void startLocation() {
        listen(context, 2000, fixes);
    }

    /** Stops listening; the client is not used again. */
    public void onDestroy() {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixes);
    }

    /**
     * Shared with the map's my-location layer: listens to the GPS and network providers at this
     * interval on the main looper, handing on the last known fix first.
     */
    public static void listen(Context context, long interval, final LocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.getAllProviders().contains(p)) {
                    lm.requestLocationUpdates(p, interval, 0, listener, Looper.getMainLooper());
                    if (last == null) {
                        last = lm.getLastKnownLocation(p);
                    }
                }
            } catch (SecurityException e) {
                // Not allowed this provider (GPS with coarse location only): no fixes from it, as on a device.
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(fix);
                }
            });
        }
    }
}
