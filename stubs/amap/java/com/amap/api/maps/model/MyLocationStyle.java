// Stand-in for the AMap SDK's MyLocationStyle: keeps the fix interval; the my-location type is taken and not used.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 1000;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
