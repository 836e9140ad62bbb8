/*
 * Tests push handling against the local server with a signed-in member: binding the push channel
 * registers it on the server, and an arriving notification makes the message centre reload what
 * the server holds. The first test walks from the centre to a message's details, deletes that
 * message through the confirm dialog, then clears the centre. The second holds the server's bind
 * answer until the main thread is free, showing that the bind request is made off it.
 */
package com.elladex.cip.users.push;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.ui.activity.SystemMessageDetailsActivity;
import com.elladex.cip.users.ui.activity.SystemMessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Members;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushReceiverTest extends ServerTest {

    /** The newest message the message centre shows for the type in that row. */
    private static String preview(SystemMessageListActivity centre, int row) {
        // preview reads the second text line of the given row's item in this layout.
        ViewGroup types = centre.findViewById(R.id.layout_message_types);
        return ((TextView) types.getChildAt(row).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void aPushedMessageShowsInTheMessageCentreUntilCleared() throws Exception {
        Members.Member member = signIn("13400000005", "pass");
        Context app = RuntimeEnvironment.getApplication();
        PushReceiver receiver = new PushReceiver();
        receiver.onBind(app, 0, "app", "push-user", "push-channel", "r1");
        settle();
        // The server keeps the binding under the member's id, as user id and channel id joined by
        // a slash.
        assertEquals("push-user/push-channel", server.messages.channels.get(member.id));

        SystemMessageListActivity centre = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        settle();
        assertEquals("暂无消息", preview(centre, 1));
        // Both messages are stored on the server before the push arrives, so the reload that
        // onNotificationArrived starts finds them.
        server.messages.send(member, "2", "航班CA1234登机提醒", "请前往15号登机口");
        server.messages.send(member, "4", "系统维护", "今晚系统维护");
        receiver.onNotificationArrived(app, "航班CA1234登机提醒", "请前往15号登机口", "{}");
        settle();
        assertTrue(preview(centre, 1).startsWith("航班CA1234登机提醒"));

        ((ViewGroup) centre.findViewById(R.id.layout_message_types)).getChildAt(1).performClick();
        SystemMessageDetailsActivity details = open(centre);
        settle();
        assertTrue(shows(details.getWindow().getDecorView(), "航班CA1234登机提醒"));
        details.findViewById(R.id.message_head_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(details.isFinishing());

        // The centre's right header button clears the messages, so both rows that had one go back
        // to the empty text.
        centre.findViewById(R.id.message_head_right).performClick();
        settle();
        assertEquals("暂无消息", preview(centre, 1));
        assertEquals("暂无消息", preview(centre, 3));
    }

    @Test
    public void thePushChannelIsBoundOffTheMainThread() throws Exception {
        Members.Member member = signIn("13400000006", "pass");
        // the server answers only once the main thread has gone on: a request made on it would wait in vain
        CountDownLatch mainThreadFree = new CountDownLatch(1);
        StandInServer.Endpoint bind = server.endpoint("push/push.svc/bind");
        // The replacement waits up to five seconds for the latch and then delegates to the
        // original endpoint saved above; had onBind made the request on the main thread, countDown
        // could not run until onBind returned, the wait would time out, and the bind would fail.
        server.on("push/push.svc/bind", request -> {
            try {
                return mainThreadFree.await(5, TimeUnit.SECONDS) ? bind.answer(request) : StandInServer.fail("main thread busy");
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        new PushReceiver().onBind(RuntimeEnvironment.getApplication(), 0, "app", "push-user", "push-channel", "r1");
        // Reached only after onBind has returned, so the latch opens exactly when the main thread
        // goes on.
        mainThreadFree.countDown();
        settle();
        assertEquals("push-user/push-channel", server.messages.channels.get(member.id));
    }
}
