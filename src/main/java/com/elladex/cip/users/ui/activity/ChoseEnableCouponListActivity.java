/*
 * Lets the user pick a coupon for a payment, either from the usable-coupon tab or by typing a
 * coupon code. onCreate reads the amount, pay type, card and an optional parking product from the
 * intent. It then builds two tabs whose pages are fragments for usable and unusable coupons, and
 * wires the two buttons. The bottom button returns the coupon selected in the usable fragment with
 * result code 10. The code button looks up the typed code on the server and returns the resulting
 * DiscountInfo with result code 20. Both paths finish the activity.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.DiscountInfo;
import com.elladex.cip.users.model.ParkingProduct;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.ChoseMyCouponFragment;
import com.elladex.cip.users.ui.fragment.ChoseMyUnuseCouponFragment;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;

import rx.functions.Action1;

import java.util.ArrayList;

/**
 * 选择可用优惠券
 */
public class ChoseEnableCouponListActivity extends TrvokcipBaseActivity {
    /**
     * This holds the "amt" extra unless a parking product is passed, in which case it is replaced
     * by the parking amount divided by 100.
     */
    private double amount;
    /**
     * The value 4 selects the parking pay code in submitCouponCode; the value defaults to 1 when
     * the extra is absent.
     */
    private int payType;
    private CardProduct card;
    private CipApi couponApi;

    private static final String[] tabTitles = {"可用", "不可用"};

    private ArrayList<Fragment> pagerFragments = new ArrayList<>();

    /**
     * This array is indexed by tab position; the pager reads it, and instantiateItem overwrites
     * its entries with the instances actually shown.
     */
    private Fragment[] fragments = new Fragment[2];

    @Bind(R.id.use_coupon_code_btn)
    Button use_coupon_code_btn;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.coupon_code_et)
    EditText coupon_code_et;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.bottom_btn)
    Button bottom_btn;
    private CouponPagerAdapter pagerAdapter;

    private ParkingProduct parkPay;

    private ChoseMyCouponFragment usableFragment;
    private ChoseMyUnuseCouponFragment unusableFragment;

    /**
     * All spaces are removed and the text is trimmed; if nothing is left, a toast is shown and no
     * request is made.
     */
    private void submitCouponCode() {
        if (TextUtils.isEmpty(coupon_code_et.getText().toString().replace(" ", "").trim())) {
            Toast.makeText(this, "请输入优惠码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trace: with payType 4 the code is "ValetParking". Otherwise it is the card's subordinate
        // code, and an empty one becomes "-1". card must be non-null even for parking, because
        // card.lineCode is always sent.
        String payCode = payType == 4 ? "ValetParking" : card.getCodeSubordinate();
        if (TextUtils.isEmpty(payCode)) {
            payCode = "-1";
        } else if (payType == 4) {
            payCode = "ValetParking";
        } else {
            payCode = card.getCodeSubordinate();
        }

        // The request sends the token, amount, cleaned code, pay code, "APP", an empty string and
        // the card's line code. A failed response shows the server's mMsg and is filtered out. Any
        // thrown error shows a fixed toast.
        addSubscription(couponApi
                .searchVouchers(UserSession.getToken(), amount, coupon_code_et.getText().toString().replace(" ", "").trim(),
                        payCode, "APP", "", card.lineCode)
                .doOnNext(response -> {
                    if (!response.isSuccess()) {
                        Toast.makeText(this, response.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(ApiResponse::isSuccess)
                .doOnNext(new Action1<ApiResponse<DiscountInfo>>() {
                    @Override
                    public void call(ApiResponse<DiscountInfo> discountInfoApiResponse) {
                        hasPresenter();
                        DiscountInfo discountInfo = discountInfoApiResponse.mData != null ? discountInfoApiResponse.mData : null;

                        Intent intent = new Intent();
                        // mData may be null, in which case the caller receives a null
                        // "selectedCouponCode" along with result code 20.
                        intent.putExtra("selectedCouponCode", discountInfo);
                        ChoseEnableCouponListActivity.this.setResult(20, intent);
                        ChoseEnableCouponListActivity.this.finish();
                    }
                })
                .subscribe(response -> {
                }, throwable -> Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show())
        );
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String areaId = intent.getStringExtra("extra_area_id");
        // "amt" must be present and numeric: a null value makes parseDouble throw a
        // NullPointerException, and non-numeric text makes it throw a NumberFormatException.
        amount = Double.parseDouble(intent.getStringExtra("amt"));
        int fromPageKey = intent.getIntExtra("extra_from_page", -1);
        payType = intent.getIntExtra("extra_pay_type", 1);
        card = (CardProduct) intent.getSerializableExtra("extra_card");
        parkPay = (ParkingProduct) intent.getSerializableExtra("extra_park_pay");
        String accompanyCard = intent.getStringExtra("extra_accompany_card");
        CouponCard coupon = (CouponCard) intent.getSerializableExtra("coupon_from_mycoupon");
        // A parking payment overrides "amt"; for example, a parking amount of 1999 gives 19.99.
        if (null != parkPay) {
            amount = Double.valueOf(parkPay.amount) / 100.0;
        }
    }

    private void setupTabs() {
        // 新建一个Tab标签
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[1]));

        // Both fragments receive the same card and are told apart by the "1" or "2" argument; the
        // tab titles come from tabTitles through getPageTitle.
        usableFragment = ChoseMyCouponFragment.newInstance(card, "1");
        unusableFragment = ChoseMyUnuseCouponFragment.newInstance(card, "2");
        fragments[0] = usableFragment;
        fragments[1] = unusableFragment;
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so usableFragment stays attached when the bottom
        // button reads its selection.
        mViewPager.setOffscreenPageLimit(2);

        // 设置TabLayout与ViewPager联动
        mTabLayout.setupWithViewPager(mViewPager);

        // The cursor stays hidden until the first touch is released. Returning false lets the
        // EditText still handle the touch itself.
        coupon_code_et.setCursorVisible(false);
        coupon_code_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coupon_code_et.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * The page count follows tabTitles (two pages), and the pages come from the fragments array by
     * position.
     */
    class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager may hand back a restored instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // FragmentPagerAdapter reuses a fragment already held by the fragment manager, so
            // storing it here keeps usableFragment pointing at the visible instance after
            // recreation.
            fragments[position] = fragment;
            if (position == 0) {
                usableFragment = (ChoseMyCouponFragment) fragment;
            } else {
                unusableFragment = (ChoseMyUnuseCouponFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? null : tabTitles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_coupon_list);
        ButterKnife.bind(this);
        couponApi = ApiServiceFactory.createMobileApi();

        readIntentExtras();
        setupTabs();

        bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes from whichever instance instantiateItem last stored, and is
                // returned under "selectedCoupon" with code 10 to distinguish it from the
                // coupon-code path.
                CouponCard selectedCoupon = usableFragment.getSelectedCoupon();
                Intent intent = new Intent();
                intent.putExtra("selectedCoupon", selectedCoupon);
                ChoseEnableCouponListActivity.this.setResult(10, intent);
                ChoseEnableCouponListActivity.this.finish();
            }
        });
        use_coupon_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCouponCode();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
