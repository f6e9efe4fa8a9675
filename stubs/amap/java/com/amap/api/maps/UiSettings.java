// Stand-in for the AMap SDK's UiSettings: the settings the app makes; the stand-in draws no controls or logo.
package com.amap.api.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
