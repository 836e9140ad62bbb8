/*
 * Drives a screen built from a service grid, an ad banner and web ad, lounge and goods lists for
 * the airport matched to the located city, and a flight-reminder ticker, filled from network calls
 * and a local database. Rx chains run I/O off the main thread and update views on it, and several
 * are registered through addSubscription. Lifecycle callbacks fix the order of work. onCreate
 * prepares the settings API and location, onCreateView creates the api client and looks up two
 * views, onViewCreated wires listeners and first loads, and onResume refreshes entrances, city and
 * reminders. pollExecutor and activeFragment are static and are cleared in onDestroy and onDetach.
 */
package com.elladex.cip.users.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.data.ResultTransformer;
import com.elladex.cip.users.api.AppHomeApi;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.decoration.FullDividerDecoration;
import com.elladex.cip.users.model.AdImage;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.AppConfig;
import com.elladex.cip.users.model.BankInfo;
import com.elladex.cip.users.model.CardTypeList;
import com.elladex.cip.users.model.FlightInfo;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.service.LocationHelper;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.BankRightActivity;
import com.elladex.cip.users.ui.activity.BankRightSearchActivity;
import com.elladex.cip.users.ui.activity.LocalCityChoseActivity;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.MyCardActivity;
import com.elladex.cip.users.ui.adapter.GoodsAdapter;
import com.elladex.cip.users.ui.adapter.LoungeAdapter;
import com.elladex.cip.users.ui.adapter.PosterLoopAdapter;
import com.elladex.cip.users.ui.adapter.ServiceGridAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.ui.widget.MarqueeTextView;
import com.elladex.cip.users.ui.widget.ShowMenuDialog;
import com.elladex.cip.users.util.ClickGuard;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.LocationPermissionHelper;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.loopeer.android.librarys.autolooppager.AutoLoopLayout;

import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The class implements BDLocationListener, but within this class the location service is
 * registered with locationListener, and the fragment's own onReceiveLocation is empty.
 */
public class HomeFragment extends BaseFragment implements BDLocationListener {
    /**
     * Adds loading behaviour to a chain. Work subscribes on the io scheduler and the loading
     * indicator appears at subscription. Results and errors are delivered on the main thread,
     * errors are logged, and doOnTerminate runs hideLoading after both completion and error.
     */
    protected Observable.Transformer loadingTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> showLoading(""))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((Action1<Throwable>) error -> {
                        DebugLog.logError("TAG", "error : " + error.getMessage());
                    })
                    .doOnTerminate(() -> hideLoading());
        }
    };
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Both adapters are rebuilt from each home-page result in loadHomePage.
     */
    LoungeAdapter serviceAdapter;
    GoodsAdapter recommendAdapter;
    /**
     * Holds the selected lounge tab: "0" until the first home-page result arrives, then "1" for
     * the left (beforArea) tab or "2" for the right (afterArea) tab. The lounge "more" link reads
     * it.
     */
    String currentTab = "0";
    ConfirmDialog permissionDialog = null;

    private AreaFlightApi api;
    private AppHomeApi settingsStore;
    private LocationHelper locationService;
    /**
     * Set when the user dismisses or cancels the update dialog. After that, checkAppUpdate stops
     * prompting for the rest of this instance's life.
     */
    private boolean updateDismissed = false;

    @Bind(R.id.main_switch_tab_left)
    LinearLayout main_switch_tab_left;
    @Bind(R.id.main_switch_tab_right)
    LinearLayout main_switch_tab_right;
    @Bind(R.id.main_switch_tab_left_Indicator)
    View main_switch_tab_left_Indicator;
    @Bind(R.id.main_switch_tab_right_Indicator)
    View main_switch_tab_right_Indicator;
    @Bind(R.id.main_switch_tab_left_text)
    TextView main_switch_tab_left_text;
    @Bind(R.id.main_switch_tab_right_text)
    TextView main_switch_tab_right_text;
    @Bind(R.id.hangbantixing_count_layout)
    RelativeLayout hangbantixing_count_layout;
    @Bind(R.id.hangbantixing_count_layout_layout_count)
    TextView hangbantixing_count_layout_layout_count;
    @Bind(R.id.hangbantixing_count_layout_layout)
    LinearLayout hangbantixing_count_layout_layout;

    @Bind(R.id.iv_ac_main_title_msg)
    ImageView mShowMenu;

    @Bind(R.id.mGridMain)
    GridView mGridMain;

    @Bind(R.id.mAdWebView)
    WebView mAdWebView;

    @Bind(R.id.mViewAutoLoopLayout)
    AutoLoopLayout mViewAutoLoopLayout;
    @Bind(R.id.main_huiyuan_img)
    ImageView main_huiyuan_img;
    @Bind(R.id.main_bank_img)
    ImageView main_bank_img;

    @Bind(R.id.main_shangwuxiuxi_more)
    TextView main_shangwuxiuxi_more;

    @Bind(R.id.main_yixingyouxuan_more)
    TextView main_yixingyouxuan_more;

    @Bind(R.id.recycler_shangwuxiuxi)
    RecyclerView recycler_shangwuxiuxi;
    @Bind(R.id.recycler_haowutuijian)
    RecyclerView recycler_haowutuijian;
    @Bind(R.id.test_enter)
    TextView test_enter;

    @Bind(R.id.rl_tb_main_root)
    RelativeLayout mToolbar;
    /**
     * Looked up by hand in onCreateView rather than bound. It is static so setCityName can write
     * to it, which requires that a view has already been created.
     */
    public static TextView cityView;
    private List<ServiceType> serviceTypes = new ArrayList<>();
    private ShowMenuDialog menuDialog;

    /**
     * Single-thread scheduler for reminder polling, static so one is shared across instances.
     * onResume creates it when it is null and the user is logged in; onDestroy shuts it down and
     * sets it back to null.
     */
    public static ScheduledExecutorService pollExecutor;
    /**
     * Last reminder list received, replaced by each successful fetch that carries non-null data.
     */
    private List<FlightInfo> flightAlerts = new ArrayList<>();
    /**
     * Polling interval in minutes, kept as text. The schedule uses 60 * value seconds, so the
     * default "1" means 60 s and "5" would mean 300 s.
     */
    private String pollMinutes = "1";
    /**
     * Each time the schedule fires, this runs loadFlightReminders on the poll executor's thread.
     */
    Runnable pollTask = () -> loadFlightReminders();
    MarqueeTextView reminderText;
    /**
     * Points at the instance whose view was created most recently and is reset to null in
     * onDetach.
     */
    public static Fragment activeFragment = null;

    /**
     * Reads the domestic rest-service items from the local database on the io scheduler and passes
     * the list to loadHomePage on the main thread. It is called from onViewCreated, from onResume
     * and after each location fix that carries a city.
     */
    private void loadCityChoices() {
        HomeFragment fragment = this;
        this.addSubscription(
                Observable.create(new Observable.OnSubscribe<List<SimpleChoseItem>>() {
                    @Override
                    public void call(Subscriber<? super List<SimpleChoseItem>> subscriber) {
                        subscriber.onNext(
                                ChoseItemDbHelper.getInstance().
                                queryItems(ServiceCategory.ALL_SERVICE_REST, ServiceCategory.CategoryFilter.DOMESTIC));
                    }

                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            fragment.loadHomePage(list);
                        })
        );
    }

    /**
     * Fetches flight reminders with the session token and shows them either as scrolling text or
     * as a count badge. An IOException produces a network toast. Any error is then replaced by an
     * empty stream, so the views keep their last state, and only a response with mCode 0 changes
     * them.
     */
    private void loadFlightReminders() {
        api.queryFlightInfo(UserSession.getToken(), "1", "1", "10")
                .doOnError(e -> showNetworkError(e))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResponse<List<FlightInfo>>>() {
                    @Override
                    public void call(ApiResponse<List<FlightInfo>> response) {
                        // hideLoading runs for every response, whatever its code.
                        hideLoading();
                        if (response.mCode == 0) {
                            List<FlightInfo> data = response.mData;
                            if (data == null) {
                                hangbantixing_count_layout_layout.setVisibility(View.GONE);
                                reminderText.setVisibility(View.VISIBLE);
                                reminderText.setText("近期暂无提醒");
                            } else {
                                flightAlerts = data;
                                if (flightAlerts.size() > 0) {
                                    // Joins every non-empty flightAlertStatus, each followed by
                                    // four spaces; statuses "A", "" and "B" give "A    B    ". If
                                    // none has text, the badge shows the list size instead, so two
                                    // alerts without statuses show "2".
                                    String toStr = "";
                                    for (int i = 0; i < flightAlerts.size(); i++) {
                                        if (!TextUtils.isEmpty(flightAlerts.get(i).flightAlertStatus)) {
                                            toStr += flightAlerts.get(i).flightAlertStatus + "    ";
                                        }
                                    }
                                    if (!TextUtils.isEmpty(toStr)) {
                                        hangbantixing_count_layout_layout.setVisibility(View.GONE);
                                        reminderText.setVisibility(View.VISIBLE);
                                        reminderText.setText(toStr);
                                    } else {
                                        hangbantixing_count_layout_layout.setVisibility(View.VISIBLE);
                                        hangbantixing_count_layout_layout_count.setText(flightAlerts.size() + "");
                                        reminderText.setVisibility(View.GONE);
                                    }

                                } else {
                                    // An empty list shows the same placeholder text as a null one.
                                    hangbantixing_count_layout_layout.setVisibility(View.GONE);
                                    reminderText.setVisibility(View.VISIBLE);
                                    reminderText.setText("近期暂无提醒");
                                }
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Reads the server's polling interval from the name of the first item in the
     * FLIGHT_REMINDER_POLLING list and schedules pollTask with it. A non-numeric name makes
     * parseInt throw inside doOnNext. The error then reaches the subscriber's error handler and is
     * only logged.
     */
    private void startReminderPolling() {
        api.searchBasicTypeList(UserSession.getToken(), "FLIGHT_REMINDER_POLLING", "1", "10")
                .doOnNext(new Action1<ApiResponse<List<BankInfo>>>() {
                    @Override
                    public void call(ApiResponse<List<BankInfo>> response) {
                        if (response.mCode == 0) {
                            List<BankInfo> data = response.mData;
                            if (data != null && data.size() > 0) {
                                pollMinutes = response.mData.get(0).name;
                                // Starts with no initial delay and waits 60 × minutes seconds
                                // after each run ends, so a name of "5" runs pollTask now and then
                                // 300 s after each finish.
                                pollExecutor.scheduleWithFixedDelay(pollTask, 0, 60 * Integer.parseInt(pollMinutes), TimeUnit.SECONDS);
                            }

                        }
                    }
                })
                .subscribe(response -> {
                }, e -> DebugLog.logError("TAG", "error : " + e.getMessage()));
    }

    /**
     * Fetches the APP_FUNCTION_ENTRANCE switches and records them in TrvokcipApp statics.
     * functionEntranceLoaded becomes 1 only when result 0 arrives with a non-empty list. Errors
     * are swallowed, so onResume calls this again on every resume until that happens.
     */
    private void loadFunctionEntrances() {
        this.addSubscription(api
                .searchTypes("APP_FUNCTION_ENTRANCE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<CardTypeList>() {
                    @Override
                    public void call(CardTypeList response) {
                        if (response.getResult() == 0 && response.getData() != null && response.getData().size() > 0) {
                            TrvokcipApp.functionEntranceLoaded = 1;
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Keys and values are trimmed and all spaces are removed before
                                // comparison, so key " V VIP " with value " 1" counts as VVIP
                                // enabled.
                                String key = response.getData().get(i).getKey().toString().trim().replace(" ", "");
                                String value = response.getData().get(i).getValue().toString().trim().replace(" ", "");
                                // A switch takes effect only when its value is "1", and each
                                // enabled key is also added to searchHistory.
                                if ("VVIP".equals(key) && "1".equals(value)) {
                                    TrvokcipApp.vvipEnabled = 1;
                                    TrvokcipApp.searchHistory.add(key);
                                }
                                if ("PT".equals(key) && "1".equals(value)) {
                                    TrvokcipApp.ptEnabled = 1;
                                    TrvokcipApp.searchHistory.add(key);
                                }
                                if ("PUSH".equals(key) && "1".equals(value)) {
                                    TrvokcipApp.searchHistory.add(key);
                                    UserSession.isLoggedIn();
                                }
                                if ("BOARDING".equals(key) && "1".equals(value)) {
                                    TrvokcipApp.searchHistory.add(key);
                                    TrvokcipApp.boardingEnabled = 1;
                                }
                            }
                            checkPrivilegeList();
                        }
                    }
                })
                .subscribe()
        );
    }

    private void checkPrivilegeList() {

        if (TrvokcipApp.searchHistory == null) {
            return;
        }

        for (int i = 0; i < TrvokcipApp.searchHistory.size(); i++) {

        }

    }

    /**
     * Loads the ad page named by the url_ads string with JavaScript and DOM storage on. The client
     * opens any link the page navigates to in a separate in-app web screen and returns true, so
     * the WebView itself stays on the ad page. On a load error, it overwrites the document body
     * with errorHtml through a javascript: URL.
     */
    private void setupAdWebView() {
        mAdWebView.loadUrl(getString(R.string.url_ads));
        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.getSettings().setDomStorageEnabled(true);
        mAdWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String errorHtml = "";
                view.loadUrl("javascript:document.body.innerHTML=\"" + errorHtml + "\"");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ActivityNavigator.startSimpleWebFromHome(getActivity(), url, "", "1");
                return true;
            }
        });
    }

    /**
     * Sets the grid's seven tiles in a fixed order. onCreate calls this before onViewCreated hands
     * the list to ServiceGridAdapter.
     */
    private void initServiceTypes() {
        serviceTypes.add(ServiceType.ALL_SERVICE);
        serviceTypes.add(ServiceType.REST);
        serviceTypes.add(ServiceType.PASSAGE);
        serviceTypes.add(ServiceType.HIGH_SPEED_RAIL);
        serviceTypes.add(ServiceType.CONCIERGE_CAR);
        serviceTypes.add(ServiceType.FLIGHT_QUERY);
        serviceTypes.add(ServiceType.ENTERTAINMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 14 opens the card screen; the base class has already
        // seen every result.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            ActivityNavigator.openMyCard(getContext());
        }
    }

    /**
     * Single handler for the ids bound in the binder, with ClickGuard filtering each click first.
     * Each navigation case checks login, and when checkLoginOrRedirect returns false it returns
     * without navigating.
     */
    @OnClick({R.id.iv_ac_main_title_msg,
            R.id.test_enter, R.id.tx_tb_main_city//头部
            , R.id.main_huiyuan_img, R.id.main_bank_img, R.id.chongshengjihua_bottom_text
    })
    public void onClick(View view) {
        if (!ClickGuard.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.chongshengjihua_bottom_text:
                if(!ActivityNavigator.checkLoginOrRedirect(getContext())){
                    return;
                }
                ActivityNavigator.startRebirthPlan(getActivity());

                break;
            case R.id.main_bank_img:
                if(!ActivityNavigator.checkLoginOrRedirect(getContext())){
                    return;
                }
                startActivity(new Intent(getContext(), BankRightActivity.class));
                break;
            case R.id.main_huiyuan_img:
                if(!ActivityNavigator.checkLoginOrRedirect(getContext())){
                    return;
                }
                startActivity(new Intent(getContext(), MyCardActivity.class));
                break;
            case R.id.tx_tb_main_city:
                if(!ActivityNavigator.checkLoginOrRedirect(getContext())){
                    return;
                }
                startActivity(new Intent(getContext(), LocalCityChoseActivity.class));
                break;
            case R.id.iv_ac_main_title_msg:
                // Toggles the menu. A visible dialog is dismissed; otherwise a new dialog is built
                // each time. Its bank-search and plan actions dismiss it before they check login.
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                } else {
                    ToastUtil.show(R.string.home_menu_click);
                    menuDialog = new ShowMenuDialog(getContext(), R.style.MenuDialog) {
                        @Override
                        public void onBankSearchClick() {
                            menuDialog.dismiss();
                            if(!ActivityNavigator.checkLoginOrRedirect(HomeFragment.this.getContext())){
                                return;
                            }
                            ToastUtil.show(R.string.home_to_bank_search);
                            getActivity().startActivity(new Intent(getActivity(), BankRightSearchActivity.class));
                        }

                        @Override
                        public void onCloseClick() {
                            menuDialog.dismiss();
                        }

                        @Override
                        public void onPlanClick() {
                            menuDialog.dismiss();

                            if(!ActivityNavigator.checkLoginOrRedirect(HomeFragment.this.getContext())){
                                return;
                            }
                            ActivityNavigator.startRebirthPlan(getActivity());
                            ToastUtil.show(R.string.home_to_rebirth_plan);
                        }
                    };

                    menuDialog.setCanceledOnTouchOutside(true);
                    Window window = menuDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    menuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去除背景变暗
                    // 让对话框显示于右上角
                    window.setGravity(Gravity.TOP | Gravity.RIGHT);
                    // 设置生效
                    window.setAttributes(lp);
                    // With gravity TOP|RIGHT, lp.x and lp.y are offsets from the top-right corner:
                    // 15.5 dp from the right and 40 dp from the top, which is 31 px and 80 px at
                    // density 2.0.
                    int x_location1 = dp2px(getActivity(), 15.5f);
                    lp.y = dp2px(getActivity(), 40f); // 新位置Y坐标
                    lp.x = x_location1; // 新位置X坐标
                    menuDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. At density 3.0,
     * 15.5 dp becomes 46.5 + 0.5 = 47 px; at density 1.5, it becomes 23.25 + 0.5 = 23.75, which
     * truncates to 23 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsStore = ApiServiceFactory.createMessageApi();
        initServiceTypes();

        // The prompt appears only when the stored refusal value is an empty string, the helper
        // reports the last prompt as expired, and coarse location is not yet granted.
        // savePermissionDate records this prompt for later expiry checks. Confirming starts the
        // system request; declining does nothing.
        if (LocationPermissionHelper.getLocationRefusedValue().equals("") && LocationPermissionHelper.isLocationPermissionExpired() && !isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionDialog = new ConfirmDialog(getActivity(), R.style.ColorDialog,
                    "温馨提示",
                    "打开定位权限，可以协助您更加方便地定位您所在城市查看当前城市的服务") {

                @Override
                public void onPositiveClick() {
                    requestLocationPermission();
                }

                @Override
                public void onNegativeClick() {
                }
            };
            permissionDialog.show();
            LocationPermissionHelper.savePermissionDate();
        }

        // If permission is already granted, the application's shared location service is started
        // and locationListener is registered; onDestroy unregisters it.
        if (isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationService = ((TrvokcipApp) getActivity().getApplication()).locationService;
            locationService.start();
            locationService.registerListener(locationListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home, container, false);
        // api is created here, after onCreate, so every loader that uses api must run after view
        // creation. cityView and reminderText are found directly in the inflated layout.
        api = ApiServiceFactory.createAccountApi();
        cityView = (TextView) layout.findViewById(R.id.tx_tb_main_city);
        reminderText = (MarqueeTextView) layout.findViewById(R.id.txt_tb_main_reminders);
        activeFragment = this;
        return layout;
    }

    /**
     * The listener is unregistered before super.onDestroy. The poll executor is stopped with
     * shutdownNow, which attempts to interrupt a running fetch, and then cleared so a later
     * instance's onResume builds a new one.
     */
    @Override
    public void onDestroy() {
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
        }
        super.onDestroy();
        if (pollExecutor != null) {
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

    /**
     * Destroys the ad WebView and nulls the field so the destroyed view is not reused, then clears
     * activeFragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mAdWebView != null) {
            mAdWebView.removeAllViews();
            mAdWebView.destroy();
            mAdWebView = null;
        }

        activeFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entrances are fetched on each resume until one fetch succeeds.
        if (TrvokcipApp.functionEntranceLoaded == 0) {
            loadFunctionEntrances();
        }
        // Shows the located city with every 市 character removed.
        cityView.setText(TrvokcipApp.getLocatedCity().replace("市", ""));

        if (UserSession.isLoggedIn()) {
            // The executor and the server-interval fetch are set up only on the first logged-in
            // resume after creation or after onDestroy cleared them. The first schedule uses
            // pollMinutes (60 s by default), and then startReminderPolling adds the server's
            // period.
            if (pollExecutor == null) {
                pollExecutor = Executors.newSingleThreadScheduledExecutor();
                if (!TextUtils.isEmpty(pollMinutes)) {
                    pollExecutor.scheduleWithFixedDelay(pollTask, 0, 60 * Integer.parseInt(pollMinutes), TimeUnit.SECONDS);
                }
                startReminderPolling();
            }

            // Reminders are fetched at once on each logged-in resume, apart from the schedule.
            loadFlightReminders();

        } else {
            reminderText.setVisibility(View.VISIBLE);
            reminderText.setText("近期暂无提醒");
        }
        // City choices and the home page reload on every resume; on first display this follows the
        // same call made in onViewCreated.
        loadCityChoices();
    }

    /**
     * Runs after the layout is inflated. The cached config fills the banner first, and then the
     * fresh config from init replaces it, is saved, and may show the update prompt.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPrivilegeList();
        setupAdWebView();
        loadCityChoices();

        recycler_shangwuxiuxi.addItemDecoration(new FullDividerDecoration(getContext(), 1));

        mGridMain.setAdapter(new ServiceGridAdapter(getActivity(), serviceTypes));

        if (com.elladex.cip.users.util.AppConfig.getConfig() != null) {
            setupBanner(com.elladex.cip.users.util.AppConfig.getConfig().topAd);
        }
        this.addSubscription(ResultTransformer.extractData(settingsStore.init())
                .subscribe(config -> {
                    com.elladex.cip.users.util.AppConfig.saveConfig(config);
                    setupBanner(config.topAd);
                    checkAppUpdate(config);
                }));

        // The badge area checks login first and ClickGuard second, then opens the flight reminder
        // screen.
        hangbantixing_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ActivityNavigator.checkLoginOrRedirect(getContext())){
                    return;
                }

                if (ClickGuard.isValidClick()) {
                    ActivityNavigator.startFlightReminder(getContext());
                }
            }

        });

        //商务休息床位更多
        main_shangwuxiuxi_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ActivityNavigator.checkLoginOrRedirect(getActivity())){
                    return;
                }

                if (!ClickGuard.isValidClick()) {
                    return;
                }

                // currentTab picks the list: "1" opens ALL_SERVICE and "2" opens REST. Before the
                // home page loads it is "0", and the click does nothing.
                if (currentTab.equals("1")) {
                    ActivityNavigator.startSimpleItemList(getActivity(), ServiceType.ALL_SERVICE);
                }
                if (currentTab.equals("2")) {
                    ActivityNavigator.startSimpleItemList(getActivity(), ServiceType.REST);
                }

            }

        });

        //易行优选更多
        main_yixingyouxuan_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ActivityNavigator.checkLoginOrRedirect(getActivity())){
                    return;
                }

                // After the guard, the host activity is cast to MainActivity to switch to its find
                // tab, so this handler works only inside a MainActivity.
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                ((MainActivity) getActivity()).showFindTab();
            }

        });


        // Logged-in users start the membership update service. Others see the reminder
        // placeholder, because no reminder fetch runs for them.
        if (UserSession.isLoggedIn()) {
            ActivityNavigator.startMembershipUpdateService(getActivity());
        }

        if (!UserSession.isLoggedIn()) {
            reminderText.setVisibility(View.VISIBLE);
            reminderText.setText("近期暂无提醒");
        }
    }

    /**
     * Asks for coarse and fine location together, passing the label string through
     * requestAppPermissions.
     */
    private void requestLocationPermission() {
        Log.d("OkHttp", "-------checkLocationPermission--------");
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        requestAppPermissions(getActivity(), getActivity(), permissions, "定位");


    }

    /**
     * Shows a network toast only when the error is an IOException; other errors pass through the
     * filter as nothing. Observing on the main thread lets it be called from an Rx error path
     * running on any thread.
     */
    private void showNetworkError(Throwable e) {
        Observable.just(e)
                .filter(ex -> ex instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ex -> {
                    Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置11", Toast.LENGTH_SHORT)
                            .show();
                });
    }

    /**
     * Builds the download URL as basePath + updateFile. From Android 8.0 (API 26, O) on, the URL
     * goes to the download-manager route; earlier versions use the download service.
     */
    private void downloadUpdate(AppConfig config) {


        if (config == null) {
            Log.d("", " url====>   system==null  ");
        }

        Log.d("", " doUpdate filepath====>" + config.basePath + config.updateFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityNavigator.startApkDownloadManager(getContext(), config.basePath + config.updateFile);
        } else {
            ActivityNavigator.startApkDownloadService(getContext(), config.basePath + config.updateFile);
        }
    }


    /**
     * Dismissing or cancelling sets updateDismissed, and confirming starts downloadUpdate.
     */
    private void showUpdateDialog(AppConfig config) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.update_dialog_title)
                .setMessage(config.updateNote)
                .setNegativeButton(R.string.update_dialog_dismiss, (di, which) -> {
                    updateDismissed = true;
                })
                .setPositiveButton(R.string.update_dialog_ok, (di, which) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        downloadUpdate(config);
                    } else {
                        downloadUpdate(config);
                    }

                })
                .setOnCancelListener(di -> {
                    updateDismissed = true;
                })
                .show();
    }

    /**
     * Compares updateVer with the app's versionCode as integers and prompts only for a strictly
     * higher server version: "42" against 41 prompts, "41" against 41 does not.
     */
    private void checkAppUpdate(AppConfig config) {
        if (updateDismissed) return;

        int ver = Integer.valueOf(config.updateVer);
        int appver = Integer.valueOf(App.getUtilities().versionCode);
        if (ver > appver) {
            showUpdateDialog(config);
        }
    }


    /**
     * Builds a new adapter on each call and replaces the banner data. A poster click with an empty
     * url does nothing. Otherwise ToastUtil.show receives the event string and a map holding the
     * url, and the url opens in an in-app web page.
     */
    private void setupBanner(List<AdImage> adps) {
        final PosterLoopAdapter mPagerAdapter = new PosterLoopAdapter();
        mPagerAdapter.setListener((v, o, position) -> {
            if (!TextUtils.isEmpty(o.url)) {
                Map<String, String> par = new HashMap<>();
                par.put("url", o.url);
                ToastUtil.show(R.string.event_home_ad_clicked, par);

                ActivityNavigator.startSimpleWeb(getActivity(), o.url, "空港易行");
            }
        });
        mViewAutoLoopLayout.setILoopAdapter(mPagerAdapter);
        mViewAutoLoopLayout.updateData(adps);
    }

    /**
     * Checks the permission for this process's own pid and uid through the host activity, so the
     * fragment must be attached.
     */
    private boolean isPermissionGranted(String s) {
        return getActivity().checkPermission(
                s,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Chooses the item for the located city by list order: the first item whose label or name
     * contains the city text wins. There is an extra match for the 首都机场 label when the city
     * contains 北京. With no located city or no match, it returns the fixed default item with id 1.
     * For city "X", items labelled "Y port" then "X port" yield the second.
     */
    private SimpleChoseItem pickCurrentCity(List<SimpleChoseItem> items) {

        String city = TrvokcipApp.getLocatedCity();
        if (TextUtils.isEmpty(city)) {
            return new SimpleChoseItem(new Long(1), "北京首都", false, "北京");
        }
        for (SimpleChoseItem c : items) {
            if (TextUtils.isEmpty(c.getLabel()) == false) {
                if (c.getLabel().contains(city) || c.name().contains(city)) {
                    return c;
                }
            }
            if (c.getLabel().equals("首都机场") && city.contains("北京")) {
                return c;
            }
        }
        return new SimpleChoseItem(new Long(1), "北京首都", false, "北京");
    }
    /**
     * cityView must already be assigned by onCreateView before this is called; the location
     * listener calls it after each fix that carries a city.
     */
    public static void setCityName(String cityName) {
        cityView.setText(cityName);
    }

    /**
     * Resolves the airport item, using the default with id 1 when the list is empty, and requests
     * its home page by that id. Each result rebuilds both adapters, sets the tab state, and
     * replaces the tab listeners with ones holding this result.
     */
    private void loadHomePage(List<SimpleChoseItem> choseItems)

    {
        SimpleChoseItem item = null;
        if (choseItems.size() > 0) {
            item = pickCurrentCity(choseItems);
        } else {
            item = new SimpleChoseItem(new Long(1), "北京首都", false, "北京");
        }

        this.addSubscription(ResultTransformer.extractData(settingsStore.searchHomePage(item.getId().toString()))
                .subscribe(ai -> {
                    com.elladex.cip.users.util.AppConfig.airportAddUrl = ai.url_airportAdd;
                    serviceAdapter = new LoungeAdapter(getContext(), ai.beforArea);
                    recycler_shangwuxiuxi.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
                    recycler_shangwuxiuxi.setAdapter(serviceAdapter);
                    // currentTab leaves "0" on the first result, so the lounge "more" link works
                    // even when default_display is neither "0" nor "1".
                    if (currentTab.equals("0")) {
                        currentTab = "1";
                    }

                    recommendAdapter = new GoodsAdapter(getContext(), ai.recommend);
                    recycler_haowutuijian.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
                    recycler_haowutuijian.setAdapter(recommendAdapter);

                    main_switch_tab_left.setEnabled(true);
                    main_switch_tab_right.setEnabled(true);
                    // default_display "0" selects the left tab with beforArea, and "1" selects the
                    // right tab with afterArea. When the other side's list is null or empty, its
                    // text takes the deserve colour and its indicator is hidden. Any other value
                    // leaves the indicators unchanged.
                    if ("0".equals(ai.default_display)) {
                        currentTab = "1";
                        main_switch_tab_left_Indicator.setVisibility(View.VISIBLE);
                        main_switch_tab_right_Indicator.setVisibility(View.INVISIBLE);

                        main_switch_tab_left.setEnabled(true);

                        serviceAdapter.setData(getActivity(), ai.beforArea);

                        List<AirportLounge> afterDate = ai.afterArea;
                        if (afterDate == null || afterDate.size() == 0) {
                            main_switch_tab_right_text.setTextColor(getResources().getColor(R.color.deserve));
                            main_switch_tab_right_Indicator.setVisibility(View.INVISIBLE);
                        }

                    } else if ("1".equals(ai.default_display)) {

                        currentTab = "2";
                        main_switch_tab_right_Indicator.setVisibility(View.VISIBLE);
                        main_switch_tab_left_Indicator.setVisibility(View.INVISIBLE);
                        serviceAdapter.setData(getActivity(), ai.afterArea);
                        List<AirportLounge> beforDate = ai.beforArea;
                        if (beforDate == null || beforDate.size() == 0) {
                            main_switch_tab_left_text.setTextColor(getResources().getColor(R.color.deserve));
                            main_switch_tab_left_Indicator.setVisibility(View.INVISIBLE);
                        }

                    }

                    // Each load attaches new tab listeners that receive this fragment and this
                    // response.
                    main_switch_tab_left.setOnClickListener(new BeforeAreaClickListener(HomeFragment.this, ai));
                    main_switch_tab_right.setOnClickListener(new AfterAreaClickListener(HomeFragment.this, ai));

                }));
    }

    /**
     * Requests the given permissions through AndPermission. On grant, it starts the application's
     * location service and registers locationListener. On denial, it acts only when a permission
     * is always denied. It then shows a dialog whose positive button runs the settings request and
     * whose negative button cancels it.
     */
    public void requestAppPermissions(final Context context, Activity activity, String[] permissions, final String content) {
        AndPermission.with(context).permission(permissions).onGranted(new Action() {
            @Override
            public void onAction(List<String> list) {

                Log.d("OkHttp", "onGranted-------------->onGranted");

                locationService = ((TrvokcipApp) getActivity().getApplication()).locationService;
                locationService.start();
                locationService.registerListener(locationListener);

            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> list) {
                if (AndPermission.hasAlwaysDeniedPermission(context, list)) {
                    final SettingService settingRequest = AndPermission.permissionSetting(context);

                    permissionDialog = new ConfirmDialog(context, R.style.ColorDialog,
                            "设置权限",
                            "打开定位权限，可以协助您更加方便地定位您所在城市查看当前城市的服务，点击确定去设置") {


                        @Override
                        public void onNegativeClick() {
                            settingRequest.cancel();
                        }

                        @Override
                        public void onPositiveClick() {
                            settingRequest.execute();
                        }
                    };
                    if (!permissionDialog.isShowing()) {
                        permissionDialog.show();
                    }

                }
            }
        }).start();
    }

    /**
     * Within this class, the location service is registered with locationListener, not with the
     * fragment, so this callback does nothing.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }


    /**
     * Receives fixes from the shared location service started in onCreate or after a granted
     * request.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // A fix with a non-empty city updates the selected and located city, the label without
            // 市, and the coordinates. It then stops the service so one fix is taken per start, and
            // reloads city choices so the home page follows the new city. Fixes without a city are
            // ignored, and the service keeps running.
            if (bdLocation != null) {

                if (!TextUtils.isEmpty(bdLocation.getCity())) {
                    TrvokcipApp.selectedCity = bdLocation.getCity();
                    TrvokcipApp.locatedCity = bdLocation.getCity();
                    setCityName(TrvokcipApp.selectedCity.replace("市", ""));
                    TrvokcipApp.longitude = bdLocation.getLongitude();
                    TrvokcipApp.latitude = bdLocation.getLatitude();

                    locationService.stop();
                    //获取和刷新当前城市相关的服务项
                    loadCityChoices();
                }

            }
        }
    };
}
