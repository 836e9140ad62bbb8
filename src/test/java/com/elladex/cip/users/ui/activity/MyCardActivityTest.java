/*
 * Exercises the member's card wallet end to end: opening it from the account tab, a card's note,
 * log, usable-places, QR and renew screens, and sharing, giving away and deleting cards, plus the
 * bank-card switch. Setup goes straight to the local server, either by HTTP posts that bind or
 * activate cards or by editing a member's JSON card list and profile in place, and assertions read
 * the same records back. Screens are chained by next, which builds the activity the previous one
 * asked to start, and settle follows each step so server calls finish first.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.MemberToken;
import com.elladex.cip.users.ui.adapter.MyCardAdapter;
import com.elladex.cip.users.ui.fragment.MyCardFragment;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Members;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCardActivityTest extends ServerTest {

    /** The view of the grid tile that shows the text. */
    static View tile(View view, String text) {
        // A child counts as a tile only when its parent is an AdapterView, so the tile is returned
        // rather than a matching TextView inside it. The search is depth first, the first match
        // wins, and null means no tile shows the text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof AdapterView && shows(child, text)) {
                    return child;
                }
                View found = tile(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on a tile of the account tab (the tiles open on the finger's release). */
    static void tapTile(MainActivity main, String text) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        // Tab 3 is the account tab. Only an ACTION_UP at (1, 1) is dispatched, with the same
        // uptime as both down and event time; if no tile matches, the null from tile ends in a
        // NullPointerException.
        long now = SystemClock.uptimeMillis();
        tile(main.getWindow().getDecorView(), text)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Builds the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each started
        // intent can be consumed only once, in the order it was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** What another phone (or the card's owner) posts to the server, as JSON. */
    static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + StandInServer.DEFAULT_PORT + "/" + path).openConnection();
        // setDoOutput turns the request into a POST with the JSON as its body. Reading the input
        // stream sends the request and throws on an error status, so a failed bind fails the test.
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    static void bindCard(Members.Member member, String code, String serial) throws Exception {
        // The body is built by string concatenation, so the token, code and serial must contain no
        // quotes.
        post("token/tokeninfo.svc/bind", "{\"access_token\":\"" + member.token + "\",\"code\":\"" + code
                + "\",\"serial_number\":\"" + serial + "\"}");
    }

    /** The app is now signed in as the member. */
    void switchTo(Members.Member member) {
        // Signs in on the server side and saves the returned JSON as the app's session, so later
        // screens act for this member without the login screen.
        UserSession.save(new Gson().fromJson(server.members.signIn(member), MemberToken.class));
    }

    static MyCardActivity myCards() throws Exception {
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        settle();
        return cards;
    }

    /** Taps the card at the position in the stack, and then the button of it. */
    static void tap(MyCardActivity cards, int position, int button) throws Exception {
        // Reaches into the fragment's card stack. A card not yet selected is clicked first to
        // bring it forward, and a button of 0 means select only.
        MyCardFragment fragment = (MyCardFragment) cards.getSupportFragmentManager().findFragmentById(R.id.container);
        View card = fragment.mCardStackView.getChildAt(position);
        if (fragment.mCardStackView.getSelectPosition() != position) {
            card.performClick();
            settle();
        }
        if (button != 0) {
            card.findViewById(button).performClick();
            settle();
        }
    }

    /** Answers the question the screen asks last (other dialogs may be showing too). */
    static void answer(int button) throws Exception {
        // Keeps the last AlertDialog that is showing, in the order dialogs were shown. If none is
        // showing, the button click throws a NullPointerException.
        AlertDialog question = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                question = (AlertDialog) dialog;
            }
        }
        question.getButton(button).performClick();
        settle();
    }

    static JsonObject card(Members.Member member, int index) {
        // Cards are the member's raw JSON objects on the server, so tests can read share or gift
        // ids and edit fields such as count in place.
        return member.cards.get(index).getAsJsonObject();
    }

    @Test
    public void myCardsWithTheirNotesAndLogAreShownFromTheAccountTab() throws Exception {
        Members.Member member = signIn("13800000001", "secret1");
        bindCard(member, "8800100000000001", "613527");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The wallet opens from its tile on the account tab, not from a direct start.
        tapTile(main, "我的卡包");
        MyCardActivity cards = next(main, MyCardActivity.class);
        assertTrue(shows(cards.getWindow().getDecorView(), "全国机场贵宾厅次卡"));

        tap(cards, 0, R.id.btn_card_note);
        ServiceNoteActivity note = next(cards, ServiceNoteActivity.class);
        // The note screen names the signed-in mobile as the card's user and includes the on-site
        // verification rule.
        assertEquals("13800000001", ((TextView) note.findViewById(R.id.text_note_user)).getText().toString());
        assertTrue(((TextView) note.findViewById(R.id.text_rules)).getText().toString()
                .contains("请在服务现场出示本卡二维码，由工作人员扫码核销。"));

        tap(cards, 0, R.id.btn_card_consume);
        CardConsumeActivity log = next(cards, CardConsumeActivity.class);
        assertTrue(shows(log.getWindow().getDecorView(), "绑定实体卡"));

        // the bound card's type names the places it may use
        tap(cards, 0, R.id.my_card_service);
        MyCardServiceRegionListActivity regions = next(cards, MyCardServiceRegionListActivity.class);
        assertTrue(shows(regions.getWindow().getDecorView(), "北京首都国际机场"));
    }

    @Test
    public void anUnlimitedCardShowsASignedCodeThatItsQrScreenDraws() throws Exception {
        Members.Member member = signIn("13800000002", "secret2");
        // Activating by code gives this member a virtual card without binding a physical card
        // number.
        post("token/tokeninfo.svc/virt_act", "{\"access_token\":\"" + member.token + "\",\"active_code\":\"VIP2026A\"}");
        MyCardActivity cards = myCards();
        // Selecting the card alone, with no button, loads its signed code. That fills the passport
        // cache and the card's QR image.
        tap(cards, 0, 0);
        assertFalse(PassportCache.isEmpty());
        assertNotNull(((ImageView) cards.findViewById(R.id.image_my_card_code)).getDrawable());

        tap(cards, 0, R.id.image_my_card_code);
        CardQrCodeActivity qr = next(cards, CardQrCodeActivity.class);
        assertNotNull(((ImageView) qr.findViewById(R.id.img_my_card_code)).getDrawable());

        // The renew button goes to order confirmation; that screen is only checked as the started
        // component, not built.
        tap(cards, 0, R.id.btn_my_card_renew);
        assertEquals(ConfirmationOfOrderActivity.class.getName(),
                shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSharedCardGoesToTheFriendWhoClaimsItUntilTheShareIsCancelled() throws Exception {
        Members.Member owner = signIn("13800000003", "secret3");
        bindCard(owner, "8800100000000001", "613527");
        MyCardActivity cards = myCards();
        tap(cards, 0, R.id.btn_my_card_share);
        // Clicking dialog_close still ends in the 未安装微信 toast, and by then the server has given
        // the card a share_uuid.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();
        settle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        String share = card(owner, 0).get("share_uuid").getAsString();

        // signIn switches the app to the friend. The link carries the owner's share id, and the
        // positive answer claims it.
        Members.Member friend = signIn("13900000003", "secret4");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elladexcip://card?type=share&uu_id=" + share));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The friend now holds a card flagged sharecard, and the wallet opens showing it.
        assertTrue(card(friend, 0).get("sharecard").getAsBoolean());
        assertTrue(shows(next(main, MyCardActivity.class).getWindow().getDecorView(), "全国机场贵宾厅次卡"));

        // switchTo returns to the owner without going through the login screen again.
        switchTo(owner);
        cards = myCards();
        tap(cards, 0, R.id.btn_my_card_share_people);
        CardShareDetailActivity people = next(cards, CardShareDetailActivity.class);
        assertTrue(shows(people.getWindow().getDecorView(), "13900000003"));
        // Cancelling the share and confirming removes the card from the friend's list on the
        // server.
        people.findViewById(R.id.button_detail_cancel).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, friend.cards.size());
    }

    @Test
    public void aCardIsSharedBySmsToAPickedContact() throws Exception {
        Members.Member owner = signIn("13800000006", "secret8");
        bindCard(owner, "8800100000000001", "613527");
        // The permissions are granted up front, so the SMS option goes straight to the contact
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        MyCardActivity cards = myCards();
        tap(cards, 0, R.id.btn_my_card_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2).performClick();
        settle();
        Intent pick = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked contact comes back as a contacts content URI. The activity then starts an SMS
        // intent whose body names the card and carries its share id.
        shadowOf(cards).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        Intent sms = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("全国机场贵宾厅次卡")
                && sms.getStringExtra("sms_body").contains(card(owner, 0).get("share_uuid").getAsString()));
    }

    @Test
    public void aGivenCardMovesToTheFriendWhoClaimsItOnce() throws Exception {
        Members.Member owner = signIn("13800000004", "secret5");
        bindCard(owner, "8800100000000001", "613527");
        MyCardActivity cards = myCards();
        tap(cards, 0, R.id.btn_my_card_assign);
        // dialog_btn_1 of the give-away dialog makes the server put a sell_uuid on the card, which
        // the link below carries.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        settle();
        String gift = card(owner, 0).get("sell_uuid").getAsString();

        Members.Member friend = signIn("13900000004", "secret6");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elladexcip://card?type=sell&uu_id=" + gift));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Claiming moves the card: the owner has none left, and the friend holds it under the same
        // name.
        assertEquals(0, owner.cards.size());
        assertEquals("全国机场贵宾厅次卡", card(friend, 0).get("name").getAsString());

        // Opening the same link again and confirming is refused with the 该卡已失效 toast, so a gift
        // can be claimed only once.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("该卡已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUsedUpCardIsRemovedAndTheBankCardsAreSwitchedOff() throws Exception {
        Members.Member member = signIn("13800000005", "secret7");
        bindCard(member, "8800100000000002", "204851");
        // The first bound card's count is set to 0 in place, making it used up. The second card
        // gets a bank card number, and bank_show "1" sets the bank switch on.
        card(member, 0).addProperty("count", 0);
        bindCard(member, "8800100000000001", "613527");
        card(member, 1).addProperty("bankcard", "6222020000000001");
        member.profile.addProperty("bank_show", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapTile(main, "我的卡包");
        MyCardActivity cards = next(main, MyCardActivity.class);
        View root = cards.getWindow().getDecorView();
        assertTrue(shows(root, "全国机场贵宾厅次卡"));

        // Deleting the card at position 0 leaves one card on the server and shows the success
        // string as a toast.
        tap(cards, 0, R.id.btn_my_card_delete);
        assertEquals(1, member.cards.size());
        assertEquals(cards.getString(R.string.remove_card_success), ShadowToast.getTextOfLatestToast());

        // The switch turns bank_show from "1" to "2" on the server and reports it as 已关闭.
        cards.findViewById(R.id.text_bank_show).performClick();
        settle();
        assertEquals("2", member.profile.get("bank_show").getAsString());
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCompanionCountIsNeitherLeftAtZeroNorGivenALeadingZero() {
        EditText count = new EditText(RuntimeEnvironment.getApplication());
        // The filter is tried on a bare EditText. Deleting the leading 1 would turn "10" into "0"
        // and "105" into "05", and both edits are rejected, while clearing the whole text is
        // allowed.
        count.setFilters(new InputFilter[]{new MyCardAdapter.NumberRangeFilter(1, 999)});
        count.setText("10");
        count.getText().delete(0, 1);
        assertEquals("10", count.getText().toString());
        count.setText("105");
        count.getText().delete(0, 1);
        assertEquals("105", count.getText().toString());
        count.getText().clear();
        assertEquals("", count.getText().toString());
    }
}
