/*
 * Shows an order confirmation screen for a product picked by payType. The user sets a quantity,
 * can apply a coupon or a coupon code, can deduct 易豆 points, and then submits the order. The price
 * state is kept in the text of payAmountText, beanText and beanDiscountText. loadCoupons, the
 * quantity watcher, onActivityResult and updatePriceByInput each work out a coupon-adjusted amount
 * and pass it to updatePrice, which derives the usable points and the final figure. On confirm,
 * onClick validates the input, may call verifyMembership first, and then submitOrder creates the
 * order. A zero pay amount goes through createOrder to onPaySuccess; any other amount goes to
 * goToPay.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.BankCategory;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.DiscountInfo;
import com.elladex.cip.users.model.ListData;
import com.elladex.cip.users.model.OrderResult;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.model.PaymentResponse;
import com.elladex.cip.users.service.MembershipInfoUpdateService;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.event.VoucherHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every click is handled by onClick, which dispatches on view id. The bean checkbox, the quantity
 * field and the mask have their own listeners, set in initViews and initOrderViews.
 */
public class ConfirmationOfOrderActivity extends TrvokcipBaseActivity implements View.OnClickListener
{
    // 声明变量
    private CouponCard coupon;
    /**
     * Text of the amount left to pay. The pricing methods write it and submitOrder,
     * toggleOrderPanel and the bean listener parse it back, so it has to hold a number: either "0"
     * or a decimal value.
     */
    TextView payAmountText;
    private LinearLayout quantityRow;
    private CardProduct card;
    private ParkingProduct parkPay;

    /**
     * Row for the points deduction. It is hidden for payType 2 and 6, and toggleOrderPanel only
     * shows a points line when this row is visible.
     */
    private RelativeLayout beanRow;
    //信息确认组件
    @Bind(R.id.confirm_info_page_activity)
    RelativeLayout confirm_info_page_activity;
    /**
     * Filled by loadHomeConfig from list entries 3, 1, 2 and 0, in that order.
     */
    TextView infoTextOne, infoTextTwo, infoTextThree, infoTextFour;
    private TextView priceText, quantityText,
            cardNameText, airportLink;
    EditText quantityEdit;
    private TextView discountText;
    /**
     * Holds the points summary in the form 共N易豆，可用M易豆，抵M元. submitOrder and toggleOrderPanel cut
     * the deducted amount from between 抵 and 元, so this format must be kept whenever the text is
     * changed.
     */
    TextView beanText;
    TextView phoneText;
    /**
     * Contact name. It is editable only when the member has no stored name; otherwise
     * fillMembershipInfo removes its key listener.
     */
    EditText nameEdit;
    /**
     * Summary panel opened and closed by toggleOrderPanel. The confirm button also closes it
     * before validating.
     */
    private LinearLayout orderPanel;
    @Bind(R.id.confirm_info_page_activity_space)
    Space confirm_info_page_activity_space;
    private RelativeLayout couponRow;
    private CheckBox agreeCheckBox;
    TextView totalText;
    LinearLayout couponInfoPanel, discountRow;
    private LinearLayout beanDeductRow;
    /**
     * Shows either the coupon discount as "-amount" or a count of usable coupons ending in 个可用.
     * toggleOrderPanel tells the two apart by that suffix.
     */
    TextView beanDiscountText;
    private TextView beanDeductText;
    /**
     * Set to one drawable when nothing is left to pay and to another otherwise, each time the
     * amount changes.
     */
    ImageView beanIcon;
    ///////////////////////////////////////////////////////////////////////////
    private SimpleDraweeView cardImage;
    private TextView unitPriceText;


    /**
     * Dimmed layer shown together with orderPanel. Tapping it closes the panel.
     */
    FrameLayout maskLayout;
    /**
     * Ticking it deducts points. Its clickable state, not its visibility, decides whether a tap on
     * the bean row toggles it.
     */
    CheckBox beanCheckBox;
    /**
     * Line code chosen by submitOrder. goToPay and createOrder send this same value again.
     */
    private String lineCode = "";
    /**
     * Order values captured by submitOrder and reused unchanged by goToPay and createOrder, so
     * both send exactly what the order was created with.
     */
    private double totalAmount;
    private String payAmount;
    private int pointsUsed, quantity;
    private String couponCodeText, couponAmount;
    private String channel;
    private String unitPrice;

    /**
     * Order number from the intent. It is null when the extra is absent, and submitOrder turns
     * that into an empty string before sending.
     */
    String orderNo = "";

    @Bind(R.id.radio_order_service)
    Switch radio_order_service;

    private double price;

    /**
     * API client created in onCreate and used for every request on this screen.
     */
    private CipApi orderApi;

    /**
     * payType picks the product fields, the visible rows and the payment route. fromPage is -1
     * when the caller gave none, and trackPage and goToPay branch on it.
     */
    private int fromPage, payType;
    private String cardId, areaIdText, accompanyCard, areaId, areaImagePath;
    /**
     * Public and static, so other classes can read them without an instance.
     */
    public static List<CouponCard> couponList;
    public static DiscountInfo couponCode;
    public static CouponCard myCoupon;
    /**
     * maxBeanText is the integer part of the amount last passed to updatePrice, kept as text. It
     * stays null until updatePrice first runs. couponTotalSize is the total count from
     * loadCoupons, used for the 个可用 label.
     */
    private String maxBeanText, couponTotalSize;
    /**
     * True only when the member's stored name was empty. The name length checks in onClick apply
     * only in that case.
     */
    private boolean nameEditable = false;
    private boolean showAct;
    /**
     * When true, the quantity comes from buyNum and cannot be changed with the plus and minus
     * buttons.
     */
    boolean isOrderH5;
    String buyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131427380);
        orderApi = ApiServiceFactory.createMobileApi();
        // The order of these calls matters. initViews reads card, payType, isOrderH5 and buyNum
        // set by loadIntentExtras. fillMembershipInfo writes into views that initViews looked up.
        // loadCoupons needs card and sets the first price.
        loadIntentExtras();
        initViews();
        fillMembershipInfo();
        loadCoupons();
        // The banner is requested only when the caller passed isShowAct as true.
        if (showAct) loadHomeConfig();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Static fields outlive the activity, so the selected coupon, the list and the coupon code
        // are reset here.
        myCoupon = null;
        couponList = null;
        couponCode = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Places the cursor after the last digit of the quantity whenever the screen comes back to
        // the foreground.
        quantityEdit.setSelection(quantityEdit.getText().toString().trim().length());
    }

    private void loadIntentExtras()
    {
        // payType defaults to 1 and fromPage to -1 when absent. coupon and myCoupon both come from
        // the same coupon_from_mycoupon extra. Later methods read card directly, so extra_card
        // must be present.
        Intent intent = getIntent();
        showAct = intent.getBooleanExtra("isShowAct", false);
        areaIdText = intent.getStringExtra("extra_area_id");
        intent.getStringExtra("extra_area_name");
        fromPage = intent.getIntExtra("extra_from_page", -1);
        payType = intent.getIntExtra("extra_pay_type", 1);
        card = (CardProduct) intent.getSerializableExtra("extra_card");
        parkPay = (ParkingProduct) intent.getSerializableExtra("extra_park_pay");
        accompanyCard = intent.getStringExtra("extra_accompany_card");
        areaId = intent.getStringExtra("extra_id");
        coupon = (CouponCard) intent.getSerializableExtra("coupon_from_mycoupon");
        areaImagePath = intent.getStringExtra("extra_area_image_pth");
        myCoupon = (CouponCard) intent.getSerializableExtra("coupon_from_mycoupon");
        isOrderH5 = intent.getBooleanExtra("EXTRA_IS_ORDER_H5", false);
        buyNum = intent.getStringExtra("EXTRA_BUY_NUM");
        orderNo = intent.getStringExtra("extra_order_no");
    }

    private void loadHomeConfig()
    {
        //显示请求得到的首页动画
        orderApi.searchBasicType(UserSession.getToken(), "App_HomePage_Active").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).doOnNext(new Action1<ListData>()
        {
            @Override
            public void call(ListData listData)
            {
                List<BankCategory> bankList = new ArrayList<BankCategory>();
                bankList = listData.data;
                // Entries 0 to 3 are read, so at least four are needed. With fewer, the banner is
                // not shown.
                if (bankList != null && bankList.size() > 3)
                {
                    //设置动画对话框的的内容
                    infoTextOne.setText(bankList.get(3).name);
                    infoTextTwo.setText(bankList.get(1).name);
                    infoTextThree.setText("￥" + bankList.get(2).name);
                    infoTextFour.setText(bankList.get(0).name);
                    //显示对话框
                    confirm_info_page_activity.setVisibility(View.VISIBLE);
                    // The spacer is shown together with the banner.
                    confirm_info_page_activity_space.setVisibility(View.VISIBLE);
                    //点击对话框进入网页链接
                    confirm_info_page_activity.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(ConfirmationOfOrderActivity.this, SimpleWebActivity.class);
                            // The URL is a string resource followed by the token and query
                            // parameters. name is empty when MembershipManager has no membership.
                            intent.putExtra("extra_web_url",
                                    App.getAppContext().getString(2131689622) +
                                            UserSession.getToken() +
                                            "&membership_id=" + UserSession.getMembership().membershipId +
                                            "&phone=" + UserSession.getMembership().membershipMobile +
                                            "&name=" + (MembershipManager.hasMembership() ? MembershipManager.getUserInfo().membership.name : "") +
                                            "&cityName=" + TrvokcipApp.getLocatedCity());
                            // onActivityResult dispatches on result code only, so request code
                            // 1001 gets no handling of its own.
                            startActivityForResult(intent, 1001);
                        }
                    });
                }
            }
        }).subscribe();
    }


    /**
     * 联系人姓名与会员信息不一致时，先提交姓名再下单
     */
    private void verifyMembership()
    {
        // Sends the member's mobile and the typed name with every space removed. Only a successful
        // response submits the order and starts the membership update service. A failed response
        // ends the progress and shows the server message. Network errors show a toast for
        // IOExceptions and then complete empty.
        addSubscription(orderApi.getShipInfo(UserSession.getToken(),
                MembershipManager.getUserInfo().membership.mobile,
                nameEdit.getText().toString().trim().replace(" ", ""))
                .subscribeOn(Schedulers.io()).doOnError(this::showNetworkError).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResponse<Object>>()
                {
                    @Override
                    public void call(ApiResponse<Object> r)
                    {
                        if (r.isSuccess())
                        {
                            submitOrder();
                            ActivityNavigator.startMembershipUpdateService(ConfirmationOfOrderActivity.this);
                        }
                        else
                        {
                            dismissProgress();
                            ToastUtil2.show(r.mMsg);
                        }
                    }
                }).subscribe());
    }

    private void submitOrder()
    {
        // payType 1 is sent as order type "2" together with the card id. Any other payType is
        // order type "1" with an empty card id.
        String orderType = payType == 1 ? "2" : "1";
        cardId = payType == 1 ? card.id : "";
        orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
        DebugLog.logInfo("ConfirmationOfOrderActi", "mPayType:" + payType);
        // payType 5 orders use the card's accompanyingLineCode and all others use lineCode, the
        // same rule loadCoupons applies.
        if (payType == 5)
        {
            lineCode = card.accompanyingLineCode;
        }
        else
        {
            lineCode = card.lineCode;
        }
        unitPrice = unitPriceText.getText().toString();
        // totalAmount is the unit price times the quantity before any discount. For example,
        // "30.00" and "2" give 60.0, which is sent as "60.0".
        totalAmount = Double.parseDouble(unitPriceText.getText().toString()) * Double.parseDouble(quantityEdit.getText().toString().trim());
        payAmount = payAmountText.getText().toString().trim();
        // Reformats the shown amount to two decimals, so "0" becomes "0.00" and "73.45" stays as
        // it is. The zero check after the order is created parses this value.
        payAmount = String.format("%.2f", Double.parseDouble(payAmount));
        pointsUsed = 0;
        // Points count only when the bean box is ticked. The number is cut from beanText between 抵
        // and 元: 共50易豆，可用50易豆，抵50元 gives 50.
        if (beanCheckBox.isChecked())
        {
            String useBeanText = beanText.getText().toString().trim();
            pointsUsed = Integer.parseInt(useBeanText.substring(useBeanText.indexOf("抵") + 1, useBeanText.indexOf("元")));
        }
        couponCodeText = "";
        couponAmount = "";
        // couponAmount is the discount the applied coupon gives on totalAmount. It stays empty
        // when there is no coupon, or when the coupon's type is neither 折扣 nor 现金.
        if (coupon != null)
        {
            couponCodeText = coupon.cuponCode;
            if (coupon.special_offer_type != null && coupon.special_offer_type.equals("折扣"))
            {
                // For 折扣, the coupon price is the fraction that is paid, so the discount is
                // totalAmount × (1 − price) rounded half up to cents. For example, 200 with "0.8"
                // gives 40.0.
                BigDecimal b = new BigDecimal(totalAmount * (1 - Double.valueOf(coupon.price)));
                double b1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                couponAmount = b1 + "";
            }
            else if (coupon.special_offer_type != null && coupon.special_offer_type.equals("现金"))
            {
                // A 现金 coupon worth the total or more is capped at the total: total 30.0 with
                // price "50" gives "30.0". Otherwise the coupon price is sent as it is.
                double jiaZhiCha = (totalAmount - Double.parseDouble(coupon.price));
                if (jiaZhiCha < 0 || jiaZhiCha == 0)
                {
                    couponAmount = String.valueOf(totalAmount);
                }
                else
                {
                    couponAmount = String.valueOf(coupon.price);
                }
            }
        }
        quantity = 1;
        // The quantity field must hold an integer here. onClick has already rejected an empty one.
        quantity = Integer.parseInt(quantityEdit.getText().toString().trim());
        channel = "app_buy";

        // On any error the progress is dismissed and the stream ends without a result, so nothing
        // after this runs.
        this.addSubscription(orderApi
                .addOrderInfo(
                        UserSession.getToken(),
                        orderType,
                        lineCode,
                        "" + totalAmount,
                        "" + payAmount,
                        "" + pointsUsed,
                        couponCodeText,
                        couponAmount,
                        "" + quantity,
                        channel,
                        "",
                        unitPrice,
                        orderNo,
                        cardId
                )
                .subscribeOn(Schedulers.io())
                .doOnError(this::showNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> dismissProgress())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<OrderResult>()
                {
                    @Override
                    public void call(OrderResult result)
                    {
                        // Both a success flag and a non-empty order number are required. Otherwise
                        // the server description is shown.
                        if (result.isResultOk() && !TextUtils.isEmpty(result.getOrderNo()))
                        {
                            // 应付金额为0时直接支付，否则进入支付页
                            if (Double.parseDouble(payAmount) == 0.00)
                            {
                                // extraOne is a field that createOrder also sends, so both the pay
                                // channel argument and extraOne go out as "0".
                                extraOne = "0";
                                createOrder(result.getOrderNo(), extraOne);
                            }
                            else
                            {
                                goToPay(result.getOrderNo());
                            }
                        }
                        else
                        {
                            dismissProgress();
                            ToastUtil2.show(result.getDescription());
                        }
                    }
                })
                .subscribe());
    }

    /*****
     *向网络发送请求表单得到优惠券的列表
     */
    private void loadCoupons()
    {
        // This progress is dismissed by the pricing step below or on error.
        showProgress("");
        // Same line code rule as submitOrder: payType 5 uses accompanyingLineCode.
        String lineCode = payType == 5 ? card.accompanyingLineCode : card.lineCode;
        this.addSubscription(orderApi.searchCouponByLineCode(UserSession.getToken(), lineCode, "1", "10", "1")
                .subscribeOn(Schedulers.io())
                .doOnError(this::showNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> dismissProgress())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiResponse<List<CouponCard>>>()
                {
                    @Override
                    public void call(ApiResponse<List<CouponCard>> couponCardList)
                    {
                        // Only shows the failure message. A failed response goes on to the
                        // pricing step, which ends the progress and shows the full price.
                        if (!couponCardList.isSuccess())
                        {
                            Toast.makeText(ConfirmationOfOrderActivity.this, couponCardList.mMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .doOnNext(new Action1<ApiResponse<List<CouponCard>>>()
                {
                    @Override
                    public void call(ApiResponse<List<CouponCard>> r)
                    {
                        // Both doOnNext steps run for every response. This one ends the progress
                        // and sets the first price whether the coupon request succeeded or not.
                        dismissProgress();
                        if (r.mCode == 0 && r.mData.size() > 0)
                        {
                            // Unticking the bean box first keeps updatePrice from subtracting
                            // points from the new amount.
                            beanCheckBox.setChecked(false);
                            // The total count is kept for the 个可用 label that onActivityResult
                            // shows when a coupon is cleared later.
                            couponTotalSize = r.mTotalSize + "";
                            if (coupon != null && !"折扣".equals(coupon.special_offer_type))
                            {
                                // A non-折扣 coupon passed in by the caller is subtracted once from
                                // the whole quantity's price. The shown amount never goes below
                                // 0.00.
                                double jiaZhiCha = card.price * Double.valueOf(quantityEdit.getText().toString()) - Double.parseDouble(coupon.price);
                                // Example: card.price 30, quantity 1 and coupon "50" give −20.
                                // That is shown as 0.00, and updatePrice(−20) then sets the amount
                                // to "0".
                                payAmountText.setText(String.format("%.2f", (jiaZhiCha >= 0) ? jiaZhiCha : 0.00));
                                beanDiscountText.setText("-" + coupon.price);
                                updatePrice(jiaZhiCha);
                            }
                            else
                            {
                                // With no coupon passed in, the first coupon in the list is
                                // applied automatically. A passed-in 折扣 coupon is priced here too.
                                if (coupon == null) coupon = r.mData.get(0);
                                if (coupon.special_offer_type != null && coupon.special_offer_type.equals("现金"))
                                {
                                    // This reads the first list entry's price. That is coupon's
                                    // own price when coupon was null and taken from the list.
                                    double v = card.price * Double.valueOf(quantityEdit.getText().toString()) - Double.parseDouble(r.mData.get(0).price);
                                    payAmountText.setText(String.format("%.2f", (v >= 0) ? v : 0.00));
                                    beanDiscountText.setText("-" + r.mData.get(0).price);
                                    updatePrice(v);
                                }
                                else if (coupon.special_offer_type != null && coupon.special_offer_type.equals("折扣"))
                                {
                                    // Example: card.price 100, quantity 2 and price "0.8" give v
                                    // 200 and a discount f1 of 40.0. So 160.00 is shown, and the
                                    // label reads -40 because #.### drops the trailing zeros.
                                    double v = card.price * Double.valueOf(quantityEdit.getText().toString());
                                    double v1 = v * (1 - Double.parseDouble(coupon.price));
                                    BigDecimal b = new BigDecimal(v1);
                                    double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    double v2 = v - f1;
                                    payAmountText.setText(String.format("%.2f", (v2 >= 0) ? v2 : 0.00));
                                    DecimalFormat df = new DecimalFormat("#.###");
                                    String v3 = df.format(f1);
                                    beanDiscountText.setText("-" + v3);
                                    updatePrice(v2);
                                }
                            }
                        }
                        else
                        {
                            // A failed or empty coupon response prices the order at card.price
                            // times quantity, with no discount.
                            double v = card.price * Double.parseDouble(quantityEdit.getText().toString().trim());
                            payAmountText.setText(String.format("%.2f", (v >= 0) ? v : 0.00));
                            updatePrice(v);
                        }
                    }
                })
                .subscribe());
    }

    /**
     * 初始化订单确认组件
     */
    private void initOrderViews()
    {

        maskLayout = (FrameLayout) findViewById(R.id.order_mask);
        // Tapping the dimmed mask closes the panel through toggleOrderPanel.
        maskLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                toggleOrderPanel();
            }
        });

        cardNameText = (TextView) findViewById(R.id.txt_card_name);

        couponInfoPanel = (LinearLayout) findViewById(R.id.coupon_info_panel);
        priceText = (TextView) findViewById(R.id.txt_price);
        quantityRow = (LinearLayout) findViewById(R.id.quantity_row);
        quantityText = (TextView) findViewById(R.id.txt_quantity);
        discountRow = (LinearLayout) findViewById(R.id.discount_row);
        discountText = (TextView) findViewById(R.id.txt_discount);
        beanDeductRow = (LinearLayout) findViewById(R.id.bean_deduct_row);
        beanDeductText = (TextView) findViewById(R.id.txt_bean_deduct);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_order);

        orderPanel = (LinearLayout) findViewById(R.id.order_panel);
        totalText = (TextView) findViewById(R.id.txt_total);

    }

    private void toggleOrderPanel()
    {
        // An empty quantity stops the panel from opening or closing, because the totals below
        // parse it.
        if (!(!TextUtils.isEmpty(quantityEdit.getText().toString().trim())))
        {
            ToastUtil2.show("购买数量不正确");
            return;
        }
        // Computed before the visibility changes: opening the panel ticks the agreement box and
        // closing it clears the box.
        agreeCheckBox.setChecked(orderPanel.getVisibility() != View.VISIBLE);
        if (orderPanel.getVisibility() == View.VISIBLE)
        {
            orderPanel.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
        }
        else
        {
            if (card != null)
            {
                // The totals are rebuilt from the shown unit price and quantity each time the
                // panel opens. For example, 2 × 30.00 gives ¥ 60.00.
                double Total = Double.parseDouble(quantityEdit.getText().toString().trim()) * Double.parseDouble(unitPriceText.getText().toString().trim());
                totalText.setText("¥ " + String.format("%.2f", Total));
                cardNameText.setText(card.name);
                priceText.setText("¥ " + unitPriceText.getText().toString().trim());
                quantityText.setText(quantityEdit.getText().toString().trim());

                // A visible label ending in 个可用 means no coupon is applied, so the discount row is
                // hidden. Any other label is shown as the discount.
                if (beanDiscountText.getText().toString().trim().contains("个可用") && beanDiscountText.getVisibility() != View.GONE)
                {
                    discountRow.setVisibility(View.GONE);
                }
                else
                {
                    discountText.setText("¥ " + beanDiscountText.getText().toString().trim());
                    discountRow.setVisibility(View.VISIBLE);
                }
                // The points line appears only when the bean row is shown, the text differs from
                // the all-zero form, and the box is ticked.
                if (
                        beanRow.getVisibility() != View.GONE
                                && !beanText.getText().toString().trim().equals("共0易豆，可用0易豆，抵0元")
                                && beanCheckBox.isChecked()
                )
                {
                    beanDeductRow.setVisibility(View.VISIBLE);
                    String useBeanText = beanText.getText().toString().trim();
                    beanDeductText.setText("-" + useBeanText.substring(useBeanText.indexOf("抵") + 1, useBeanText.indexOf("元")));
                }
                else
                {
                    beanDeductRow.setVisibility(View.GONE);
                }
            }

            orderPanel.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.VISIBLE);
            couponInfoPanel.setVisibility(View.VISIBLE);
            quantityRow.setVisibility(View.VISIBLE);
        }
    }

    private void fillMembershipInfo()
    {
        // Called after initViews, because it writes into nameEdit and phoneText.
        AccountInfo info = MembershipManager.getUserInfo();
        if (info != null)
        {
            nameEdit.setText(info.membership.name);
            phoneText.setText(info.membership.mobile);
        }
        // Names accept only Chinese characters and at most 12 of them.
        nameEdit.setFilters(new InputFilter[]{
                chineseOnlyFilter,
                new InputFilter.LengthFilter(12)
        });
        // A null user info, membership or name throws here and closes the screen. An empty name,
        // with spaces removed, leaves the field editable; otherwise typing is disabled so the
        // stored name is used.
        try
        {
            if (TextUtils.isEmpty(info.membership.name.replace(" ", "").trim()))
            {
                nameEditable = true;
            }
            else
                nameEdit.setKeyListener(null);
        }
        catch (NullPointerException ex)
        {
            finish();

        }
    }

    private void initViews()
    {
        airportLink = (TextView) findViewById(R.id.link_airport);
        // Opens a web page built from a string resource, with 空港易行 as its title.
        airportLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.startSimpleWeb(ConfirmationOfOrderActivity.this, getString(2131690162), "空港易行");
            }
        });
        initOrderViews();
        beanIcon = (ImageView) findViewById(R.id.img_deduct);
        beanRow = (RelativeLayout) findViewById(R.id.rl_bean);
        payAmountText = (TextView) findViewById(R.id.txt_pay_amount);
        LinearLayout rl_bean_wrapper = (LinearLayout) findViewById(R.id.rl_bean_wrapper);
        beanText = (TextView) findViewById(R.id.txt_bean);
        beanDiscountText = (TextView) findViewById(R.id.tv_bean_discount);
        beanCheckBox = (CheckBox) findViewById(R.id.cb_bean);

        quantityEdit = (EditText) findViewById(R.id.txt_quanlity);
        ImageView minus = (ImageView) findViewById(R.id.btn_minus);
        ImageView plus = (ImageView) findViewById(R.id.btn_plus);
        RelativeLayout bankCard = (RelativeLayout) findViewById(R.id.rl_bank_card);
        couponRow = (RelativeLayout) findViewById(R.id.rl_coupon);
        cardImage = (SimpleDraweeView) findViewById(R.id.card_image);
        TextView tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        unitPriceText = (TextView) findViewById(R.id.tv_price);
        RelativeLayout confirmed = (RelativeLayout) findViewById(R.id.btn_confirm);
        phoneText = (TextView) findViewById(R.id.txt_contact_phone);
        nameEdit = (EditText) findViewById(R.id.txt_contact_name);
        infoTextOne = (TextView) findViewById(R.id.confirm_info_text_one);
        infoTextTwo = (TextView) findViewById(R.id.confirm_info_text_two);
        infoTextThree = (TextView) findViewById(R.id.confirm_info_text_three);
        infoTextFour = (TextView) findViewById(R.id.confirm_info_text_four);
        // Without a key listener the quantity cannot be typed. It changes only through the plus
        // and minus buttons or through setText.
        quantityEdit.setKeyListener(null);

        // For an H5 order the quantity comes from buyNum and the plus and minus buttons get no
        // listener, so the quantity stays fixed.
        if (isOrderH5)
        {
            quantityEdit.setText(buyNum);
        }
        else
        {

            minus.setOnClickListener(this);
            plus.setOnClickListener(this);
        }
        bankCard.setOnClickListener(this);
        couponRow.setOnClickListener(this);
        confirmed.setOnClickListener(this);
        rl_bean_wrapper.setOnClickListener(this);
        beanCheckBox.setOnClickListener(this);
        beanRow.setOnClickListener(this);


        tv_card_name.setText(card.name);
        if (!TextUtils.isEmpty(card.image))
        {
            DebugLog.logInfo("ConfirmationOfOrderActi", "getImageUri(mCard.image):" + ImageUrlUtils.toUri(card.image));
            cardImage.setImageURI(ImageUrlUtils.toUri(card.image));
        }
        // payType 3 replaces the card image with the area image path from the intent.
        if (payType == 3)
        {
            DebugLog.logInfo("ConfirmationOfOrderActi", "getImageUrimImagePth(mCard.image):" + ImageUrlUtils.toUri(areaImagePath));
            cardImage.setImageURI(ImageUrlUtils.toUri(areaImagePath));
        }
        // A non-empty buyNum also sets the quantity and shows card.price as the unit price. The
        // payType 5 branch below may overwrite both.
        if (!TextUtils.isEmpty(buyNum))
        {
            quantityEdit.setText(buyNum);
            unitPriceText.setText(String.format("%.2f", card.price));
        }

        // For payType 5, the quantity comes from extra_accompany_card and card.price is
        // overwritten with acpyPrice. Every later card.price × quantity calculation therefore uses
        // that price.
        if (card != null && payType == 5)
        {
            quantityEdit.setText(accompanyCard);

            price = card.getAcpyTotal(accompanyCard);
            unitPriceText.setText(String.format("%.2f", Double.valueOf(card.acpyPrice)));
            card.price = Double.parseDouble(card.acpyPrice);
        }
        else
        {
            price = card.price;
            unitPriceText.setText(String.format("%.2f", price));
        }
        // A zero unit price leaves nothing to deduct, so the bean box is made unclickable.
        if (Double.parseDouble(unitPriceText.getText().toString().trim()) == 0.00)
        {
            beanCheckBox.setClickable(false);
        }
        // When a parking product was passed, price is its amount divided by 100. For example, 1500
        // gives 15.0.
        if (parkPay != null)
        {
            price = Double.valueOf(parkPay.amount) / 100.0;
        }

        // payType chooses the shown name and whether the coupon and bean rows appear. Case 7 has
        // no break, so it also runs case 0.
        switch (payType)
        {
            case 7:
                tv_card_name.setText(card.name);
                couponRow.setVisibility(View.VISIBLE);

            case 0:
                tv_card_name.setText(card.name);
                couponRow.setVisibility(View.VISIBLE);
                break;

            case 1:
                tv_card_name.setText(card.name);
                couponRow.setVisibility(View.VISIBLE);
                break;

            case 2:
                beanRow.setVisibility(View.GONE);
                couponRow.setVisibility(View.GONE);
                break;

            case 3:
                tv_card_name.setText(card.name);
                couponRow.setVisibility(View.VISIBLE);
                break;

            case 4:
                tv_card_name.setText(parkPay.name);
                couponRow.setVisibility(View.VISIBLE);
                break;

            case 5:
                tv_card_name.setText(card.acpyName);
                couponRow.setVisibility(View.VISIBLE);
                break;

            case 6:
                tv_card_name.setText(card.name);
                beanRow.setVisibility(View.GONE);
                couponRow.setVisibility(View.GONE);
                break;
            default:
        }

        // The watcher is added after the setText calls above, so those calls do not reprice. The
        // first price comes from loadCoupons.
        quantityEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // payType 5 prices with card.acpyPrice through mode 3. Every other payType prices
                // with card.price through mode 1.
                if (card != null && payType == 5)
                {
                    updatePriceByInput(card, null, s, null, 3);
                }
                else
                {
                    updatePriceByInput(card, null, s, null, 1);
                }
                // If the box was ticked, updatePrice has already taken the points off. Unticking
                // here fires the listener below, which adds that deduction back, so the amount is
                // left without points.
                beanCheckBox.setChecked(false);
                quantityEdit.setSelection(quantityEdit.getText().toString().trim().length());
            }
        });

        beanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    // Ticking subtracts the smaller of maxBeanText and the member's points, and
                    // unticking adds it back. Example: amount 123.45, maxBeanText 123 and 50
                    // points give 73.45. updatePrice must have set maxBeanText before the box can
                    // change.
                    double jiaZhiCha = Double.parseDouble(payAmountText.getText().toString().trim()) - (Double.parseDouble(maxBeanText) < MembershipManager.getPoint() ? Double.parseDouble(maxBeanText) : MembershipManager.getPoint());
                    if (jiaZhiCha == 0)
                    {
                        // An exact zero is shown as "0" rather than "0.00".
                        payAmountText.setText("0");
                    }
                    else
                    {
                        payAmountText.setText(String.format("%.2f", jiaZhiCha));
                    }
                }
                else
                {

                    double jiaZhiCha = Double.parseDouble(payAmountText.getText().toString().trim()) + (Double.parseDouble(maxBeanText) < MembershipManager.getPoint() ? Double.parseDouble(maxBeanText) : MembershipManager.getPoint());
                    if (jiaZhiCha == 0)
                    {
                        payAmountText.setText("0");
                    }
                    else
                    {
                        payAmountText.setText(String.format("%.2f", jiaZhiCha));
                    }
                }
                // One drawable is used when nothing is left to pay, and another otherwise.
                if (Double.parseDouble(payAmountText.getText().toString().trim()) == 0.00)
                {
                    beanIcon.setImageDrawable(getResources().getDrawable(2131231277));
                }
                else
                {
                    beanIcon.setImageDrawable(getResources().getDrawable(2131231350));
                }
            }
        });
        // Summary shown before any price is known: all points listed, none of them usable.
        beanText.setText("共" + MembershipManager.getPoint() + "易豆，可用0易豆，抵0元");
    }

    private void trackPayEvent()
    {
        // Passes a string resource id and card.uuid to ToastUtil.show, chosen by payType. payType
        // 0 with a known fromPage and payType 3 go through trackPage instead.
        switch (payType)
        {
            case 0:
                if (fromPage != -1)
                {
                    trackPage(false);
                }
                else
                {
                    ToastUtil.show(2131689617, card.uuid);
                }
                break;
            case 1:
                ToastUtil.show(2131689965, card.uuid);
                break;
            case 5:
                ToastUtil.show(2131689955, card.uuid);
                break;
            case 3:
                trackPage(true);
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatch is on resultCode only. 10 carries a coupon from the list, 20 carries a coupon
        // code, and 1, 2 or 3 close this screen.
        if (resultCode == 10)
        {
            // The bean box is cleared first, so the new price is worked out without points.
            beanCheckBox.setChecked(false);
            coupon = null;
            coupon = (CouponCard) data.getSerializableExtra("selectedCoupon");
            if (coupon != null)
            {
                if (coupon.special_offer_type != null && coupon.special_offer_type.equals("现金"))
                {
                    // Same cash rule as loadCoupons: quantity × card.price minus the coupon price,
                    // shown no lower than 0.00.
                    double jiaZhiCha = card.price * Double.valueOf(quantityEdit.getText().toString()) - Double.parseDouble(coupon.price);
                    payAmountText.setText(String.format("%.2f", (jiaZhiCha >= 0) ? jiaZhiCha : 0.00));
                    beanDiscountText.setText("-" + coupon.price);
                    updatePrice(jiaZhiCha);
                }
                else if (coupon.special_offer_type != null && coupon.special_offer_type.equals("折扣"))
                {
                    double v = card.price * Double.valueOf(quantityEdit.getText().toString());
                    double v1 = v * (1 - Double.parseDouble(coupon.price));
                    BigDecimal b = new BigDecimal(v1);
                    double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double v2 = v - f1;
                    payAmountText.setText(String.format("%.2f", (v2 >= 0) ? v2 : 0.00));
                    DecimalFormat df = new DecimalFormat("#.###");
                    String v3 = df.format(f1);
                    beanDiscountText.setText("-" + v3);
                    updatePrice(v2);
                }
            }
            else
            {
                // A null selection clears the coupon and restores the full price along with the
                // count label.
                double v = card.price * Double.valueOf(quantityEdit.getText().toString());
                payAmountText.setText(String.format("%.2f", (v >= 0) ? v : 0.00));
                beanDiscountText.setText(couponTotalSize != null ? couponTotalSize + "个可用" : "0个可用");
                updatePrice(v);
            }
            // couponCode is cleared so that only the list coupon is in effect.
            couponCode = null;
        }
        else if (resultCode == 20)
        {
            beanCheckBox.setChecked(false);
            couponCode = null;
            couponCode = (DiscountInfo) data.getSerializableExtra("selectedCouponCode");
            // A code replaces any coupon that came from the caller.
            myCoupon = null;
            if (couponCode != null)
            {
                if (couponCode.specialOfferType != null && couponCode.specialOfferType.equals("现金"))
                {
                    // For a 现金 code, the server's actualAmount is used as the price after
                    // discount, clamped at 0.
                    payAmountText.setText(String.format("%.2f", couponCode.actualAmount < 0 ? 0.00 : couponCode.actualAmount));
                    beanDiscountText.setText("-" + couponCode.value);
                    coupon = null;
                    // A CouponCard built from the code lets submitOrder and updatePriceByInput
                    // price it like a list coupon, with value as its price.
                    CouponCard existedCouponCard = new CouponCard();
                    existedCouponCard.special_offer_type = "现金";
                    existedCouponCard.cuponCode = couponCode.cuponCode;
                    existedCouponCard.price = String.valueOf(couponCode.value);
                    coupon = existedCouponCard;
                    updatePrice(couponCode.actualAmount < 0 ? 0.00 : couponCode.actualAmount);
                }
                else if (couponCode.specialOfferType != null && couponCode.specialOfferType.equals("折扣"))
                {
                    double v = card.price * Double.valueOf(quantityEdit.getText().toString());
                    // Here value is the fraction that is paid. The calculation matches the list 折扣
                    // case, e.g. 200 with 0.8 shows 160.00.
                    double v1 = v * (1 - couponCode.value);
                    BigDecimal b = new BigDecimal(v1);
                    double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double v2 = v - f1;
                    payAmountText.setText(String.format("%.2f", (v2 >= 0) ? v2 : 0.00));
                    DecimalFormat df = new DecimalFormat("#.###");
                    String v3 = df.format(f1);
                    beanDiscountText.setText("-" + v3);
                    coupon = null;
                    CouponCard existedCouponCard = new CouponCard();
                    existedCouponCard.special_offer_type = "折扣";
                    existedCouponCard.cuponCode = couponCode.cuponCode;
                    existedCouponCard.price = String.valueOf(couponCode.value);
                    coupon = existedCouponCard;
                    updatePrice(v2);
                }
            }
            else
            {
                // Clearing the code also clears the coupon built from an earlier code.
                coupon = null;
                // Resets to quantity × unit price, clamped at 0.
                double v = card.price * Double.valueOf(quantityEdit.getText().toString());
                payAmountText.setText(String.format("%.2f", (v < 0) ? 0.00 : v));
                beanDiscountText.setText(couponTotalSize != null ? couponTotalSize + "个可用" : "0个可用");
                updatePrice((v < 0) ? 0.00 : v);
            }
        }
        else if (resultCode == 1
                || resultCode == 2
                || resultCode == 3)
        {
            finish();
        }
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_confirm:
                // Closes the summary panel first if it is open.
                if (orderPanel.getVisibility() == View.VISIBLE)
                {
                    orderPanel.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.GONE);
                }

                // Nothing is submitted until the service terms switch is on. That toast is centred
                // and given a custom background, colour and padding where it has a view of its own
                // (a text toast has none from Android 11 on, when the system draws it).
                if (!radio_order_service.isChecked())
                {
                    Toast toastStart = Toast.makeText(this, "请先阅读并同意空港易行服务条款", Toast.LENGTH_SHORT);
                    toastStart.setGravity(Gravity.CENTER, 0, 0);

                    View v2 = toastStart.getView();
                    if (v2 != null) {
                        v2.getBackground().setAlpha(0);
                        TextView text = (TextView) v2.findViewById(android.R.id.message);
                        text.setBackground(getResources().getDrawable(2131230929));
                        text.setTextColor(getResources().getColor(2131099930));
                        text.setPadding(30, 20, 30, 20);
                    }
                    toastStart.show();
                    return;
                }

                // The checks run in order and stop at the first failure, each with its own toast.
                if (!(!TextUtils.isEmpty(quantityEdit.getText().toString().trim())))
                {
                    ToastUtil2.show("购买数量不正确");
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim()))
                {
                    ToastUtil2.show("请填写联系人姓名");
                    return;
                }
                // The length limits apply only when the member had no stored name, so the field is
                // editable.
                if (nameEditable && (nameEdit.getText().toString().length() < 2))
                {
                    ToastUtil2.show("姓名长度不能小于两个汉字");
                    return;
                }
                if (nameEditable && (nameEdit.getText().toString().length() > 11))
                {
                    ToastUtil2.show("姓名长度不能大于11个汉字");
                    return;
                }
                // The progress stays until an order or verify response ends it.
                showProgress("");
                // A name equal to the member's name, with spaces removed, is submitted directly. A
                // different name goes through verifyMembership first.
                if (MembershipManager.getUserInfo().membership.name.equals(nameEdit.getText().toString().trim().replace(" ", "")))
                    submitOrder();
                else
                    verifyMembership();
                break;

            case R.id.btn_minus:
                // Empty or zero resets the quantity to 1. Otherwise it drops by one but never
                // below 1: 3 becomes 2, and 1 stays 1. Each setText fires the quantity watcher,
                // which reprices.
                String quanlity = quantityEdit.getText().toString().trim().replace(" ", "");
                if (quanlity.equals("") || Integer.parseInt(quanlity) == 0)
                {
                    quantityEdit.setText("1");
                }
                else
                {
                    int i = Integer.parseInt(quantityEdit.getText().toString().trim().replace(" ", ""));
                    if (i > 1)
                    {
                        i--;
                        quantityEdit.setText(i + "");
                    }
                }
                break;

            case R.id.btn_plus:
                // Empty or zero becomes 1, and any other value goes up by one, e.g. 2 becomes 3.
                String quanlity2 = quantityEdit.getText().toString().trim().replace(" ", "");
                if (quanlity2.equals("") || Integer.parseInt(quanlity2) == 0)
                {
                    quantityEdit.setText("1");
                }
                else
                {
                    int i1 = Integer.parseInt(quantityEdit.getText().toString().trim().replace(" ", ""));
                    i1++;
                    quantityEdit.setText(i1 + "");
                }
                break;

            case R.id.rl_coupon:
                // Opens the coupon chooser with request code 100. amt is unit price × quantity as
                // text, e.g. 30.00 and 2 give "60.0". The choice comes back with result code 10 or
                // 20.
                Intent toCoupon = new Intent(this, ChoseEnableCouponListActivity.class);
                toCoupon.putExtra("extra_card", card);
                toCoupon.putExtra("extra_park_pay", parkPay);
                toCoupon.putExtra("extra_area_id", areaIdText);
                toCoupon.putExtra("extra_from_page", fromPage);
                toCoupon.putExtra("extra_accompany_card", accompanyCard);
                toCoupon.putExtra("extra_pay_type", payType);
                toCoupon.putExtra("coupon_from_mycoupon", coupon);
                toCoupon.putExtra("amt", (Double.parseDouble(unitPriceText.getText().toString().trim()) * Double.parseDouble(quantityEdit.getText().toString().trim())) + "");
                startActivityForResult(toCoupon, 100);
                break;

            case R.id.rl_bean:
                // When the box is not clickable and the member has points, the toast 已满足支付金额 is
                // shown instead of toggling.
                if (beanCheckBox.isClickable())
                {

                    beanCheckBox.setChecked(!beanCheckBox.isChecked());
                }
                else
                {
                    if (MembershipManager.getPoint() != 0)
                    {
                        Toast.makeText(ConfirmationOfOrderActivity.this, "已满足支付金额", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.rl_bean_wrapper:
                toggleOrderPanel();
                break;
        }
    }

    private void goToPay(String orderNo)
    {
        // Hands the order values saved by submitOrder to PayActivity as strings. ActivityNavigator
        // then starts the payment for the payType and this screen finishes. For payType 2, 7 or
        // any other value nothing is started and the screen stays open.
        dismissProgress();
        Intent i = new Intent(this, PayActivity.class);
        i.putExtra("extra_order_no", orderNo + "");
        i.putExtra("extra_line_price", lineCode + "");
        i.putExtra("EXTRA_CARD_PRICE", unitPrice + "");
        i.putExtra("EXTRA_TOTAL_AMT", totalAmount + "");
        i.putExtra("EXTRA_PAY_AMT", payAmount + "");
        i.putExtra("EXTRA_POINT_USE", pointsUsed + "");
        i.putExtra("EXTRA_CUPON_CODE", couponCodeText + "");
        i.putExtra("EXTRA_CUPON_AMT", couponAmount + "");
        i.putExtra("EXTRA_QTY_NUMS", quantity + "");
        i.putExtra("EXTRA_CHANNEL", channel + "");

        switch (payType)
        {
            case 1:
                ActivityNavigator.startPayIntent(i, this, 1, card, payAmountText.getText().toString().trim());
                finish();
                break;

            case 0:
                if (fromPage != -1)
                {
                    ActivityNavigator.startPayWithAreaCoupon(i, this, 0, card, fromPage, areaIdText, coupon, payAmountText.getText().toString().trim());
                    finish();
                }
                else
                {
                    ActivityNavigator.startPayWithCoupon(i, this, 0, card, coupon, payAmountText.getText().toString().trim());
                    finish();
                }
                break;

            case 3:
                ActivityNavigator.startPayWithArea(i, this, 3, card, fromPage, areaId, payAmountText.getText().toString().trim());
                finish();
                break;

            case 5:
                ActivityNavigator.startPayWithCompanion(i, this, 5, quantityEdit.getText().toString().trim(), card);
                finish();
                break;

            case 4:
                ActivityNavigator.startPayWithPark(i, this, parkPay);
                finish();
                break;

            case 6:
                ActivityNavigator.startPayIntent(i, this, 6, card, payAmountText.getText().toString().trim());
                finish();
                break;
            default:

        }
    }

    private void onPaySuccess(String orderNo)
    {
        // Clears the static coupon code, calls trackPayEvent and starts
        // MembershipInfoUpdateService before choosing the next screen.
        couponCode = null;
        trackPayEvent();
        startService(new Intent(this, MembershipInfoUpdateService.class));
        switch (payType)
        {
            case 0:
            case 1:
            case 6:
                RxBus.getInstance().post(new VoucherHolder());
                // 通知刷新后同样进入订单结果页
            case 3:
                Toast.makeText(ConfirmationOfOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // The result page URL is a string resource followed by the token, membership id,
                // order number and compate=true.
                ActivityNavigator.startSimpleWebForOrder(ConfirmationOfOrderActivity.this,
                        App.getAppContext().getString(2131689618) + UserSession.getToken()
                                + "&membership_id=" + UserSession.getMembership().membershipId
                                + "&order_no=" + orderNo + "&compate=true",
                        null, true);
                finish();
                break;
            // payType 4 and 5 open the member's cards instead of the web result page.
            case 4:
            case 5:
                Toast.makeText(ConfirmationOfOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                ActivityNavigator.openMyCard(ConfirmationOfOrderActivity.this);
                finish();
                break;
            default:
        }
    }

    /**
     * Extra values sent by createOrder. All of them stay empty except extraOne, which submitOrder
     * sets to "0" before calling createOrder.
     */
    String extraOne = "", extraTwo = "", extraFour = "", extraFive = "", extraThree = "";

    /**
     * 应付金额为0时直接完成支付
     */
    private void createOrder(String orderNo, String payChanel)
    {
        // Same order type and card id rule as submitOrder.
        final String orderType = 1 == payType ? "2" : "1";
        cardId = 1 == payType ? card.id : "";

        // buyProduct takes orderNo before unitPrice, the reverse of the order addOrderInfo uses.
        // The other values are the ones submitOrder saved.
        this.addSubscription(orderApi
                .buyProduct(
                        UserSession.getToken(),
                        payChanel,
                        lineCode,
                        "" + totalAmount,
                        "" + payAmount,
                        "" + pointsUsed,
                        couponCodeText,
                        couponAmount,
                        "" + quantity,
                        channel,
                        "",
                        orderNo,
                        unitPrice,
                        orderType,
                        cardId,
                        extraOne,
                        extraTwo,
                        extraFour,
                        extraFive,
                        extraThree
                )
                .subscribeOn(Schedulers.io())
                .doOnError(this::showNetworkError)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<PaymentResponse>()
                {
                    @Override
                    public void call(PaymentResponse paymentResponse)
                    {
                        ConfirmationOfOrderActivity.this.dismissProgress();
                        // onPaySuccess receives the order number passed in, not the orderNo field.
                        if (paymentResponse.isSuccess())
                        {
                            onPaySuccess(orderNo);
                        }
                        else
                            ToastUtil2.show(paymentResponse.getDescription());
                    }
                })
                .subscribe());
    }


    private void trackPage(boolean hasBuy)
    {
        Map<String, String> keys = new HashMap<>();
        String keyText = "";
        int event = -1;
        // fromPage 0, 1 and 2 each pick a key string and one of two event ids, chosen by hasBuy.
        // For any other page, event stays -1 and nothing is shown, though the map is still filled.
        switch (fromPage)
        {
            case 0:
                keyText = getString(2131690150);
                event = hasBuy ? 2131690152 : 2131690148;
                break;

            case 1:
                keyText = getString(2131690045);
                event = hasBuy ? 2131690047 : 2131690043;
                break;

            case 2:
                keyText = getString(2131690135);
                event = hasBuy ? 2131690137 : 2131690133;
                break;
            default:
        }
        keys.put(keyText, areaIdText);
        keys.put(getString(2131689616), card.uuid);
        if (event != -1)
            ToastUtil.show(event, keys);
    }

    /**
     * 判断字符是否为汉字
     */
    private boolean isChineseChar(char str)
    {
        // Only the three CJK ideograph blocks count. A char from a surrogate pair falls in none of
        // them and is rejected.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(str);
        //CJK统一汉字
        return ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                //CJK兼容汉字
                || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                //CJK统一汉字扩展A
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A));
    }

    /**
     * 限制输入汉字
     */
    InputFilter chineseOnlyFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Any non-Chinese char drops the whole inserted text by returning an empty string, so
            // pasting 张a inserts nothing. Returning null keeps the input as it is.
            for (int i = start; i < end; i++)
            {
                if (!isChineseChar(source.charAt(i)))
                {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * 手动输入购买的数据数量
     */
    public void updatePriceByInput(@Nullable CardProduct card, @Nullable DiscountInfo dInfo,
                                   @Nullable Editable s, ApiResponse<List<CouponCard>> couponCardListData, int pMode)
    {
        // pMode 1 prices with card.price and pMode 3 with card.acpyPrice; any other mode does
        // nothing. An empty quantity leaves the shown amounts unchanged.
        switch (pMode)
        {
            case 1:
                if (!TextUtils.isEmpty(s))
                {
                    // If the coupon's type is neither 折扣 nor 现金, nothing is repriced, and the
                    // break skips the plain price below.
                    if (coupon != null)
                    {
                        if (coupon.special_offer_type != null && coupon.special_offer_type.equals("折扣"))
                        {
                            double v = card.price * Double.valueOf(String.valueOf(s));
                            double v1 = v * (1 - Double.valueOf(coupon.price));
                            BigDecimal b = new BigDecimal(v1);
                            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double v2 = v - f1;
                            payAmountText.setText(String.format("%.2f", (v2 >= 0) ? v2 : 0.00));
                            DecimalFormat df = new DecimalFormat("#.###");
                            String v3 = df.format(f1);
                            beanDiscountText.setText("-" + v3);
                            updatePrice(v2);
                        }
                        else if (coupon.special_offer_type != null && coupon.special_offer_type.equals("现金"))
                        {
                            // Example: price 30, quantity "3" and coupon "50" give 40.00. Unlike
                            // 折扣, this branch does not rewrite the discount label.
                            double v = card.price * Double.valueOf(String.valueOf(s)) - Double.parseDouble(coupon.price);
                            String v3 = String.format("%.2f", (v < 0 || v == 0) ? 0.00 : v);
                            payAmountText.setText(v3);
                            updatePrice(v);
                        }
                        break;
                    }
                    if (!TextUtils.isEmpty(s.toString()))
                    {
                        // With no coupon, the amount is simply unit price × quantity, e.g. 30 × 2
                        // shows 60.00.
                        payAmountText.setText(String.format("%.2f", (card.price * Double.valueOf(String.valueOf(s)))));
                        updatePrice((card.price * Double.valueOf(String.valueOf(s))));
                    }
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(s))
                {
                    if (coupon != null)
                    {
                        if (coupon.special_offer_type != null && coupon.special_offer_type.equals("折扣"))
                        {
                            double v = Double.valueOf(card.acpyPrice) * Double.valueOf(String.valueOf(s));
                            double v1 = v * (1 - Double.valueOf(coupon.price));
                            BigDecimal b = new BigDecimal(v1);
                            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double v2 = v - f1;
                            payAmountText.setText(String.format("%.2f", (v2 >= 0) ? v2 : 0.00));
                            DecimalFormat df = new DecimalFormat("#.###");
                            String v3 = df.format(f1);
                            beanDiscountText.setText("-" + v3);
                            updatePrice(v2);
                        }
                        else if (coupon.special_offer_type != null && coupon.special_offer_type.equals("现金"))
                        {
                            double v = Double.valueOf(card.acpyPrice) * Double.valueOf(String.valueOf(s)) - Double.parseDouble(coupon.price);
                            String v3 = String.format("%.2f", (v < 0 || v == 0) ? 0.00 : v);
                            payAmountText.setText(v3);
                            updatePrice(v);
                        }
                        break;
                    }
                    if (!TextUtils.isEmpty(s.toString()))
                    {
                        payAmountText.setText(String.format("%.2f", (Double.valueOf(card.acpyPrice) * Double.valueOf(String.valueOf(s)))));
                        updatePrice((Double.valueOf(card.acpyPrice) * Double.valueOf(String.valueOf(s))));
                    }
                }
                break;
        }
    }

    /**
     * 根据应付金额计算可用易豆并刷新应付金额
     */
    private void updatePrice(double v2)
    {
        // The box is hidden when the member has no points.
        if (MembershipManager.getPoint() == 0)
        {
            beanCheckBox.setVisibility(View.GONE);
        }
        else
        {
            beanCheckBox.setVisibility(View.VISIBLE);
        }

        String v3;
        // Nothing to pay: the amount becomes "0", no points are usable and the box cannot be
        // ticked.
        if (v2 < 0 || v2 == 0)
        {
            maxBeanText = "0";
            payAmountText.setText("0");
            beanText.setText("共" + MembershipManager.getPoint() + "易豆，可用0易豆，抵0元");
            beanCheckBox.setClickable(false);
            if (Double.parseDouble(payAmountText.getText().toString().trim()) == 0.00)
            {
                beanIcon.setImageDrawable(getResources().getDrawable(2131231277));
            }
            else
            {
                beanIcon.setImageDrawable(getResources().getDrawable(2131231350));
            }
        }
        else
        {
            v3 = v2 + "";
            // maxBeanText is the digits before the decimal point in v2's text, so 123.45 gives
            // 123. One point covers one unit of the amount, as the 可用N易豆，抵N元 text shows.
            maxBeanText = v3.substring(0, v3.indexOf("."));
            // When the member has fewer points than that, all points are usable. 123.45 with 50
            // points shows 可用50易豆，抵50元, and a ticked box leaves 73.45. Unticked, the amount is set
            // to v2's plain text, e.g. "123.45".
            if (Integer.parseInt(maxBeanText) > MembershipManager.getPoint())
            {
                beanText.setText("共" + MembershipManager.getPoint() + "易豆，可用" + MembershipManager.getPoint() + "易豆，抵" + MembershipManager.getPoint() + "元");
                if (beanCheckBox.isChecked() && MembershipManager.getPoint() != 0)
                {
                    double jiaZhiCha = Double.parseDouble(v3) - MembershipManager.getPoint();
                    if (jiaZhiCha > 0)
                    {
                        payAmountText.setText(String.format("%.2f", (v2 - MembershipManager.getPoint())));
                    }
                    else
                    {
                        payAmountText.setText("0");
                    }
                }
                else
                {
                    payAmountText.setText(v2 + "");
                }
            }
            else
            {
                // Otherwise maxBeanText points are usable, and a ticked box leaves only the
                // fraction: 123.45 − 123 shows 0.45. Unticked, the amount stays as the caller set
                // it.
                beanText.setText("共" + MembershipManager.getPoint() + "易豆，可用" + Integer.parseInt(maxBeanText) + "易豆，抵" + Integer.parseInt(maxBeanText) + "元");
                if (beanCheckBox.isChecked() && MembershipManager.getPoint() != 0)
                {
                    double jiaZhiCha = Double.parseDouble(v3) - Double.parseDouble(maxBeanText);
                    if (jiaZhiCha > 0)
                    {
                        payAmountText.setText(String.format("%.2f", (v2 - Double.parseDouble(maxBeanText))));
                    }
                    else
                    {
                        payAmountText.setText("0");
                    }
                }
            }
            // An amount below 1, such as 0.50, gives 可用0易豆，抵0元. That matches the all-zero text, so
            // the box becomes unclickable.
            if (beanText.getText().equals("共" + MembershipManager.getPoint() + "易豆，可用0易豆，抵0元"))
            {
                beanCheckBox.setClickable(false);
            }
            else
            {
                beanCheckBox.setClickable(true);
            }
            if (Double.parseDouble(payAmountText.getText().toString().trim()) == 0.00)
            {
                beanIcon.setImageDrawable(getResources().getDrawable(2131231277));
            }
            else
            {
                beanIcon.setImageDrawable(getResources().getDrawable(2131231350));
            }
        }
    }

    private void showNetworkError(Throwable e)
    {
        // Only IOExceptions produce the toast, posted on the main thread with the application
        // context. Other errors show nothing here.
        Observable.just(e)
                .filter(new Func1<Throwable, Boolean>()
                {
                    @Override
                    public Boolean call(Throwable throwable)
                    {
                        return throwable instanceof IOException;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置7", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
