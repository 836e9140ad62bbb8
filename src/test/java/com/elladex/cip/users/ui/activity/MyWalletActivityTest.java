/*
 * Robolectric tests of the wallet and coupon screens. openWallet reaches the wallet the way a
 * member does, through tab 3 and the third tile of its grid. start turns the last intent an
 * activity sent into a running activity and keeps its controller, so tests can pause and resume
 * it. Coupon lists are read from MyCoupon308Fragment's RecyclerView, and server.wallet.useCoupon
 * changes a coupon's state between resumes to check that the lists load again.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.fragment.MyCoupon308Fragment;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletActivityTest extends ServerTest {

    /** The wallet, reached from the 我的 tab's 我的钱包 tile, with the member's counts shown. */
    static ActivityController<MyWalletActivity> openWallet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        GridView grid = main.findViewById(R.id.account_grid_1);
        // Adapter position 2 of account_grid_1 is the wallet tile. The tile view is made fresh
        // from the adapter and given a lone ACTION_UP at (1,1) with equal down and event times, so
        // the test depends on the tile reacting to that up event.
        grid.getAdapter().getView(2, null, grid).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ActivityController<MyWalletActivity> wallet = start(main);
        // Runs whatever service the wallet started, so the coupon and invite counts are filled
        // before a test reads them.
        runStartedService();
        return wallet;
    }

    /** The activity the given one last asked for, started as the system would, with its controller. */
    static <T extends Activity> ActivityController<T> start(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call to start or open
        // moves on to the next started activity. If nothing was started, the null intent fails
        // here with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent. The unchecked cast is right only when the
        // caller's T matches that class; otherwise a ClassCastException surfaces where the caller
        // uses the result.
        return (ActivityController<T>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    /**
     * Casts whatever fragment sits in the container to MyCoupon308Fragment, so another fragment
     * type fails the cast and an empty container throws.
     */
    private static RecyclerView coupons(Activity screen, int container) {
        return ((MyCoupon308Fragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(container)).asRecycler().getRecyclerView();
    }

    /**
     * This member's seeded wallet is expected to hold 6 coupons and 1 invite. The usable list
     * shows the 50-yuan and 8.5折 coupons but not the 20-yuan one, which belongs to the invalid
     * list.
     */
    @Test
    public void theWalletListsTheMembersCouponsAndAUsedOneMovesToTheInvalidList() throws Exception {
        Members.Member member = signIn("13700000016", "pass");
        MyWalletActivity wallet = openWallet().get();
        assertEquals("6张", ((TextView) wallet.findViewById(R.id.text_my_small_wallet_coupons)).getText().toString());
        assertEquals("1张", ((TextView) wallet.findViewById(R.id.text_my_small_wallet_invite)).getText().toString());
        assertTrue(shows(wallet.findViewById(R.id.layout_my_small_wallet_promo), "汽车卡券"));
        assertTrue(shows(wallet.findViewById(R.id.layout_my_small_wallet_invite), "我要卡"));

        wallet.findViewById(R.id.layout_my_small_wallet_coupons).performClick();
        ActivityController<MyCouponActivity308> controller = start(wallet);
        MyCouponActivity308 usable = controller.get();
        settle();
        RecyclerView list = coupons(usable, R.id.fragment_container);
        assertTrue(shows(list, "贵宾厅50元代金券"));
        assertTrue(shows(list, "8.5折"));
        assertFalse(shows(list, "贵宾厅20元代金券"));

        // the details button shows the coupon's rules; the use button opens the lounges it is for
        View row = list.getChildAt(0);
        row.findViewById(R.id.coupon_details_btn).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购买贵宾厅服务时抵扣50元，每单限用一张，不与其他优惠同享。"));
        row.findViewById(R.id.coupon_text_btn).performClick();
        Intent lounges = shadowOf(usable).getNextStartedActivity();
        assertEquals(SimpleItemListActivity.class.getName(), lounges.getComponent().getClassName());
        // The use button opens the simple item list with ServiceType.REST as its module, the
        // lounges that the coupon applies to.
        assertEquals(ServiceType.REST, lounges.getSerializableExtra("extra_function_module"));

        // a card order uses the coupon: back on the list it has gone to the invalid ones
        assertTrue(server.wallet.useCoupon(member, member.id + "0001"));
        assertFalse(server.wallet.useCoupon(member, member.id + "0001"));
        // Pausing and resuming makes the screen load its coupons again. The check reuses the same
        // RecyclerView, so it passes only if that list is refreshed in place.
        controller.pause().resume();
        settle();
        assertFalse(shows(list, "贵宾厅50元代金券"));
        // On the coupon screen, bar_btn_share opens the invalid list. There, used coupons appear
        // with their use button GONE.
        usable.findViewById(R.id.bar_btn_share).performClick();
        MyCouponUnusefulActivity308 invalid = open(usable);
        settle();
        assertTrue(shows(coupons(invalid, R.id.fragment_container), "贵宾厅50元代金券"));
        assertTrue(shows(coupons(invalid, R.id.fragment_container), "贵宾厅20元代金券"));
        assertEquals(View.GONE, coupons(invalid, R.id.fragment_container).getChildAt(0).findViewById(R.id.coupon_text_btn).getVisibility());

        // the car coupons: the member's concierge-car right, whose use button opens the car service
        wallet.findViewById(R.id.layout_my_small_wallet_promo).performClick();
        // The promo tile opens the car coupons, whose fragment sits in R.id.container rather than
        // fragment_container.
        MyCarCouponActivity308 car = open(wallet);
        settle();
        RecyclerView rights = coupons(car, R.id.container);
        assertTrue(shows(rights, "当前权益次数:2"));
        rights.getChildAt(0).findViewById(R.id.coupon_text_btn).performClick();
        assertEquals(SimpleWebCarActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * specialOrderFirst puts the coupon with that code at row 0. The test checks that it stays
     * first after the invalid list has been opened and the screen resumed, when the list is loaded
     * again.
     */
    @Test
    public void theCouponAskedForStaysFirstAfterTheInvalidListWasOpened() throws Exception {
        signIn("13700000018", "pass");
        ActivityController<MyCouponActivity308> controller = Robolectric.buildActivity(MyCouponActivity308.class,
                new Intent().putExtra("specialOrderFirst", "SO-PASS-85")).setup();
        settle();
        RecyclerView list = coupons(controller.get(), R.id.fragment_container);
        assertTrue(shows(list.getChildAt(0), "快速安检8.5折券"));
        controller.get().findViewById(R.id.bar_btn_share).performClick();
        open(controller.get());
        settle();
        controller.pause().resume();
        settle();
        assertTrue(shows(list.getChildAt(0), "快速安检8.5折券"));
    }

    /**
     * Coupon "0002" is used before the screens open. The older pager must still show it alongside
     * the usable coupons, and its detail, opened with coupon type 2, must carry a non-empty use
     * date.
     */
    @Test
    public void theOlderCouponScreensShowTheSameCouponsAndACouponsDetail() throws Exception {
        Members.Member member = signIn("13700000017", "pass");
        server.wallet.useCoupon(member, member.id + "0002");
        MyCouponActivity older = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        settle();
        View pages = older.findViewById(R.id.viewpager);
        assertTrue(shows(pages, "贵宾厅50元代金券"));
        assertTrue(shows(pages, "快速安检8.5折券"));
        assertTrue(shows(pages, "贵宾厅20元代金券"));

        Intent detail = new Intent(older, MyCouponDetailActivity.class)
                .putExtra("extra_code", member.id + "0002").putExtra("extra_coupon_type", 2);
        MyCouponDetailActivity used = Robolectric.buildActivity(MyCouponDetailActivity.class, detail).setup().get();
        settle();
        assertEquals("快速安检8.5折券", ((TextView) used.findViewById(R.id.text_coupon_name)).getText().toString());
        assertFalse(((TextView) used.findViewById(R.id.text_date_use)).getText().toString().isEmpty());

        // The same Intent is reused with only its code replaced, so an unknown code is the sole
        // difference, and it yields the 未找到该优惠券 toast.
        Robolectric.buildActivity(MyCouponDetailActivity.class, detail.putExtra("extra_code", "nosuch")).setup();
        settle();
        assertEquals("未找到该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestTappingTheWalletIsSentToSignIn() throws Exception {
        // Loading and then clearing the session leaves a guest, so the same tile tap must start
        // the sign-in screen instead of the wallet.
        UserSession.loadFromPrefs();
        UserSession.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        GridView grid = main.findViewById(R.id.account_grid_1);
        grid.getAdapter().getView(2, null, grid).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
