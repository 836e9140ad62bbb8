package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.util.MembershipManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Members;
import server.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmationOfOrderActivityTest extends ServerTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Members.Member member;

    @After
    public void closeScreens() {
        // the order screens share their coupon choice in static fields until they close
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        settle();
        return screen.get();
    }

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The order screen for the lounge card of the buy tab, as its buy button opens it for a signed-in member. */
    private ConfirmationOfOrderActivity orderLoungeCard() throws Exception {
        member = signIn("13800000902", "secret902");
        JsonObject profile = member.profile.deepCopy();
        profile.addProperty("mobile", member.mobile);
        JsonObject info = new JsonObject();
        info.add("membership", profile);
        MembershipManager.setUserInfo(new Gson().fromJson(info, AccountInfo.class));
        CardProduct card = new Gson().fromJson(server.data("membershipcard.svc/vcardtype").getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("vcardtypes").get(0), CardProduct.class);
        // what CardDetailActivity's buy button sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOfOrderActivity.class)
                .putExtra("extra_pay_type", 0).putExtra("extra_card", card).putExtra("isShowAct", false);
        return open(ConfirmationOfOrderActivity.class, intent);
    }

    private static void confirm(ConfirmationOfOrderActivity order, String name) {
        ((EditText) order.findViewById(R.id.txt_contact_name)).setText(name);
        ((Switch) order.findViewById(R.id.radio_order_service)).setChecked(true);
        order.findViewById(R.id.btn_confirm).performClick();
    }

    private static String payable(ConfirmationOfOrderActivity order) {
        return ((TextView) order.findViewById(R.id.txt_pay_amount)).getText().toString();
    }

    @Test
    public void anOrderWithTheFirstCouponIsRecordedUnpaidAndUnionPayFindsNoPlugIn() throws Exception {
        ConfirmationOfOrderActivity order = orderLoungeCard();
        assertEquals("898.0", payable(order));

        confirm(order, "张三");
        settle();
        JsonObject recorded = server.orders.ordersOf(member).get(0);
        assertEquals(Orders.UNPAID, recorded.get("status").getAsString());
        assertEquals(898.0, recorded.get("payAmt").getAsDouble(), 0.001);
        assertEquals("C" + member.id + "01", recorded.get("cuponCode").getAsString());
        assertEquals("张三", member.profile.get("name").getAsString());

        PayActivity pay = open(PayActivity.class, next());
        View root = pay.getWindow().getDecorView();
        assertTrue(shows(root, "898.00"));
        assertTrue(shows(root, "微信支付"));
        pay.findViewById(R.id.pay_type_title_Tv).performClick();
        settle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成购买需要安装银联支付控件，是否安装？"));
        assertEquals(Orders.UNPAID, server.orders.ordersOf(member).get(0).get("status").getAsString());
    }
}
