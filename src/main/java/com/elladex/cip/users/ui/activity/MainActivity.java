/*
 * Runs the main screen: a four-tab host (home, bought cards, find, account) plus the startup work
 * done in onCreate. onCreate sets up the SDK, the tabs and three API clients, then wires RxBus
 * listeners and an area request. When the area request ends it posts a TicketHolder, and the
 * listener from refreshLocalData answers by reloading card services into the local database.
 * handleViewIntent records deep links in CardReceivePrefs, and onResume acts on them through a
 * share or sale dialog. Tabs can also be switched by result codes, the extra_tab_index extra, or
 * the public show methods reachable through the static instance.
 */
package com.elladex.cip.users.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.event.ResponseHolder;
import com.elladex.cip.users.event.TicketHolder;
import com.elladex.cip.users.model.ServiceItem;
import com.elladex.cip.users.trvokcip.db.ChoseItemDbHelper;
import com.elladex.cip.users.trvokcip.db.CityDatabase;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.AccountFragment;
import com.elladex.cip.users.ui.fragment.CardBoughtFragment;
import com.elladex.cip.users.ui.fragment.FindFragment;
import com.elladex.cip.users.ui.fragment.HomeFragment;
import com.elladex.cip.users.ui.widget.FragmentTabHostExtend;
import com.elladex.cip.users.util.CardReceivePrefs;
import com.elladex.cip.users.util.CrashLogFile;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;

import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends TrvokcipBaseActivity {
    @Bind(android.R.id.tabhost)
    FragmentTabHostExtend mTabHost;

    /**
     * All three clients are created in onCreate. bindApi must exist before refreshLocalData runs,
     * because that method builds its request from it straight away.
     */
    private CipApi homeApi;
    private AreaFlightApi accountApi;
    private CardApi bindApi;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Assigned in onCreate to the activity being created, giving static access to its public
     * methods.
     */
    public static MainActivity instance;

    /**
     * Inflates the indicator using the tab widget only for layout parameters (attach is false
     * because the host adds the view itself). It then fills in the icon and title and wraps the
     * view in a spec under the given tag.
     */
    private TabHost.TabSpec createTabSpec(String tag, @StringRes int title, @DrawableRes int icon) {
        View tabView = getLayoutInflater().inflate(R.layout.activity_tab_indicator, mTabHost.getTabWidget(), false);
        ImageView iconView = (ImageView) tabView.findViewById(android.R.id.icon);
        TextView titleView = (TextView) tabView.findViewById(android.R.id.title);

        iconView.setImageDrawable(ContextCompat.getDrawable(this, icon));
        titleView.setText(title);

        return mTabHost.newTabSpec(tag).setIndicator(tabView);
    }

    private void initTabs() {
        // setup must come before any addTab, because it gives the host the fragment manager and
        // the container that tab fragments are placed in.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The tags are "0", "1", "3" and "4". The change listener below goes by tab position 0 to
        // 3, not by tag.
        mTabHost.addTab(createTabSpec("0", R.string.tab_home, R.drawable.ic_main_bottom_tab_home), HomeFragment.class, null);
        mTabHost.addTab(createTabSpec("1", R.string.tab_buy, R.drawable.tab_realize), CardBoughtFragment.class, null);
        mTabHost.addTab(createTabSpec("3", R.string.tab_find, R.drawable.tab_find), FindFragment.class, null);
        mTabHost.addTab(createTabSpec("4", R.string.tab_account, R.drawable.tab_account), AccountFragment.class, null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Shows a toast for the newly selected position; a position outside 0 to 3 shows
                // nothing.
                switch (mTabHost.getCurrentTab()) {

                    case 0:
                        ToastUtil.show(R.string.select_tab_home);
                        break;
                    case 1:
                        ToastUtil.show(R.string.select_tab_card_bought);
                        break;
                    case 2:
                        ToastUtil.show(2131690041);
                        break;
                    case 3:
                        ToastUtil.show(2131690109);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("",  "------requestCode-------" + requestCode);
        Log.e("", "------resultCode-------" + resultCode);
        // Result codes 1 to 4 select tabs 0 to 3. Other codes, including the platform's RESULT_OK
        // (-1) and RESULT_CANCELED (0), leave the current tab unchanged.
        if (resultCode == 1) {
            mTabHost.setCurrentTab(0);
        }
        if (resultCode == 2) {
            mTabHost.setCurrentTab(1);
        }
        if (resultCode == 3) {
            mTabHost.setCurrentTab(2);
        }
        // Code 4 also ends the session: the user session, the cache directories and the passport
        // cache are cleared before the account tab is shown.
        if (resultCode == 4) {
            UserSession.clear();
            clearCache();
            PassportCache.clear();
            mTabHost.setCurrentTab(3);
        }
    }

    /**
     * Walks the tree depth first and deletes only files. Directories stay in place, including
     * emptied ones, and a directory whose listing is null or empty is left untouched.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files==null||files.length==0) {
                return;
            } else {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
        } else {
            file.delete();
        }
    }

    private void clearCache() {
        deleteRecursively(getCacheDir());
        // The external cache is cleared only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursively(getExternalCacheDir());
        }
    }

    /**
     * Nulls both stored deep-link values, so onResume stops offering the share dialog.
     */
    private void clearUserInfo() {
        CardReceivePrefs.setCardReceiveType(this, null);
        CardReceivePrefs.setCardReceiveUuid(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TrvokcipApp) getApplication()).initSdk();

        setContentView(R.layout.activity_main);
        getSwipeBackLayout().setEnableGesture(false);
        initTabs();
        MainActivity.instance = this;
        bindApi = ApiServiceFactory.createHotelApi();
        accountApi = ApiServiceFactory.createAccountApi();
        homeApi = ApiServiceFactory.createMobileApi();
        // Runs before the area request below, so the TicketHolder listener is already in place
        // when that request finishes and posts its event.
        refreshLocalData();
        // Records any deep link from the launching intent. onResume, which follows onCreate, then
        // shows the share or sale dialog for it.
        handleViewIntent(getIntent());
        // Each ResponseHolder posted on RxBus opens the account binding prompt.
        addSubscription(RxBus.getInstance()
                .getObservable()
                .filter(item -> item instanceof ResponseHolder)
                .doOnNext(item -> showBindPrompt(item))
                .subscribe());


        // Loads all areas with the current token and shows progress from the moment of
        // subscription. On success, the list goes to ChoseItemsOnSubscribe on the io scheduler and
        // progress is hidden when that emits. A failed response hides progress and toasts the
        // server message; an error only hides it. In every case doOnTerminate posts a
        // TicketHolder, which triggers the card-service reload.
        addSubscription(accountApi.listAllAreas(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showProgress(""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> RxBus.getInstance().post(new TicketHolder()))
                .subscribe((ApiResponse<List<SimpleChoseItem>> ret) -> {
                    if (ret.isSuccess()) {
                        List<SimpleChoseItem> servicItems = ret.mData;

                        Observable.create(new ChoseItemsOnSubscribe(MainActivity.this, servicItems))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(infoDtos -> {
                                    hideProgress();
                                }).subscribe();
                    } else {
                        hideProgress();
                        ToastUtil2.show(ret.getMessage());
                    }
                }, throwable -> hideProgress()));

        initDatabase();

        logNavBarHeight();

        initPushBinding();
    }

    /**
     * Logs whether a navigation bar is present and its height in pixels, read from the framework
     * dimension navigation_bar_height. The height stays 0 when there is no bar or the resource is
     * missing.
     */
    public void logNavBarHeight(){
        Log.d("hhhhhhh", hasNavBar2(this) + "hasNavBar(this)");
        int navigationBarHeight = 0;
        if(hasNavBar2(this)) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        Log.d("hhhhhhh", navigationBarHeight +"****底部按键高度");
    }

    private void initPushBinding(){
        CrashLogFile mLogFile = new CrashLogFile(this);
        // Reads text that CrashLogFile saved earlier. When it is not empty, the text is reported
        // with the result ignored, and the file is deleted right after subscribing without waiting
        // for the report.
        final String aliasString = mLogFile.read();
        if (!TextUtils.isEmpty(aliasString)){

            CrashLogFile.report(aliasString)
                    .compose(bindViews())
                    .doOnNext(result -> {
                    })
                    .subscribe();
            mLogFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the last hint ends the process with System.exit;
        // otherwise the press-again-to-exit hint is shown and the time recorded. For example,
        // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the hint twice. Back
        // is always consumed, and every other key goes to the superclass.
        long currentTime = System.currentTimeMillis();
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (currentTime - lastBackPressTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void initDatabase() {
        // Runs ensureDatabaseCopied on the io scheduler. If it throws, the
        // database-initialisation-failed toast is shown, and the empty error consumer receives the
        // error.
        addSubscription(Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            new CityDatabase(this).ensureDatabaseCopied();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> ToastUtil2.show("数据库初始化失败"))
                .subscribe(o -> {}, throwable -> {}));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 marks a missing extra, so the tab changes only when the caller supplied an index.
        // mTabHost is null-checked before use.
        int index = intent.getIntExtra("extra_tab_index", -1);
        if (index!=-1) {
            if (mTabHost!=null) {
                mTabHost.setCurrentTab(index);
            }
        }
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        // The deep link is then recorded before the following onResume reads it.
        setIntent(intent);
        handleViewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void refreshLocalData() {

        // Built once here, with the token read at this moment; each subscription repeats the
        // request. Failed responses are dropped before anything is cleared, so stored card
        // services change only on success. On success the table is cleared on the io scheduler,
        // then each returned item is inserted in turn.
        Observable serviceObservable = bindApi.getAreaServerTypes(UserSession.getToken())
                .filter(ret -> ret.isSuccess())
                .observeOn(Schedulers.io())
                .doOnNext(ret -> {
                    ChoseItemDbHelper.getInstance().clearCardServices();
                })
                .map(ret -> ret.mData)
                .flatMap(items -> {
                    return Observable.from(items);
                })
                .doOnNext(serviceItem -> {
                    ChoseItemDbHelper.getInstance().insertCardService(serviceItem);
                });

        // Reload the card services each time a TicketHolder event is posted
        addSubscription(RxBus.getInstance().getObservable().filter(item -> item instanceof TicketHolder).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Errors from a reload go to the empty error handler.
                serviceObservable.subscribe(ret -> {}, throwable -> {});
            }
        }).subscribe());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("", "------main onResume-------");

        // 分享通知检查
        String receiveUuid = CardReceivePrefs.getCardReceiveType(this);
        // Reads the card receive type stored by handleViewIntent. Any non-empty value reopens the
        // dialog on every resume until clearUserInfo erases it.
        if (!TextUtils.isEmpty(receiveUuid)) {
            showShareDialog();
        }
    }

    public void showHomeTabIfRequested() {
        // Switches to home only while ActivityNavigator.permissionGranted is set, then resets the
        // flag, so further calls do nothing until it is set again.
        if (ActivityNavigator.permissionGranted) {
            mTabHost.setCurrentTab(0);
            ActivityNavigator.permissionGranted = false;
        }
    }

    public void showCardBoughtTab() {
        // Unlike showHomeTabIfRequested, this method and showFindTab switch tabs unconditionally
        // and then reset the flag.
        mTabHost.setCurrentTab(1);
        ActivityNavigator.permissionGranted = false;
    }

    public void showFindTab() {
        mTabHost.setCurrentTab(2);
        ActivityNavigator.permissionGranted = false;
    }

    /**
     * 判断是否有底部导航栏
     */
    @TargetApi(14)
    public static boolean hasNavBar2(Context context) {
        Resources rs = context.getResources();
        // Reads the framework boolean config_showNavigationBar. An id of 0 means the resource is
        // missing, and the fallback below is used.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = rs.getBoolean(id);
            // 判断系统是否屏蔽了虚拟按键
            String sNavBarOverride = getSystemProperty();
            // qemu.hw.mainkeys overrides the config: "1" forces no bar, "0" forces a bar, and null
            // or any other value keeps the config value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the config, a device with no permanent menu key is taken to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getSystemProperty() {
        String navBarOverride = null;
        // Reads the property by reflection on android.os.SystemProperties.get, and only on API 19
        // and above. Older versions and any failure return null.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return navBarOverride;
    }

    private void showShareDialog() {
        String receiveType = CardReceivePrefs.getCardReceiveType(this);
        // A type of "share" gets the share message; anything else gets the sale message. Cancel
        // and back both clear the stored values, and OK submits. Touching outside the dialog does
        // not dismiss it.
        new AlertDialog.Builder(MainActivity.this).setMessage("share".equals(receiveType) ? R.string.select_card_type_share : R.string.select_card_type_sale).setNegativeButton(R.string.button_cancel, (dialogInterface, i) -> {
            // 否
            clearUserInfo();
        }).setPositiveButton(R.string.button_ok, (dialogInterface, i) -> {
            // 是
            submitShare(receiveType);
        }).setOnCancelListener(dialog -> {
            // 取消
            clearUserInfo();
        }).show().setCanceledOnTouchOutside(false);
    }

    private void submitShare(String receiveType) {
        // Without a login, opens login and returns with the stored values kept, so the dialog
        // returns on the next onResume.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.startLoginOrRegister(this);
            return;
        }
        // After a response, a failure toasts the server message, the stored values are cleared
        // whatever the outcome, and only success opens the card screen. An error skips the
        // clearing, so the dialog comes back on the next resume.
        addSubscription(buildShareRequest(receiveType, CardReceivePrefs.getCardReceiveUuid(this)).doOnNext(ret -> {
            if (!ret.isSuccess()) {
                Toast.makeText(MainActivity.this, ret.mMsg, Toast.LENGTH_SHORT).show();
            }
        }).doOnNext(ret -> {
            clearUserInfo();
        }).filter(ret -> ret.isSuccess()).doOnNext(ret -> ActivityNavigator.openMyCard(this)).subscribe(ret -> {}, throwable -> {}));
    }

    private Observable<ApiResponse<Object>> buildShareRequest(String receiveType, String uuid) {
        // "share" requests the share; every other type, null included, goes to the sell-status
        // call.
        if ("share".equals(receiveType)) {
            return bindApi.getShare(UserSession.getToken(), uuid);
        } else {
            return bindApi.getSellStatus(UserSession.getToken(), uuid);
        }
    }

    /**
     * 展示绑定提示框
     */
    private void showBindPrompt(Object ticket) {
        // OK binds with type "1"; the cancel button and backing out both send "2". The posted
        // event object itself is not used.
        new AlertDialog.Builder(MainActivity.this).setMessage(R.string.account_bind_message).setNegativeButton(R.string.account_bind_cancel, (dialogInterface, i) -> bindAccount("2")).setPositiveButton(R.string.account_bind_ok, (dialogInterface, i) -> bindAccount("1")).setOnCancelListener(dialog -> bindAccount("2")).show();
    }

    private void bindAccount(String type) {
        // A failed response toasts its message. A success toasts the bound message only for type
        // "1", so declining stays silent.
        addSubscription(bindApi.showUpMemberBank(UserSession.getToken(), type).doOnNext(ret -> {
            if (!ret.isSuccess()) {
                Toast.makeText(this, ret.mMsg, Toast.LENGTH_SHORT).show();
            }
        }).filter(ret -> ret.isSuccess() && type.equals("1")).doOnNext(ret -> Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show()).subscribe());
    }

    private void handleViewIntent(Intent intent) {
        String action = intent.getAction();
        // Only view intents whose data carries a type query parameter are recorded. Type and uu_id
        // overwrite any stored values, and uu_id is stored as null when it is absent.
        if (Intent.ACTION_VIEW.equals(action)) {

            Uri data = intent.getData();
            if (data != null) {
                String type = data.getQueryParameter("type");
                if (type != null) {
                    // 记录信息
                    CardReceivePrefs.setCardReceiveType(this, data.getQueryParameter("type"));
                    CardReceivePrefs.setCardReceiveUuid(this, data.getQueryParameter("uu_id"));
                }
            }

        }
    }
}
