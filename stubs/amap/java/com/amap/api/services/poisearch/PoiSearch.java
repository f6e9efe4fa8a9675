// Stand-in for the AMap SDK's place search (a client of AMap's servers there): searches the places
// in /amap_places.txt (one a line: title, address, lat, lon, city, province, tab-separated) and
// answers one page on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static List<String[]> places;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /** The SDK's constructor declares AMapException (key checks); this one never throws. */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** type is a category code; the shipped places have none, so it is not used. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean sortByDistance;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.sortByDistance = isDistanceSort;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Places whose title or address contains the keyword and whose city or province contains the
     * query's city ("" matches all), within the bound's radius if set; the page is posted to the
     * listener with code AMapException.CODE_AMAP_SUCCESS.
     */
    public void searchPOIAsyn() {
        final SearchBound b = bound;
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (String[] p : places()) {
            LatLonPoint point = new LatLonPoint(Double.parseDouble(p[2]), Double.parseDouble(p[3]));
            if ((p[0].contains(query.keyword) || p[1].contains(query.keyword))
                    && (p[4].contains(query.city) || p[5].contains(query.city))
                    && (b == null || distance(b.center, point) <= b.radius)) {
                found.add(new PoiItem(p[0], p[1], point));
            }
        }
        if (b != null && b.sortByDistance) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem x, PoiItem y) {
                    return Double.compare(distance(b.center, x.getLatLonPoint()), distance(b.center, y.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(
                found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            places = new ArrayList<String[]>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PoiSearch.class.getResourceAsStream("/amap_places.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        places.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }
}
