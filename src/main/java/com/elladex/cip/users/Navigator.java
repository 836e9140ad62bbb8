package com.elladex.cip.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.CtripCityChooseActivity;
import com.elladex.cip.users.ui.activity.FlightSearchActivity;
import com.elladex.cip.users.ui.activity.HangbantixingSearchByNoActivity;
import com.elladex.cip.users.util.UserSession;

/**
 * Launchers of the older screens (the HangBanTiXing reminders, scan, map, message and coupon rows).
 * Each opens the same screen as the ActivityNavigator launcher it calls.
 */
public class Navigator {

    public static boolean checkLogin(Context context) {
        return ActivityNavigator.checkLoginOrRedirect(context);
    }

    public static void launchHome(Context context) {
        ActivityNavigator.startMain(context);
    }

    public static void openHome(Context context) {
        ActivityNavigator.startMain(context);
    }

    public static void openMembership(Context context) {
        ActivityNavigator.openMyCard(context);
    }

    public static void openService(Context context, ServiceType serviceType) {
        ActivityNavigator.startSimpleItemList(context, serviceType);
    }

    public static void openFlightDetail(Context context) {
        ActivityNavigator.startFlightReminder(context);
    }

    /**
     * All orders, the same page as the profile's 全部订单 entry.
     */
    public static void openOrders(Context context) {
        ActivityNavigator.startSimpleWebForOrder(context, context.getString(R.string.url_card_order) + UserSession.getToken()
                + "&stype=4&membership_id=" + UserSession.getMembership().membershipId + "&compate=true", "", true);
    }

    public static void openDownload(Context context, String apkUrl) {
        ActivityNavigator.startApkDownloadManager(context, apkUrl);
    }

    public static void navigateToWeb(Context context, String url) {
        ActivityNavigator.startSimpleWeb(context, url, "");
    }

    public static void openWeb(Context context, String url, String title) {
        ActivityNavigator.startSimpleWeb(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        ActivityNavigator.startSimpleWeb(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title, boolean isOrder) {
        ActivityNavigator.startSimpleWebForOrder(context, url, title, isOrder);
    }

    public static void openWebPage(Context context, String url, boolean noTitle, String title) {
        ActivityNavigator.startSimpleWebTitle(context, url, noTitle, title);
    }

    public static void openWebWithTitle(Context context, String url, String title, String isShow) {
        ActivityNavigator.startSimpleWebCar(context, url, title, isShow);
    }

    public static void openAuthedWeb(Context context, String url, String title) {
        ActivityNavigator.startAuthWebView(context, url, title);
    }

    public static void openAddReminder(Context context) {
        context.startActivity(new Intent(context, HangbantixingSearchByNoActivity.class));
    }

    public static void openFlightSearch(Context context, ServiceCategory chooseType) {
        Intent intent = new Intent(context, FlightSearchActivity.class);
        intent.putExtra("extra_chose_type", chooseType);
        context.startActivity(intent);
    }

    /**
     * The picker posts the chosen city as a CityHolder on RxBus.
     */
    public static void openCityPicker(Context context) {
        context.startActivity(new Intent(context, CtripCityChooseActivity.class));
    }

    /**
     * Called right after finish, so the transition applies to leaving the screen.
     */
    public static void onFinish(Activity activity) {
        ActivityNavigator.applyTransition(activity);
    }
}
