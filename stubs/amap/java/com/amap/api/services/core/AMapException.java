// Stand-in for the AMap SDK's AMapException: declared by PoiSearch's constructor; its success code.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The result code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
