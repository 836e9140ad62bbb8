/*
 * Shows an indoor map, follows the user's indoor position, and routes toward a POI passed in the
 * launching intent under "extra_poi". onCreate reads that POI, registers the SDK message handler
 * and the map overlays, reads cityId, then registers this activity as location listener. Each
 * successful fix may request building info for a new building, moves the map to the fix's floor
 * unless the user picked one, and starts a nearby POI search. Its first hit becomes the route
 * start, and the route result is drawn on the marker overlay. Building info feeds the floor dialog
 * on the switch-floor button.
 */
package com.elladex.cip.users.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.AppConfig;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ToastUtil2;
import com.jalbemex.frm.map.MapView;
import com.ralmebex.utilities.CollectionUtil;
import com.ralmebex.utilities.DisplayUtils;

import java.util.List;

/**
 * Receives fixes through a(IndoorLocation), which the location client calls once initLocation has
 * registered this activity.
 */
public class MapNavigationActivity extends TrvokcipBaseActivity implements com.jalbemex.location.d.LocationListener {

    private static final String TAG = MapNavigationActivity.class.getSimpleName();

    @Bind(R.id.map_view) MapView mMapView;
    @Bind(R.id.btn_switch_floor) Button mSwitchFloorButton;

    /**
     * One toast is kept and reused, so repeated location failures update a single toast instead of
     * stacking new ones; finish cancels it.
     */
    private Toast toast;

    /**
     * Floor last applied from a location fix. onFloorSelected leaves it alone, which is how a
     * floor the user chose survives later fixes.
     */
    private String lastFloorName;
    /**
     * Floor currently shown, set either by a fix or by the floor dialog; also the switch button's
     * label.
     */
    private String floorName;
    /**
     * Building of the latest fix; requestBuilding, updateMapView and requestRoute all read it.
     */
    private String buildId;
    private String cityId;

    private com.jalbemex.frm.map.PathOverlay pathOverlay;
    private com.jalbemex.frm.map.MarkerOverlay markerOverlay;
    private com.jalbemex.frm.map.BaseLayer baseLayer;

    /**
     * Despite its name, this holds the first nearby-search hit and is passed as the route's start
     * point.
     */
    private com.jalbemex.a.b.Poi destination;
    /**
     * POI from the launching intent; used as the route's end point, and no route is requested
     * while it is null.
     */
    private com.jalbemex.a.b.Poi poi;

    /**
     * Stays null until a building request succeeds; showFloorDialog does nothing until then.
     */
    private com.jalbemex.a.b.BuildingInfo buildingInfo;

    // Progress codes reported by the map SDK
    private Handler messageHandler = new Handler() {
        // Only messages with what == 100 are read; arg1 carries the code. Each known code is
        // logged, and four of them also show a long toast through the application context.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    int msgCode = message.arg1;
                    Log.e(TAG,"SDK进度码" + msgCode);
                    if(msgCode == 1){
                        Log.e(TAG,"开始加载");

                    }else if(msgCode==903){
                        Log.e(TAG, "校验结果：" + message.obj);

                    }else if(msgCode==904){
                        Log.e(TAG,"地图下载成功");
                        Toast.makeText(getApplicationContext(),"地图下载成功", Toast.LENGTH_LONG).show();
                    }else if(msgCode==905){
                        Log.e(TAG,"地图下载失败");
                        Toast.makeText(getApplicationContext(),"地图下载失败", Toast.LENGTH_LONG).show();
                    }else if(msgCode==906){
                        Log.e(TAG,"地图更新成功");
                        Toast.makeText(getApplicationContext(),"地图更新成功", Toast.LENGTH_LONG).show();
                    }else if(msgCode==907){
                        Log.e(TAG,"地图更新失败");
                        Toast.makeText(getApplicationContext(),"地图更新失败", Toast.LENGTH_LONG).show();
                    }else if(msgCode==905){
                        Log.e(TAG, "地图下载失败");
                    }else if(msgCode==2){
                        Log.e(TAG, "地图加载完成");
                    }else if (msgCode == 301) {
                        Log.e(TAG,"Liscense校验结果：" + message.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        // The close icon replaces the default up arrow; the base class still does the rest of the
        // action bar setup first.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation);
        // The intent POI is read before location starts, so a fix that arrives early can already
        // route to it.
        initIntent();
        initMap();
        // cityId must be set before any fix arrives: requestBuilding skips when it is empty, and
        // the nearby search and route request both pass it.
        cityId = com.jalbemex.frm.map.MapEngine.b().a();
        initLocation();
    }

    private void initIntent() {
        poi = (com.jalbemex.a.b.Poi) getIntent().getSerializableExtra("extra_poi");
    }

    @OnClick(R.id.btn_switch_floor)
    void onClick(View view) {
        showFloorDialog();
    }

    private void showFloorDialog() {
        // Without loaded building info or with an empty floor list, a tap on the button does
        // nothing.
        if (buildingInfo != null && !CollectionUtil.isEmpty(buildingInfo.b())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            List<com.jalbemex.a.b.FloorInfo> floorInfoes = buildingInfo.b();
            // The lambda keeps the same list the names came from, so the tapped index picks the
            // matching FloorInfo.
            builder.setItems(floorNames(floorInfoes), (dialog, which) -> onFloorSelected(floorInfoes, dialog, which));

            builder.show();
        }
    }

    /**
     * which is the dialog item index, in the same order as floorNames built. lastFloorName is not
     * changed here. If fixes keep reporting floor "F1" after the user picks "F2",
     * handleLocationSuccess finds F1 equal to lastFloorName in the same building, skips
     * updateMapView, and F2 stays on screen.
     */
    final void onFloorSelected(List floorInfoes, DialogInterface dialog, int which) {
        floorName = ((com.jalbemex.a.b.FloorInfo) floorInfoes.get(which)).a();
        updateMapView();
        showSwitchFloorButton();
    }

    private void showSwitchFloorButton() {
        // The fade-in runs only on the first reveal; later calls just relabel the button.
        if (mSwitchFloorButton.getVisibility() != View.VISIBLE) {
            mSwitchFloorButton.setVisibility(View.VISIBLE);
            mSwitchFloorButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
        mSwitchFloorButton.setText(floorName);
    }

    private CharSequence[] floorNames(List<com.jalbemex.a.b.FloorInfo> floorList) {
        // Names go into the array in list order, which is what lets the dialog index map straight
        // back to the list.
        CharSequence[] nameList = new CharSequence[floorList.size()];

        int pos = 0;
        for (com.jalbemex.a.b.FloorInfo floor : floorList) {
            nameList[pos] = floor.a();
            pos++;
        }

        return nameList;
    }

    private void requestBuilding() {
        // Skips quietly when either id is empty; nothing retries, so the next building change is
        // what triggers a new request.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(buildId)) {
            com.jalbemex.frm.c.BuildingRequest.a(cityId, buildId, this::handleBuildingResult);
        }
    }

    private void handleBuildingResult(com.jalbemex.frm.b.BuildingResult result) {
        // A code of 0 from a() counts as success; any other code leaves the earlier buildingInfo
        // in place, and the failure toast appears only in debug builds.
        if (result.a() == 0) {
            buildingInfo = result.c();
        } else {
            if (AppConfig.DEBUG) {
                ToastUtil2.show("请求建筑物信息失败：" + result.a() + " " + result.b());
            }
        }
    }

    private void initMap() {
        // The message handler is registered here, and onDestroy passes this same handler back to
        // the message center.
        com.jalbemex.frm.c.MapMessageCenter.a().a(messageHandler);
        com.jalbemex.frm.map.MapEngine.b().a(this);

        // Overlays are created and attached before the map view's remaining setup calls.
        initOverlays();
        mMapView.b();
        mMapView.setLocationMode(1);
        mMapView.f();
    }

    private void updateMapView() {
        mMapView.a(buildId, floorName);
        // Every floor change resets the zoom to half the map view's default scale, so zoom the
        // user set earlier is dropped.
        mMapView.setScale(mMapView.getDefaultscale()/2.0F);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the boolean from g() is false, a long toast prompts the user; the screen stays open
        // anyway.
        boolean IsKeyCheckOk = com.jalbemex.location.IndoorLocationClient.a().g();
        if (!IsKeyCheckOk) {
            Toast.makeText(this, "请输入key", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.jalbemex.location.IndoorLocationClient.a().h();
    }

    @Override
    protected void onDestroy() {
        // Map and SDK cleanup runs before super.onDestroy. The handler and listener passed here
        // are the same objects onCreate registered.
        mMapView.e();
        com.jalbemex.frm.c.MapMessageCenter.a().b(messageHandler);
        com.jalbemex.location.IndoorLocationClient.a().b(this);
        super.onDestroy();
    }

    private void initLocation() {
        // The context is handed to the location client before this activity is registered as its
        // listener.
        com.jalbemex.location.IndoorLocationClient.a().a(getApplicationContext());
        com.jalbemex.location.IndoorLocationClient.a().a((com.jalbemex.location.d.LocationListener) this);
    }

    private void initOverlays() {
        baseLayer = new com.jalbemex.frm.map.BaseLayer(mMapView);
        // The same drawable is decoded twice, so selected and unselected markers look the same.
        Bitmap selectMarkerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.da_marker_red);
        Bitmap unselectMarkerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.da_marker_red);
        markerOverlay = new com.jalbemex.frm.map.MarkerOverlay(mMapView, selectMarkerBitmap, unselectMarkerBitmap, unselectMarkerBitmap);
        pathOverlay = new com.jalbemex.frm.map.PathOverlay(mMapView);
        // Both path overlay settings get 20 dp converted to pixels for the current screen density.
        pathOverlay.a(DisplayUtils.dpToPx(20, this));
        pathOverlay.b(DisplayUtils.dpToPx(20, this));

        // Layers are attached in this order: base, markers, path.
        mMapView.a(baseLayer);

        mMapView.a(markerOverlay);

        mMapView.a(pathOverlay);
    }

    @Override
    public void a(com.jalbemex.a.b.IndoorLocation location) {
        // A code of 0 from e() counts as a good fix; any other code only shows the failure toast,
        // and map state is left as it was.
        if (location.e() == 0) {
            handleLocationSuccess(location);
        } else {
            showLocateFailed(location);
        }
    }

    private void showLocateFailed(com.jalbemex.a.b.IndoorLocation location) {
        if(toast == null) {
            // Created once and reused; setText below refreshes the text every time.
            toast = Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT);
        }
        toast.setText("定位失败");
        toast.show();
    }

    private void handleLocationSuccess(com.jalbemex.a.b.IndoorLocation location) {
        String buildId = location.f();
        // A different building than the map shows triggers a building-info request, so the floor
        // dialog reflects the new building.
        if(!buildId.equals(mMapView.getBuildId())){
            this.buildId = location.f();
            requestBuilding();
        }

        // The floor logic runs only when the building or floor differs from the map view. Inside,
        // the map is redrawn only when the fix's floor differs from lastFloorName or the building
        // changed, so a floor the user picked is kept while fixes keep reporting the same floor.
        if(!location.f().equals(mMapView.getBuildId())||!mMapView.getFloor().equals(location.a())){
            String floor = location.a();
            if (!floor.equals(lastFloorName) || !location.f().equals(mMapView.getBuildId())) {
                floorName = floor;
                lastFloorName = floor;
                updateMapView();
            }
            showSwitchFloorButton();
        }

        mMapView.setMyCurrentLocation(location);

        // A nearby search starts on every good fix, so a new route request can follow each fix.
        com.jalbemex.location.d.NearbyPoiSearch.a(cityId, location, this::handleRouteResult);
    }

    private void handleRouteResult(com.jalbemex.a.b.PoiSearchResult routineResult) {
        List list = routineResult.b();
        // An empty or null result list changes nothing, and the previous route stays drawn.
        if (!CollectionUtil.isEmpty(list)) {
            destination = (com.jalbemex.a.b.Poi) list.get(0);
            if(destination != null && poi != null) {
                requestRoute(destination, this.poi);
            }
        }
    }

    private void requestRoute(com.jalbemex.a.b.Poi startPoi, com.jalbemex.a.b.Poi endPoi) {
        // Route from the nearby hit to the intent POI within the current cityId and buildId; the
        // result arrives in handleFloorData.
        com.jalbemex.frm.c.RouteRequest.a(cityId, buildId, startPoi, endPoi, null, true, this::handleFloorData);
    }

    private void handleFloorData(com.jalbemex.frm.b.RouteResult result) {
        // Only a result code of 0 updates the marker overlay; failures are ignored silently.
        if (result.a() == 0) {
            markerOverlay.a(result.b());
            mMapView.f();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the exit transition applies to this finishing activity.
        ActivityNavigator.applyTransition(this);

        if(toast != null) {
            // Cancels the reused failure toast so it does not stay on screen after the map closes.
            toast.cancel();
        }
    }
}
