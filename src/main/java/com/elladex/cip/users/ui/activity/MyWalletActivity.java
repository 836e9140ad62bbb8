/*
 * Shows the wallet screen: tappable tiles that each open another screen, and counters for points,
 * coupons, bank cards, car cards and gift packs read from the membership cached by
 * MembershipManager. onCreate starts MembershipInfoUpdateService, routes every tile to onClick and
 * registers membershipReceiver for the "refreshMembershipInfo" action. onResume starts the service
 * again and fills the counters from whatever membership is already cached. The receiver fills the
 * same counters when that broadcast arrives and then unregisters itself, so onDestroy has to
 * tolerate finding it gone. Result codes 2 and 3 from child screens are passed up to this screen's
 * caller and close it.
 */
package com.elladex.cip.users.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.service.MembershipInfoUpdateService;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>我的钱包</p>
 */
public class MyWalletActivity extends TrvokcipBaseActivity implements View
        .OnClickListener {
    /**
     * Clickable tiles; onCreate hands each one to onClick, which picks the action by view id.
     */
    private RelativeLayout layoutRecharge, layoutCoupons, layoutPoint, layoutPromo,
            layoutGiftPacks;
    private LinearLayout layoutInvite, layoutAccount;
    /**
     * Counter labels written the same way by membershipReceiver and onResume; both run only after
     * onCreate has found them.
     */
    private TextView textPoints, textCoupons, textCarCards, textBankCard, textGiftPacks;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 are relayed unchanged and close this screen, whatever the request code.
        // For example, a child finishing with 3 makes this screen finish with 3 too. Any other
        // code leaves it open.
        if (resultCode == 2) {
            setResult(2);
            this.finish();
        }
        if (resultCode == 3) {
            setResult(3);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put(getString(R.string.KEY_USER_ID), UserSession.getUserId());
        }
        switch (v.getId()) {
            case R.id.layout_my_small_wallet_invite://我要卡
                // These navigator calls return a boolean, and the toast appears only when it is
                // true.
                if (ActivityNavigator.openMyCard(this)) {
                    ToastUtil.show(R.string.FIND_SMALL_MY_EUP_CARD);
                }
                break;
            case R.id.layout_my_small_wallet_recharge: // 网优红包
                if (ActivityNavigator.openMyWebPackage(this)) {
                    ToastUtil.show(R.string.FIND_SMALL_WEB_RED);
                }
                break;
            case R.id.layout_my_small_wallet_coupons:// 我的优惠券
                // Opens the coupon list for a result (request 1003) only after the login check
                // passes. Its result reaches onActivityResult, which looks only at codes 2 and 3.
                if (ActivityNavigator.checkLoginOrRedirect(MyWalletActivity.this)) {
                    startActivityForResult(new Intent(this, MyCouponActivity308.class),
                            1003);
                    ToastUtil.show(R.string.FIND_SMALL_MY_COUPON);
                }
                break;
            case R.id.layout_my_small_wallet_promo:// 汽车卡券
                if (ActivityNavigator.checkLoginOrRedirect(this)) {
                    ActivityNavigator.startMyCarCoupon(this);
                }
                // Here the toast sits outside the login check, so it shows whether or not the
                // check passes.
                ToastUtil.show(R.string.FIND_SMALL_AUTO_CARD);
                break;
            case R.id.layout_my_small_wallet_account:// 银行卡
                if (ActivityNavigator.checkLoginOrRedirect(MyWalletActivity.this)) {
                    // The bank-card page address is the string resource with the session token
                    // appended directly; no separator is added here.
                    ActivityNavigator.startMyBankCardWebView(this, getString(R.string
                            .TRAVOKCIP_ACTIVITY) + UserSession.getToken());
                    ToastUtil.show(R.string.FIND_SMALL_MY_BANK_CARD);
                }
                break;
            case R.id.layout_my_small_wallet_gift_pack://我的礼包
                if (ActivityNavigator.checkLoginOrRedirect(this)) {
                    // The resource text is followed straight by "token=", so it must end where a
                    // query parameter can begin. The membership id is read from the session's
                    // membership, and the flag and the title "活动礼包" are passed as given.
                    ActivityNavigator.startSimpleWebTitle(this, getString(R.string
                            .BUY_CARD_ACTIVE_GIFT_PACKS) + "token=" + UserSession.getToken() +
                            "&membershipId=" + UserSession.getMembership().membershipId, true, "活动礼包");

                    ToastUtil.show(R.string.FIND_SMALL_AUTO_CARD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity_3_0_8);
        // The service is started here and again in onResume, which always follows onCreate, so
        // first display issues two start commands. startService on a running service only delivers
        // another command; it does not create a second instance.
        startService(new Intent(MyWalletActivity.this, MembershipInfoUpdateService.class));
        layoutRecharge = (RelativeLayout) findViewById(R.id
                .layout_my_small_wallet_recharge);
        layoutGiftPacks = (RelativeLayout) findViewById(R.id
                .layout_my_small_wallet_gift_pack);
        layoutCoupons = (RelativeLayout) findViewById(R.id
                .layout_my_small_wallet_coupons);
        layoutPoint = (RelativeLayout) findViewById(R.id
                .layout_my_small_wallet_point);
        layoutPromo = (RelativeLayout) findViewById(R.id
                .layout_my_small_wallet_promo);
        layoutInvite = (LinearLayout) findViewById(R.id
                .layout_my_small_wallet_invite);
        layoutAccount = (LinearLayout) findViewById(R.id
                .layout_my_small_wallet_account);
        textPoints = (TextView) findViewById(R.id.text_my_small_wallet_point);
        textCoupons = (TextView) findViewById(R.id.text_my_small_wallet_coupons);
        TextView textPromo = (TextView) findViewById(R.id.text_my_small_wallet_promo);
        textCarCards = (TextView) findViewById(R.id.text_my_small_wallet_invite);
        textBankCard = (TextView) findViewById(R.id.text_bank_card);
        textGiftPacks = (TextView) findViewById(R.id.text_my_small_wallet_gift_pack);
        layoutRecharge.setOnClickListener(this);
        layoutCoupons.setOnClickListener(this);
        layoutPoint.setOnClickListener(this);
        layoutPromo.setOnClickListener(this);
        layoutInvite.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutGiftPacks.setOnClickListener(this);
        // Only broadcasts with this exact action reach membershipReceiver. It is registered last,
        // so every label field is already set when it can run.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshMembershipInfo");
        registerReceiver(membershipReceiver, filter);
    }

    /**
     * As a field initializer it exists before onCreate registers it. It rereads the membership
     * from MembershipManager for each label.
     */
    private BroadcastReceiver membershipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning here skips the unregister call at the end, so with no membership yet the
            // receiver stays registered for a later broadcast.
            if (MembershipManager.getUserInfo().membership == null) {
                return;
            }
            textPoints.setText(MembershipManager.getUserInfo().membership.point + "个");
            // A count of exactly "0" reads "无可用", and any other value is shown with "张", so "3"
            // becomes "3张". Car cards and gift packs follow the same rule, while bank cards always
            // show the number.
            textCoupons.setText("0".equals(MembershipManager.getUserInfo().membership
                    .cuponNum) ? "无可用" :
                    MembershipManager.getUserInfo().membership.cuponNum + "张");
            textBankCard.setText("银行卡 : " + MembershipManager.getUserInfo().membership
                    .bank_card_num + "张");
            textCarCards.setText("0".equals(MembershipManager.getUserInfo().membership
                    .car_card_num) ? "无可用" :
                    MembershipManager.getUserInfo().membership.car_card_num + "张");
            textGiftPacks.setText(!"0".equals(MembershipManager.getUserInfo().membership
                    .gift_packs_num) ? MembershipManager.getUserInfo().membership
                    .gift_packs_num + "张" : "无可用");
            // After one successful update the receiver removes itself, so later broadcasts are not
            // handled and only onResume refreshes the labels.
            context.unregisterReceiver(this);
        }
    };

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(membershipReceiver);
        } catch (IllegalArgumentException ignored) {
            // 已在收到广播后注销
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startService(new Intent(MyWalletActivity.this, MembershipInfoUpdateService.class));
        // Fills the counters from the cache with the same formatting as the receiver. With no
        // membership, the labels keep whatever text they already had.
        if (MembershipManager.getUserInfo().membership == null) {
            return;
        }
        textPoints.setText(MembershipManager.getUserInfo().membership.point + "个");
        textCoupons.setText("0".equals(MembershipManager.getUserInfo().membership
                .cuponNum) ? "无可用" : MembershipManager.getUserInfo().membership
                .cuponNum + "张");
        textBankCard.setText("银行卡 : " + MembershipManager.getUserInfo().membership
                .bank_card_num + "张");
        textCarCards.setText("0".equals(MembershipManager.getUserInfo().membership
                .car_card_num) ? "无可用" : MembershipManager.getUserInfo().membership
                .car_card_num + "张");
        textGiftPacks.setText(!"0".equals(MembershipManager.getUserInfo().membership
                .gift_packs_num) ? MembershipManager.getUserInfo().membership
                .gift_packs_num + "张" : "无可用");
    }
}
