// Stand-in for the AMap SDK's AMapLocation: a fix from Android's LocationManager, error code 0.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /** 0 means a good fix; every fix handed on here is one. */
    public int getErrorCode() {
        return 0;
    }
}
