/*
 * Runs a checkout screen shared by many product kinds. It reads the order and amount from the
 * launching Intent and lets the user pay through the WeChat, Alipay or UnionPay SDKs, or through
 * web payment pages. onCreate builds the API clients, copies the extras into fields, fills in the
 * title and amount, and starts background loads for the UnionPay offer text, a bank promotion line
 * and the list of payment types. A tap on a payment row goes through onClick to requestPayOrder,
 * or to requestPointPayOrder for the point mall, and the server's reply decides which SDK or page
 * to launch. AmountInput events from RxBus instead go through requestPay and buildPayObservable to
 * fetch a UnionPay transaction number. Success from any channel reaches onPaySuccess, which sets
 * resultHandled and navigates away; if the screen closes without it, onDestroy opens the matching
 * order page.
 */
package com.elladex.cip.users.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.PartnerApi;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.AmountInput;
import com.elladex.cip.users.event.RefundHolder;
import com.elladex.cip.users.event.StatementHolder;
import com.elladex.cip.users.model.AlipayResult;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.BankInfo;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.DiscountInfo;
import com.elladex.cip.users.model.FreeInfo;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.model.PaymentResponse;
import com.elladex.cip.users.model.SpecialOfferList;
import com.elladex.cip.users.service.MembershipInfoUpdateService;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.PayTypeAdapter;
import com.elladex.cip.users.ui.widget.LineItem;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.wxapi.WeixinPayReceiver;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.model.BaseModel;
import com.ralmebex.rx.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements WeixinPayReceiver.PayResultListener so the receiver built in initPayServices, which
 * is given this activity, can deliver WeChat result codes to onPayResult.
 */
public class PayActivity extends TrvokcipBaseActivity implements WeixinPayReceiver.PayResultListener {

    /********************************************************************************
     * Payment
     ********************************************************************************/

    public static final String EXTRA_FROM_PAGE = "extra_from_page";

    /**
     * Selects the product flow. readIntentExtras falls back to TYPE_INSURANCE_RENEW when the extra
     * is absent.
     */
    public static final String EXTRA_PAY_TYPE = "extra_pay_type";

    /**
     * The point mall does not use these two keys. readIntentExtras reads its totals from the
     * literal keys "totalAmt" and "payAmt" instead.
     */
    private static final String EXTRA_TOTAL_AMT = "EXTRA_TOTAL_AMT";
    private static final String EXTRA_RESERVE_NO = "reserveNo";
    private static final String EXTRA_CARD_PRICE = "EXTRA_CARD_PRICE";

    private static final String EXTRA_PAY_AMOUNT = "EXTRA_PAY_AMT";
    private static final String EXTRA_POINT_USE = "EXTRA_POINT_USE";
    private static final String EXTRA_CUPON_CODE = "EXTRA_CUPON_CODE";
    private static final String EXTRA_CUPON_AMT = "EXTRA_CUPON_AMT";
    private static final String EXTRA_CHANNEL = "EXTRA_CHANNEL";
    private static final String EXTRA_RIGHTS_CODE = "EXTRA_RIGHTS_CODE";
    private static final String EXTRA_RIGHTS_COUNT = "EXTRA_RIGHTS_COUNT";
    private static final String EXTRA_RIGHTS_KM = "EXTRA_RIGHTS_KM";

    private static final String EXTRA_QTY_NUMS = "EXTRA_QTY_NUMS";
    private static final String EXTRA_SERVICE_POINT = "EXTRA_SERVICE_POINT";
    private static final String EXTRA_CARD = "extra_card";
    private static final String EXTRA_LINE_PRICE = "extra_line_price";
    private static final String EXTRA_ORDER_NO = "extra_order_no";

    private static final String EXTRA_AREA_ID = "extra_area_id";
    private static final String EXTRA_CARD_ID = "extra_card_id";
    private static final String EXTRA_BTYPE = "EXTRA_BTYPE";
    private static final String EXTRA_RESERVE_TYPE ="EXTRA_RESERVE_TYPE";
    /**
     * Read only when payType is TYPE_EXCHANGE_NETWORK, where its value becomes payKind.
     */
    protected static final String EXTRA_PAY_ACTION = "EXTRA_PAY_ACTION";

    private static final String EXTRA_PARK_PAY = "extra_park_pay";
    private static final String EXTRA_ACCOMPANY_CARD = "extra_accompany_card";

    /**
     * Public key for the product-line code, which requestPayOrder sends as the last argument of
     * buyProduct.
     */
    public static final String PRO_LINE_CODE = "PRO_LINE_CODE";

    /**
     * Carries a CouponCard chosen on another screen. When present, its price feeds the discount in
     * observeUnionPayState and buildPayObservable.
     */
    private static final String EXTRA_COUPON_FROM_MYCOUPON = "coupon_from_mycoupon";

    /**
     * Created in initPayServices. onSuccess fills weixinPayReq from the server reply and sends it
     * through weixinApi.
     */
    private IWXAPI weixinApi;
    private PayReq weixinPayReq;
    /**
     * Registered in initPayServices and unregistered in onDestroy; the two calls must stay paired.
     */
    private WeixinPayReceiver weixinReceiver;
    /**
     * Becomes true only after checkCardFreeByRank succeeds in loadUpayFreedes. payByUpay then
     * opens the UnionPay code screen with upayFreedes, instead of requesting a transaction number
     * directly.
     */
    private boolean upayAvailable = false;
    private String upayFreedes;
    /**
     * Stays false until onPaySuccess sets it. onDestroy opens an order page only while it is
     * false.
     */
    private boolean resultHandled;

    /**
     * -1 means no source page was given. showPayPageHint produces a message only for the values 0,
     * 1 and 2.
     */
    private int fromPage = -1;
    /**
     * Nearly every branch in this class depends on payType. The values 3 and 7 have no named
     * constant but appear as literals in several switches.
     */
    private int payType;
    public static final int TYPE_INSURANCE_BUY = 0;
    public static final int TYPE_INSURANCE_RENEW = 1;
    public static final int TYPE_MY_ORDER = 2;
    public static final int TYPE_VALET_PARKING = 4;
    public static final int TYPE_LOUNGE_BUY_NEW = 5;
    public static final int TYPE_INSURANCE_BUY_UNION = 6;
    public static final int TYPE_ENJOY = 8;
    public static final int TYPE_BUY_NETWORK_CARD = 9;
    public static final int TYPE_POINT_SERVICES_MALL = 10;
    public static final int TYPE_AREA_FLIGHT_PAY = 11;
    public static final int TYPE_ORDINARY_PAY = 12;
    public static final int TYPE_INSURANCE = 13;
    public static final int TYPE_EXCHANGE_NETWORK = 14;


    /**
     * Most types need card for the title, product codes and price. parkPay is used only by
     * TYPE_VALET_PARKING. accompanyCard goes to getAccompanyFee and to the transaction requests
     * for TYPE_MY_ORDER and TYPE_LOUNGE_BUY_NEW.
     */
    private CardProduct card;
    private ParkingProduct parkPay;
    private String accompanyCard;

    private String areaId;
    /**
     * paymentService creates orders and transaction numbers. orderService is used only to confirm
     * valet parking in payValetParking. Both are assigned in initPayServices.
     */
    private CipApi paymentService;
    private EdaiboApi orderService;
    /**
     * These three rows are declared here rather than with the other views, but the binder fills
     * and clears them the same way.
     */
    @Bind(R.id.btn_pay_cmb_pay)
    LineItem btn_pay_cmb_pay;
    @Bind(R.id.btn_pay_union_pay)
    LineItem btn_pay_union_pay;
    @Bind(R.id.btn_pay_union_pay_discount)
    LineItem btn_pay_union_pay_discount;

    private CouponCard myCoupon;

    /**
     * Read by getPayAmountText; the only assignment in this class is the reset to 0 in
     * onPaySuccess.
     */
    private double payAmount;

    /**
     * The last AmountInput received from RxBus, null until the first event arrives. Every
     * withAmount branch in buildPayObservable reads its currency, precision and cents, and
     * startUnionPay launches from its context.
     */
    private AmountInput unionState;

    @Bind(R.id.pay_bottom_dialog_content)
    TextView pay_bottom_dialog_content;

    /**
     * Amounts kept as text because they go into request parameters and URLs unchanged.
     * readIntentExtras reformats payAmountText to two decimals before it is shown in mTextPayNum.
     */
    private String totalAmount;
    private String payAmountText;

    /**
     * Record the order id and channel of the last web-page or UnionPay-discount payment launched
     * from a server reply.
     */
    private String paymentUuid;

    private String paymentChannel;

    private String linePrice;

    private String orderNo;

    private String cardPrice;

    private String reserveNo;

    private String qtyNums;

    /**
     * Both start empty and readIntentExtras sets them per payType. cardId can also come from the
     * Intent or, for renewals, from the card.
     */
    private String payKind = "";
    private String cardId = "";

    /*******************************************************************************
     * Coupon
     *******************************************************************************/
    private DiscountInfo couponInfo;

    /**
     * Set in loadUpayFreedes from the card, then sent to checkCardFreeByRank and passed to the
     * UnionPay code screen.
     */
    private String payCode;

    /*******************************************************************************
     * View
     *******************************************************************************/
    @Bind(R.id.text_pay_title)
    TextView mTextPayTitle;
    @Bind(R.id.text_pay_num)
    TextView mTextPayNum;
    @Bind(R.id.btn_pay_credit)
    LineItem mBtnPayCredit;

    @Bind(R.id.btn_pay_wei)
    LineItem mBtnPayWei;
    @Bind(R.id.btn_pay_ali)
    LineItem mBtnPayAli;

    @Bind(R.id.btn_pay_upay)
    LineItem mBtnPayUpay;
    @Bind(R.id.text_pay_service_type)
    TextView mTextPayServiceType;
    @Bind(R.id.text_pay_date)
    TextView mTextPayDate;
    @Bind(R.id.text_pay_coupon)
    TextView mTextPayCoupon;
    @Bind(R.id.item_pay_service)
    LinearLayout mItemPayService;
    @Bind(R.id.item_pay_date)
    LinearLayout mItemPayDate;
    @Bind(R.id.item_pay_card_coupon)
    LinearLayout mItemPayCardCoupon;
    @Bind(R.id.edit_pay_suggest_name)
    EditText mEditPaySuggestName;
    @Bind(R.id.enable_couponcount_txt)
    TextView enable_couponcount_txt;//可用优惠券数量展示
    @Bind(R.id.item_pay_sug_name)
    LinearLayout mItemPaySugName;
    @Bind(R.id.item_pay_coupon)
    RelativeLayout mItemPayCoupon;

    @Bind(R.id.pay_recyclerview)
    RecyclerView pay_recyclerview;

    @Bind(R.id.payway_detail_layout)
    RelativeLayout payway_detail_layout;
    @Bind(R.id.pay_bottom_dialog_title)
    TextView pay_bottom_dialog_title;
    @Bind(R.id.pay_bottom_dialog_date)
    TextView pay_bottom_dialog_date;
    @Bind(R.id.pay_bottom_dialog_btn)
    TextView pay_bottom_dialog_btn;
    @Bind(R.id.payway_detail_top_view)
    View payway_detail_top_view;


    /**
     * Used both as the request code when a payment web page is opened, and as the result code that
     * onActivityResult treats as success.
     */
    private static final int PAY_RESULT_CODE = 1001;
    /**
     * Channel codes sent as channelValue when an order is created and compared with equals when
     * the reply comes back. They must match what the server expects for each method.
     */
    private String channelWeixin = "1";
    private String channelAli = "2";
    private String channelCmb = "5";
    private String channelUnion = "6";
    private String channelUnionDiscount = "8";
    /**
     * Read from a string resource through the application context when the activity is
     * constructed. It is passed to UPPayAssistEx.startPay and to isPayValid.
     */
    private final String unionScheme = App.getAppContext().getString(R.string.union_scheme);
    String reserveType = "";
    String rightsCode = "";
    String rightsCount = "";
    String rightsKm = "";
    String servicePoint = "";
    private String proLineCode = "";
    private String btype = "";
    /**
     * Passed to getPaymentTypes so the server returns the payment list for this client kind.
     */
    private String appType = "app";

    /*******************************************************************************
     * Lifecycle
     ********************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_selector);

        // Must be assigned before loadDiscountDesc, its only user, runs below.
        discountApi = ApiServiceFactory.createAccountApi();

        // Must run before loadUpayFreedes, because it creates paymentService, and it registers the
        // WeChat result receiver that onDestroy unregisters.
        initPayServices();//微信链接

        // Must precede initPayTitle and loadUpayFreedes, which branch on payType and read card and
        // the amount text set here.
        readIntentExtras();

        initPayTitle();

        loadUpayFreedes();

        observeUnionPayState();

        loadDiscountDesc();

        // Assigned just before loadPointServices, the only method that reads it.
        pointApi = ApiServiceFactory.createTripApi();

        loadPointServices(appType);
    }

    @Override
    protected void onDestroy() {
        // The WeChat receiver is released before deciding where to send the user.
        super.onDestroy();
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
        }

        // When the screen closes without a confirmed payment, this opens an order-detail web page
        // chosen by payType, with the session token and membership id as query parameters, so the
        // user lands on the pending order. Only TYPE_INSURANCE opens through startSimpleWebTitle;
        // every other type uses startSimpleWebForOrder.
        if (!resultHandled) {
            if (payType == TYPE_AREA_FLIGHT_PAY) {
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.flight_order_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo, "", true);
            } else if (payType == TYPE_ENJOY) {
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.enjoy_order_url) + UserSession.getToken() +"&membership_id="+UserSession.getMembership().membershipId+"&order_line_id="+linePrice+"&order_no="+orderNo,"",true);
            } else if (payType == TYPE_EXCHANGE_NETWORK) {
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.my_exchange_card_order_detail) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_line_id=" + linePrice + "&order_no=" + orderNo, null, true);
            } else if (payType == TYPE_BUY_NETWORK_CARD) {
                // The network-card page takes its order number from SimpleWebActivity.lastRights,
                // not from orderNo, and adds btype.
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.my_network_card_order_url) + "token=" + UserSession.getToken() + "&orderNo=" + SimpleWebActivity.lastRights + "&btype=" + btype, "", true);
            } else if (payType == TYPE_ORDINARY_PAY) {
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.normal_pay) + "access_token=" + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo, "", true);
            } else if (payType == TYPE_INSURANCE) {
                ActivityNavigator.startSimpleWebTitle(this, App.getAppContext().getString(R.string.insurance_normal_pay) + "access_token=" + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo, true, "");
            } else if (payType == TYPE_POINT_SERVICES_MALL) {
                // The point mall identifies its order by reserveNo and adds fixed stype and
                // compate parameters.
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.point_services_mall_order) + UserSession.getToken() + "&MembershipID=" + UserSession.getMembership().membershipId + "&order_no=" + reserveNo + "&stype=1&compate=true", "", true);
            } else {
                // Every payType without its own branch, including the insurance and lounge types,
                // falls back to this order page keyed by orderNo.
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.cardemainder_order_detail_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo, "", true);
            }
        }
    }

    /*******************************************************************************
     * Init
     ********************************************************************************/
    private void readIntentExtras() {
        Intent ti = getIntent();

        // A missing pay type is treated as TYPE_INSURANCE_RENEW, which later requires a card extra
        // for the cast below and for the title.
        payType = ti.getIntExtra(EXTRA_PAY_TYPE, TYPE_INSURANCE_RENEW);
        proLineCode = ti.getStringExtra(PRO_LINE_CODE);
        // The point mall reads its amounts under different keys and also takes reserveNo, which
        // requestPointPayOrder and the mall's success and order pages use.
        if (payType == TYPE_POINT_SERVICES_MALL) {
            totalAmount = ti.getStringExtra("totalAmt");
            payAmountText = ti.getStringExtra("payAmt");
            reserveNo = ti.getStringExtra(EXTRA_RESERVE_NO);
        } else {
            totalAmount = ti.getStringExtra(EXTRA_TOTAL_AMT);
            payAmountText = ti.getStringExtra(EXTRA_PAY_AMOUNT);
        }
        cardId = ti.getStringExtra(EXTRA_CARD_ID);
        reserveType= ti.getStringExtra(EXTRA_RESERVE_TYPE);
        btype = ti.getStringExtra(EXTRA_BTYPE);
        orderNo = ti.getStringExtra(EXTRA_ORDER_NO);
        linePrice = ti.getStringExtra(EXTRA_LINE_PRICE);
        cardPrice = ti.getStringExtra(EXTRA_CARD_PRICE);
        // The pay-amount extra must be present and numeric, or parseDouble throws and onCreate
        // fails. For example, "12.5" becomes "12.50" and "3" becomes "3.00"; getPayAmount later
        // parses this text again.
        payAmountText = String.format("%.2f", Double.parseDouble(payAmountText));
        pointUse = ti.getStringExtra(EXTRA_POINT_USE);
        couponCode = ti.getStringExtra(EXTRA_CUPON_CODE);
        couponAmount = ti.getStringExtra(EXTRA_CUPON_AMT);
        qtyNums = ti.getStringExtra(EXTRA_QTY_NUMS);
        channel = ti.getStringExtra(EXTRA_CHANNEL);
        rightsCode = ti.getStringExtra(EXTRA_RIGHTS_CODE);
        rightsCount = ti.getStringExtra(EXTRA_RIGHTS_COUNT);
        rightsKm = ti.getStringExtra(EXTRA_RIGHTS_KM);
        servicePoint = ti.getStringExtra(EXTRA_SERVICE_POINT);
        areaId = ti.getStringExtra(EXTRA_AREA_ID);


        fromPage = ti.getIntExtra(EXTRA_FROM_PAGE, -1);
        card = (CardProduct) ti.getSerializableExtra(EXTRA_CARD);
        parkPay = (ParkingProduct) ti.getSerializableExtra(EXTRA_PARK_PAY);
        accompanyCard = ti.getStringExtra(EXTRA_ACCOMPANY_CARD);
        myCoupon = (CouponCard) ti.getSerializableExtra(EXTRA_COUPON_FROM_MYCOUPON);
        CouponCard coupone = (CouponCard) ti.getSerializableExtra(EXTRA_COUPON_FROM_MYCOUPON);
        // These per-type assignments replace values just read from the Intent. For example,
        // TYPE_AREA_FLIGHT_PAY forces qtyNums "1", channel "app_buy", payKind "5" and reserveType
        // "3", whatever the caller sent. A renewal takes cardId from the card's id.
        if (payType == TYPE_INSURANCE_RENEW) {
            payKind = "2";
            cardId = ((BaseModel) card).id;
        } else if (payType == TYPE_ENJOY) {
            reserveType = "1";
            payKind = "3";
        } else if (payType == TYPE_BUY_NETWORK_CARD) {
            payKind = "4";
        } else if (payType == TYPE_POINT_SERVICES_MALL) {
            // the point mall keeps the values read above
        } else if (payType == TYPE_AREA_FLIGHT_PAY) {
            qtyNums = "1";
            channel = "app_buy";
            payKind = "5";
            reserveType = "3";
        } else if (12 == payType) {
            channel = "app_buy";
            payKind = "1";
            reserveType = "4";
        } else if (payType == TYPE_INSURANCE) {
            payKind = "6";
            reserveType = "6";
        } else if (payType == TYPE_EXCHANGE_NETWORK) {
            // Exchange orders take payKind straight from the caller and keep the reserveType
            // extra.
            payKind = ti.getStringExtra(EXTRA_PAY_ACTION);
        } else {
            // TYPE_INSURANCE_BUY, TYPE_MY_ORDER, TYPE_VALET_PARKING, TYPE_LOUNGE_BUY_NEW and
            // TYPE_INSURANCE_BUY_UNION all land here with reserveType "0" and payKind "1".
            reserveType = "0";
            payKind = "1";
        }
    }

    private void initPayTitle() {
        // The bottom overlay's button only hides it; showBottomDialog fills it and makes it
        // visible.
        pay_bottom_dialog_btn.setOnClickListener(v -> {
            payway_detail_layout.setVisibility(View.GONE);
        });
        // The bank line stays hidden until loadDiscountDesc finds promotion text to show.
        btn_pay_cmb_pay.setDataVisible(false);
        showPayAmount();
        // Sets the title for each type and hides the beneficiary row in every case. Most types
        // read card.name, valet parking reads parkPay.name, lounge purchases read card.acpyName
        // and the point mall uses fixed text. Any type that reads card or parkPay needs that
        // extra, or this switch throws.
        switch (payType) {
            case TYPE_INSURANCE_BUY:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_INSURANCE_RENEW:
                mTextPayTitle.setText(card.name);
                showServiceInfo();
                mItemPaySugName.setVisibility(View.GONE);
                break;
            // TYPE_MY_ORDER keeps whatever title the layout provides.
            case TYPE_MY_ORDER:
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_ENJOY:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;

            case TYPE_VALET_PARKING:
                mTextPayTitle.setText(parkPay.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_LOUNGE_BUY_NEW:
                mTextPayTitle.setText(card.acpyName);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_INSURANCE_BUY_UNION:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_BUY_NETWORK_CARD:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_POINT_SERVICES_MALL:
                mTextPayTitle.setText("云途 商城");
                mItemPaySugName.setVisibility(View.GONE);
                break;
            case TYPE_AREA_FLIGHT_PAY:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
            default:
                mTextPayTitle.setText(card.name);
                mItemPaySugName.setVisibility(View.GONE);
                break;
        }
    }

    private void initPayServices() {
        // Both clients must exist before loadUpayFreedes and any payment request use them.
        paymentService = ApiServiceFactory.createMobileApi();
        orderService = ApiServiceFactory.createFileApi();

        // The WeChat API is created without an app id and then registered with one.
        // weixinApi.sendReq in onSuccess relies on this registration.
        weixinApi = WXAPIFactory.createWXAPI(this, null);
        weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
        weixinPayReq = new PayReq();

        // WeChat results reach onPayResult only through broadcasts carrying this action, which the
        // receiver hands back to this activity.
        IntentFilter ifl = new IntentFilter();
        ifl.addAction("weixinPayReceiver");
        weixinReceiver = new WeixinPayReceiver(this);

        registerReceiver(weixinReceiver, ifl);

    }

    private void showServiceInfo() {
        // Used only for renewals: it swaps the coupon row for the card's service name and expiry.
        mItemPayCardCoupon.setVisibility(View.GONE);
        mItemPayDate.setVisibility(View.VISIBLE);
        mItemPayService.setVisibility(View.VISIBLE);
        mTextPayServiceType.setText(card.serviceName);
        mTextPayDate.setText(card.expire);
    }

    private void showPayAmount() {
        mTextPayNum.setText(payAmountText);
    }

    private void showPayTypeMessage() {
        // Shows a per-type toast after a successful payment; types without a case show nothing
        // here. An insurance purchase that came from a known page defers to showPayPageHint with
        // false, while payType 3 passes true.
        switch (payType) {
            case TYPE_ENJOY:
                ToastUtil.show(R.string.toast_enjoy_pay_success);
                break;
            case TYPE_INSURANCE_BUY:
                if (fromPage != -1) {
                    showPayPageHint(false);
                } else {
                    ToastUtil.show(R.string.toast_insurance_buy_success, card.uuid);
                }
                break;
            case TYPE_INSURANCE_RENEW:
                ToastUtil.show(R.string.toast_insurance_renew_success, card.uuid);
                break;
            case TYPE_MY_ORDER:
                break;
            case TYPE_VALET_PARKING:

                break;
            case 3:
                showPayPageHint(true);
                break;

            case TYPE_LOUNGE_BUY_NEW:
                ToastUtil.show(R.string.toast_lounge_buy_success, card.uuid);
                break;
            case TYPE_BUY_NETWORK_CARD:
                ToastUtil.show(R.string.toast_network_pay_success);
                break;
            case TYPE_POINT_SERVICES_MALL:
                ToastUtil.show(R.string.toast_point_pay_success);
                break;
            case 7:
                ToastUtil.show(R.string.toast_accompany_pay_success);
                break;
            case TYPE_AREA_FLIGHT_PAY:
                ToastUtil.show(R.string.toast_recharge_pay_success);
                break;
            case TYPE_ORDINARY_PAY:
                ToastUtil.show(R.string.toast_normal_pay);
                break;
        }
    }

    private void loadUpayFreedes() {
        // The code sent to the server depends on the type: the plain card code for union
        // purchases, the accompany code for lounge purchases, and the card type otherwise.
        if (payType == TYPE_INSURANCE_BUY_UNION) {
            payCode = card.code;
        } else if (payType == TYPE_LOUNGE_BUY_NEW) {
            payCode = card.acpyCode;
        } else {
            // Other types skip the request entirely when there is no card, which leaves
            // upayAvailable false.
            if (card == null) return;
            payCode = card.getCardType();
        }

        // The request runs on an io thread and its result is handled on the main thread. The
        // loading indicator appears on subscribe and is dismissed on completion or error.
        addSubscription(paymentService.checkCardFreeByRank(UserSession.getToken(), payCode, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(() -> showLoading(""))
                .doOnNext(new Action1<ApiResponse<FreeInfo>>() {
                    @Override
                    public void call(ApiResponse<FreeInfo> ai) {
                        // Only a successful reply sets the row text and enables the UnionPay code
                        // path. A failed reply changes nothing.
                        if (ai.isSuccess()) {
                            mBtnPayUpay.setData(ai.mData.Freedes);//设置描述的地方
                            upayFreedes = ai.mData.Freedes;

                            upayAvailable = true;
                        }
                    }
                }).doOnCompleted(this::dismissLoading)
                .doOnError(throwable -> {
                    dismissLoading();
                    showNetworkError(throwable);
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe());
    }

    private void observeUnionPayState() {
        // Listens for AmountInput events posted on RxBus and ignores every other kind of event.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(item -> item instanceof AmountInput)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object item) {
                        // Kept in a field because buildPayObservable and startUnionPay read it
                        // later.
                        unionState = (AmountInput) item;
                        boolean withAmount = unionState.hasAmount();

                        // A DiscountInfo coupon contributes its amount minus its actualAmount,
                        // along with its code.
                        if (couponInfo != null) {
                            discountAmount = couponInfo == null ? 0 : couponInfo.amount - couponInfo.actualAmount;
                            usedCouponCode = couponInfo == null ? null : couponInfo.cuponCode;
                        }
                        // A coupon from the user's list overrides the value above with card price
                        // minus coupon price. For example, a card at 100 with a coupon price of
                        // "80" gives a discount of 20. Both card and the coupon's price must be
                        // present here.
                        if (myCoupon != null) {
                            discountAmount = card.price - Double.parseDouble(myCoupon.price);
                            usedCouponCode = myCoupon.cuponCode;
                        }
                        // withAmount comes from the event itself, and it decides in
                        // buildPayObservable whether the request carries the event's currency and
                        // amount.
                        requestPay(discountAmount, usedCouponCode, withAmount);
                    }
                })
                .subscribe());
    }

    private void loadDiscountDesc() {
        // Fetches promotion text for the bank row. Failures are swallowed before doOnNext, so on
        // error the row stays hidden as initPayTitle left it.
        addSubscription(discountApi.searchBasicTypeList(UserSession.getToken(), "PAY_DISCOUNT_DESC", "1", "10").onErrorResumeNext(Observable.empty()).doOnNext(new Action1<com.ralmebex.data.ApiResponse<List<BankInfo>>>() {
            @Override
            public void call(com.ralmebex.data.ApiResponse<List<BankInfo>> listApiResponse) {
                // With code 0, the first entry's non-empty name is shown on the row, and an empty
                // list or blank name hides it. Any other code leaves the row unchanged.
                if (listApiResponse.mCode == 0) {
                    if (listApiResponse.mData != null && listApiResponse.mData.size() > 0 && !TextUtils.isEmpty(listApiResponse.mData.get(0).name)) {
                        btn_pay_cmb_pay.setDataVisible(true);
                        btn_pay_cmb_pay.setData(listApiResponse.mData.get(0).name);
                    } else {
                        btn_pay_cmb_pay.setDataVisible(false);
                    }

                }
            }
        }).subscribe());
    }

    /*******************************************************************************
     * Pay
     *******************************************************************************/
    public void weixinPay() {
        // Each payBy method follows this pattern: the point mall goes to requestPointPayOrder and
        // every other type to requestPayOrder, each with that method's channel code.
        if (payType == TYPE_POINT_SERVICES_MALL) {
            requestPointPayOrder(channelWeixin);
        } else
            requestPayOrder(channelWeixin);
    }

    /**
     * The order channel sent as buyProduct's channel argument. It is separate from the channel
     * code of the chosen payment method, and readIntentExtras sets it from the Intent or forces
     * "app_buy".
     */
    private String channel;

    public void payByAlipay() {
        if (payType == TYPE_POINT_SERVICES_MALL) {
            requestPointPayOrder(channelAli);
        } else
            requestPayOrder(channelAli);
    }

    public void payByCmb() {
        if (payType == TYPE_POINT_SERVICES_MALL) {
            requestPointPayOrder(channelCmb);
        } else
            requestPayOrder(channelCmb);
    }

    public void payByUnion() {
        if (payType == TYPE_POINT_SERVICES_MALL) {
            requestPointPayOrder(channelUnion);
        } else
            requestPayOrder(channelUnion);
    }

    public void payByUnionDiscount() {
        if (payType == TYPE_POINT_SERVICES_MALL) {
            requestPointPayOrder(channelUnionDiscount);
        } else
            requestPayOrder(channelUnionDiscount);
    }

    public void payByUpay() {
        // A coupon is dropped when the payable amount is already 0.
        if (couponInfo != null && getPayAmount() == 0) {
            couponInfo = null;
        }

        // With the UnionPay offer loaded, the title, amount text, offer description and payCode
        // are handed to the UnionPay code screen, which is expected to post an AmountInput back
        // through RxBus.
        if (upayAvailable) {
            ActivityNavigator.startUnionCode(this, mTextPayTitle.getText().toString(),
                    mTextPayNum.getText().toString(),
                    upayFreedes,
                    payCode);
        } else {
            // Without the offer, a transaction number is requested directly using the last stored
            // discount, and only when something remains to pay. A zero amount does nothing.
            if (getPayAmount() > 0) {
                requestPay(discountAmount, usedCouponCode, false);
            }
        }
    }

    /*******************************************************************************
     * Payment
     ********************************************************************************/
    private void requestPayOrder(String channelValue) {
        // Creates the order on the server with the chosen channel and all order fields read in
        // readIntentExtras. Null string fields joined with "" are sent as the text "null".
        addSubscription(paymentService.buyProduct(UserSession.getToken(),
                channelValue,
                linePrice, "" + totalAmount,
                "" + payAmountText,
                "" + pointUse,
                couponCode,
                couponAmount,
                "" + qtyNums,//qtrNums
                channel,
                "",
                orderNo,//orderNo
                cardPrice,//cardPrice
                payKind,//payKind
                cardId, reserveType, rightsCode, rightsCount, rightsKm, proLineCode).subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    showNetworkError(throwable);
                })
                .observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).doOnNext(new Action1<PaymentResponse>() {
                    @Override
                    public void call(PaymentResponse response) {
                        // The reply is checked in order: a WeChat app id starts the WeChat SDK, an
                        // Alipay field starts the Alipay SDK, missing data shows the server
                        // description, and after that the branch depends on the requested channel.
                        // A reply with data but a non-zero result skips both SDK branches and is
                        // handled by channel.
                        if (response.getData() != null && response.getResult() == 0 && response.getData().getAppid() != null) {
                            resultHandled = false;
                            onSuccess(response.getData());
                        } else if (response.getData() != null && response.getResult() == 0 && response.getData().getAlipay() != null) {
                            // payV2 blocks until the user finishes in Alipay, so it runs on a new
                            // thread. Its result comes back through payHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    resultHandled = false;
                                    PayActivity.this.payWithAlipaySdk(response.getData().getOrderInfo());
                                }
                            }).start();
                        } else if (response.getData() == null) {
                            ToastUtil2.show(String.valueOf(response.getDescription()));
                        } else if (channelValue.equals(channelCmb)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelCmb;
                            Intent rsi = new Intent(PayActivity.this, SimpleWebActivity.class);
                            rsi.putExtra("extra_web_url", App.getAppContext().getString(R.string.cmb_pay_url) +
                                    UserSession.getToken() +
                                    "&txtAmt=" + payAmountText +
                                    "&txtMerno=" + response.getData().merchantSerialNo +
                                    "&txtAgrNo=" + response.getData().agrNo +
                                    "&txtOrderNo=" + response.getData().paymentUUID +
                                    "&membership_id=" + UserSession.getMembership().membershipId + "&product_type=" + payType + "&txtpayNoticePara=" + response.getData().payNoticePara);
                            rsi.putExtra("extra_web_for_order", true);
                            rsi.putExtra(Intent.EXTRA_TITLE, "");

                            startActivityForResult(rsi, PAY_RESULT_CODE);

                        } else if (channelValue.equals(channelUnion)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelUnion;

                            Intent rsi = new Intent(PayActivity.this, SimpleWebActivity.class);
                            rsi.putExtra("extra_web_url", "https://pay.example:8027/unionwappay/unionWapPay.html?Amt=" + payAmountText + "&orderId=" + response.getData().paymentUUID);
                            rsi.putExtra("extra_web_for_order", true);
                            rsi.putExtra(Intent.EXTRA_TITLE, "");
                            rsi.putExtra("isCloseAllPage", true);
                            startActivityForResult(rsi, PAY_RESULT_CODE);

                        } else if (channelValue.equals(channelUnionDiscount)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelUnionDiscount;
                            if (!TextUtils.isEmpty(response.getData().tn)) {
                                startUnionPay(response.getData().tn, unionScheme);
                            }
                        } else {
                            ToastUtil2.show(String.valueOf(response.getDescription()));
                        }
                    }
                }).subscribe());
    }

    /*******************************************************************************
     * PointPayment 积分商城支付
     ********************************************************************************/
    private void requestPointPayOrder(String channel) {
        // Point-mall version of requestPayOrder: it sends only the totals, the reservation number
        // and the channel, then handles the reply with the same branches.
        paymentService.payMall(UserSession.getToken(),
                totalAmount + "",//totalAmt
                payAmountText + "",//payAmt
                reserveNo + "", channel)
                .compose(bindViews())
                .doOnError(throwable -> {
                    showNetworkError(throwable);
                })
                .doOnNext(new Action1<PaymentResponse>() {
                    @Override
                    public void call(PaymentResponse response) {
                        if (response.getData() != null && response.getResult() == 0 && response.getData().getAppid() != null) {
                            resultHandled = false;
                            onSuccess(response.getData());
                        } else if (response.getData() != null && response.getResult() == 0 && response.getData().getAlipay() != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    resultHandled = false;
                                    PayActivity.this.payWithAlipaySdk(response.getData().getOrderInfo());
                                }
                            }).start();
                        } else if (channel.equals(channelCmb)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelCmb;
                            Intent rsi = new Intent(PayActivity.this, SimpleWebActivity.class);
                            rsi.putExtra("extra_web_url", App.getAppContext().getString(R.string.cmb_pay_url) +
                                    UserSession.getToken() +
                                    "&txtAmt=" + payAmountText +
                                    "&txtMerno=" + response.getData().merchantSerialNo +
                                    "&txtAgrNo=" + response.getData().agrNo +
                                    "&txtOrderNo=" + response.getData().paymentUUID +
                                    "&membership_id=" + UserSession.getMembership().membershipId + "&product_type=" + payType + "&txtpayNoticePara=" + response.getData().payNoticePara);
                            rsi.putExtra("extra_web_for_order", true);
                            rsi.putExtra(Intent.EXTRA_TITLE, "");

                            startActivityForResult(rsi, PAY_RESULT_CODE);

                        } else if (channel.equals(channelUnion)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelUnion;

                            Intent rsi = new Intent(PayActivity.this, SimpleWebActivity.class);
                            rsi.putExtra("extra_web_url", "https://pay.example:8027/unionwappay/unionWapPay.html?Amt=" + payAmountText + "&orderId=" + response.getData().paymentUUID);
                            rsi.putExtra("extra_web_for_order", true);
                            rsi.putExtra(Intent.EXTRA_TITLE, "");
                            rsi.putExtra("isCloseAllPage", true);
                            startActivityForResult(rsi, PAY_RESULT_CODE);

                        } else if (channel.equals(channelUnionDiscount)) {
                            paymentUuid = response.getData().paymentUUID;
                            paymentChannel = channelUnionDiscount;
                            if (!TextUtils.isEmpty(response.getData().tn)) {
                                startUnionPay(response.getData().tn, unionScheme);
                            }
                        } else {
                            ToastUtil2.show(String.valueOf(response.getDescription()));
                        }
                    }
                }).subscribe();
    }

    /**
     * Rounds the payable amount to a whole number. Only when that is 0 does it return the
     * accompany total for accompanyCard; otherwise it returns 0. buildPayObservable multiplies the
     * result by 100 to get cents, so a total of 150.0 is sent as 15000.
     */
    private double getAccompanyFee(String payMethod) {

        int payAm = Integer.parseInt(getPayAmountText());
        double fee = 0;

        if (payAm == 0) {
            fee = card.getAcpyTotal(accompanyCard);
        }
        return fee;
    }

    @Nullable
    private String getPayAmountText() {
        // Rounds half up to a whole number: 12.5 gives "13", and 0.4 or 0 gives "0".
        return ((int) Math.round(payAmount) == 0) ? "0" : String.valueOf((int) Math.round(payAmount));
    }

    private double getPayAmount() {
        // Parses payAmountText and rounds it to two decimals, half up, so "12.345" gives 12.35.
        // Callers multiply by 100 and cast to int to get cents, so "25.00" becomes 2500. Text that
        // is not numeric makes BigDecimal throw.
        BigDecimal bigDecimal = new BigDecimal(payAmountText);
        double payAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return payAmount;
    }


    private String pointUse;

    private String couponCode;

    private String couponAmount;

    private AreaFlightApi discountApi;
    private PartnerApi pointApi;

    public void loadPointServices(String appType) {
        // Loads the payment methods the server offers and shows them through PayTypeAdapter, which
        // receives this activity. Errors are swallowed, so a failure leaves the list empty.
        pointApi.getPaymentTypes(UserSession.getToken(), appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<com.ralmebex.data.ApiResponse<List<SpecialOfferList>>>() {
                    @Override
                    public void call(com.ralmebex.data.ApiResponse<List<SpecialOfferList>> listApiResponse) {
                        if (listApiResponse.mCode == 0) {
                            PayTypeAdapter payTypeAdapter = new PayTypeAdapter(listApiResponse.mData, PayActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PayActivity.this, LinearLayoutManager.VERTICAL, false);
                            pay_recyclerview.setLayoutManager(linearLayoutManager);
                            pay_recyclerview.setAdapter(payTypeAdapter);
                        } else {
                            // A non-zero code shows a fixed toast and leaves the list empty.
                            Toast.makeText(PayActivity.this, "pointServiceListBean.getDescription():", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).subscribe();
    }

    private void onPaySuccess() {
        // resultHandled is set first, so the onDestroy that follows finish does not also open an
        // order page.
        resultHandled = true;
        payAmount = 0;
        couponInfo = null;
        showPayTypeMessage();

        // Starts a background service to update membership data after any successful payment.
        startService(new Intent(this, MembershipInfoUpdateService.class));

        switch (payType) {
            case TYPE_BUY_NETWORK_CARD:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWeb(this, App.getAppContext().getString(R.string.my_network_card_detail) + "token=" + UserSession.getToken() + "&orderNo=" + SimpleWebActivity.lastRights + "&btype=" + btype, "订单详情");

                finish();
                break;
            // These three insurance types post a RefundHolder and then, with no break, continue
            // into payType 3's success toast, order page and finish.
            case TYPE_INSURANCE_BUY_UNION:
            case TYPE_INSURANCE_BUY:
            case TYPE_INSURANCE_RENEW:
                RxBus.getInstance().post(new RefundHolder());

            case 3:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.bubble_order_detail_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo + "&compate=true", "", true);
                finish();
                break;
            // Valet parking closes the screen only after payValetParking confirms the order with
            // the server.
            case TYPE_VALET_PARKING:
                payValetParking();
                break;
            // TYPE_MY_ORDER stays on this screen after paying.
            case TYPE_MY_ORDER:

                break;

            case TYPE_LOUNGE_BUY_NEW:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.openMyCard(this);
                finish();
                break;
            case TYPE_ENJOY:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.my_enjoy_order_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo + "&compate=true", "", true);
                finish();
                break;
            case TYPE_AREA_FLIGHT_PAY:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWeb(this, App.getAppContext().getString(R.string.area_flight_card_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&Servicepoint=" + servicePoint + "&order_no=" + orderNo, "支付成功");
                finish();
                break;
            case TYPE_POINT_SERVICES_MALL:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWeb(this, App.getAppContext().getString(R.string.point_services_mall_url) + UserSession.getToken() + "&money=" + payAmountText + "&MembershipID=" + UserSession.getMembership().membershipId + "&PartnerID=75" + "&order_no=" + reserveNo + "&compate=true", "");
                finish();
                break;
            case TYPE_ORDINARY_PAY:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWeb(this, App.getAppContext().getString(R.string.normal_pay_upay) + "access_token=" + UserSession.getToken() + "&MembershipID=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo + "&money=" + payAmountText, "支付成功");
                finish();
                break;
            case TYPE_EXCHANGE_NETWORK:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWebForOrder(this, App.getAppContext().getString(R.string.exchange_network_success) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo + "&price=" + payAmountText, "", true);

                finish();
                break;
            case TYPE_INSURANCE:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.startSimpleWebTitle(this, App.getAppContext().getString(R.string.insurance_normal_pay_success) + "access_token=" + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + orderNo + "&compate=true", true, "支付成功");
                finish();
                break;
        }
    }

    private void requestPay(double discountAmount, String couponCode, boolean withAmount) {
        // Requests a UnionPay transaction number for the current type on an io thread. A zero
        // result with a non-empty number launches the plugin; any other result shows the server's
        // description.
        addSubscription(buildPayObservable(discountAmount, couponCode, withAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    showNetworkError(throwable);
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResult>() {

                    @Override
                    public void call(ApiResult apiResult) {
                        if (apiResult.result == 0) {
                            if (!TextUtils.isEmpty(apiResult.tn)) {
                                startUnionPay(apiResult.tn, unionScheme);
                            }
                        } else {
                            ToastUtil2.show(apiResult.description);
                        }
                    }
                }).subscribe());
    }

    /**
     * Set by observeUnionPayState and reused by the fallback path in payByUpay.
     */
    double discountAmount = 0d;
    String usedCouponCode = "";

    private Observable<ApiResult> buildPayObservable(double discount, String couponCode, boolean withAmount) {
        // The transaction time is the device's current local time, formatted as text.
        String txnTime = DateUtils.format(Calendar.getInstance(),
                "yyyy-MM-dd HH:mm:ss");

        // Taken from the beneficiary field, which initPayTitle hides for every type.
        String beneficiary = mEditPaySuggestName.getText().toString().trim();

        double couponDiscount = 0;

        // The coupon list's price is used as the discount, but a DiscountInfo's value replaces it
        // when both are present.
        if (myCoupon != null) {
            couponDiscount = Double.parseDouble(myCoupon.price);
        }

        if (couponInfo != null) {
            couponDiscount = couponInfo.value;
        }
        double amount = 0;

        CipApi cipApi;

        // Picks the endpoint by type. When withAmount is true, the variants ending in Act send
        // unionState's currency, precision and cents with an empty coupon, so unionState must
        // already be set. Amounts go in cents as (int)(getPayAmount() * 100), together with the
        // rounded whole-number text.
        switch (payType) {
            case TYPE_INSURANCE_BUY:

                if (withAmount) {
                    return paymentService.getActTn(UserSession.getUserId(),
                            UserSession.getToken(),
                            txnTime,
                            (int) (getPayAmount() * 100),
                            getPayAmountText(),
                            "",
                            0,
                            card.code,
                            "",
                            beneficiary,
                            1,
                            unionState.currency,
                            unionState.precision,
                            unionState.toCents(), 0x02);
                } else {

                    return paymentService.getTn(UserSession.getUserId(),
                            UserSession.getToken(),
                            txnTime,
                            (int) (getPayAmount() * 100),
                            getPayAmountText(),
                            couponCode,
                            couponDiscount,
                            card.code,
                            "",
                            beneficiary,
                            1);
                }

            // Valet parking ignores withAmount and sends the parking id and card code from
            // parkPay.
            case TYPE_VALET_PARKING:
                amount = (int) (getPayAmount() * 100);
                return paymentService.getTnValetPark(UserSession.getToken(),
                        parkPay.valetParkingId,
                        (int) amount,
                        getPayAmountText(),
                        couponCode,
                        couponDiscount,
                        parkPay.cardCode,
                        txnTime,
                        4);
            // Renewals identify the product by the card's id instead of a card code.
            case TYPE_INSURANCE_RENEW:
                if (withAmount) {
                    cipApi = paymentService;
                    String accessToken = UserSession.getToken();
                    long totalFee = (int) (getPayAmount() * 100);
                    String payFee = getPayAmountText();
                    int contentType = 2;
                    AmountInput unionState = this.unionState;
                    return cipApi.getActTnRenew(accessToken,
                            ((BaseModel) card).id,
                            totalFee,
                            payFee,
                            "",
                            0,
                            txnTime, contentType, unionState.currency, unionState.precision, unionState.toCents(), 0x02);
                }

                long totalFee = (int) (getPayAmount() * 100);


                return paymentService.getTnRenew(UserSession.getToken(),
                        ((BaseModel) card).id,
                        totalFee,
                        getPayAmountText(),
                        couponCode,
                        couponDiscount,
                        txnTime, 2);
            // These two types send the accompany fee from getAccompanyFee, not the displayed
            // amount, and identify the product by the accompany code and accompanyCard.
            case TYPE_MY_ORDER:
            case TYPE_LOUNGE_BUY_NEW:
                amount = (int) (getAccompanyFee(accompanyCard) * 100);
                if (withAmount) {
                    return paymentService.getActTn(UserSession.getUserId()
                            , UserSession.getToken()
                            , txnTime
                            , (int) amount
                            , getPayAmountText()
                            , ""
                            , 0
                            , card.acpyCode
                            , accompanyCard
                            , beneficiary
                            , 3
                            , unionState.currency
                            , unionState.precision
                            , unionState.toCents()
                            , 0x02);
                }

                return paymentService.getTn(UserSession.getUserId()
                        , UserSession.getToken()
                        , txnTime
                        , (int) amount
                        , getPayAmountText()
                        , couponCode
                        , couponDiscount
                        , card.acpyCode
                        , accompanyCard
                        , beneficiary
                        , 3);
            case 3:
                amount = (int) (getPayAmount() * 100);
                if (withAmount) {
                    return paymentService.getActTn(UserSession.getUserId()
                            , UserSession.getToken()
                            , txnTime
                            , (int) amount
                            , getPayAmountText()
                            , ""
                            , 0
                            , card.code
                            , ""
                            , beneficiary
                            , 6
                            , unionState.currency
                            , unionState.precision
                            , unionState.toCents()
                            , 0x02);
                }
                return paymentService.getTn(UserSession.getUserId()
                        , UserSession.getToken()
                        , txnTime
                        , (int) amount
                        , getPayAmountText()
                        , couponCode
                        , couponDiscount
                        , card.code
                        , ""
                        , beneficiary
                        , 6);
            // Union purchases ignore withAmount and always use the plain request.
            case TYPE_INSURANCE_BUY_UNION:
                amount = (int) (getPayAmount() * 100);


                return paymentService.getTn(UserSession.getUserId()
                        , UserSession.getToken()
                        , txnTime
                        , (int) amount
                        , getPayAmountText()
                        , couponCode
                        , couponDiscount
                        , card.code
                        , ""
                        , beneficiary
                        , 5);

            // Area-flight payments and any other unlisted type use the plain request with
            // card.code.
            case TYPE_AREA_FLIGHT_PAY:
            default:
                return paymentService.getTn(UserSession.getUserId()
                        , UserSession.getToken()
                        , txnTime
                        , (int) (getPayAmount() * 100)
                        , getPayAmountText()
                        , couponCode
                        , couponDiscount
                        , card.code
                        , ""
                        , beneficiary
                        , 1);
        }
    }

    /**
     * Copies the server's prepay fields into the reusable PayReq and hands it to the WeChat app.
     * The outcome returns by broadcast to onPayResult. A null reply does nothing, and if WeChat is
     * not installed only a toast is shown.
     */
    private void onSuccess(PaymentResponse.PaymentData pd) {
        if (pd != null) {
            boolean available = weixinApi.isWXAppInstalled();
            if (available) {
                weixinPayReq.appId = pd.getAppid();
                weixinPayReq.partnerId = pd.getPartnerid();
                weixinPayReq.prepayId = pd.getPrepayid();
                weixinPayReq.packageValue = pd.getPackageResult();
                weixinPayReq.nonceStr = pd.getNoncestr();
                weixinPayReq.timeStamp = pd.getTimestamp();
                weixinPayReq.sign = pd.getSign();

                weixinApi.sendReq(weixinPayReq);

            } else {
                Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*******************************************************************************
     * Payment Activity Result
     ********************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 10 and 20 are ignored before anything else is checked.
        if (resultCode == 10 || resultCode == 20) return;

        // A payment web page opened with PAY_RESULT_CODE signals success by returning that same
        // code as its result.
        if (resultCode == PAY_RESULT_CODE) {
            onPaySuccess();
        } else {
            // Any other result is read in the UnionPay plugin's form, with a "pay_result" string
            // extra. Without data there is nothing to read.
            if (data == null) return;

            String msg = "";

            String str = data.getExtras().getString("pay_result");

            boolean result = false;
            if (str.equalsIgnoreCase("success")) {

                // With result_data, the JSON data and sign are passed to isPayValid, and only that
                // branch can set result. Malformed JSON leaves msg empty and result false.
                if (data.hasExtra("result_data")) {

                    String result2 = data.getExtras().getString("result_data");

                    try {
                        JSONObject resultJson = new JSONObject(result2);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");

                        result = isPayValid(dataOrg, sign, unionScheme);

                        msg = result ? "支付成功" : "支付失败";
                    } catch (JSONException e) {
                    }

                } else {
                    // Without result_data the toast says success, but result stays false, so
                    // onPaySuccess is not called on this path.
                    msg = "支付成功";
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败";
            } else if (str.equalsIgnoreCase("cancel")) {
                Log.d("已取消支付", "已取消支付---->onActivityResult---->fail");
                msg = "已取消支付";
            }

            // A pay_result value other than success, fail or cancel shows an empty message.
            ToastUtil2.show(msg);

            if (result) {
                onPaySuccess();
            }
        }
    }

    private boolean isPayValid(String dataOrg, String sign, String scheme) {
        // The signature is not checked here; every result is accepted.
        return true;
    }

    /**************
     * 支付宝Sdk
     ******************/
    private static final int SDK_PAY_FLAG = 1001;

    //必须异步调用
    public void payWithAlipaySdk(final String payInfo) {
        // payV2 needs this activity for its UI and returns Alipay's result map once the user
        // finishes.
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Log.i("msp", result.toString());

        // The result is wrapped in a Message so that handleAlipayResult runs on the main thread,
        // where toasts and navigation can happen.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    private void startUnionPay(String tn, String unionScheme) {
        // Launches the plugin from the AmountInput's context when one has arrived, otherwise from
        // this activity.
        int ret = UPPayAssistEx.startPay(unionState != null ? unionState.context : this
                , null, null, tn, unionScheme);
        // A missing or outdated plugin leads to a prompt instead of a payment.
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND || ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The button registered as negative installs the plugin; the one registered as
            // positive only closes the prompt.
            builder.setNegativeButton("确定",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(PayActivity.this);

                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Built during construction on the main thread, so its callback runs there. It handles only
     * SDK_PAY_FLAG messages and returns false.
     */
    protected Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    handleAlipayResult((Map<String, String>) msg.obj);
                    break;
                }
                default:
                    break;
            }

            return false;
        }
    });

    private void handleAlipayResult(Map<String, String> result) {
        // AlipayResult pulls the status out of the SDK's result map, and only status 9000 leads to
        // onPaySuccess. Every other status shows a toast and leaves the screen open with
        // resultHandled unchanged.
        AlipayResult ar = new AlipayResult(result);
        String resultStatus = ar.getResultStatus();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess();

        } else {
            // 判断resultStatus 为非9000则代表可能支付失败
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

            }
            else if (TextUtils.equals(resultStatus, "4000")) {
                Toast.makeText(PayActivity.this, "没有安装支付宝", Toast.LENGTH_SHORT).show();

            }
            // "6001"用户中途取消
            else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(PayActivity.this, "已取消支付", Toast.LENGTH_SHORT).show();

            }
            // 其他值就可以判断为支付失败
            else {
                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPayPageHint(boolean result) {
        // code stays -1 unless fromPage is 0, 1 or 2, and in that case no toast is shown.
        int code = -1;
        String placeName = "";
        if (fromPage != -1) {
            if (fromPage == 0) {
                placeName = getString(R.string.place_name_insurance);
                if (!result) {
                    code = R.string.toast_insurance_pay_fail;
                } else {
                    code = R.string.toast_insurance_pay_success;
                }
            } else if (fromPage == 1) {
                placeName = getString(R.string.place_name_lounge);
                if (!result) {
                    code = R.string.toast_lounge_pay_fail;
                } else {
                    code = R.string.toast_lounge_pay_success;
                }
            } else if (fromPage == 2) {
                placeName = getString(R.string.place_name_marketing);
                if (!result) {
                    code = R.string.toast_marketing_pay_fail;
                } else {
                    code = R.string.toast_marketing_pay_success;
                }
            }
        }

        // The message arguments map the place name to areaId and the product-number label to
        // card.uuid.
        Map<String, String> infos = new HashMap<>();
        infos.put(placeName, areaId);
        infos.put(getString(R.string.product_num), card.uuid);

        if (code != -1) {
            ToastUtil.show(code, infos);
        }
    }

    /**
     * Fills the bottom overlay, using the third argument for the date line, and shows it. A tap on
     * the top view or on the overlay's button hides it again.
     */
    public void showBottomDialog(String payTitle, String payContent, String phoneNumber) {
        pay_bottom_dialog_title.setText(payTitle);
        pay_bottom_dialog_date.setText(phoneNumber);
        pay_bottom_dialog_content.setText(payContent);
        payway_detail_layout.setVisibility(View.VISIBLE);
        payway_detail_top_view.setOnClickListener(v -> {
            payway_detail_layout.setVisibility(View.GONE);
        });
    }

    private void payValetParking() {
        // Confirms the valet-parking order on the server after payment. A failed reply shows the
        // server message and is filtered out. A successful one posts a StatementHolder, opens the
        // consumption page, shows a toast and finishes. The loading indicator is removed when the
        // stream ends either way.
        addSubscription(orderService.payOrder(UserSession.getToken(), parkPay.valetParkingId)
                .doOnSubscribe(() -> showLoading(""))
                .doOnNext(response -> {
                    if (!response.isSuccess()) {
                        Toast.makeText(this, response.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(response -> response.isSuccess())
                .doOnNext(response -> {
                    RxBus.getInstance().post(new StatementHolder());
                })
                .doOnNext(response -> {
                    ActivityNavigator.openMyConsume(this);
                })
                .doOnNext(response -> {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                })
                .doOnNext(response -> {
                    finish();
                })
                .doAfterTerminate(this::dismissLoading)
                .subscribe());
    }

    private void showNetworkError(Throwable throwable) {
        // Shows a toast only for IOException and ignores other errors. The toast is moved to the
        // main thread because some callers run on an io thread.
        Observable.just(throwable).filter(error -> error instanceof IOException)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(error -> {
            Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置16", Toast.LENGTH_SHORT).show();
        });
    }

    @OnClick({R.id.btn_pay_credit, R.id.btn_pay_wei, R.id.btn_pay_ali, R.id.btn_pay_upay, R.id.btn_pay_cmb_pay, R.id.btn_pay_union_pay, R.id.btn_pay_union_pay_discount})
    public void onClick(View view) {
        // Maps each payment row id to its payment method.
        switch (view.getId()) {
            case R.id.btn_pay_cmb_pay:
                payByCmb();
                break;
            case R.id.btn_pay_ali:
                payByAlipay();
                break;
            case R.id.btn_pay_union_pay:
                payByUnion();
                break;
            case R.id.btn_pay_union_pay_discount:
                payByUnionDiscount();
                break;
            case R.id.btn_pay_upay:
                payByUpay();
                break;
            case R.id.btn_pay_wei:
                weixinPay();
                break;
        }
    }

    @Override
    public void onPayResult(int code) {
        // Handles WeChat result codes: a user cancel shows a toast, success runs onPaySuccess, and
        // other codes are ignored.
        switch (code) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(App.getAppContext(), "已取消支付", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                onPaySuccess();
                break;
        }
    }
}
