// Stand-in for the AMap SDK's AMapException: declared by PoiSearch's constructor.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
