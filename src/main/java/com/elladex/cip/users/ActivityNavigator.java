/*
 * Turns navigation requests into Android intents through static helpers. Most methods build an
 * explicit Intent for one activity or service, attach the extras that screen reads by string key,
 * and start it from the given Context. Account pages first call checkLoginOrRedirect. When no one
 * is signed in, it opens the login screen and the caller returns early, some callers reporting
 * this by returning false. The ...ForResult methods cast the Context to an Activity and use
 * request codes the calling activity must match in onActivityResult. Map directions fall back from
 * the Baidu Maps app to a browser page, and permission requests keep the permission's display name
 * in a shared static field for their dialog text.
 */
package com.elladex.cip.users;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.elladex.cip.users.model.Airport;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.model.PointRecord;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.model.category.InsuranceType;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.service.ApkDownloadManagerService;
import com.elladex.cip.users.service.MembershipInfoUpdateService;
import com.elladex.cip.users.trvokcip.db.SimpleChoseItem;
import com.elladex.cip.users.ui.activity.AccidentInsFormActivity;
import com.elladex.cip.users.ui.activity.AccountCancelActivity;
import com.elladex.cip.users.ui.activity.ActivationServiceActivity;
import com.elladex.cip.users.ui.activity.AirportSearchListActivity;
import com.elladex.cip.users.ui.activity.AuthWebViewActivity;
import com.elladex.cip.users.ui.activity.BindCardActivity;
import com.elladex.cip.users.ui.activity.BindCardBankBindActivity;
import com.elladex.cip.users.ui.activity.BindCardBindInfoActivity;
import com.elladex.cip.users.ui.activity.BindRightsBankBindActivity;
import com.elladex.cip.users.ui.activity.BindRightsBankCardTypeListActivity;
import com.elladex.cip.users.ui.activity.BindRightsBindInfoActivity;
import com.elladex.cip.users.ui.activity.BindRightsCardTypeInfoActivity;
import com.elladex.cip.users.ui.activity.CardBoughtActivity;
import com.elladex.cip.users.ui.activity.CardChoseActivity;
import com.elladex.cip.users.ui.activity.CardConsumeActivity;
import com.elladex.cip.users.ui.activity.CardDetailActivity;
import com.elladex.cip.users.ui.activity.CardQrCodeActivity;
import com.elladex.cip.users.ui.activity.CardShareDetailActivity;
import com.elladex.cip.users.ui.activity.ConfirmationOfOrderActivity;
import com.elladex.cip.users.ui.activity.DelayInsFormActivity;
import com.elladex.cip.users.ui.activity.FindPWDActivity;
import com.elladex.cip.users.ui.activity.FlightReminderActivity;
import com.elladex.cip.users.ui.activity.HighSpeedRailActivity;
import com.elladex.cip.users.ui.activity.IDAuthActivity;
import com.elladex.cip.users.ui.activity.InputTextActivity;
import com.elladex.cip.users.ui.activity.InsExplainActivity;
import com.elladex.cip.users.ui.activity.InsRecordActivity;
import com.elladex.cip.users.ui.activity.LoginOrRegisterActivity;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.MealListActivity;
import com.elladex.cip.users.ui.activity.ModifyPWDActivity;
import com.elladex.cip.users.ui.activity.ModifyPhoneActivity;
import com.elladex.cip.users.ui.activity.MyBankCardWebViewActivity;
import com.elladex.cip.users.ui.activity.MyCarCouponActivity308;
import com.elladex.cip.users.ui.activity.MyCardActivity;
import com.elladex.cip.users.ui.activity.MyCardServiceRegionRestListActivity;
import com.elladex.cip.users.ui.activity.MyConsumeActivity;
import com.elladex.cip.users.ui.activity.MyCouponUnusefulActivity308;
import com.elladex.cip.users.ui.activity.MyInsuranceActivity;
import com.elladex.cip.users.ui.activity.MyWebViewActivity;
import com.elladex.cip.users.ui.activity.OrderDetailActivity;
import com.elladex.cip.users.ui.activity.ParkActivity;
import com.elladex.cip.users.ui.activity.ParkDetailActivity;
import com.elladex.cip.users.ui.activity.ParkOrderFormActivity;
import com.elladex.cip.users.ui.activity.ParkTakeCarBookActivity;
import com.elladex.cip.users.ui.activity.PassportActivity;
import com.elladex.cip.users.ui.activity.PayActivity;
import com.elladex.cip.users.ui.activity.PersonInfoActivity;
import com.elladex.cip.users.ui.activity.PointActivity;
import com.elladex.cip.users.ui.activity.PointDetailActivity;
import com.elladex.cip.users.ui.activity.PointRecordOfExchangeListActivity;
import com.elladex.cip.users.ui.activity.PointServiceInfoListActivity;
import com.elladex.cip.users.ui.activity.PointServiceInfoListInfoActivity;
import com.elladex.cip.users.ui.activity.PointzunxiangGetPointDetailsActivity;
import com.elladex.cip.users.ui.activity.RechargeActivity;
import com.elladex.cip.users.ui.activity.ServiceNoteActivity;
import com.elladex.cip.users.ui.activity.SetPayPWDActivity;
import com.elladex.cip.users.ui.activity.SettingActivity;
import com.elladex.cip.users.ui.activity.SimpleItemDetailActivity;
import com.elladex.cip.users.ui.activity.SimpleItemListActivity;
import com.elladex.cip.users.ui.activity.SimpleMultipleChoseActivity;
import com.elladex.cip.users.ui.activity.SimpleSingleChoseActivity;
import com.elladex.cip.users.ui.activity.SimpleWebActivity;
import com.elladex.cip.users.ui.activity.SimpleWebCarActivity;
import com.elladex.cip.users.ui.activity.SuggestionActivity;
import com.elladex.cip.users.ui.activity.UnionCodeActivity;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.util.TokenInvalidDialog;
import com.elladex.cip.users.ui.activity.CtripCityChooseActivity;
import com.elladex.cip.users.ui.activity.FlightSearchActivity;
import com.elladex.cip.users.ui.activity.HangbantixingSearchByNoActivity;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.model.BaseModel;
import com.ralmebex.ui.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Holds no instance state; every member is static, so callers invoke it as
 * ActivityNavigator.startX(context, ...) without creating an object.
 */
public class ActivityNavigator {
    public static boolean permissionGranted;
    /**
     * Display name of the permission most recently requested. requestPermissionWithRationale
     * writes it before starting a request, and the denial dialog reads it when that dialog is
     * built later. Because it is static and shared, the value printed is whatever the last request
     * stored.
     */
    public static String permissionName;

    /**
     * The card goes under "extra_card", the key the delay-insurance, share, QR-code, order-confirm
     * and pay helpers also use. CardProduct therefore has to be a type Intent.putExtra accepts,
     * and the receiving screen reads it back by that key.
     */
    public static void startCardConsume(Context context, CardProduct card) {
        Intent intent = new Intent(context, CardConsumeActivity.class);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    /**
     * Fills in the dialer through a tel: URI, for example "4001234567" becomes tel:4001234567.
     * ACTION_DIAL only pre-fills the number, so the user still presses call. resolveActivity
     * returns null on a device with no dialer, and then nothing is started rather than
     * startActivity throwing ActivityNotFoundException.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the delay-insurance form for a card. startDelayInsFormRecord opens the same screen
     * from an existing order instead.
     */
    public static void startDelayInsForm(Context context, CardProduct card) {
        Intent intent = new Intent(context, DelayInsFormActivity.class);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    /**
     * Asks the Baidu Maps app for driving directions from the current location to the given point,
     * falling back to the browser version when the app cannot take the intent. myLocation must be
     * non-null, since its latitude, longitude and city are read directly. If the URI string cannot
     * be parsed, the URISyntaxException is caught and neither map nor browser is opened.
     */
    public static void openMapDirection(Context context, BDLocation myLocation, String poiName, String poiLat, String poiLng) {
        try {
            // Worked example: a location at 31.2,121.4 and a point at 31.3,121.5 give
            // origin=latlng:31.2,121.4|name:我的位置 and destination=latlng:31.3,121.5|name:<poiName>.
            // These are followed by mode=driving and the city as region. The #Intent;...;end
            // fragment names the bdapp scheme and the Baidu Maps package for parseUri to place on
            // the intent.
            String uri = "intent://map/direction?origin=latlng:" + myLocation.getLatitude() + "," + myLocation.getLongitude() +
                    "|name:我的位置&destination=latlng:" + poiLat + "," + poiLng + "|name:" + poiName +
                    "&mode=driving&region=" + myLocation.getCity() + "&src=示例出行|示例出行#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent;
            intent = Intent.parseUri(uri, 0);
            // A null here means no installed app matches the parsed intent, so the same route is
            // shown through openMapDirectionInBrowser instead of failing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                openMapDirectionInBrowser(context, myLocation, poiName, poiLat, poiLng);
            }
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Web fallback with the same origin, destination, driving mode and region as the app intent,
     * aimed at the Baidu Maps web direction API with output=html. It is opened with ACTION_VIEW.
     * If no browser resolves the URI, nothing is shown and no error reaches the caller.
     */
    public static void openMapDirectionInBrowser(Context context, BDLocation myLocation, String poiName, String poiLat, String poiLng) {
        String uri = "http://api.map.baidu.com/direction?origin=latlng:" + myLocation.getLatitude() + "," + myLocation.getLongitude() +
                "|name:我的位置&destination=latlng:" + poiLat + "," + poiLng + "|name:" + poiName +
                "&mode=driving&region=" + myLocation.getCity() + "&output=html";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The meal id is passed as is under "extra_meal_mid"; no login check is made.
     */
    public static void startMealList(Context context, String mId) {
        Intent intent = new Intent(context, MealListActivity.class);
        intent.putExtra("extra_meal_mid", mId);
        context.startActivity(intent);
    }

    /**
     * Opens the card share screen with the card under the shared "extra_card" key.
     */
    public static void startCardShareDetail(Context context, CardProduct card) {
        Intent intent = new Intent(context, CardShareDetailActivity.class);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    /**
     * Opens the passport screen with no extras.
     */
    public static void startPassport(Context context) {
        context.startActivity(new Intent(context, PassportActivity.class));
    }

    /**
     * The request code is findPwdType itself, so the caller's onActivityResult sees the same value
     * it passed in. The title is always the login-password label whatever the type. context must
     * be an Activity, or the cast throws ClassCastException.
     */
    public static void startFindPwdForResult(Context context, int findPwdType) {
        Intent intent = new Intent(context, FindPWDActivity.class);
        intent.putExtra("extra_find_pwd_type", findPwdType);
        intent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.label_logon_pwd));
        ((Activity) context).startActivityForResult(intent, findPwdType);
    }

    /**
     * Also opens FindPWDActivity with findPwdType as the request code. Unlike
     * startFindPwdForResult, it sets "extra_find_pwd" to true and picks the title by type.
     */
    public static void startFindPwdWithType(Context context, int findPwdType) {
        Intent intent = new Intent(context, FindPWDActivity.class);
        intent.putExtra("extra_find_pwd_type", findPwdType);
        // Type 10 takes the first of two string resources; any other value, for example 11, takes
        // the second.
        String title = findPwdType == 10 ? context.getString(2131690053) : context.getString(2131690054);
        intent.putExtra("extra_find_pwd", true);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        ((Activity) context).startActivityForResult(intent, findPwdType);
    }

    /**
     * 卡券激活码页面
     */
    public static void startActivationService(Context context) {
        // A signed-out user is sent to login and this screen is not opened. The method is void, so
        // the caller is not told which happened.
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, ActivationServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login-gated like startMyCarCoupon, but also passes the caller's type string under "openType"
     * for the coupon screen to read.
     */
    public static void startMyCarCouponWithType(Context context, String type) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyCarCouponActivity308.class);
        intent.putExtra("openType", type);
        context.startActivity(intent);
    }

    /**
     * 开启指定下载地址的apk下载
     *
     * @param context context
     * @param apkUrl  下载地址
     */
    public static void startApkDownloadService(Context context, String apkUrl) {
        // TextUtils.isEmpty is true for both null and "", so neither starts the download service.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }

        // The URL reaches ApkDownloadManagerService under "extra_apk_url". startService delivers
        // this intent to the service, which runs the download.
        Intent intent = new Intent(context, ApkDownloadManagerService.class);
        intent.putExtra("extra_apk_url", apkUrl);
        context.startService(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as an application
     * context, where starting an activity without the flag throws. setFlags replaces any flags
     * already on the intent.
     */
    public static void startPointDetail(Context context, PointRecord pointRecord) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        intent.putExtra("extra_point_bill_item", pointRecord);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 添加绑定卡
     *
     * @param context
     */
    public static void startBindCardBankBind(Context context) {
        // No login check is made here, unlike the bank-bind screens that go through
        // checkLoginOrRedirect.
        Intent intent = new Intent(context, BindCardBankBindActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login-gated. The bind result returns to the calling Activity's onActivityResult under
     * request code 14, so context must be an Activity.
     */
    public static void startBindCardForResult(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, BindCardActivity.class);
        ((Activity) context).startActivityForResult(intent, 14);
    }

    /**
     * The three ids travel under "key", "id" and "cardID"; the receiving screen must read those
     * exact keys.
     */
    public static void startBindCardBindInfo(Context context, String key, String id, String cardId) {
        Intent intent = new Intent(context, BindCardBindInfoActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        intent.putExtra("cardID", cardId);
        context.startActivity(intent);
    }

    /**
     * Same keys as startBindCardBindInfo plus "bankCode", but the target is the rights-binding
     * info screen.
     */
    public static void startBindRightsBindInfo(Context context, String key, String id, String cardId, String bankCode) {
        Intent intent = new Intent(context, BindRightsBindInfoActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        intent.putExtra("cardID", cardId);
        intent.putExtra("bankCode", bankCode);
        context.startActivity(intent);
    }

    /**
     * 跳转 跳转卡支付
     *
     * @param context
     * @param card
     */
    public static void startCardQrCode(Context context, CardProduct card, String packageKey, String viewType) {
        // The card goes under "extra_card", packageKey under "qrCodeMsg" and the view type under
        // "viewType".
        Intent intent = new Intent(context, CardQrCodeActivity.class);
        intent.putExtra("extra_card", card);
        intent.putExtra("qrCodeMsg", packageKey);
        intent.putExtra("viewType", viewType);
        context.startActivity(intent);
        // overridePendingTransition affects the activity just started, so the slide must be
        // applied after startActivity. It needs an Activity context.
        applyTransition(context);

    }

    /**
     * isShow is a String, not a boolean, stored under "EXTRA_WEB_FROM_HOMEPAGE". The page URL and
     * title use the same keys as the plain web screens.
     */
    public static void startSimpleWebCar(Context context, String url, final String title, String isShow) {
        Intent intent = new Intent(context, SimpleWebCarActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("EXTRA_WEB_FROM_HOMEPAGE", isShow);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Plain web page: URL under "extra_web_url" and title under Intent.EXTRA_TITLE. shareInvite
     * and startRebirthPlan build their URLs and come through here.
     */
    public static void startSimpleWeb(Context context, String url, final String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Login-gated, so UserSession holds a user id and token when the URL is built.
     */
    public static void shareInvite(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        // The URL is the url_invite string resource followed directly by the user id, then
        // "&access_token=" and the token. The resource text must therefore end where the id value
        // begins.
        String url = context.getString(R.string.url_invite) + UserSession.getUserId()
                + "&access_token=" + UserSession.getToken();
        ActivityNavigator.startSimpleWeb(context, url, "邀请好友");
    }

    public static void startParkDetail(Context context) {
        Intent intent = new Intent(context, ParkDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The valet order goes under "extra_edaiboorder", the key startParkOrderForm and
     * startParkDetailWithOrder also use.
     */
    public static void startParkTakeCarBook(Context context, ValetOrder frim) {
        Intent intent = new Intent(context, ParkTakeCarBookActivity.class);
        intent.putExtra("extra_edaiboorder", frim);
        context.startActivity(intent);
    }

    /**
     * 我的联盟通码
     *
     * @param context
     */
    public static void startUnionCode(Context context, String memberName, String cardFee, String cardID, String cardType) {
        // Arguments map onto keys in order: memberName to the title key, cardFee to the price key,
        // cardID to "extra_union_code_free_desc", and cardType to the card-type key.
        Intent intent = new Intent(context, UnionCodeActivity.class);
        intent.putExtra("extra_union_code_title", memberName);
        intent.putExtra("extra_union_code_price", cardFee);
        intent.putExtra("extra_union_code_free_desc", cardID);
        intent.putExtra("extra_union_code_card_type", cardType);
        context.startActivity(intent);
    }

    /**
     * The airport goes under "extra_park_item" and the valet order under the shared
     * "extra_edaiboorder" key.
     */
    public static void startParkOrderForm(Context context, Airport frim, ValetOrder p) {
        Intent intent = new Intent(context, ParkOrderFormActivity.class);
        intent.putExtra("extra_park_item", frim);
        intent.putExtra("extra_edaiboorder", p);
        context.startActivity(intent);
    }

    /**
     * The city name is handed to the parking screen under "extra_city_name".
     */
    public static void startParkWithCity(Context context, String cityName) {
        Intent intent = new Intent(context, ParkActivity.class);
        intent.putExtra("extra_city_name", cityName);
        context.startActivity(intent);
    }

    /**
     * Login-gated. The second code argument travels as "EXTRA_BANK_CARD_TYPE_CODE", beside the
     * bank code under "EXTRA_BANK_CODE".
     */
    public static void startBindRightsBankBind(Context context, String bankCode, String bankCode1) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, BindRightsBankBindActivity.class);
        intent.putExtra("EXTRA_BANK_CODE", bankCode);
        intent.putExtra("EXTRA_BANK_CARD_TYPE_CODE", bankCode1);
        context.startActivity(intent);
    }

    /**
     * Login-gated. The isAnimation flag is stored under "EXTRA_BUTTON_VISIBLE", and that key is
     * what the screen reads.
     */
    public static void startBindRightsCardTypeInfo(Context context, String bankCode, String instructionDetailID, String bankName, boolean isAnimation) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, BindRightsCardTypeInfoActivity.class);
        intent.putExtra("EXTRA_BANK_CODE", bankCode);
        intent.putExtra("EXTRA_instructionDetailID", instructionDetailID);
        intent.putExtra("EXTRA_BUTTON_VISIBLE", isAnimation);
        intent.putExtra("EXTRA_BANK_NAME", bankName);
        context.startActivity(intent);
    }

    /**
     * The title is serviceType.getName(), so serviceType must be non-null or this throws
     * NullPointerException before anything starts.
     */
    public static void startSimpleItemList(Context context, ServiceType serviceType) {
        Intent intent = new Intent(context, SimpleItemListActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, serviceType.getName());
        intent.putExtra("extra_function_module", serviceType);
        context.startActivity(intent);
    }

    /**
     * cardVoucherPackage is a String stored under "extra_card", the key other methods use for a
     * CardProduct. This screen must read it as a String. serviceType must be non-null for its
     * name.
     */
    public static void startServiceRegionRestList(Context context, ServiceType serviceType, SimpleChoseItem item, String cardType, String cardVoucherPackage) {
        Intent intent = new Intent(context, MyCardServiceRegionRestListActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, serviceType.getName());
        intent.putExtra("extra_function_module", serviceType);
        intent.putExtra("extra_simple_chose_item", item);
        intent.putExtra("EXTRA_CARD_TYPE", cardType);
        intent.putExtra("extra_card", cardVoucherPackage);
        context.startActivity(intent);
    }

    public static boolean isPlatformStartAppUrl(String url) {
        if (url.contains("platformapi/startApp")) {
            return true;
        }
        return false;
    }

    /**
     * Login-gated. The bank code and name go under "EXTRA_BANK_CODE" and "EXTRA_BANK_NAME", the
     * same keys startBindRightsCardTypeInfo uses.
     */
    public static void startBindRightsCardTypeList(Context context, String bankCode, String bankName) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, BindRightsBankCardTypeListActivity.class);
        intent.putExtra("EXTRA_BANK_CODE", bankCode);
        intent.putExtra("EXTRA_BANK_NAME", bankName);
        context.startActivity(intent);
    }

    /**
     * Same as startSimpleItemList plus the boolean "isShowAct" flag.
     */
    public static void startSimpleItemListWithAct(Context context, ServiceType serviceType, boolean isShowAct) {
        Intent intent = new Intent(context, SimpleItemListActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, serviceType.getName());
        intent.putExtra("extra_function_module", serviceType);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as startParkDetail, but with a valet order attached under
     * "extra_edaiboorder".
     */
    public static void startParkDetailWithOrder(Context context, ValetOrder eDaiBoOrder) {
        Intent intent = new Intent(context, ParkDetailActivity.class);
        intent.putExtra("extra_edaiboorder", eDaiBoOrder);
        context.startActivity(intent);
    }

    /**
     * Opens the system contact picker on the Contacts content URI. The chosen contact's URI comes
     * back to the Activity's onActivityResult under request code 12.
     */
    public static void pickContact(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, 12);
    }

    /**
     * Returns false when the login redirect happened instead, and true once MyCardActivity has
     * been started, so callers can tell the two apart.
     */
    public static boolean openMyCard(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return false;
        }
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
        return true;
    }

    /**
     * Same as openMyCard, with the caller's title passed under "mycardtitle".
     */
    public static boolean openMyCardWithTitle(Context context, String mycardtitle) {
        if (!checkLoginOrRedirect(context)) {
            return false;
        }
        Intent intent = new Intent(context, MyCardActivity.class);
        intent.putExtra("mycardtitle", mycardtitle);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the card list focused on an id under "extra_id", with no login check, unlike
     * openMyCard.
     */
    public static void startMyCardWithId(Context context, String pId) {
        Intent intent = new Intent(context, MyCardActivity.class);
        intent.putExtra("extra_id", pId);
        context.startActivity(intent);
    }

    /**
     * Login-gated, and started with FLAG_ACTIVITY_NEW_TASK so a context outside an activity stack
     * can open the card list.
     */
    public static void openMyCardNewTask(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Login-gated coupon screen with no "openType" extra, unlike startMyCarCouponWithType.
     */
    public static void startMyCarCoupon(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyCarCouponActivity308.class);
        context.startActivity(intent);
    }

    public static void startSuggestion(Context context) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * This is the target of every login redirect from checkLoginOrRedirect. applyTransition casts
     * context to Activity, so a redirect needs an Activity context.
     */
    public static void startLoginOrRegister(Context context) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        context.startActivity(intent);
        applyTransition(context);
    }

    /**
     * Sets only FLAG_ACTIVITY_NEW_TASK, replacing other flags, and applies no transition, so no
     * Activity cast is involved.
     */
    public static void startLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The session is cleared before the dialog is shown, so any login check made while the dialog
     * is up already sees a signed-out user.
     */
    public static void logout(Context context) {
        UserSession.clear();
        TokenInvalidDialog.showTokenInvalidDialog(context);
    }

    /**
     * The positive button dials phoneNumber through dialPhone. The negative listener is empty, so
     * that button only closes the dialog, as AlertDialog buttons do by default.
     */
    public static void showIdAuthDialog(final Context context, final String phoneNumber) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.hint_id_auth)
                .setPositiveButton(R.string.button_text_goto_auth, (dialog, which) ->
                        ActivityNavigator.dialPhone(context, phoneNumber))
                .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Login-gated screen listing coupons that can no longer be used.
     */
    public static void openMyCouponUnuseful(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyCouponUnusefulActivity308.class);
        context.startActivity(intent);
    }

    /**
     * Returns false after a login redirect and true once the consumption screen has started.
     */
    public static boolean openMyConsume(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return false;
        }
        Intent intent = new Intent(context, MyConsumeActivity.class);
        context.startActivity(intent);
        return true;
    }

    /**
     * Both IDAuth helpers use request code 2. This one also passes a BaseModel under "extra_model"
     * beside the insurance type.
     */
    public static void startIdAuthWithInsuranceAndModel(Context context, InsuranceType insurance, BaseModel model) {
        Intent intent = new Intent(context, IDAuthActivity.class);
        intent.putExtra("extra_insurance", insurance);
        intent.putExtra("extra_model", model);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    public static void startIdAuthWithInsurance(Context context, InsuranceType insurance) {
        Intent intent = new Intent(context, IDAuthActivity.class);
        intent.putExtra("extra_insurance", insurance);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    /**
     * The tab index goes under "extra_tab_index". overridePendingTransition(0, 0) turns off the
     * open animation and requires an Activity context.
     */
    public static void startMainTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_tab_index", tab);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public static void startFlightReminder(Context context) {
        Intent intent = new Intent(context, FlightReminderActivity.class);
        context.startActivity(intent);
    }

    public static void startHighSpeedRail(Context context) {
        Intent intent = new Intent(context, HighSpeedRailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The chosen train item goes under "extra_simple_chose_item" and the voucher package string
     * under "extra_card". The same keys appear in startServiceRegionRestList.
     */
    public static void startHighSpeedRailWithItem(Context context, SimpleChoseItem trainListBean, boolean isFromServiceRegion, String cardType, String cardVoucherPackage) {
        Intent intent = new Intent(context, HighSpeedRailActivity.class);
        intent.putExtra("isFromServiceRegion", isFromServiceRegion);
        intent.putExtra("extra_simple_chose_item", trainListBean);
        intent.putExtra("EXTRA_CARD_TYPE", cardType);
        intent.putExtra("extra_card", cardVoucherPackage);
        context.startActivity(intent);
    }

    /**
     * Passes the code under "extra_new_code" for the service note screen.
     */
    public static void startServiceNote(Context context, String newCode) {
        Intent intent = new Intent(context, ServiceNoteActivity.class);
        intent.putExtra("extra_new_code", newCode);
        context.startActivity(intent);
    }

    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like startMain, but with the transition animation removed through an Activity cast.
     */
    public static void startMainNoAnimation(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Login-gated web view for bank cards, with only the URL passed.
     */
    public static void startMyBankCardWebView(Context context, String url) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyBankCardWebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        context.startActivity(intent);
    }

    /**
     * Airport search returning under request code 9, the code the single and multiple choice
     * screens also use. cardID is stored under "EXTRA_CARD_TYPE" and cardType under "EXTRA_TYPE".
     */
    public static void startAirportSearchForResult(Context context, ServiceCategory chooseType, String cardID, String cardType, String cardVoucherPackage) {
        Intent intent = new Intent(context, AirportSearchListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("extra_chose_type", chooseType);
        intent.putExtra("EXTRA_CARD_TYPE", cardID);
        intent.putExtra("EXTRA_TYPE", cardType);
        intent.putExtra("extra_card", cardVoucherPackage);
        // AIRPORT_AND_RAIL selects the AIRPORT filter. Every other category, including null,
        // selects DOMESTIC.
        if (chooseType == ServiceCategory.AIRPORT_AND_RAIL) {
            bundle.putSerializable("extra_country_site_type", ServiceCategory.CategoryFilter.AIRPORT);
        } else {
            bundle.putSerializable("extra_country_site_type", ServiceCategory.CategoryFilter.DOMESTIC);
        }
        // putExtras copies the bundle's entries into the intent's extras, so the filter is read
        // back like any other extra.
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * The result returns under request code 3.
     */
    public static void startModifyPhoneForResult(Context context) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        ((Activity) context).startActivityForResult(intent, 3);
    }

    /**
     * Uses request code 1005, as startPersonInfoForResult does. A caller handling 1005 gets
     * results from either screen under the same code.
     */
    public static void startSettingForResult(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        ((Activity) context).startActivityForResult(intent, 1005);
    }

    /**
     * context must be a BaseActivity, not just an Activity, because of the cast. The result
     * returns under code 13.
     */
    public static void startRechargeForResult(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, 13);
    }

    public static void startPersonInfoForResult(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        ((Activity) context).startActivityForResult(intent, 1005);
    }

    /**
     * The type selects the title: 10 gives the login-password label, any other value the
     * pay-password label. The type is also the request code, so onActivityResult sees 10 for a
     * login-password change.
     */
    public static void startModifyPassword(Context context, int pwdType) {
        Intent intent = new Intent(context, ModifyPWDActivity.class);
        intent.putExtra("extra_password_type", pwdType);
        intent.putExtra(Intent.EXTRA_TITLE, pwdType == 10 ?
                context.getString(R.string.label_logon_pwd) : context.getString(R.string.label_pay_pwd));
        ((Activity) context).startActivityForResult(intent, pwdType);
    }

    /**
     * Returns false after a login redirect and true once the points screen has started.
     */
    public static boolean openPointIfLoggedIn(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return false;
        }
        Intent intent = new Intent(context, PointActivity.class);
        context.startActivity(intent);
        return true;
    }

    /**
     * The wallet's 网优红包 row: the voucher-code recharge screen, behind the same login check.
     */
    public static boolean openMyWebPackage(Context context) {
        if (!checkLoginOrRedirect(context)) {
            return false;
        }
        // Started with startActivity, not for a result, so unlike startRechargeForResult nothing
        // comes back to onActivityResult.
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
        return true;
    }

    /**
     * 重生计划: a web page; the callers run the login check first.
     */
    public static void startRebirthPlan(Context context) {
        // The URL is the url_rebirth_plan resource with the session token appended directly, shown
        // under a fixed page title.
        startSimpleWeb(context, context.getString(R.string.url_rebirth_plan) + UserSession.getToken(), "重生计划");
    }

    public static void startPointZunxiangDetails(Context context) {
        Intent intent = new Intent(context, PointzunxiangGetPointDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's title is shown on the exchange record list.
     */
    public static void startPointRecordOfExchangeList(Context context, String title) {
        Intent intent = new Intent(context, PointRecordOfExchangeListActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Single login gate. It returns true while UserSession reports a signed-in user. Otherwise it
     * opens login with the slide transition and returns false. Callers return right away on false,
     * so the requested screen is not opened behind the login screen.
     */
    public static boolean checkLoginOrRedirect(Context context) {
        if (UserSession.isLoggedIn()) {
            return true;
        } else {
            startLoginOrRegister(context);
            return false;
        }
    }

    /**
     * The result returns under request code 6.
     */
    public static void startSetPayPwdForResult(Context context) {
        Intent intent = new Intent(context, SetPayPWDActivity.class);
        ((Activity) context).startActivityForResult(intent, 6);
    }

    /**
     * The request code is chosen by the caller so several text fields on one screen can be told
     * apart. The current text, hint and max length go under their own keys.
     */
    public static void startInputText(Context context, int requestCode, String title, String currentContent, String hint, int max) {
        Intent intent = new Intent(context, InputTextActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("extra_input_max_length", max);
        intent.putExtra("extra_input_content", currentContent);
        intent.putExtra("extra_hint", hint);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Single choice for the given category, returning under request code 9.
     */
    public static void startSingleChoseForResult(Context context, ServiceCategory chooseType) {
        Intent intent = new Intent(context, SimpleSingleChoseActivity.class);
        intent.putExtra("extra_chose_type", chooseType);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * Same as startSingleChoseForResult, plus the "isFromServiceRegion" flag.
     */
    public static void startSingleChoseForResultWithService(Context context, ServiceCategory chooseType, boolean isFromServiceRegion) {
        Intent intent = new Intent(context, SimpleSingleChoseActivity.class);
        intent.putExtra("extra_chose_type", chooseType);
        intent.putExtra("isFromServiceRegion", isFromServiceRegion);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * Multiple choice, also under request code 9. The caller sees the same code as for the single
     * choice screen and the airport search.
     */
    public static void startMultipleChoseForResult(Context context, ServiceCategory chooseType) {
        Intent intent = new Intent(context, SimpleMultipleChoseActivity.class);
        intent.putExtra("extra_chose_type", chooseType);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * Opens one item's detail by module and id under "extra_function_module" and "extra_id".
     */
    public static void startSimpleItemDetail(Context context, ServiceType funcModule, String itemId) {
        Intent intent = new Intent(context, SimpleItemDetailActivity.class);
        intent.putExtra("extra_function_module", funcModule);
        intent.putExtra("extra_id", itemId);
        context.startActivity(intent);
    }

    /**
     * Same as startSimpleItemDetail plus "isShowAct".
     */
    public static void startSimpleItemDetailWithAct(Context context, ServiceType funcModule, String itemId, boolean isShowAct) {
        Intent intent = new Intent(context, SimpleItemDetailActivity.class);
        intent.putExtra("extra_function_module", funcModule);
        intent.putExtra("extra_id", itemId);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    public static void openOrderDetail(Context context) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayWithArea(Intent intent, Context context, int cardCost, CardProduct card, int buyCount, String processKey, String packageKey) {
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_from_page", buyCount);
        intent.putExtra("extra_area_id", processKey);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayWithAreaCoupon(Intent intent, Context context, int cardCost, CardProduct card, int buyCount, String processKey, CouponCard couponCard, String packageKey) {
        new Intent(context, PayActivity.class);
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_from_page", buyCount);
        intent.putExtra("extra_area_id", processKey);
        intent.putExtra("coupon_from_mycoupon", couponCard);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayWithCoupon(Intent intent, Context context, int cardCost, CardProduct card, CouponCard couponCard, String packageKey) {
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("extra_card", card);
        intent.putExtra("coupon_from_mycoupon", couponCard);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayWithCompanion(Intent intent, Context context, int cardCost, String processKey, CardProduct card) {
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_accompany_card", processKey);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayWithPark(Intent intent, Context context, ParkingProduct cardCost) {
        intent.putExtra("extra_pay_type", 4);
        intent.putExtra("extra_park_pay", cardCost);
        intent.putExtra("EXTRA_PAY_AMT", cardCost.formatAmount());
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayAmount(Intent intent, Context context, int cardCost, String serviceItemId, String batchId, String resultCode) {
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("totalAmt", serviceItemId);
        intent.putExtra("payAmt", batchId);
        intent.putExtra("reserveNo", resultCode);
        context.startActivity(intent);
    }

    //开始跳转支付
    public static void startPayIntent(Intent intent, Context context, int cardCost, CardProduct card, String packageKey) {
        intent.putExtra("extra_pay_type", cardCost);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    /**
     * Order confirmation with the pay type and card only. The variants below add the act flag, H5
     * data, coupon, area or companion keys.
     */
    public static void startOrderConfirm(Context context, int cardType, CardProduct card) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    public static void startOrderConfirmWithAct(Context context, int cardType, CardProduct card, boolean isShowAct) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("extra_card", card);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    /**
     * Here buyCount is a String under "EXTRA_BUY_NUM", and processKey goes under "extra_order_no"
     * rather than "extra_area_id".
     */
    public static void startOrderConfirmH5(Context context, int cardType, boolean isOrderH5, CardProduct card, String buyCount, String processKey) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("EXTRA_IS_ORDER_H5", isOrderH5);
        intent.putExtra("extra_card", card);
        intent.putExtra("EXTRA_BUY_NUM", buyCount);
        intent.putExtra("extra_order_no", processKey);
        context.startActivity(intent);
    }

    /**
     * The coupon may be null. putExtra then stores a null extra, which the screen reads back as
     * null.
     */
    public static void startOrderConfirmWithCoupon(Context context, int cardType, CardProduct card, int buyCount, String processKey, @Nullable CouponCard cardVoucherPackage) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_from_page", buyCount);
        intent.putExtra("extra_area_id", processKey);
        intent.putExtra("coupon_from_mycoupon", cardVoucherPackage);
        context.startActivity(intent);
    }

    /**
     * Also passes the area name and image path beside the area id and buy count.
     */
    public static void startOrderConfirmWithArea(Context context, int cardType, CardProduct card, int buyCount, String processKey, String cityName, String cityImgUrl, boolean isShowAct) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_from_page", buyCount);
        intent.putExtra("extra_area_id", processKey);
        intent.putExtra("extra_area_name", cityName);
        intent.putExtra("extra_area_image_pth", cityImgUrl);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    /**
     * The companion voucher string goes under "extra_accompany_card", the key
     * startPayWithCompanion uses.
     */
    public static void startOrderConfirmWithCompanion(Context context, int cardType, CardProduct card, String paperCardVoucherPackage) {
        Intent intent = new Intent(context, ConfirmationOfOrderActivity.class);
        intent.putExtra("extra_pay_type", cardType);
        intent.putExtra("extra_card", card);
        intent.putExtra("extra_accompany_card", paperCardVoucherPackage);
        context.startActivity(intent);
    }

    /**
     * Card detail with the card and the "isShowAct" flag.
     */
    public static void startCardDetail(Context context, CardProduct card, boolean isShowAct) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("extra_card", card);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    /**
     * The product id goes under "extra_id", cityProcessID under "extra_airport_id" and processKey
     * under "extra_area_id".
     */
    public static void startCardBought(Context context, String pId, String cityProcessID, int buyCount, String processKey, boolean isShowAct) {
        Intent intent = new Intent(context, CardBoughtActivity.class);
        intent.putExtra("extra_id", pId);
        intent.putExtra("extra_from_page", buyCount);
        intent.putExtra("extra_area_id", processKey);
        intent.putExtra("extra_airport_id", cityProcessID);
        intent.putExtra("isShowAct", isShowAct);
        context.startActivity(intent);
    }

    /**
     * Same extras as startSimpleWebCar, but opens SimpleWebActivity.
     */
    public static void startSimpleWebFromHome(Context context, String url, final String title, String isShow) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("EXTRA_WEB_FROM_HOMEPAGE", isShow);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * A null or empty title falls back to the fixed default title string. noTitle is stored under
     * "EXTRA_USE_H5_TITLE".
     */
    public static void startSimpleWebTitle(Context context, String url, boolean noTitle, final String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("extra_web_url", url);
        if (TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, "示例出行");
        } else {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        intent.putExtra("EXTRA_USE_H5_TITLE", noTitle);
        context.startActivity(intent);
    }

    /**
     * The isOrder flag goes under "extra_web_for_order". openOrders uses this with true.
     */
    public static void startSimpleWebForOrder(Context context, String url, final String title, boolean isOrder) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_web_for_order", isOrder);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Always marks the page with "extra_web_for_privacy" set to true.
     */
    public static void startPrivacyWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("extra_web_for_privacy", true);
        intent.putExtra("extra_web_url", url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The insurance form starts with choosing the card it is for; the chooser opens the form.
     */
    public static void startInsuranceForm(Context context, InsuranceType type) {
        Intent intent = new Intent(context, CardChoseActivity.class);
        intent.putExtra("extra_insurance", type);
        context.startActivity(intent);
    }

    /**
     * Same URL and title keys as the plain web page, but opens AuthWebViewActivity.
     */
    public static void startAuthWebView(Context context, String url, final String title) {
        Intent intent = new Intent(context, AuthWebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Applies the slide transition after starting, so context must be an Activity.
     */
    public static void startInsExplain(Context context, InsuranceType insuranceType) {
        Intent intent = new Intent(context, InsExplainActivity.class);
        intent.putExtra("extra_insurance", insuranceType);
        context.startActivity(intent);
        applyTransition(context);
    }

    /**
     * Opens the accident insurance form with the card under "extra_card".
     */
    public static void startAccidentInsForm(Context context, CardProduct card) {
        Intent intent = new Intent(context, AccidentInsFormActivity.class);
        intent.putExtra("extra_card", card);
        context.startActivity(intent);
    }

    /**
     * The activity name becomes the screen title and pId goes under "p_id".
     */
    public static void startPointServiceInfoList(Context context, String activityName, String pId) {
        Intent intent = new Intent(context, PointServiceInfoListActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, activityName);
        intent.putExtra("p_id", pId);
        context.startActivity(intent);
    }

    /**
     * itemName is stored twice, as the title and as "activityName". The other five strings go
     * under their own keys.
     */
    public static void startPointServiceInfoListInfo(Context context, String itemName, String activityNameDesc, String redame, String smsCoding, String smsNum, String urlImage) {
        Intent intent = new Intent(context, PointServiceInfoListInfoActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, itemName);
        intent.putExtra("activityName", itemName);
        intent.putExtra("activityNameDesc", activityNameDesc);
        intent.putExtra("redame", redame);
        intent.putExtra("sms_coding", smsCoding);
        intent.putExtra("sms_num", smsNum);
        intent.putExtra("url_image", urlImage);
        context.startActivity(intent);
    }

    /**
     * Same URL and title keys as SimpleWebActivity, but opens MyWebViewActivity.
     */
    public static void startMyWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Login-gated. mainPage is passed as a String under "toMainPage".
     */
    public static void startMyBankCardWebWithMainPage(Context context, String url, String mainPage) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyBankCardWebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("toMainPage", mainPage);
        context.startActivity(intent);
    }

    /**
     * Login-gated. "isClosePage" is passed as a boolean.
     */
    public static void startMyBankCardWebClosable(Context context, String url, boolean isClosePage) {
        if (!checkLoginOrRedirect(context)) {
            return;
        }
        Intent intent = new Intent(context, MyBankCardWebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("isClosePage", isClosePage);
        context.startActivity(intent);
    }

    /**
     * 以浏览器可打开的方式启动 intent:// 链接
     */
    public static void startUriIntent(Context context, String uri) {
        try {
            // URI_INTENT_SCHEME makes parseUri read an intent: string as the full intent it
            // describes, with action, package and extras taken from its fragment.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // CATEGORY_BROWSABLE limits matches to activities that accept being started from a
            // browser link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means the string cannot name a specific class to
            // start, so resolution goes through intent filters. A parse error or a missing
            // matching app is caught and nothing opens.
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startInsRecord(Context context) {
        Intent intent = new Intent(context, InsRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the card chooser with no insurance type, unlike startInsuranceForm.
     */
    public static void startCardChose(Context context) {
        Intent intent = new Intent(context, CardChoseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the insurance list with no login check.
     */
    public static void openMyInsurance(Context context) {
        Intent intent = new Intent(context, MyInsuranceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same form as startDelayInsForm, but filled from an existing InsuranceOrder under
     * "extra_record" instead of a card.
     */
    public static void startDelayInsFormRecord(Context context, InsuranceOrder insuranceOrder) {
        Intent intent = new Intent(context, DelayInsFormActivity.class);
        intent.putExtra("extra_record", insuranceOrder);
        context.startActivity(intent);
    }

    /**
     * The result returns under request code 1000.
     */
    public static void startAccountCancelForResult(Context context) {
        Intent intent = new Intent(context, AccountCancelActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    /**
     * Slide-in-right and slide-out-left pair. It must follow startActivity directly, and the cast
     * requires an Activity context.
     */
    public static void applyTransition(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.act_slide_right_in, R.anim.act_slide_left_out);
    }

    /**
     * Same empty-URL guard and service as startApkDownloadService.
     */
    public static void startApkDownloadManager(Context context, String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }

        Intent intent = new Intent(context, ApkDownloadManagerService.class);
        intent.putExtra("extra_apk_url", apkUrl);
        context.startService(intent);
    }

    /**
     * Starts the membership update service with no extras.
     */
    public static void startMembershipUpdateService(Context context) {
        Intent intent = new Intent(context, MembershipInfoUpdateService.class);
        context.startService(intent);
    }

    /**
     * 请求拍照权限
     *
     * @param context  context
     * @param activity activity
     */
    public static void requestCameraPermission(Context context, Activity activity) {
        // Camera and internet are requested together, and 相机 is the name shown in the denial
        // dialog.
        String[] permissionArray = {Manifest.permission.CAMERA, Manifest.permission.INTERNET};
        requestPermissionWithRationale(context, activity, permissionArray, "相机");
    }

    public static void requestPermissionWithRationale(Context context, Activity activity, String[] permissionArray, String permission) {
        // Written before the request starts, so the denial dialog, built later in a callback,
        // shows this name.
        permissionName = permission;
        // Runs the request through AndPermission. The granted callback does nothing more here; a
        // denial goes to the handler below.
        AndPermission.with(context)
                .permission(permissionArray)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only a "don't ask again" denial offers the settings dialog. A plain
                        // denial shows nothing, and the feature can be requested again later.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            // The SettingService opens the app's system permission settings when
                            // execute is called and drops that step on cancel.
                            final SettingService request = AndPermission.permissionSetting(context);
                            // The message embeds permissionName as it is when the denial arrives.
                            // With "相机" it asks the user to enable the camera permission, and
                            // confirming opens settings.
                            new ConfirmDialog(context, R.style.Custom_Dialog, "设置权限", "该功能需要设置" + permissionName + "权限才可正常使用,点击确定去设置") {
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
                }).start();

    }

    static {
        new Rationale() {
            @Override
            public void showRationale(final Context context, List<String> list, final RequestExecutor rationaleRequest) {
                new ConfirmDialog(context, R.style.Custom_Dialog, "设置权限", "该功能需要设置" + permissionName + "权限才可正常使用,点击确定去设置") {
                    @Override
                    public void onCancel() {
                        rationaleRequest.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        rationaleRequest.execute();
                    }
                }.show();
            }
        };
    }

    /**
     * All orders, the same page as the profile's 全部订单 entry.
     */
    public static void openOrders(Context context) {
        // The URL is url_card_order plus the token, then "&stype=4&membership_id=" plus the
        // membership id and "&compate=true". For id 88 the tail reads
        // "&stype=4&membership_id=88&compate=true". getMembership() must be non-null. The page
        // opens in order mode with an empty title.
        startSimpleWebForOrder(context, context.getString(R.string.url_card_order) + UserSession.getToken()
                + "&stype=4&membership_id=" + UserSession.getMembership().membershipId + "&compate=true", "", true);
    }

    public static void openAddReminder(Context context) {
        // Opens the screen for searching a flight by number, with no extras.
        context.startActivity(new Intent(context, HangbantixingSearchByNoActivity.class));
    }

    public static void openFlightSearch(Context context, ServiceCategory chooseType) {
        // The category goes under "extra_chose_type", the key the choice and airport screens use.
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
}
