/*
 * Lets the user pick a corrected location for the record whose id arrives in the "cosumid" extra.
 * The first location fix with latitude above 1 centres the map and starts a nearby search. After
 * that, each time the camera stops, the places around the map centre are searched and listed,
 * unless the stop came from tapping a row. A tapped row stores its index and moves the map there.
 * The search bar opens SearchResultActivity, whose result also moves the map. OK sends the chosen
 * place with the id and, on success, returns RESPONCODE. The callbacks share the place list, the
 * chosen index and the tap flag.
 */
package com.obdavex.keqin.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.SearchNearBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.view.adapter.SearchNearAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址纠正
 */

public class CorrectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, SearchNearAdapter.OnItemClickListner {
    /**
     * Needs its onCreate, onResume, onPause, onDestroy and onSaveInstanceState forwarded from this
     * activity, as the lifecycle methods below do.
     */
    @BindView(R.id.correct_map)
    MapView mapView;
    @BindView(R.id.correct_centermarker_image)
    ImageView centerImage;
    @BindView(R.id.correct_centermarker_location)
    Button location;
    /**
     * Taken from mapView in onCreate, so it is null until then.
     */
    private AMap aMap;
    /**
     * Holds the last device fix, updated on every location callback and used by the locate button.
     * It is 0 until the first fix arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Created on the first camera stop and reused afterwards, so repeated stops restart one
     * animation instead of stacking new ones.
     */
    private AnimatorSet animatorSet;
    @BindView(R.id.correct_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.correct_ok)
    Button okButton;
    @BindView(R.id.correct_back)
    ImageView backImage;
    @BindView(R.id.correct_search)
    LinearLayout searchLinear;

    /**
     * Replaced on every nearby search. Its results come back to onPoiSearched on this activity.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private SearchNearAdapter searchNearAdapter;
    /**
     * Index into list of the row the user tapped, or -1 when none. It is reset to -1 whenever new
     * results arrive, so OK never uses an index from an older list.
     */
    private int nearClickPosition = -1;
    /**
     * Refilled in place by onPoiSearched and handed to the adapter once. OK reads the chosen row
     * from it.
     */
    private List<SearchNearBean> list = new ArrayList<>();
    /**
     * Sent with the corrected coordinates. It is null if the starting intent lacks the extra.
     */
    private String cosumId;
    /**
     * True until one fix has centred the map, so later fixes update the coordinates without moving
     * the camera.
     */
    private boolean isFirstMoveCamery = true;
    /**
     * Set by a row tap just before the camera move, and read and cleared in the next camera-stop
     * callback.
     */
    private boolean isClickNear = false;
    /**
     * Result code the caller receives after a successful correction. No data intent comes with it.
     */
    public static final int RESPONCODE = 0x458;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct);
        // The MapView must get its onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        cosumId = getIntent().getStringExtra("cosumid");
        // Runs after aMap is set, because every listener it installs uses the map.
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        // The changeLatLng moves below change only the centre, so this zoom level is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        //设置希望展示的地图缩放级别
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // A fix at latitude 0.5 is stored but does not centre the map. The first fix above
                // 1 centres it and searches around it once.
                if (latitude > 1 && isFirstMoveCamery) {
                    isFirstMoveCamery = false;
                    LatLng latLng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    showNearLat(latitude, longitude);
                }
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Uses the map centre under the pin, not the device fix. These locals shadow the
                // fields, so the stored device position stays unchanged.
                LatLng latLng = cameraPosition.target;
                final double latitude = latLng.latitude;
                final double longitude = latLng.longitude;

                // Lifts the pin 100 pixels and drops it back, marking that the map settled.
                ObjectAnimator anim = ObjectAnimator.ofFloat(centerImage, "translationY",
                        0f, -100f);

                ObjectAnimator animDown = ObjectAnimator.ofFloat(
                        centerImage, "translationY", -100f,
                        0f);

                // The set is built on the first camera stop and restarted on later ones. The pin
                // goes up, then down, each for 800 ms with linear timing.
                if (animatorSet == null) {
                    animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playSequentially(anim, animDown);
                    animatorSet.setDuration(800);
                    animatorSet.start();
                } else {
                    animatorSet.start();
                }

                // Example: tapping row 3 sets the flag and moves the camera. This stop then skips
                // the search, keeping the list and highlight. Clearing the flag lets the next drag
                // search again.
                if (!isClickNear) {
                    showNearLat(latitude, longitude);
                }
                isClickNear = false;

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed, because the index is -1 until a row is tapped after the
                // latest results.
                if (list.size() > 0 && nearClickPosition >= 0) {
                    SearchNearBean searchNearBean = list.get(nearClickPosition);
                    // The coordinates are turned into strings by concatenation before the request
                    // map is built.
                    Map<String, String> map = ApiModel.changeAdrees(searchNearBean.getLat() + "", searchNearBean.getLon() + "", cosumId);
                    new OkHttps().put("visit/correct", map, new OkHttps.OnNetCallBack() {
                        @Override
                        public void succeed(String result) {
                            AppUtils.toast("纠正成功!");
                           setResult(RESPONCODE);
                            finish();
                        }

                        // Nothing happens in this or the next two callbacks, so the screen stays
                        // open with no message.
                        @Override
                        public void error(String msg) {

                        }

                        @Override
                        public void failed(String title) {

                        }

                        @Override
                        public void gologin() {

                        }
                    });
                }else {
                    AppUtils.toast("请选择地址!");
                }
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the map to the last device fix, or to 0,0 if no fix has arrived yet.
                LatLng latLng = new LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        });

        searchLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen place comes back through onActivityResult under GOTOSEARCH.
                startActivityForResult(new Intent(CorrectActivity.this, SearchResultActivity.class), GOTOSEARCH);
            }
        });


    }

    /**
     * 根据经纬度查询附近地点
     *
     * @param latitude
     * @param longitude
     */
    private void showNearLat(double latitude, double longitude) {
        // Searches with an empty keyword, type and area, so only the 2000 m circle around the
        // point limits the places. The true flag asks for results ordered by distance.
        LatLonPoint centerpoint = new LatLonPoint(latitude, longitude);
        query = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查询页码
        try {
            // Each call builds a new query and search object, and any search still running reports
            // to this same listener. Whichever result arrives last fills the list.
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            // If the search cannot be created, the previous places stay on screen.
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(centerpoint, 2000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A failed search brings no result, and the previous places stay on screen.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        // Old places are dropped only after a successful result, then each returned item becomes
        // one row holding its coordinates for OK.
        list.clear();
        List<PoiItem> items = poiResult.getPois();
        for (PoiItem item : items) {
            SearchNearBean searchNearBean = new SearchNearBean();
            searchNearBean.setName(item.toString());
            searchNearBean.setAddress(item.getSnippet());
            searchNearBean.setLat(item.getLatLonPoint().getLatitude());
            searchNearBean.setLon(item.getLatLonPoint().getLongitude());
            list.add(searchNearBean);
        }
        // Rebuilds or refreshes the list view and clears the chosen row for the new places.
        showNearView();
    }

    /**
     * 展示附近的
     */
    private void showNearView() {
        // The first result creates the adapter and layout manager. Later results only notify it.
        // The highlight and the chosen row are reset to -1 each time, as the list is new.
        nearClickPosition = -1;
        if (searchNearAdapter == null) {
            searchNearAdapter = new SearchNearAdapter(CorrectActivity.this);
            searchNearAdapter.setData(list);
            searchNearAdapter.setClickPosition(-1);
            searchNearAdapter.setOnItemClickListner(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(CorrectActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(searchNearAdapter);
        } else {
            searchNearAdapter.setClickPosition(-1);
            searchNearAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onItemClick(SearchNearBean bean, int position) {
        // Set before the camera move so the camera-stop callback sees it and keeps the current
        // list.
        isClickNear = true;
        nearClickPosition = position;
        // Redraws the rows so only the tapped one is highlighted.
        searchNearAdapter.setClickPosition(position);
        searchNearAdapter.notifyDataSetChanged();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(bean.getLat(), bean.getLon())));
    }

    /**
     * MapView gets the host's lifecycle, so its location layer stops with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Request code used when opening the search screen and matched in onActivityResult.
     */
    private static final int GOTOSEARCH = 0x123;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GOTOSEARCH:
                // Only result code SEARCHRESULT with data moves the camera. Missing extras default to 0.
                // The move then triggers a nearby search through the camera-finish callback.
                if (resultCode == SearchResultActivity.SEARCHRESULT && data != null) {
                    double la = data.getDoubleExtra(SearchResultActivity.LATITUDE, 0);
                    double lo = data.getDoubleExtra(SearchResultActivity.LONGITUDE, 0);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(la, lo)));
                }
                break;
        }
    }
}
