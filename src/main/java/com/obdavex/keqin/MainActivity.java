/*
 * Shows a map centred on the device's position, loads nearby customers from "visit/index" and
 * draws one marker for each customer that has coordinates. From there the user can filter, select,
 * call, navigate to and record visits for customers. Each marker's title is "index-name", where
 * the index points into allData's customer list, and its draggable flag holds whether the customer
 * was visited; clicks, filters and the search result all rely on both. A selected marker is
 * swapped for a large icon kept in lastMarker, and updateMarker swaps it back before another is
 * chosen. Results from the search, record and correct screens either move the camera to a customer
 * or reload every marker.
 */
package com.obdavex.keqin;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.HomeBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.UserManager;
import com.obdavex.keqin.utils.logs.Logs;
import com.obdavex.keqin.view.activity.CallStateActivity;
import com.obdavex.keqin.view.activity.ChangePasswordActivity;
import com.obdavex.keqin.view.activity.CorrectActivity;
import com.obdavex.keqin.view.activity.LoginActivity;
import com.obdavex.keqin.view.activity.MyCallStateActivity;
import com.obdavex.keqin.view.activity.RecordActivity;
import com.obdavex.keqin.view.activity.SearchActivity;
import com.obdavex.keqin.view.activity.WebViewActivity;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks{
    /**
     * Shares the value 1110 with GOTOCORRECTCODE, so onActivityResult tells the two screens apart
     * only by result code: 1111 for the record screen and 1112 for the correct screen.
     */
    private static final int GOTORECORDCODE = 1110;//跳转回复结果请求码
    /**
     * The search screen answers with result code 0x778, one above this request code.
     */
    private static final int GOTOSEARCHCOMPUTER = 0x777;//跳转搜索电脑网吧
    private static final int GOTOCORRECTCODE = 1110;//跳转修正结果页
    @BindView(R.id.main_drawerlayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.main_location)
    Button locationButton;
    @BindView(R.id.main_baifang)
    Button baifangButton;
    @BindView(R.id.main_info_update)
    Button updateButton;
    @BindView(R.id.main_user)
    Button userTop;
    @BindView(R.id.main_search)
    Button searchTop;
    @BindView(R.id.main_shuaxin)
    ImageButton shuaXinButton;
    @BindView(R.id.main_all_view)
    TextView topAll;
    @BindView(R.id.main_yi_view)
    TextView topYi;
    @BindView(R.id.main_wei_view)
    TextView topWei;
    @BindView(R.id.main_all_linear)
    LinearLayout allLinear;
    @BindView(R.id.main_info_computer_call)
    LinearLayout callLinear;
    @BindView(R.id.main_wei_linear)
    LinearLayout weiLinear;
    @BindView(R.id.main_computer_info_rootview)
    LinearLayout computerInfoRootView;
    @BindView(R.id.main_yi_linear)
    LinearLayout yiLinear;
    @BindView(R.id.main_centermarker_image)
    ImageView centerImage;
    @BindView(R.id.main_info_computer_daohang)
    LinearLayout daohangLinear;
    @BindView(R.id.main_info_computer_name)
    TextView computerName;
    @BindView(R.id.main_info_computer_address)
    TextView address;
    @BindView(R.id.main_info_number)
    TextView baifangNumber;
    @BindView(R.id.main_info_computer_dis)
    TextView dis;
    @BindView(R.id.main_info_baifang_time)
    TextView baifangTime;
    @BindView(R.id.main_info_computer_jilu)
    TextView jiluText;
    @BindView(R.id.left_nickname)
    TextView nickName;
    @BindView(R.id.left_phone)
    TextView phone;
    @BindView(R.id.left_change)
    LinearLayout change;
    @BindView(R.id.left_baifang)
    LinearLayout baifang;
    @BindView(R.id.left_logout)
    Button logout;
    @BindView(R.id.main_info_computer_linkman)
    TextView linkman;

    @BindView(R.id.registphone_xieyi)
    TextView xieyiText;
    @BindView(R.id.registphone_yinsi)
    TextView yinsiText;

    /**
     * Taken from mapView in onCreate. Every marker, camera move and listener below goes through
     * it.
     */
    private AMap aMap;
    /**
     * Latest position from the map's location layer, updated on each change. Both stay 0 until the
     * first fix, and the refresh and locate buttons use whatever is here.
     */
    private double latitude,longitude;//定位获取到的经纬度
    /**
     * Position of the last tapped marker, used only to build the navigation request in daohang.
     */
    private double clickLongitude,clickLatitude;//点击marker的经纬度
    private boolean isFirstMoveCamery = true;//是否第一次移动到地图当前点
    /**
     * The enlarged, selected marker, or null when nothing is selected. updateMarker and the result
     * reloads set it back to null.
     */
    private Marker lastMarker;//点击的marker
    private AnimatorSet animatorSet;
    /**
     * Set false before the search result moves the camera, so that one camera stop skips the
     * marker reset and pin bounce. The next stop sets it true again.
     */
    private boolean isCanUpdate = true;//是否能够刷新数据

    private String linkmanPhone;
    /**
     * Holds the filtered customer list. Marker indices and clickMarkerIndex are positions in this
     * list, so it is replaced whole on each load rather than appended to.
     */
    private HomeBean.DataBean allData = new HomeBean.DataBean();//首页全部数据
    /**
     * The most recent small marker made by updateMarker. It is removed before a reload after the
     * record or correct screen.
     */
    private Marker creatShortMarker;
    /**
     * Index into allData's customer list of the chosen customer. It is -1 until a marker is tapped
     * or a search result is shown, and the update and record buttons read it.
     */
    private int clickMarkerIndex = -1;//点击的marker的编号


    /**
     * Stays null if construction fails in initAMapLocationClient, which is why onDestroy checks
     * it.
     */
    public AMapLocationClient mLocationClient = null;
    //获取定位服务
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                aMapLocation.getErrorCode();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must run before getMap, and the style and listeners set in
        // showMapLocation need aMap, so these calls keep this order. The drawer is locked closed,
        // so it opens only through the user button's openDrawer call, not by swiping.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initPermission();
        initAMapLocationClient();
        showMapLocation();
        init();
    }

    private void initAMapLocationClient() {
        try {
            // Construction is wrapped because it can throw. On failure the method returns before
            // setting the listener and starting.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            // Without a client there is no location to start; the map's own location layer still runs.
            e.printStackTrace();
            return;
        }
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位到当前位置
     * 初始化地图事件监听
     */
    private void showMapLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Asks the location layer for a fix every 2000 ms; each fix reaches onMyLocationChange
        // below.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        aMap.getUiSettings().setZoomControlsEnabled(false);//禁用右下角缩放按钮
        // A negative bottom margin pushes the map's logo past the bottom edge of the view.
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏地图上的标志
        // The initial zoom is level 14. The camera is centred later, on the first usable fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//移动到的缩放级别
        initMapListener();

    }

    /**
     * 初始化地图各种监听
     */
    private void initMapListener() {
        //定位位置改变监听
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The camera is moved and customers are loaded only once, on the first fix whose
                // latitude is above 1. A fix of 0,0 therefore does not count. Later fixes only
                // update latitude and longitude.
                if (latitude > 1 && isFirstMoveCamery) {
                    isFirstMoveCamery = false;
                    LatLng latLng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    showData(latitude,longitude,1);
                }
            }
        });

        //点击地图监听
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map shrinks the selected marker and hides the customer panel.
                updateMarker();
                computerInfoRootView.setVisibility(View.GONE);
            }
        });

        //移动屏幕动画结束监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // After a user pan this shrinks the selection, hides the panel and bounces the
                // centre pin 100 px up and back over 800 ms. After the search result's camera move
                // it only re-arms the flag, so the marker the search enlarges stays large.
                if (isCanUpdate){
                    updateMarker();
                    computerInfoRootView.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(centerImage, "translationY", 0, -100);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(centerImage, "translationY", -100, 0);
                    // The animator set is built once, on the first move, and restarted on later
                    // moves. The pin goes up, then down.
                    if (animatorSet == null) {
                        animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new LinearInterpolator());
                        animatorSet.playSequentially(objectAnimator, objectAnimator2);
                        animatorSet.setDuration(800);
                        animatorSet.start();
                    } else {
                        animatorSet.start();
                    }
                }else {
                    isCanUpdate = true;
                }
            }
        });

        //点击marker监听
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                clickLatitude = marker.getPosition().latitude;
                clickLongitude = marker.getPosition().longitude;
                Logs.logE("clickLatitude===="+clickLatitude);
                Logs.logE("clickLongitude===="+clickLongitude);
                if (lastMarker != null) {
                    // Tapping the marker that is already large does nothing. The event is
                    // consumed, so the panel stays as it is.
                    if (lastMarker.getTitle().equals(marker.getTitle())) {
                        return true;
                    }
                    updateMarker();
                }
                String title = marker.getTitle();
                String[] titles = title.split("-");
                // The index is the part before the first dash. For example, a title "3-Shop" gives
                // titles[0] = "3", and customer 3 in allData is shown.
                int markerIndex = Integer.valueOf(titles[0]);
                clickMarkerIndex = markerIndex;

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                //UI线程中生成bitmapDescriptor(graphics factory class),创建Bitmap
                marker.remove();
                View markerview = inflater.inflate(R.layout.markerview_big, null);
                ImageView imageView = markerview.findViewById(R.id.markerview_big_image);
                // A marker that is not draggable belongs to a customer not yet visited (see
                // showDataView), so it gets the not-visited large icon.
                boolean isWeiBaifang = !marker.isDraggable();
                if (isWeiBaifang) {
                    imageView.setBackgroundResource(R.mipmap.icon_nobaifang_big);
                } else {
                    imageView.setBackgroundResource(R.mipmap.icon_yibaifang_big);
                }

                MarkerOptions options = new MarkerOptions();
                options.title(title).draggable(!isWeiBaifang).position(marker
                        .getPosition())
                        .icon(BitmapDescriptorFactory.fromView(markerview));
                lastMarker = aMap.addMarker(options);
                showComputerInfo(markerIndex);
                // Returning true consumes the click, so the map does not run its own marker click
                // handling.
                return true;
            }
        });

    }

    private void showComputerInfo(int indexMarker) {
        computerInfoRootView.setVisibility(View.VISIBLE);
        // Expects a valid index into the current allData list, as taken from a marker title or the
        // search lookup.
        HomeBean.DataBean.CustomerListBean bean = allData.getCustomerList().get(indexMarker);
        //企业电话
        linkmanPhone = bean.getLinkmanPhone();
        computerName.setText(bean.getCustomerName());
        baifangNumber.setText(bean.getVisitNum() + "");
        // An empty certificate end time is shown as "-".
        baifangTime.setText(TextUtils.isEmpty(bean.getCertificateEndTime()) ? "-" : bean.getCertificateEndTime() + "");
        address.setText(bean.getWarehouseAddress());
        linkman.setText(bean.getLinkman());
        // Distance and unit are joined with no space; for example, 1.2 and "km" display as
        // "1.2km".
        dis.setText(bean.getDist()+bean.getUnit());
    }

    /**
     * 修改点击marker编号对应的图标
     */
    private void updateMarker() {
        if (lastMarker != null) {
            String title = lastMarker.getTitle();
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            // Reuses the large marker's options, changing only the icon back to the small visited
            // or not-visited one. It then adds a new marker and removes the large one, so the
            // small marker joins the end of the map's marker list.
            MarkerOptions options = lastMarker.getOptions();
            if (lastMarker.isDraggable()) {
                View shortView = inflater.inflate(R.layout.markerview, null);
                ImageView shortImage = shortView.findViewById(R.id.markerview_image);
                shortImage.setBackgroundResource(R.mipmap.icon_yibaifang_short);
                options.icon(BitmapDescriptorFactory.fromView(shortView));
            } else {
                View shortView = inflater.inflate(R.layout.markerview, null);
                ImageView shortImage = shortView.findViewById(R.id.markerview_image);
                shortImage.setBackgroundResource(R.mipmap.icon_nobaifang_short);
                options.icon(BitmapDescriptorFactory.fromView(shortView));
            }
            options.title(title);
            options.draggable(lastMarker.isDraggable());
            creatShortMarker = aMap.addMarker(options);
            lastMarker.remove();
            lastMarker = null;
        }
    }

    /**
     * 请求指定经纬度附近的商家数据
     */
    private void showData(double latitude, double longitude, final int distance) {
        Map<String, String> map = ApiModel.homeIndex(latitude + "", longitude + "");
        OkHttps okHttps = new OkHttps();
        okHttps.put("visit/index", map, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String json) {
                // The list is cleared before parsing, so stale indices are not used while the
                // reply is handled.
                allData.setCustomerList(null);
                HomeBean bean = new Gson().fromJson(json, HomeBean.class);
                List<HomeBean.DataBean.CustomerListBean> list = bean.getData().getCustomerList();
                List<HomeBean.DataBean.CustomerListBean> list_item = new ArrayList<>();
                // Customers missing latitude or longitude are dropped before indexing. For
                // example, with 5 customers of which 2 lack coordinates, 3 are kept with indices 0
                // to 2, and these are the numbers put in marker titles.
                for (int i=0;i<bean.getData().getCustomerList().size();i++){
                    if (!TextUtils.isEmpty(list.get(i).getLatitude())&& !TextUtils.isEmpty(list.get(i)
                            .getLongitude())){
                        list_item.add(list.get(i));
                    }
                }
                allData.setCustomerList(list_item);
                // Markers are added on top of what is on the map. The refresh and result paths
                // clear the map first.
                showDataView(allData.getCustomerList());
            }

            @Override
            public void error(String result) {

            }

            @Override
            public void failed(String error) {

            }

            @Override
            public void gologin() {

            }
        });
    }

    /**
     * 将一定范围内的商家数据在地图上展示
     *
     * @param list
     */
    private void showDataView(List<HomeBean.DataBean.CustomerListBean> list) {
        // An empty or null list leaves the map as it is.
        if (list == null || list.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            if (!TextUtils.isEmpty(list.get(i).getLatitude())
                    && !TextUtils.isEmpty(list.get(i).getLongitude())) {
                markerOptions
                        .position(new LatLng(Double.valueOf(list.get(i).getLatitude()), Double.valueOf(list
                                .get(i).getLongitude())));
                // The title "i-name" ties the marker to position i in the list passed in, which is
                // allData's customer list. Clicks and searches split it on "-".
                markerOptions.title(i + "-" + list.get(i).getCustomerName());
                // The draggable flag stands for the visit state: true means visited. Filters and
                // icon swaps read it back from the marker.
                markerOptions.draggable(list.get(i).isIsVisit());
                //获取是否拜访
                boolean isBaiFang = list.get(i).isIsVisit();
                if (isBaiFang) {
                    View shortView = inflater.inflate(R.layout.markerview, null);
                    ImageView shortImage = shortView.findViewById(R.id.markerview_image);
                    shortImage.setBackgroundResource(R.mipmap.icon_yibaifang_short);
                    markerOptions.icon(BitmapDescriptorFactory.fromView(shortView));
                } else {
                    View shortView = inflater.inflate(R.layout.markerview, null);
                    ImageView shortImage = shortView.findViewById(R.id.markerview_image);
                    shortImage.setBackgroundResource(R.mipmap.icon_nobaifang_short);
                    markerOptions.icon(BitmapDescriptorFactory.fromView(shortView));
                }
                Marker marker = aMap.addMarker(markerOptions);
                // Stores the options on the marker so that updateMarker can read them back through
                // getOptions.
                marker.setMarkerOptions(markerOptions);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs each lifecycle event forwarded from the activity, here and in the
        // three methods below.
        mapView.onDestroy();
        // Null when the client could not be built in initAMapLocationClient.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void init() {
        initBaseInfo();
        initListener();
    }

    private void initListener() {
        logout.setOnClickListener(this);
        change.setOnClickListener(this);
        baifang.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        baifangButton.setOnClickListener(this);
        computerInfoRootView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        daohangLinear.setOnClickListener(this);
        callLinear.setOnClickListener(this);
        jiluText.setOnClickListener(this);
        userTop.setOnClickListener(this);
        searchTop.setOnClickListener(this);
        allLinear.setOnClickListener(this);
        weiLinear.setOnClickListener(this);
        yiLinear.setOnClickListener(this);
        shuaXinButton.setOnClickListener(this);

        xieyiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebViewActivity.class)
                        .putExtra("webview_url","https://site.example/docs/xieyi.html")
                        .putExtra("webview_name","用户服务协议"));
            }
        });
        yinsiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebViewActivity.class)
                        .putExtra("webview_url","https://site.example/docs/ysxieyi.html")
                        .putExtra("webview_name","隐私政策"));
            }
        });

    }

    /**
     * 初始化侧滑用户基本信息
     */
    private void initBaseInfo() {
        // The drawer's name and phone are filled once, and only for a logged-in user.
        if (UserManager.isLoggedIn()) {
            nickName.setText(UserManager.getUser().getData().getUserName());
            phone.setText(UserManager.getUser().getData().getPhone());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_change:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.left_baifang:
                startActivity(new Intent(this, MyCallStateActivity.class));
                break;
            case R.id.left_logout:
                // Clears the stored user before opening the login screen.
                UserManager.setUser(null);
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.main_info_update:
                // Uses the customer at clickMarkerIndex, which is set by a marker tap or a search
                // result. The correct screen's result is handled in onActivityResult.
                String customerId = allData.getCustomerList().get(clickMarkerIndex).getCustomerId();
                startActivityForResult(new Intent(this,CorrectActivity.class)
                        .putExtra("cosumid",customerId),GOTOCORRECTCODE);
                break;
            case R.id.main_baifang:
                startActivity(new Intent(this, CallStateActivity.class));
                break;
            case R.id.main_all_linear:
                clickTop(1);
                break;
            case R.id.main_location:
                initPermission();
                // Recentres on the last fix held in latitude and longitude. Before the first fix
                // these are 0,0.
                LatLng latLng = new LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.main_info_computer_jilu:
                // Passes the chosen customer's name, department, phone, potential flag, status and
                // id to the record screen. A result of 1111 from it reloads the markers.
                HomeBean.DataBean.CustomerListBean bean = allData.getCustomerList().get(clickMarkerIndex);
                String cosumname = bean.getCustomerName();
                String cosumid = bean.getCustomerId();
                startActivityForResult(new Intent(this, RecordActivity.class)
                        .putExtra("cosumname",cosumname)
                        .putExtra("cosumdepartment",bean.getDepartment())
                        .putExtra("cosumphone",bean.getLinkmanPhone())
                        .putExtra("cosumisPotential",bean.getIsPotential())
                        .putExtra("cosumstate",bean.getStatus())
                        .putExtra("cosumid",cosumid),
                        GOTORECORDCODE);
                break;
            case R.id.main_info_computer_daohang:
                daohang();
                break;
            case R.id.main_info_computer_call:
                // linkmanPhone is set by showComputerInfo. With a number it opens the dialer with
                // "tel:" plus that number and does not place the call; with none it shows a toast.
                if (!TextUtils.isEmpty(linkmanPhone)){
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + linkmanPhone));
                    startActivity(dialIntent);
                }else {
                    AppUtils.toast("你还未维护客户电话，在填写拜访内容时可进行维护～");
                }
                break;
            case R.id.main_user:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.main_search:
                // Resets the filter to all before opening search, so the found customer's marker
                // is visible when the result comes back.
                clickTop(1);
                startActivityForResult(new Intent(this,SearchActivity.class),GOTOSEARCHCOMPUTER);
                break;
            case R.id.main_yi_linear:
                clickTop(3);
                break;
            case R.id.main_wei_linear:
                clickTop(2);
                break;
            case R.id.main_shuaxin:
                initPermission();
                clickTop(1);
                // Resets the filter, removes every marker and requests customers again around the
                // last fix.
                aMap.clear();
                showData(latitude,longitude,1);
                break;
        }

    }

    /**
     * 跳转到高德地图app
     */
    private void daohang() {
        // When AppUtils.isAvilible reports true, builds a navigation intent carrying the clicked
        // marker's latitude and longitude. If the URI cannot be parsed, nothing is started.
        if(AppUtils.isAvilible(this)){
            try {
                Intent intent = Intent.getIntent("androidamap://navi?&lat="+clickLatitude+"&lon"
                        + "=" +clickLongitude+""
                        + "&dev=0&style=1,2,3");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            // Otherwise a toast is shown and a store page for the map app is opened with
            // ACTION_VIEW.
            Toast.makeText(this,"您尚未安装高德地图",Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void clickTop(int position) {
        // Position 1 is all, 2 is not visited and 3 is visited. The chosen tab's text turns
        // #FF8018 and the other two turn #333333. Any other value changes nothing.
        if (position == 1) {
            showMarkerState(position);
            topAll.setTextColor(Color.parseColor("#FF8018"));
            topWei.setTextColor(Color.parseColor("#333333"));
            topYi.setTextColor(Color.parseColor("#333333"));
        } else if (position == 2) {
            showMarkerState(position);
            topAll.setTextColor(Color.parseColor("#333333"));
            topWei.setTextColor(Color.parseColor("#FF8018"));
            topYi.setTextColor(Color.parseColor("#333333"));
        } else if (position == 3) {
            showMarkerState(position);
            topAll.setTextColor(Color.parseColor("#333333"));
            topWei.setTextColor(Color.parseColor("#333333"));
            topYi.setTextColor(Color.parseColor("#FF8018"));
        }
    }

    //展示是否拜访的marker,1展示全部，2展示未拜访，3展示已拜访
    private void showMarkerState(int position) {
        // Shrinks any selection first, so no large marker is left behind when markers are hidden.
        computerInfoRootView.setVisibility(View.GONE);
        updateMarker();
        // Only markers on the current screen are shown or hidden; markers off screen keep their
        // visibility.
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (1 == position) {
                marker.setVisible(true);
            } else if (2 == position) {
                // For position 2, draggable markers, meaning visited customers, are hidden and all
                // others are shown. Position 3 reverses this.
                if (marker.isDraggable()) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            } else if (3 == position) {
                if (marker.isDraggable()) {
                    marker.setVisible(true);
                } else {
                    marker.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed. When the drawer is closed, back also brings the home
        // screen forward after the default handling.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen answers with 0x778, one above the request code. The chosen customer's
        // id, name and coordinates come back as extras.
        if (requestCode == GOTOSEARCHCOMPUTER && resultCode == GOTOSEARCHCOMPUTER+1){
            if (data!=null){
                final String search_id = data.getStringExtra("search_id");
                final String search_name = data.getStringExtra("search_name");
                String search_lat = data.getStringExtra("search_lat");
                String search_lon = data.getStringExtra("search_lon");
                // Missing coordinates end the handling with no camera move.
                if (TextUtils.isEmpty(search_lat)||TextUtils.isEmpty(search_lon)){
                    return;
                }
                final double latitude = Double.valueOf(search_lat);
                final double longitude = Double.valueOf(search_lon);
                // A latitude or longitude below 10 also ends it; for example, 0,0 is rejected.
                if (latitude<10||longitude<10){
                    return;
                }

                final LatLng latLngSearch = new LatLng(latitude,longitude);
                // Set before the move so that the camera-stop listener leaves the marker about to
                // be enlarged in place.
                isCanUpdate = false;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngSearch));
                // The lookup runs 1000 ms after the move. Its marker work is posted to the UI
                // thread because the timer task runs on the timer's own thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The one task has run, so the timer's thread is ended.
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Finds the customer whose id matches search_id, swaps its
                                // on-screen marker for a large one, fills the panel and stops at
                                // the first match.
                                for (int i=0;i<allData.getCustomerList().size();i++){
                                    if (allData.getCustomerList().get(i).getCustomerId().equals(search_id)){
                                        // With fewer markers on screen than customers, the marker
                                        // is found by the name part of its title. Otherwise it is
                                        // found by its whole title, as a marker shrunk by
                                        // updateMarker is added again at the end of the list.
                                        if (aMap.getMapScreenMarkers().size()<allData.getCustomerList().size()){
                                            for (int j=0;j<aMap.getMapScreenMarkers().size();j++){
                                                String title = aMap.getMapScreenMarkers().get(j).getTitle();
                                                String[] titles = title.split("-");
                                                // Compares the search name with the text between the
                                                // first and second dash of each screen marker's
                                                // title. Every marker that matches is swapped, and
                                                // lastMarker ends on the last one.
                                                if (search_name.equals(titles[1])){
                                                    String latitude = allData.getCustomerList().get(i).getLatitude();
                                                    String longitude = allData.getCustomerList().get(i).getLongitude();
                                                    Marker marker = aMap.getMapScreenMarkers().get(j);
                                                    clickMarkerIndex = i;
                                                    marker.remove();
                                                    View markerview = LayoutInflater.from(MainActivity.this).inflate(R.layout.markerview_big, null);
                                                    ImageView imageView = markerview.findViewById(R.id.markerview_big_image);
                                                    if (marker.isDraggable()) {
                                                        imageView.setBackgroundResource(R.mipmap.icon_yibaifang_big);
                                                    } else {
                                                        imageView.setBackgroundResource(R.mipmap.icon_nobaifang_big);
                                                    }
                                                    lastMarker = aMap.addMarker(
                                                            new MarkerOptions()
                                                                    .draggable(marker.getOptions().isDraggable())
                                                                    .title(i + "-" + allData.getCustomerList().get(i).getCustomerName())
                                                                    .position(new LatLng(Double.valueOf(latitude),Double.valueOf(longitude)))
                                                                    .icon(BitmapDescriptorFactory.fromView(markerview))
                                                    );
                                                }
                                            }
                                        }else {
                                            String latitude = allData.getCustomerList().get(i).getLatitude();
                                            String longitude = allData.getCustomerList().get(i).getLongitude();
                                            Marker marker = null;
                                            for (Marker screenMarker : aMap.getMapScreenMarkers()) {
                                                // Matches the full "i-name" title. If several
                                                // markers match, the last one in the list is kept.
                                                if (screenMarker.getTitle().equals(i + "-" + allData.getCustomerList().get(i).getCustomerName())) {
                                                    marker = screenMarker;
                                                }
                                            }
                                            clickMarkerIndex = i;
                                            // The marker found is replaced by a large one with the
                                            // same draggable flag, built from the customer's
                                            // stored coordinates, and becomes lastMarker.
                                            marker.remove();
                                            View markerview = LayoutInflater.from(MainActivity.this).inflate(R.layout.markerview_big, null);
                                            ImageView imageView = markerview.findViewById(R.id.markerview_big_image);
                                            if (marker.isDraggable()) {
                                                imageView.setBackgroundResource(R.mipmap.icon_yibaifang_big);
                                            } else {
                                                imageView.setBackgroundResource(R.mipmap.icon_nobaifang_big);
                                            }
                                            lastMarker = aMap.addMarker(
                                                    new MarkerOptions()
                                                            .draggable(marker.getOptions().isDraggable())
                                                            .title(i + "-" + allData.getCustomerList().get(i).getCustomerName())
                                                            .position(new LatLng(Double.valueOf(latitude),Double.valueOf(longitude)))
                                                            .icon(BitmapDescriptorFactory.fromView(markerview))
                                            );
                                        }
                                        // Fills the panel from index i; clickMarkerIndex already
                                        // holds the same index.
                                        showComputerInfo(i);
                                        break;
                                    }
                                }

                            }
                        });
                    }
                },1000);
            }
        }else if (requestCode==GOTORECORDCODE&&resultCode==GOTORECORDCODE+1){
            // A 1111 result from the record screen removes the last small marker, clears the map,
            // drops the selection, reloads around the last fix and hides the panel.
            if (creatShortMarker!=null){
                creatShortMarker.remove();
            }
            aMap.clear();
            lastMarker = null;
            showData(latitude,longitude,1);
            computerInfoRootView.setVisibility(View.GONE);
        }else if (requestCode==GOTOCORRECTCODE&&resultCode==GOTOCORRECTCODE+2){
            if (creatShortMarker!=null){
                creatShortMarker.remove();
            }
            aMap.clear();
            lastMarker = null;
            showData(latitude,longitude,1);
            computerInfoRootView.setVisibility(View.GONE);
        }

    }

    /**
     * Request code shared by the permission request and the settings dialog.
     */
    int LOCATIONCODE = 100;
    /**
     * 检查权限
     */
    private void initPermission() {
        // Only coarse location is checked. When it is missing, EasyPermissions asks for it with
        // the given rationale, and the answer comes back through onRequestPermissionsResult.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Logs.logE("已经拥有权限了");
        } else {
            Logs.logE("没有权限");
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "程序运行位置权限",
                    LOCATIONCODE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads anywhere. A plain denial leaves the app running without
        // location, and initPermission asks again on the next locate or refresh tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("应用程序运行缺少必要的权限，请前往设置页面打开");
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            // The dialog that is shown is this AppSettingsDialog, which offers a button to the
            // app's settings page and uses request code 100.
            new AppSettingsDialog.Builder(this) .setTitle("权限申请")
                    .setRationale("应用程序运行缺少必要的权限，请前往设置页面打开")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消")
                    .setRequestCode(LOCATIONCODE)
                    .setThemeResId(R.style.AlertDialogCustom)
                    .build()
                    .show();
        }
    }
}
