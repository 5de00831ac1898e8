/*
 * Lets the user pick a sign-in address on a map around their current position. onCreate sets up
 * the POI search, reverse geocoder, map and list, then starts the location client behind a
 * progress dialog. Each new fix redraws the map marker and starts both a reverse geocode and a
 * nearby POI search. Both callbacks append places to mPoiInfos, which backs the list, and tapping
 * an entry copies its name into the address label. onResume repeats the reverse geocode from the
 * location held by the application object.
 */
package com.melsarex.okaa;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.adapter.PoiAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到地址
 */
public class SignInActivity extends TitleBarActivity implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {
    private ListView mlistView;
    private PoiSearch mPoiSearch = null;
    private PoiAddressAdapter mPoiAddressAdapter;
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    GeoCoder mSearch = null;
    private EditText et_address_name;
    private TextView tv_location_address;
    /**
     * Shared store behind the adapter. It is cleared before each new lookup, then filled by both
     * the reverse geocode and the nearby search, in whichever order they answer.
     */
    private List<PoiInfo> mPoiInfos = new ArrayList<PoiInfo>();
    ProgressDialog progressDialog;
    /**
     * Set from each accepted fix; empty until the first one arrives.
     */
    private String city = "";
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Marker positions drawn by the reverse geocode callback, which refills it with a single point
     * each time.
     */
    private List<LatLng> LatLngs = new ArrayList<LatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_search_layout);
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mlistView = (ListView) findViewById(R.id.listView);
        // Removes the map's own zoom buttons. The zoom is instead set to 15 below and later
        // animated to 17 or 16 by the callbacks.
        hideZoomView(mMapView);
        tv_location_address = (TextView) findViewById(R.id.tv_location_address);
        et_address_name = (EditText) findViewById(R.id.et_address_name);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        tvFunction.setVisibility(View.VISIBLE);
        // Reverse geocoding answers come back to this activity through onGetReverseGeoCodeResult.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        showMapWithLocationClient();
        mPoiAddressAdapter = new PoiAddressAdapter(mContext, mPoiInfos);
        mlistView.setAdapter(mPoiAddressAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                String etAdr = et_address_name.getText().toString();
                String tvAdr = tv_location_address.getText().toString();
                if (!TextUtils.isEmpty(etAdr) || !TextUtils.isEmpty(etAdr)) {

                }
                // The tapped entry's name replaces the label. Position indexes mPoiInfos directly,
                // because the adapter was built on that same list.
                tv_location_address.setText(mPoiInfos.get(position).name);
            }
        });
    }

    /**
     * 隐藏百度地图中的放大缩小按钮
     */
    private void hideZoomView(MapView mapView) {
        // Scans the direct children for the first ZoomControls and stops at the first match.
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }


    @Override
    public void setTvFunction() {


    }

    /**
     * Asks for the first result page: up to 20 places matching keyWord within 2000 m of mLatLng.
     * The location listener passes an empty keyword, and the results arrive in onGetPoiResult.
     */
    private void nearbySearch(int currentPage, LatLng mLatLng, String keyWord) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(mLatLng);
        nearbySearchOption.keyword(keyWord);
        nearbySearchOption.radius(2000);// 检索半径，单位是米
        nearbySearchOption.pageNum(0);
        nearbySearchOption.pageCapacity(20);
        mPoiSearch.searchNearby(nearbySearchOption);// 发起附近检索请求

    }

    @Override
    protected void onDestroy() {
        // Releases the POI search, stops location updates, then tears down the map view.
        super.onDestroy();
        // 释放POI检索
        mPoiSearch.destroy();
        mLocClient.stop();
        // 百度地图关闭
        mMapView.onDestroy();
    }


    @Override
    protected void onPause() {
        // Clearing lastLocation means the next fix after returning is drawn and searched again,
        // even if the position has not changed.
        mMapView.onPause();
        super.onPause();
        lastLocation = null;

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate. When the application
        // already holds a location, the list is emptied and refilled from a reverse geocode of
        // that point before any new fix arrives.
        mMapView.onResume();
        if (clApp.getBdLocation() != null) {
            mPoiInfos.clear();
            mPoiAddressAdapter.notifyDataSetChanged();
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(clApp.getBdLocation().getLatitude(), clApp.getBdLocation().getLongitude())));
        }
        super.onResume();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // No-match results are ignored without a message. Results are appended to the list, which
        // is emptied whenever a new search for the location starts.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        // Errors other than RESULT_NOT_FOUND and NO_ERROR also leave the list untouched.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfoList = result.getAllPoi();
            mPoiInfos.addAll(poiInfoList);
            Log.i("poiInfo2List.size", poiInfoList.size() + "");
            for (int i = 0; i < poiInfoList.size(); i++) {
                Log.i("mPoiInfo.address", poiInfoList.get(i).name);
            }
            mPoiAddressAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Reached through a click on a MyPoiOverlay marker. Any error shows a not-found toast;
        // otherwise the toast shows the place's name and address.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(mContext, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        } else {
            Log.i("location", result.getLocation().latitude + "---" + result.getLocation().longitude);
            // Clearing the map also removes the location marker drawn in onReceiveLocation, so
            // afterwards only the work-position marker remains.
            mBaiduMap.clear();
            LatLngs.clear();
            // The map was cleared, so the marker goes back at the place that was looked up.
            LatLngs.add(result.getLocation());
            for (int i = 0; i < LatLngs.size(); i++) {
                mBaiduMap.addOverlay(new MarkerOptions().position(LatLngs.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position_work)));//设置Mark覆盖物的坐标位置

            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            MapStatusUpdate u = MapStatusUpdateFactory
                    .zoomTo(16);
            // The map is first centred on the looked-up point without animation, then animated to
            // zoom 16.
            mBaiduMap.animateMapStatus(u);
            Toast.makeText(mContext, result.getAddress(), Toast.LENGTH_LONG)
                    .show();
            List<PoiInfo> poiInfoList = result.getPoiList();
            // Appended to the places found for the current location. The first entry in the
            // list sets the address label.
            mPoiInfos.addAll(poiInfoList);
            mPoiAddressAdapter.notifyDataSetChanged();
            // The nearby search appends into the same list, so the label shows the first place
            // from whichever callback answered first after the list was last cleared. With an
            // empty list the label keeps its text.
            if (!mPoiInfos.isEmpty()) tv_location_address.setText(mPoiInfos.get(0).name);
            Log.i("poiInfoList.size", poiInfoList.size() + "");

            for (int i = 0; i < poiInfoList.size(); i++) {
                Log.i("mPoiInfo.address", poiInfoList.get(i).name);
            }

        }
    }


    private void showMapWithLocationClient() {
        // Touches outside do not cancel the dialog. Cancelling it, for example with the back key,
        // ends the activity, while the first non-null fix only dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在确定你的位置...");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.d("map", "cancel retrieve location");
                finish();
            }
        });

        mLocClient = new LocationClient(this);
        // myListener is set where the field is declared, so it exists before this registration
        // runs.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 30000 ms (30 s) with full address details in bd09ll coordinates. The
        // client is started here and stopped in onDestroy.
        option.setScanSpan(30000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        progressDialog.show();
        mLocClient.start();
    }

    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Static, so the last accepted fix is shared by every instance of this activity; onPause
     * resets it.
     */
    static BDLocation lastLocation = null;

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and leaves the progress dialog showing.
            if (location == null)
                return;
            Log.d("map", "On location change received:" + location);
            Log.d("map", "addr:" + location.getAddrStr());

            if (progressDialog != null)
                progressDialog.dismiss();

            // A fix is skipped only when both coordinates are exactly equal to the last one. For
            // example, a fix 30 s later at the same latitude and longitude changes nothing, while
            // any difference in either value redraws the map and searches again.
            if (lastLocation != null) {
                if (lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location
                        .getLongitude()) {
                    // same location, skip refresh
                    Log.d("map", "same location, skip refresh");
                    return;
                }
            }
            city = location.getCity();
            lastLocation = location;
            mBaiduMap.clear();
            LatLng llA = new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
            // The fix is already in bd09ll, so the marker uses llA as is, like the reverse geocode
            // and the nearby search below.
            OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                    .zIndex(4).draggable(true);
            mBaiduMap.addOverlay(ooA);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(llA, 17);
            mBaiduMap.animateMapStatus(u);

            // The list is emptied once here, and both searches that follow add to it.
            mPoiInfos.clear();
            mPoiAddressAdapter.notifyDataSetChanged();
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(llA));

            nearbySearch(1, llA, "");


        }

    }

    /**
     * Overlay of POI markers where clicking a marker requests the details of that place by its
     * uid.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index refers to the overlay's own POI result, and the detail answer arrives in
            // onGetPoiDetailResult. Returning true marks the click as handled.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poi.uid));
            return true;
        }
    }
}
