/*
 * Walks the bank-rights screens for a signed-in member: the home entry, following card types, the
 * per-bank and per-card detail screens, the search that checks a card number against a bank, and
 * the holder-details form that binds the card. Each screen is opened from the intent the previous
 * one started, so the tests follow the same path a user does. chooseBank, row and toast come from
 * BindCardBankBindActivityTest. Binding is checked through the member's bank_card_num going from
 * "0" to "1". Two tests make a server endpoint throw and check that the screens cope.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.CrashLogFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Members;

import static com.elladex.cip.users.ui.activity.BindCardBankBindActivityTest.chooseBank;
import static com.elladex.cip.users.ui.activity.BindCardBankBindActivityTest.row;
import static com.elladex.cip.users.ui.activity.BindCardBankBindActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankRightActivityTest extends ServerTest {

    /**
     * Settling lets the home screen load before its bank image is clicked; the intent it starts is
     * then opened as BankRightActivity.
     */
    private BankRightActivity openFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.main_bank_img).performClick();
        return open(BankRightActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicks the checkbox of the first grid child showing the name, and fails with an error naming
     * the type when none does.
     */
    private static void check(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), name)) {
                ((CheckBox) grid.getChildAt(i).findViewById(R.id.trade_select_bank_card)).performClick();
                return;
            }
        }
        throw new AssertionError("no card type " + name);
    }

    @Test
    public void followedCardTypesAreKeptAndTheirBanksRightsShown() throws Exception {
        signIn("13800138000", "secret1");
        BankRightActivity rights = openFromHome();
        View root = rights.getWindow().getDecorView();
        // At the start, 3 banks are listed with none followed, and the bank list shows 工商银行.
        assertTrue(shows(root, "所有银行(3)"));
        assertTrue(shows(root, "我的关注(0)"));
        assertTrue(shows(rights.recycler_bankright, "工商银行"));

        // The add icon opens the follow editor; ticking 招商银行借记卡 and confirming raises the followed
        // count to 1 and narrows the list to that type's bank.
        rights.bank_right_add_icon.performClick();
        settle();
        check(rights.grid_weiguanzhu, "招商银行借记卡");
        rights.bank_right_ok_btn.performClick();
        settle();
        assertTrue(shows(root, "我的关注(1)"));
        assertTrue(shows(rights.recycler_bankright, "招商银行"));
        assertFalse(shows(rights.recycler_bankright, "工商银行"));
        // The editor opened again shows the type in the followed grid, and the second tap on the
        // icon closes it.
        rights.bank_right_add_icon.performClick();
        settle();
        assertTrue(shows(rights.grid_yiguanzhu, "招商银行借记卡"));
        rights.bank_right_add_icon.performClick();

        // From the bank's detail screen, the card row passes instructionDetailId "1201" to the
        // rights screen.
        row(rights.recycler_bankright, "招商银行").performClick();
        BankRightBankDetailsActivity bank = open(BankRightBankDetailsActivity.class, shadowOf(rights).getNextStartedActivity());
        assertTrue(shows(bank.bank_right_toolbar_title, "招商银行"));
        row(bank.recycler_bankright_dtails, "招行金葵花借记卡").performClick();
        Intent details = shadowOf(bank).getNextStartedActivity();
        assertEquals("1201", details.getStringExtra("instructionDetailId"));
        BankRightRightDetailsActivity right = open(BankRightRightDetailsActivity.class, details);
        assertTrue(shows(right.bank_right_right_dtails_title, "招行金葵花借记卡"));
    }

    @Test
    public void aCardsRightsAreFoundAndTheCardBoundToItsHolder() throws Exception {
        Members.Member member = signIn("13800138000", "secret1");
        BankRightSearchActivity search = Robolectric.buildActivity(BankRightSearchActivity.class).setup().get();
        // The spaced number is matched to 工商银行, so the search opens that card's rights.
        search.edit_card_bind_no_bank.setText("6253 3000 1234 5678");
        chooseBank(search, "工商银行");
        search.btn_card_bind.performClick();
        settle();
        BankRightRightDetailsActivity right = open(BankRightRightDetailsActivity.class, shadowOf(search).getNextStartedActivity());
        assertTrue(shows(right.bank_right_right_dtails_title, "工银白金信用卡"));

        right.bank_right_right_dtails_btn.performClick();
        BindRightsBankBindActivity bind = open(BindRightsBankBindActivity.class, shadowOf(right).getNextStartedActivity());
        bind.edit_card_bind_no_bank.setText("6253300012345678");
        chooseBank(bind, "工商银行");
        bind.btn_card_bind.performClick();
        settle();
        BindRightsBindInfoActivity info = open(BindRightsBindInfoActivity.class, shadowOf(bind).getNextStartedActivity());
        info.edit_id_auth_name.setText("张三");
        info.edit_id_auth_passport.setText("11010519491231002x");
        info.edit_id_auth_phoneNumber.setText("13900139000");
        // The code is requested for the holder's mobile and read back from the server, so
        // confirming binds the card and sets bank_card_num to "1".
        info.text_sign_captcha.performClick();
        settle();
        info.edit_sign_verificationCode.setText(server.members.codeSentTo("13900139000"));
        info.bt_modify_id_auth_confirm.performClick();
        settle();
        assertEquals("1", member.profile.get("bank_card_num").getAsString());
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // the bound card's bank is under 我的, and its rights show it bound
        BankRightActivity rights = Robolectric.buildActivity(BankRightActivity.class).setup().get();
        settle();
        clicksTaken();
        // Under the 我的 tab only the bound card's bank, 工商银行, is listed.
        rights.bank_right_left_mine.performClick();
        settle();
        assertTrue(shows(rights.recycler_bankright, "工商银行"));
        assertFalse(shows(rights.recycler_bankright, "招商银行"));
        // Opening card 1101 of ICBC shows the title in the bound-state view.
        right = open(BankRightRightDetailsActivity.class, new Intent(rights, BankRightRightDetailsActivity.class)
                .putExtra("BankCode", "ICBC").putExtra("bankType", "1").putExtra("instructionDetailId", "1101"));
        assertTrue(shows(right.bank_right_right_dtails_title_bind, "工银白金信用卡"));
    }

    @Test
    public void wrongCardsAndHolderDetailsAreRefused() throws Exception {
        Members.Member member = signIn("13800138000", "secret1");
        BankRightSearchActivity search = Robolectric.buildActivity(BankRightSearchActivity.class).setup().get();
        search.edit_card_bind_no_bank.setText("6253 3000 1234 5678");
        // An ICBC number with 招商银行 chosen is refused before any screen opens.
        chooseBank(search, "招商银行");
        search.btn_card_bind.performClick();
        settle();
        assertEquals("卡号与所选银行不符", toast());

        // The form is built directly, skipping the card check that would precede it; the
        // 10-character ID is refused locally, so no settle is needed.
        Intent verified = new Intent(RuntimeEnvironment.getApplication(), BindRightsBindInfoActivity.class).putExtra("key", "k").putExtra("id", "none").putExtra("cardID", "6253300012345678").putExtra("bankCode", "ICBC");
        BindRightsBindInfoActivity info = Robolectric.buildActivity(BindRightsBindInfoActivity.class, verified).setup().get();
        info.edit_id_auth_name.setText("张三");
        info.edit_id_auth_passport.setText("1101051949");
        info.edit_id_auth_phoneNumber.setText("13900139000");
        info.edit_sign_verificationCode.setText("000000");
        info.bt_modify_id_auth_confirm.performClick();
        assertEquals("请输入正确的身份证号", toast());
        // a card that was never verified is refused by the server
        info.edit_id_auth_passport.setText("11010519491231002x");
        // A well-formed ID reaches the server, which refuses the card because it was never
        // verified, and bank_card_num stays "0".
        info.bt_modify_id_auth_confirm.performClick();
        settle();
        assertEquals("请重新验证银行卡", toast());
        assertEquals("0", member.profile.get("bank_card_num").getAsString());
    }

    @Test
    public void aBanksCardTypesLeadToTheirRights() throws Exception {
        signIn("13800138000", "secret1");
        // For ICBC, tapping 工银理财金借记卡 opens its info screen with the rule text.
        Intent bank = new Intent(RuntimeEnvironment.getApplication(), BindRightsBankCardTypeListActivity.class).putExtra("EXTRA_BANK_CODE", "ICBC").putExtra("EXTRA_BANK_NAME", "工商银行");
        BindRightsBankCardTypeListActivity types = open(BindRightsBankCardTypeListActivity.class, bank);
        row(types.mRecyclerView, "工银理财金借记卡").performClick();
        BindRightsCardTypeInfoActivity info = open(BindRightsCardTypeInfoActivity.class, shadowOf(types).getNextStartedActivity());
        assertTrue(shows(info.getWindow().getDecorView(), "持卡人本人每年可免费使用2次快速安检通道。"));
    }

    @Test
    public void cardTypesThatCannotBeLoadedLeaveNoProgressUp() throws Exception {
        // With the card-type endpoint throwing, the loading dialog must not be left showing.
        server.on("utility.svc/InstructionCardSelect", request -> {
            throw new IllegalStateException("bank host down");
        });
        open(BindRightsBankCardTypeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindRightsBankCardTypeListActivity.class)
                .putExtra("EXTRA_BANK_CODE", "ICBC").putExtra("EXTRA_BANK_NAME", "工商银行"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCodeThatCannotBeSentIsNoCrash() throws Exception {
        // With the SMS endpoint throwing, requesting a code must leave the crash log empty.
        server.on("membership.svc/smscode_general", request -> {
            throw new IllegalStateException("no SMS gateway");
        });
        BindRightsBindInfoActivity info = open(BindRightsBindInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindRightsBindInfoActivity.class)
                        .putExtra("cardID", "6253300012345678").putExtra("bankCode", "ICBC"));
        info.edit_id_auth_phoneNumber.setText("13900139000");
        info.text_sign_captcha.performClick();
        settle();
        assertEquals("", new CrashLogFile(info).read());
    }
}
