/*
 * Lets the user pick a city from a server list grouped under sticky pinyin initials, or search by
 * initials, full pinyin or Chinese text, while locating the device when allowed. onCreate starts
 * the city request and then builds both adapters and wires the side bar, search box and buttons.
 * The request callback converts each name with getPinyinInitial, fills cityList and hands it to
 * cityAdapter, and both search and the side bar read that cityList. Location starts only with
 * permission, asked through a dialog and AndPermission. A chosen city becomes the app's located
 * city, and the screen closes through onBackPressed.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CityListResponse;
import com.elladex.cip.users.service.LocationHelper;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.HistoryListAdapter;
import com.elladex.cip.users.ui.adapter.StickyCityAdapter;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.LocationPermissionHelper;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torvonor.filterdropmenu.library.FilterItem;
import com.torvonor.training.quickscroll.library.QuickSideBarListener;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地理位置选择城市
 */

public class LocalCityChoseActivity extends TrvokcipBaseActivity
            implements QuickSideBarListener, HistoryListAdapter.OnTextSelectListener ,BDLocationListener ,HistoryListAdapter.OnFilterSelectListener{
        //主列表
        @Bind(R.id.city_rv)
        RecyclerView mRecyclerView;
        /**
         * Letter bubble beside the side bar: onTouchingChanged shows or hides it, and
         * onLetterChanged fills it with the touched letter.
         */
        @Bind(R.id.tv_side_bar_hint)
        QuickSideBarTipsView mQuickSideBarTipsView;
        /**
         * Index strip whose letters are replaced by the sorted initials once cities load. Touching
         * it calls back onLetterChanged and onTouchingChanged on this activity.
         */
        @Bind(R.id.side_bar)
        QuickSideBarView mQuickSideBarView;
        /**
         * Search box. Its watcher filters cityList on every change, and its cursor stays hidden
         * until it is touched or holds text.
         */
        @Bind(R.id.city_search_et)
        EditText city_name_et;
        @Bind(R.id.clean_edittext_iv)
        ImageView clean_edittext_iv;
        @Bind(R.id.back_titlebar)
        ImageView back_titlebar;
        /**
         * Result list that is visible only while the search box holds text other than spaces.
         */
        @Bind(R.id.city_search_rv)
        RecyclerView city_search_rv;
        private AlertDialog.Builder dialogBuilder;
        private CipApi cityDataSource;
        StickyCityAdapter cityAdapter;
        private StickyRecyclerHeadersDecoration stickyDecoration;
        /**
         * Main list data. Index 0 is the currently selected city with id "-1" and empty pinyin
         * fields, followed by the loaded cities grouped by initial in ascending order. Each load
         * replaces the whole list, and search and the side bar both read it.
         */
        private ArrayList<CityListResponse.City> cityList = new ArrayList<CityListResponse.City>();
        /**
         * Last letter returned by getPinyinInitial. It is kept between calls, so an empty name
         * returns the previous call's letter, or null before any call.
         */
        private String firstLetter;
        private HistoryListAdapter searchAdapter;
        /**
         * Reused on every keystroke: afterTextChanged clears it, refills it and passes it to
         * searchAdapter.
         */
        ArrayList<String> searchResults = new ArrayList<String>();
        /**
         * Side outputs of getPinyinInitial: pinyinInitials holds the first letter of each
         * character's reading and pinyinFull holds the readings joined, e.g. 重庆 gives CQ and
         * CHONGQING. Every call overwrites both, so a caller must read them before converting
         * another name.
         */
        String pinyinInitials;
        String pinyinFull;
        /**
         * Checks the permission for this process id and uid through Context.checkPermission.
         * onCreate uses it to decide whether location tracking starts right away.
         */
        private boolean hasPermission(String permission) {
                return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
        //提示用户打开定位权限
        {
                new Rationale() {
                        @Override
                        public void showRationale(Context context, List<String> list, RequestExecutor rationale) {
                                new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "打开定位权限，可以协助您更加方便地定位您所在城市查看当前城市的服务，点击确定去设置") {
                                        @Override
                                        public void onCancel() {
                                                rationale.cancel();
                                        }

                                        @Override
                                        public void onConfirm() {
                                                rationale.execute();
                                        }
                                }.show();
                        }
                };
        }
        /**
         * Asks for both coarse and fine location through requestPermissions. Its grant callback
         * starts the location service, and its denial callback records the refusal.
         */
        private void requestLocationPermission() {
                requestPermissions(this,
                        this,
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        "定位");
        }
        /**
         * Fetches the city list with the session token on an io thread and delivers it on the main
         * thread. The callback is posted to the main thread, so it runs after onCreate has created
         * cityAdapter and bound the views, even though onCreate calls this method first. On error
         * a toast appears and onErrorResumeNext swaps in an empty stream, so the error never
         * reaches the bare subscribe(), which has no error handler.
         */
        private void loadCities() {
                addSubscription(cityDataSource.searchCityInfo(UserSession.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                        // Called here and again at the end of the success path, so
                                        // each outcome of the request reaches hasPresenter once
                                        // after showProgress in onCreate.
                                        hasPresenter();
                                        Toast.makeText(LocalCityChoseActivity.this, "城市列表加载失败", Toast.LENGTH_SHORT).show();
                                }
                        })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(new Action1<CityListResponse>() {
                                // Distinct initials, one entry per letter. The loop below clears
                                // and refills it in sorted order.
                                ArrayList<String> letterList = new ArrayList<>();
                                @Override
                                public void call(CityListResponse response) {
                                        //解析出所有首字母
                                        for (int i = 0; i<response.data.size();i++) {
                                                // For each city, getPinyinInitial returns the first
                                                // letter and leaves the initials and full pinyin in
                                                // fields. These are stored on the city at once,
                                                // before the next call overwrites them.
                                                String name = response.data.get(i).cityName;
                                                String firstletter=getPinyinInitial(name);
                                                response.data.get(i).setShortName(firstletter);
                                                response.data.get(i).setLetter(pinyinInitials);
                                                response.data.get(i).setEname(pinyinFull);

                                                String letter = response.data.get(i).getShortName();
                                                // The contains check keeps one entry per initial,
                                                // e.g. 北京, 北海 and 上海 give [B, S].
                                                if(!letterList.contains(letter)){
                                                        letterList.add(letter);
                                                        DebugLog.logInfo("BindCardBankChoseActivi", "FierstLetter" + letter);
                                                }

                                        }
                                        //将letterList中的字母按照首字母排序
                                        String letterlistStr = "";
                                        // Joins the initials into one string by prepending each,
                                        // so [B, S] becomes "SB". The sort below removes that
                                        // order. Each initial is one character because
                                        // getPinyinInitial takes substring(0, 1), so each char of
                                        // the string is one letter.
                                        for (int i=0;i<letterList.size();i++){
                                                letterlistStr = letterList.get(i) + letterlistStr;
                                        }
                                        DebugLog.logInfo("BindCardBankChoseActivi", "letterlistStr" + letterlistStr);

                                        // Arrays.sort orders by char value: uppercase letters come
                                        // out A to Z, and a digit or other character kept as its
                                        // own initial falls by code point, e.g. digits before
                                        // letters.
                                        char[] arr = letterlistStr.toCharArray();
                                        //字母排序的方法
                                        Arrays.sort(arr);
                                        letterList.clear();
                                        for(int i=0;i<arr.length;i++){
                                                letterList.add(String.valueOf(arr[i]));
                                                DebugLog.logInfo("BindCardBankChoseActivi", "String.valueOf(c[i])" + String.valueOf(arr[i]));
                                        }

                                        //列表首项为当前选择的城市
                                        cityList = new ArrayList<CityListResponse.City>();
                                        // Row 0 is the currently selected city with id "-1". The
                                        // setters below still apply after add because the list
                                        // holds this same object. The empty short name keeps the
                                        // row out of side bar jumps, and the empty initials and
                                        // pinyin keep it out of the first two search passes.
                                        CityListResponse.City cityName0 = new CityListResponse.City();
                                        cityName0.cityName =TrvokcipApp.getSelectedCity();
                                        cityName0.cityId = "-1";
                                        cityList.add(cityName0);
                                        cityName0.setShortName("");
                                        cityName0.setLetter("");
                                        cityName0.setEname("");
                                        // Groups cities under each sorted initial in turn and
                                        // keeps server order inside a group: for [B, S], all B
                                        // cities follow row 0, then all S cities. Each copy gets
                                        // its letter's index as pinyin, e.g. "0" for B and "1" for
                                        // S. Cities with an empty short name match no letter and
                                        // are left out.
                                        for(int i=0;i<arr.length;i++){
                                                for (int p=0;p<response.data.size();p++){
                                                        if (!TextUtils.isEmpty(response.data.get(p).getShortName())){
                                                                if (response.data.get(p).getShortName().equals(String.valueOf(arr[i]))) {
                                                                        CityListResponse.City pinyinStrs = new CityListResponse.City();
                                                                        pinyinStrs.cityName = response.data.get(p).cityName;
                                                                        pinyinStrs.cityId = response.data.get(p).cityId;
                                                                        pinyinStrs.setShortName(response.data.get(p).getShortName());
                                                                        pinyinStrs.setPinyin(""+i);
                                                                        pinyinStrs.setLetter(response.data.get(p).getLetter());
                                                                        pinyinStrs.setEname(response.data.get(p).getEname());
                                                                        cityList.add(pinyinStrs);
                                                                }
                                                        }
                                                }
                                        }
                                        // The side bar and the adapter receive the same sorted
                                        // letters, and each letter came from at least one city, so
                                        // every side bar letter has a group in cityList.
                                        mQuickSideBarView.setLetters(letterList);
                                        cityAdapter.setCities(cityList,letterList);
                                        hasPresenter();
                                }
                        })
                        .subscribe()
        );
        }
        /**
         * Order matters here: views are bound before any listener is set. cityAdapter and
         * stickyDecoration exist before the city callback or a location fix calls
         * notifyDataSetChanged, which reaches the observer registered below.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_choose_city);
                ButterKnife.bind(this);
                //设置快速搜索
                mQuickSideBarView.setOnQuickSideBarTouchListener(this);
                showProgress("");
                cityDataSource = ApiServiceFactory.createMobileApi();
                loadCities();
                this.getIntent();
                cityAdapter = new StickyCityAdapter(this);

                //创建吸顶的首字母分组头
                stickyDecoration = new StickyRecyclerHeadersDecoration(cityAdapter);

                //为adapter注册adapterDataObserver
                cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        //当adapter数据改变时
                        @Override
                        public void onChanged() {
                                super.onChanged();
                                // Any notifyDataSetChanged, including the one after a location
                                // fix, arrives here, and the sticky header cache is rebuilt so the
                                // headers match the new rows.
                                stickyDecoration.invalidateHeaders();
                        }
                });
                // This manager goes to the search list. The main list gets a separate one because
                // a layout manager can serve only one RecyclerView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

                // The activity is passed as context and as listener, since it implements both
                // HistoryListAdapter listener interfaces. A picked result comes back through
                // onTextSelect.
                searchAdapter = new HistoryListAdapter(this, this, this);
                //将searchAdapter绑定到RecyclerView
                city_search_rv.setAdapter(searchAdapter);

                //为搜索列表设置layoutmanager
                city_search_rv.setLayoutManager(linearLayoutManager);

                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                //当前栏位首字母的分隔栏
                mRecyclerView.addItemDecoration(stickyDecoration);

                //添加recyclerview的列表项自定义分割线
                mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL)
                {
                        @Override
                        protected boolean shouldDraw(View itemView, RecyclerView parent)
                        {
                                // indexOfChild counts the rows currently attached to the
                                // RecyclerView. The divider is therefore skipped for the topmost
                                // laid-out row, which is the selected-city row when the list is
                                // scrolled to the top.
                                int indexOfChild = parent.indexOfChild(itemView);
                                if (indexOfChild == 0) //第一项不画分割线
                                {
                                        return false;
                                } else
                                {
                                        return super.shouldDraw(itemView, parent);
                                }
                        }
                });
                // Picking a row stores its name as the app's located city and leaves the screen.
                cityAdapter.setListener(new StickyCityAdapter.OnCityChoseListener() {
                        @Override
                        public void onCityChose(String cityName, String tag) {
                                TrvokcipApp.setLocatedCity(cityName);
                                onBackPressed();
                        }
                });
                mRecyclerView.setAdapter(cityAdapter);
                //设置清空搜索监听
                clean_edittext_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        city_name_et.setCursorVisible(false);
                        // Clearing the text fires the watcher below, which hides this button, the
                        // result list and the cursor again.
                        city_name_et.setText("");
                }
                });

                //设置搜索框监听
                city_name_et.setCursorVisible(false);
                city_name_et.addTextChangedListener(new TextWatcher(){
                        @Override
                        public void afterTextChanged(Editable s) {
                                String editContent=s.toString();
                                // Removing spaces and uppercasing lets typed pinyin match the
                                // stored uppercase initials and readings, e.g. "bei j" becomes
                                // "BEIJ". Chinese characters pass through unchanged for the third
                                // pass.
                                String inputPinYin=editContent.replace(" ", "").toUpperCase();		//去除空格后的输入内容
                                searchResults.clear();

                                // Input made only of spaces counts as empty: it hides the button
                                // and result list instead of searching.
                                if(inputPinYin.length()>0){
                                        clean_edittext_iv.setVisibility(View.VISIBLE);
                                        city_name_et.setCursorVisible(true);
                                        city_search_rv.setVisibility(View.VISIBLE);
                                        //按照首字母查找
                                        for(int i=0;i<cityList.size();i++){
                                                if(cityList.get(i).getLetter().contains(inputPinYin)){
                                                        boolean isExist = true;
                                                        // A linear scan over results, so a city name is
                                                        // listed once even when it matches in several passes
                                                        // or appears twice in cityList.
                                                        for(int j=0;j<searchResults.size();j++){
                                                                if(searchResults.get(j).equals(cityList.get(i).cityName)){
                                                                        isExist = false;
                                                                }
                                                        }
                                                        if(isExist){
                                                                searchResults.add(cityList.get(i).cityName);
                                                        }
                                                }
                                        }
                                        //按拼音查找
                                        for(int i=0;i<cityList.size();i++){
                                                // Second pass, by full pinyin: "BEIJ" is a substring
                                                // of BEIJING.
                                                if(cityList.get(i).getEname().contains(inputPinYin)){
                                                        boolean isExist = true;
                                                        for(int j=0;j<searchResults.size();j++){
                                                                if(searchResults.get(j).equals(cityList.get(i).cityName)){
                                                                        isExist = false;
                                                                }
                                                        }
                                                        if(isExist){
                                                                searchResults.add(cityList.get(i).cityName);
                                                        }
                                                }
                                        }
                                        //按汉字查找
                                        for(int i=0;i<cityList.size();i++){
                                                // Third pass, by Chinese characters. The uppercasing
                                                // above leaves them as typed. Row 0, the selected
                                                // city, can match only here.
                                                if(cityList.get(i).cityName.contains(inputPinYin)){
                                                        boolean isExist = true;
                                                        for(int j=0;j<searchResults.size();j++){
                                                                if(searchResults.get(j).equals(cityList.get(i).cityName)){
                                                                        isExist = false;
                                                                }
                                                        }
                                                        if(isExist){
                                                                searchResults.add(cityList.get(i).cityName);
                                                        }
                                                }
                                        }

                                        // The same list object is passed each time, and its
                                        // contents are replaced on the next keystroke.
                                        searchAdapter.setNames(searchResults, false);

                                }else{
                                        clean_edittext_iv.setVisibility(View.GONE);
                                        city_name_et.setCursorVisible(false);
                                        city_search_rv.setVisibility(View.GONE);
                                }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                        }
                });
                city_name_et.setOnTouchListener(new View.OnTouchListener() {
                        //重写触摸事件的监听

                        //event:触摸事件的封装
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                // Shows the cursor when the finger lifts. Returning false lets the
                                // box handle the touch itself, so focus and editing still work.
                                if (event.getAction() == MotionEvent.ACTION_UP)
                                {
                                        city_name_et.setCursorVisible(true);
                                }
                                return false;
                        }
                });
                back_titlebar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                onBackPressed();
                        }
                });

                DebugLog.logInfo("JsInterface", "PermissionUtils.getLocationPerimissionInfo() --> " + LocationPermissionHelper.getLocationRefusedValue());
                // The dialog appears only while either location permission is missing and the
                // helper's refused value is empty. Cancelling calls markLocationRefused, and
                // confirming asks the system through requestLocationPermission.
                if((!isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        !isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) && LocationPermissionHelper.getLocationRefusedValue().equals("")) {
                        new ConfirmDialog(this, R.style.ConfirmDialog, "设置权限", "打开定位权限，可以协助您更加方便地定位您所在城市查看当前城市的服务，点击确定去设置") {
                                @Override
                                public void onCancel() {
                                        LocationPermissionHelper.markLocationRefused();
                                }

                                @Override
                                public void onConfirm() {
                                        requestLocationPermission();
                                }
                        }.show();
                }
                //------------addBaiduLocation------------------
                Log.e("LocalCityChoseActivity", "------------LocalCityChoseActivity------------->");
                // Tracking starts here only when coarse location is already granted. Otherwise
                // only the grant callback in requestPermissions starts it, and until then
                // locationService stays null.
                if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        locationService = ((TrvokcipApp) getApplication()).locationService;
                        locationService.start();
                        locationService.registerListener(locationListener);
                }
        }

        /**
         * 定位SDK监听函数 ,如果获取不到定位就不进行处理
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
                //如果无定位信息则不予处理
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                        //获取定位城市
                        TrvokcipApp.locatedCity = location.getCity();
                        // Coordinates go into app-wide fields together with the city name.
                        TrvokcipApp.longitude = location.getLongitude();
                        TrvokcipApp.latitude = location.getLatitude();
                        //停止定位服务
                        locationService.stop();
                        // After the first fix that names a city, the service is stopped and the
                        // list rebound, which also refreshes the sticky headers through the
                        // observer set up in onCreate.
                        cityAdapter.notifyDataSetChanged();
                }
        }

        /**
         * 定位监听器
         */
        public LocationHelper locationService;
        /**
         * This is the listener registered with locationService. Unlike onReceiveLocation above, it
         * also sets selectedCity.
         */
        private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
                // The two diagnostic callbacks only defer to the base listener.
                @Override
                public void onConnectHotSpotMessage(String s, int i) {
                        super.onConnectHotSpotMessage(s, i);
                }

                @Override
                public void onLocDiagnosticMessage(int i, int i1, String s) {
                        super.onLocDiagnosticMessage(i, i1, s);
                }

                // A fix without a city name is ignored, so the service keeps running until one
                // arrives. The first usable fix stops it and rebinds the list.
                @Override
                public void onReceiveLocation(BDLocation location) {
                        //如果无定位信息则不予处理
                        if (location != null && !TextUtils.isEmpty(location.getCity())) {
                                //获取定位城市
                                TrvokcipApp.locatedCity = location.getCity();
                                TrvokcipApp.selectedCity = location.getCity();
                                TrvokcipApp.longitude = location.getLongitude();
                                TrvokcipApp.latitude = location.getLatitude();
                                //停止定位服务
                                locationService.stop();
                                cityAdapter.notifyDataSetChanged();
                        }
                }

        };
        @Override
        protected void onResume() {
                super.onResume();
        }
        @Override
        protected void onDestroy() {
                // locationService is set only when permission was granted, so the null check
                // covers screens where tracking never started. The service belongs to the
                // Application and outlives this activity, so the listener is removed before the
                // service is stopped.
                if (locationService != null) {
                        locationService.unregisterListener(locationListener);
                        locationService.stop();
                }
                super.onDestroy();
        }
        /**
         * Search result picks arrive here, and the id argument, not the name, is stored as the
         * located city.
         */
        @Override
        public void onTextSelect(String id, String name) {
                TrvokcipApp.setLocatedCity(id);
                onBackPressed();
        }

        /**
         * 获取汉字的首拼全拼,返回首字母
         */
        public String getPinyinInitial(String src) {
                // Both side outputs are reset first so they describe only this src.
                pinyinFull = "";
                pinyinInitials = "";
                // Readings come out uppercase and without tones, with ü written as v, matching the
                // uppercased search input.
                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                format.setVCharType(HanyuPinyinVCharType.WITH_V);
                // Leading and trailing spaces are dropped, so t has one slot for each remaining
                // character.
                char[] ca = src.trim().toCharArray();
                StringBuilder sb = new StringBuilder();
                String t[] = new String[ca.length];
                int j = 0;
                for (char c : ca) {
                        String[] ts = null;
                        try {
                                //多音字按地名读音处理
                                if(c=="重".charAt(0)){
                                        ts = new String[]{"CHONG"};
                                }else if(c=="长".charAt(0)){
                                        ts = new String[]{"CHANG"};
                                }else if(c=="厦".charAt(0)){
                                        ts = new String[]{"XIA"};
                                }else {
                                        // Only a character's first reading is kept. For a
                                        // character with no Han reading the library returns null,
                                        // so indexing it throws and the catch keeps the character
                                        // itself, e.g. "A" stays "A".
                                        ts = new String[]{PinyinHelper.toHanyuPinyinStringArray(c, format)[0]};
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                                ts = new String[]{String.valueOf(c)};
                        }
                        sb.append(ts[0].charAt(0));
                        t[j] = ts[0];
                        pinyinFull = pinyinFull + t[j];
                        // Example: 厦门 gives readings XIA and MEN, so pinyinFull becomes XIAMEN,
                        // pinyinInitials becomes XM, and the method returns X.
                        pinyinInitials = pinyinInitials + t[j].substring(0,1);
                        DebugLog.logInfo("LocalCityChoseActivity", "letter" + t[j]);
                        j++;
                }
                try {
                        // t[0] exists only when the trimmed name has a character. For an empty
                        // name the access throws and is caught, and firstLetter keeps its previous
                        // value.
                        firstLetter = t[0].substring(0, 1);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return firstLetter;
        }

        /**
         * Unlike hasPermission, this asks the package manager about a fixed package name rather
         * than about the calling process.
         */
        public boolean isPermissionGranted(String permisionName) {
                return getPackageManager().checkPermission(permisionName, "com.elladex.cip.users") == PackageManager.PERMISSION_GRANTED;
        }
        /**
         * Sends the request through AndPermission. Here context and activity are both this screen,
         * and the dialogs below use context.
         */
        public void requestPermissions(Context context, Activity activity, String[] permissions, String permissionType) {
                AndPermission.with(context)
                        .permission(permissions)
                        .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> grantedPermissions) {
                                        //权限允许初始化定位
                                        dialogBuilder = new AlertDialog.Builder(LocalCityChoseActivity.this);
                                        // On grant, the location service is taken from the
                                        // Application, started, and given locationListener, the
                                        // same setup onCreate does when permission already exists.
                                        locationService = ((TrvokcipApp) getApplication()).locationService;
                                        //注册监听
                                        locationService.start();
                                        locationService.registerListener(locationListener);
                                }
                        })
                        .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> deniedPermissions) {
                                        // On denial the refusal is recorded. If the user has
                                        // chosen never to be asked again, a dialog offers the
                                        // app's settings page, and cancelling it only closes the
                                        // request.
                                        LocationPermissionHelper.markLocationRefused();
                                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                                                SettingService request = AndPermission.permissionSetting(context);
                                                new ConfirmDialog(context, R.style.ConfirmDialog, "设置权限", "打开定位权限，可以协助您更加方便地定位您所在城市查看当前城市的服务，点击确定去设置") {
                                                        @Override
                                                        public void onCancel() {
                                                                request.cancel();
                                                        }

                                                        @Override
                                                        public void onConfirm() {
                                                                request.execute();
                                                        }
                                                }.show();
                                        }
                                }
                        })
                        .start();
        }
        /**
         * Scrolls the main list so the first city under the touched letter sits at the top. Row 0
         * has an empty short name and never matches, and a letter with no matching city leaves the
         * list where it is.
         */
        @Override
        public void onLetterChanged(String letter, int position, int y, QuickSideBarView quickSideBarView) {
                //显示首字母
                mQuickSideBarTipsView.showTip(letter, position, y, quickSideBarView);
                DebugLog.logInfo("BindCardBankChoseActivi", "letter" + letter);
                for (int i=0;i<cityList.size();i++){
                        if(letter.equals(cityList.get(i).getShortName())){
                                ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i,0);
                                break;
                        }
                        DebugLog.logInfo("BindCardBankChoseActivi", "dataBeanArray" + cityList.get(i).getPinyin());
                }
        }
        /**
         * The letter bubble is visible only while a finger is on the side bar.
         */
        @Override
        public void onTouchingChanged(boolean b) {
                //是否显示首字母
                mQuickSideBarTipsView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
        /**
         * Filter selections from the search adapter arrive here and are ignored.
         */
        @Override
        public void onFilterSelect(FilterItem item) {
        }
}
