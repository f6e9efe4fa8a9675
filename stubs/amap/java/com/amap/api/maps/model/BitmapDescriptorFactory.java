// Stand-in for the AMap SDK's BitmapDescriptorFactory: makes marker icons from views.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
