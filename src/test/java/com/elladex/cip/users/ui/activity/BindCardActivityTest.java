/*
 * Binds a physical card reached from the choice screen: a wrong serial is refused with a toast and
 * no card, and the right serial binds the card and opens MyCardActivity.
 */
package com.elladex.cip.users.ui.activity;

import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static com.elladex.cip.users.ui.activity.MyCardActivityTest.next;
import static org.junit.Assert.assertEquals;

public class BindCardActivityTest extends ServerTest {

    @Test
    public void aPhysicalCardChosenOnTheChoiceScreenIsBoundWithItsSerialNumber() throws Exception {
        Members.Member member = signIn("13800000021", "secret1");
        BindCardChoseActivity chose = Robolectric.buildActivity(BindCardChoseActivity.class).setup().get();
        chose.findViewById(R.id.btn_card_bind_chose).performClick();
        BindCardActivity bind = next(chose, BindCardActivity.class);
        ((EditText) bind.findViewById(R.id.edit_cardbind_no)).setText("8800100000000002");
        ((EditText) bind.findViewById(R.id.edit_cardbind_captcha)).setText("111111");
        // With serial 111111 the bind is refused and the member's card list stays empty.
        bind.findViewById(R.id.btn_cardbind).performClick();
        settle();
        assertEquals("卡号或序列号错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, member.cards.size());

        ((EditText) bind.findViewById(R.id.edit_cardbind_captcha)).setText("204851");
        // Serial 204851 matches the number, so the card 快速安检通道次卡 is added and MyCardActivity
        // opens.
        bind.findViewById(R.id.btn_cardbind).performClick();
        settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("快速安检通道次卡", member.cards.get(0).getAsJsonObject().get("name").getAsString());
        next(bind, MyCardActivity.class);
    }
}
