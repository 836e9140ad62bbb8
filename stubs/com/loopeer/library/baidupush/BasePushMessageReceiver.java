/*
 * Stand-in for BasePushMessageReceiver of the loopeer baidupush library (wrapping the Baidu push
 * SDK; neither is on Maven Central): the broadcast receiver whose hooks the app overrides to hear
 * about the push bind and arrived or clicked messages. This build has no push service, so no
 * broadcast of it arrives and the hooks are never called from here.
 */
package com.loopeer.library.baidupush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * The result of binding this device to the push service; errorCode 0 means success.
     */
    public abstract void onBind(Context context, int errorCode, String appId,
                                String userId, String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title,
                                               String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title,
                                               String description, String customContentString);
}
