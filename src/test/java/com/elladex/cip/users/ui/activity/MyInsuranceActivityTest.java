/*
 * Robolectric tests of the insurance flows reached from MyInsuranceActivity: applying for a card's
 * accident cover after binding a real name, and applying for delay cover once every form field is
 * filled. memberWithCard signs a member in, gives them one card with one accident use and two
 * delay uses, and runs the membership update service, so the app holds that card before any screen
 * opens. Each flow is checked both on screen and against the server's member JSON, whose counters
 * drop by one for each accepted policy.
 */
package com.elladex.cip.users.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyInsuranceActivityTest extends ServerTest {

    /**
     * With bound false, the profile has no name or sex, so the accident flow must ask for identity
     * first; with true, the flows can skip that step. The card JsonObject added here is the one
     * the tests later read back from member.cards, so they see the counters the app's requests
     * changed.
     */
    private Members.Member memberWithCard(boolean bound) throws Exception {
        Members.Member member = signIn("13500000004", "pass");
        if (bound) {
            member.profile.addProperty("name", "李四");
            member.profile.addProperty("sex", "女");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "c1");
        card.addProperty("code", "8800001");
        card.addProperty("name", "全国贵宾厅年卡");
        card.addProperty("image", "/img/card.png");
        card.addProperty("HangYiTime", 1);
        card.addProperty("HangYanTime", 2);
        member.cards.add(card);
        // runStartedService runs the service that was just started, so the card is loaded into the
        // app before the tests open any screen.
        ActivityNavigator.startMembershipUpdateService(RuntimeEnvironment.getApplication());
        runStartedService();
        return member;
    }

    /** Fills the delay form's ID number and flight; the name and phone come from the member. */
    private static void fill(DelayInsFormActivity form, String idNo, String flightNo, String flightDate, String from, String to) {
        ((EditText) form.findViewById(R.id.et_certification_number)).setText(idNo);
        ((EditText) form.findViewById(R.id.et_flight_no)).setText(flightNo);
        ((EditText) form.findViewById(R.id.et_flight_date)).setText(flightDate);
        ((EditText) form.findViewById(R.id.et_origin_city)).setText(from);
        ((EditText) form.findViewById(R.id.et_destination_city)).setText(to);
    }

    /**
     * An unbound member who taps accident apply gets a dialog whose positive button leads to
     * IDAuthActivity. Sex item 0 must be stored on the server as 男, and the card chooser opens
     * only after the identity is saved.
     */
    @Test
    public void aCardsAccidentInsuranceIsAppliedForAfterBindingTheNameAndShowsInTheRecords() throws Exception {
        Members.Member member = memberWithCard(false);
        JsonObject card = member.cards.get(0).getAsJsonObject();

        MyInsuranceActivity insurance = Robolectric.buildActivity(MyInsuranceActivity.class).setup().get();
        settle();
        insurance.findViewById(R.id.btn_accident_apply).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        IDAuthActivity idAuth = open(insurance);
        settle();
        ((EditText) idAuth.findViewById(R.id.et_name)).setText("张三");
        idAuth.findViewById(R.id.label_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        sex.getListView().performItemClick(null, 0, 0);
        settle();
        idAuth.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("男", member.profile.get("sex").getAsString());

        CardChoseActivity chooser = open(idAuth);
        settle();
        RecyclerView cards = chooser.findViewById(R.id.recycler_view);
        cards.getChildAt(0).findViewById(R.id.button_action).performClick();
        AccidentInsFormActivity form = open(chooser);
        ((EditText) form.findViewById(R.id.et_certification_number)).setText("1234x");
        form.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) form.findViewById(R.id.et_certification_number)).setText("110101199001011234");
        form.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals(0, card.get("HangYiTime").getAsInt());

        // After the policy is accepted, the form starts the records screen, which must list the
        // issued policy number.
        MyInsuranceActivity records = open(form);
        settle();
        assertTrue(((TextView) records.findViewById(R.id.text_insurance_num)).getText().toString().contains("P100001"));
    }

    /**
     * A bound member's delay button goes straight to the card chooser. Submitting the empty form
     * shows the ID field's own hint as the toast, so the ID number is the first field checked. The
     * full form then takes HangYanTime from 2 to 1.
     */
    @Test
    public void aDelayPolicyNeedsEveryFieldAndUsesOneOfTheCardsDelayInsurances() throws Exception {
        Members.Member member = memberWithCard(true);
        MyInsuranceActivity insurance = Robolectric.buildActivity(MyInsuranceActivity.class).setup().get();
        settle();
        insurance.findViewById(R.id.btn_insurance_delay_apply).performClick();
        settle();
        CardChoseActivity chooser = open(insurance);
        settle();
        ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.button_action).performClick();
        DelayInsFormActivity form = open(chooser);
        form.findViewById(R.id.bt_confirm).performClick();
        assertEquals(((EditText) form.findViewById(R.id.et_certification_number)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        fill(form, "110101199001011245", "CA1234", "2026-12-20", "北京", "上海");
        form.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals(1, member.cards.get(0).getAsJsonObject().get("HangYanTime").getAsInt());
        // The update service runs again so that the reopened insurance screen reads the lowered
        // counter and shows 剩余1份.
        runStartedService();
        MyInsuranceActivity again = open(form);
        settle();
        View root = again.getWindow().getDecorView();
        assertTrue(shows(root, "剩余1份"));
        // The 投保记录 entry opens InsRecordActivity, which must show the flight number sent in the
        // form.
        find(root, "投保记录").performClick();
        InsRecordActivity records = open(again);
        settle();
        assertTrue(shows(records.getWindow().getDecorView(), "航班号：CA1234"));
    }

    /**
     * The accident policy is made directly through the common API and answered with answer(), so
     * the member has a policy but no delay policy yet, and the delay counter still shows 2 left. A
     * five-digit ID number is refused with 证件号码不正确. Only the valid retry spends a use, which
     * leaves the counter at 1.
     */
    @Test
    public void aMemberWithNoDelayPolicyYetAppliesFromMyInsuranceWithAnIdCardNumber() throws Exception {
        Members.Member member = memberWithCard(true);
        // an accident policy only
        answer(ApiServiceFactory.createCommonApi().addHangYi(UserSession.getToken(), "c1", "李四",
                "110101199001011234", "13500000004", null, "01", null, null));
        MyInsuranceActivity insurance = Robolectric.buildActivity(MyInsuranceActivity.class).setup().get();
        settle();
        View root = insurance.getWindow().getDecorView();
        assertTrue(shows(root, "剩余2份"));
        find(root, "投保").performClick();
        DelayInsFormActivity form = open(insurance);
        fill(form, "12345", "ZH9185", "2027-01-16", "深圳", "北京");
        form.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("证件号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_certification_number)).setText("110101199001011245");
        form.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("投保成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, member.cards.get(0).getAsJsonObject().get("HangYanTime").getAsInt());
    }
}
