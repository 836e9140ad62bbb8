/*
 * Receives push-service callbacks. On a successful bind it stores the push user and channel ids
 * and reports them to the server, together with the session's user id and token. An arriving
 * notification is saved to the message store and announced with a refreshNewMsg broadcast. A
 * tapped notification opens the system message list.
 */
package com.elladex.cip.users.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.model.PushMessage;
import com.elladex.cip.users.trvokcip.db.MessageStore;
import com.elladex.cip.users.ui.activity.SystemMessageListActivity;
import com.elladex.cip.users.util.PushPrefs;
import com.elladex.cip.users.util.UserSession;
import com.loopeer.library.baidupush.BasePushMessageReceiver;

public class PushReceiver extends BasePushMessageReceiver {
    @Override
    public void onBind(Context context, int errCode, String appId,
                       String userId, String channelId, String requestId) {
        // Only a zero errCode stores the ids and registers; any other code leaves the stored ids
        // as they were.
        if (errCode == 0) {
            PushPrefs.saveUserId(context, userId);
            PushPrefs.saveChannelId(context, channelId);
            registerDevice();
        }
    }

    /**
     * Sends the stored push user id and channel id to the server for the logged-in user.
     */
    public static void registerDevice() {
        // Without a logged-in session there is no user id or token to bind to, so nothing is sent.
        if (!UserSession.isLoggedIn()) {
            return;
        }

        final String userId = PushPrefs.getUserId(TrvokcipApp.getAppContext());
        final String channelId = PushPrefs.getChannelId(TrvokcipApp.getAppContext());

        // Both ids must be non-empty, so nothing is sent before onBind has stored them once. The
        // response and any error are ignored by the empty handlers.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
            ApiServiceFactory.createPushApi().bindPushChannel(userId, channelId, UserSession.getUserId(), UserSession.getToken()).subscribe(result -> { }, throwable -> { });
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        // The message is saved before the broadcast, so a list that reloads on the broadcast
        // already finds it.
        MessageStore.getInstance().insert(new PushMessage(title, description, customContent));
        // An open message centre reloads its list.
        context.sendBroadcast(new Intent("refreshNewMsg"));
    }

    /**
     * Pass-through messages are ignored; only notifications are stored.
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {

    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        intent.putExtra("fromNotification", "1");
        // NEW_TASK is needed because a receiver context is not an activity, and SINGLE_TOP reuses
        // the list if it is already on top instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
