package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiSearch. searchPOIAsyn searches the POI data file
 * amap_pois.json on the class path (stubs/sdk): POIs whose type starts with one of the query's
 * '|'-separated categories and whose name holds its keyword (when given), within the bound's
 * radius of its centre, nearest first when the bound asks, and answers the query's page
 * (pageNum from 1) to the listener on the main looper, with rCode 1000.
 */
public class PoiSearch {
    private static final int SUCCESS = 1000;
    private static List<Poi> sPois;

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    /**
     * Runs the whole search on the calling thread and posts only the answer, unlike the AMap SDK,
     * which sends the search over the network off the calling thread.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        // A bound is required here: without setBound this throws a NullPointerException, while the
        // AMap SDK can search the query's city with no bound.
        final LatLonPoint centre = mBound.center;
        List<String> categories = Arrays.asList(mQuery.category.split("\\|"));
        List<Poi> found = new ArrayList<>();
        for (Poi poi : pois()) {
            if ((mQuery.category.isEmpty() || categories.contains(poi.type.split(";")[0]))
                    && poi.name.contains(mQuery.keyword)
                    && distance(centre, poi) <= mBound.radius) {
                found.add(poi);
            }
        }
        if (mBound.distanceSort) {
            Collections.sort(found, new Comparator<Poi>() {
                @Override
                public int compare(Poi a, Poi b) {
                    return Double.compare(distance(centre, a), distance(centre, b));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (mQuery.pageNum - 1) * mQuery.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + mQuery.pageSize; i++) {
            Poi poi = found.get(i);
            page.add(new PoiItem(poi.name, poi.address));
        }
        return page;
    }

    private static synchronized List<Poi> pois() {
        if (sPois == null) {
            InputStreamReader in = new InputStreamReader(PoiSearch.class.getResourceAsStream("/amap_pois.json"),
                    java.nio.charset.StandardCharsets.UTF_8);
            sPois = Arrays.asList(new Gson().fromJson(in, Poi[].class));
        }
        return sPois;
    }

    /** Metres between the centre and a POI (haversine). */
    private static double distance(LatLonPoint centre, Poi poi) {
        double dLat = Math.toRadians(poi.lat - centre.getLatitude());
        double dLon = Math.toRadians(poi.lon - centre.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(centre.getLatitude()))
                * Math.cos(Math.toRadians(poi.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One entry of amap_pois.json. */
    private static class Poi {
        String name, type, address;
        double lat, lon;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, category;
        private int pageSize = 20, pageNum = 1;

        /**
         * The city is ignored in this stub; the AMap SDK uses it to limit the search.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }
}
