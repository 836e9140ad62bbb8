/*
 * Drives the activation screen for a signed-in member: enter() types into a field, and submit()
 * clicks the verify button and then waits with settle() for the server reply. Tab 1 takes a
 * virtual activation code and tab 0 a physical card number and serial. Each test checks the member
 * record held by the server, the latest toast, or the screen started next. A successful activation
 * finishes the screen and opens MyCardActivity, so the repeated-code case builds a fresh screen.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Members;

import static com.elladex.cip.users.ui.activity.MyCardActivityTest.next;
import static com.elladex.cip.users.ui.activity.MyCardActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivationServiceActivityTest extends ServerTest {

    static void enter(ActivationServiceActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * The same btn_getVerify button submits on both tabs; settle() must run before assertions read
     * toasts or member.cards.
     */
    static void submit(ActivationServiceActivity screen) throws Exception {
        screen.findViewById(R.id.btn_getVerify).performClick();
        settle();
    }

    @Test
    public void aCodeActivatedFromTheAccountTabGivesACardInMyCards() throws Exception {
        Members.Member member = signIn("13800000011", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The screen is reached from the home tile, and MainActivity is settled first so the tile
        // is there to tap.
        tapTile(main, "激活服务");
        ActivationServiceActivity screen = next(main, ActivationServiceActivity.class);
        ((TabLayout) screen.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        enter(screen, R.id.et_virtual_input, "VIP2026A");
        submit(screen);

        assertEquals("贵宾厅无限次尊享卡", member.cards.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(screen.isFinishing());
        assertTrue(shows(next(screen, MyCardActivity.class).getWindow().getDecorView(), "贵宾厅无限次尊享卡"));
    }

    @Test
    public void aPhysicalCardIsBoundWithItsSerialNumberOnly() throws Exception {
        Members.Member member = signIn("13800000012", "secret2");
        ActivationServiceActivity screen = Robolectric.buildActivity(ActivationServiceActivity.class).setup().get();
        // A serial without a card number is refused locally with the input_email_or_mobile_hint
        // toast.
        enter(screen, R.id.et_serializable, "613527");
        submit(screen);
        assertEquals(screen.getString(R.string.input_email_or_mobile_hint), ShadowToast.getTextOfLatestToast());

        enter(screen, R.id.et_cardID, "8800100000000001");
        // A wrong serial binds nothing: the member's card list stays empty.
        enter(screen, R.id.et_serializable, "000000");
        submit(screen);
        assertEquals(0, member.cards.size());

        enter(screen, R.id.et_serializable, "613527");
        submit(screen);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("全国机场贵宾厅次卡", member.cards.get(0).getAsJsonObject().get("name").getAsString());
        next(screen, MyCardActivity.class);
    }

    @Test
    public void aWrongOrUsedCodeIsRefusedAndTheCardScanReportsOcrFailing() throws Exception {
        signIn("13800000013", "secret3");
        ActivationServiceActivity screen = Robolectric.buildActivity(ActivationServiceActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        enter(screen, R.id.et_virtual_input, "NOSUCHCODE");
        submit(screen);
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());

        // This first use of RAIL2026B succeeds and finishes the screen, so a new screen is built
        // to submit it again and get the already-used toast.
        enter(screen, R.id.et_virtual_input, "RAIL2026B");
        submit(screen);
        screen = Robolectric.buildActivity(ActivationServiceActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        enter(screen, R.id.et_virtual_input, "RAIL2026B");
        submit(screen);
        assertEquals("该激活码已被使用", ShadowToast.getTextOfLatestToast());

        // With these permissions granted, tapping scan leads to a dialog; confirming it ends on a
        // dialog saying the feature failed to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((TabLayout) screen.findViewById(R.id.layout_tabs)).getTabAt(0).select();
        screen.findViewById(R.id.tv_scan).performClick();
        confirm();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "启动功能失败,请再次尝试,或手动输入卡号"));
    }

    /** Confirms the dialog showing last, on its 确定 button. */
    static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches every view whose text contains 确定, which can include views
        // that are not buttons.
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only buttons are clicked, and every matching button is, before settle() lets the
            // result run.
            if (view instanceof Button) {
                view.performClick();
            }
        }
        settle();
    }
}
