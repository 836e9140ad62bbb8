/*
 * Starts, directly with Robolectric, the screens that no other screen launches in these tests, and
 * checks what each one visibly does. Four screens must get through setup without finishing. The
 * VIP booking time label must open a dialog, the map screen must toast a key prompt, the net
 * screen must load a fixed URL, and the city chooser's fragment must have a view. The second test
 * drives ApkDownloadManagerService from its start intent, through a faked DownloadManager
 * completion, to the install intent it starts. The third hosts PassportFragment in a
 * MessageActivity, then opens the card QR code screen and a service note dialog over it.
 */
package com.elladex.cip.users.ui.activity;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.fragment.PassportFragment;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.service.ApkDownloadManagerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that nothing starts, opened through their manifest entries. */
public class RemainingScreensTest extends ServerTest {

    @Test
    public void theRemainingScreensOpenAndDoWhatTheirCodeSetsOut() throws Exception {
        // The array is a raw Class[], so each entry is assigned to the bounded loop variable
        // unchecked. A screen that finishes itself during setup fails with its own class name as
        // the message.
        for (Class<? extends android.app.Activity> screen : new Class[]{MassageChairActivity.class,
                TravelToolsActivity.class, MessageActivity.class, ParkTakeCarActivity.class}) {
            assertTrue(screen.getName(), !Robolectric.buildActivity(screen).setup().get().isFinishing());
        }

        VIPBookActivity book = Robolectric.buildActivity(VIPBookActivity.class).setup().get();
        book.findViewById(R.id.mLabel_time).performClick();
        // getLatestDialog gives null when no dialog was ever shown, so a click that opens nothing
        // fails here with a NullPointerException rather than a false assertion.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the indoor map's key check stays in force: no key is set
        Robolectric.buildActivity(MapNavigationActivity.class).setup();
        assertEquals("请输入key", ShadowToast.getTextOfLatestToast());

        ServeNetActivity net = Robolectric.buildActivity(ServeNetActivity.class).setup().get();
        // The URL is read from the WebView's shadow, which records loads without fetching
        // anything. The match is exact, so scheme and trailing characters must be the same.
        assertEquals("http://www.baidu.com", shadowOf((WebView) net.findViewById(R.id.web_view)).getLastLoadedUrl());

        CtripCityChooseActivity cities = Robolectric.buildActivity(CtripCityChooseActivity.class).setup().get();
        settle();
        // Both a fragment in R.id.container and its view are required: if no fragment is there,
        // the chained getView call fails with a NullPointerException.
        assertNotNull(cities.getSupportFragmentManager().findFragmentById(R.id.container).getView());
    }

    @Test
    public void theDownloadedUpdateIsHandedToTheInstaller() {
        Context app = RuntimeEnvironment.getApplication();
        // The APK URL points at the local test server on port 18761. The request checked below
        // must carry this same URL, so the service takes it from the extra_apk_url extra.
        Intent start = new Intent(app, ApkDownloadManagerService.class).putExtra("extra_apk_url", "http://127.0.0.1:18761/apk/app-4.3.0.apk");
        // Only create() is run by the builder, so onStartCommand is called by hand with the same
        // intent. The request read at index 0 is the first one the service has enqueued by then.
        ApkDownloadManagerService service = Robolectric.buildService(ApkDownloadManagerService.class, start).create().get();
        // once killed, it is not started again with no intent
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("http://127.0.0.1:18761/apk/app-4.3.0.apk", request.getUri().toString());

        // The shadow request is marked successful before the completion broadcast, so the download
        // reads as finished when the broadcast is handled. Idling the main looper delivers the
        // broadcast before the started activity is read.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the end of the data URI is checked, because the local path the file lands at is
        // chosen by the shadow download manager.
        assertTrue(install.getData().toString().endsWith("app-4.3.0.apk"));
    }

    @Test
    public void theOlderPassportPageAndCardCodeScreenWork() throws Exception {
        // the older passport page, hosted by a screen: a guest is asked to sign in
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found after settle() without a
        // further transaction.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PassportFragment()).commitNow();
        settle();
        host.findViewById(R.id.text_logon).performClick();
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        CardProduct card = new CardProduct();
        card.name = "全国贵宾厅年卡";
        // The card gets a count of 1000000. The assertions below look only at its name and at
        // whether the QR image got a drawable.
        card.count = 1000000;
        PassportCache.save("1", "2", "k");
        // The screen receives the card as a serializable extra, a viewType of "1" and a qrCodeMsg
        // string. The checks need the card's name on screen and a drawable in img_my_card_code.
        CardQrCodeActivity_ code = Robolectric.buildActivity(CardQrCodeActivity_.class, new Intent()
                .putExtra("extra_card", card).putExtra("viewType", "1").putExtra("qrCodeMsg", "APP0403088800120ABCDEF12")).setup().get();
        settle();
        assertTrue(shows(code.getWindow().getDecorView(), "全国贵宾厅年卡"));
        assertNotNull(((ImageView) code.findViewById(R.id.img_my_card_code)).getDrawable());

        // the older service note, a dialog over the card code screen
        Members.Member member = signIn("13800000031", "secret");
        MyCardActivityTest.bindCard(member, "8800100000000001", "613527");
        // The dialog is built directly, with the code screen as its owner and the new_code of the
        // member's first card after bindCard. If the member has no card, get(0) throws.
        ServiceNoteActivity_ note = new ServiceNoteActivity_(code, member.cards.get(0).getAsJsonObject().get("new_code").getAsString());
        note.show();
        settle();
        // The note must show the phone number that was used to sign in.
        assertEquals("13800000031", ((TextView) note.findViewById(R.id.text_note_user)).getText().toString());
    }
}
