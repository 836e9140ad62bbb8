/*
 * Background service that listens to the shared tag manager for connection and button events and
 * answers them with one of three preloaded sounds and a status notification. onCreate registers
 * the listeners and loads the sounds, and onDestroy removes the same listeners. It shares static
 * state with the screens: TrvokcipApp.isAlertEnabled and TrvokcipApp.showDisconnectAlert decide
 * whether alerts are given, and LuggageTagDetailsActivity.active mutes one disconnect. It is never
 * bound, because onBind returns null.
 */
package com.elladex.cip.users.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.ui.activity.LuggageTagDetailsActivity;
import com.elladex.cip.users.ui.activity.WelComeActivity;
import com.wellelio.nut.api.model.BleDevice;

import java.util.HashMap;

/**
 * 本服务用于管理所有行李牌连接状况，并在连接丢失时给出相应提示
 * @see com.wellelio.nut.api.a.ConnectionListener
 * @see com.wellelio.nut.api.ServiceBoundListener
 */
public class SdkService extends Service implements com.wellelio.nut.api.ServiceBoundListener, com.wellelio.nut.api.a.ConnectionListener,
        com.wellelio.nut.api.a.TagEventListener,
        com.wellelio.nut.api.a.ScanListener {
    /**
     * These values are the keys of soundIds and are also passed as the priority argument of
     * SoundPool.load.
     */
    private int connectSound = 0, disconnectSound = 1, callSound = 2;
    private SoundPool soundPool;
    /**
     * Maps each sound key to the sample id that SoundPool.load returned, which play needs.
     */
    private HashMap<Integer, Integer> soundIds;
    /**
     * Listeners are added in onCreate and removed in onDestroy, so the manager calls this service
     * only while it exists.
     */
    com.wellelio.nut.api.TagManager bleManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY asks the system not to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bleManager = com.wellelio.nut.api.TagManager.getInstance(this);
        bleManager.addConnectionListener(this);
        bleManager.addTagEventListener(this);
        bleManager.addServiceBoundListener(this);

        // Allows up to 10 streams at once, played on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundIds = new HashMap<>();
        soundIds.put(connectSound, soundPool.load(this, R.raw.connect, connectSound));
        soundIds.put(disconnectSound, soundPool.load(this, R.raw.disconnect, disconnectSound));
        soundIds.put(callSound, soundPool.load(this, R.raw.call, callSound));
    }

    @Override
    public void onServiceBound() {

    }

    @Override
    public void onTagFound(BleDevice device) {

    }

    @Override
    public void onConnected(BleDevice device) {
        if (TrvokcipApp.isAlertEnabled()) {
            // Arguments are sample id, left and right volume 1, priority 0, loop 0 (play once) and
            // rate 1 (normal speed).
            soundPool.play(soundIds.get(connectSound), 1, 1, 0, 0, 1);
            this.showNotification(device, "行李牌已重新连接");
        }
    }

    @Override
    public void onDisconnected(BleDevice device, int errorCode) {
        // While the details screen has flagged itself active, one disconnect is consumed silently
        // and the flag is cleared, so the next disconnect alerts as usual.
        if (LuggageTagDetailsActivity.active) {
            LuggageTagDetailsActivity.active = false;
        } else {
            try {
                // A notice is shown only when showDisconnectAlert is also set. When
                // bleManager.isBluetoothEnabled returns false, the notice says that system Bluetooth
                // is off.
                if (bleManager.isBluetoothEnabled(this) && (TrvokcipApp.showDisconnectAlert)) {
                    this.showNotification(device, "行李牌已断开连接");
                } else if (!bleManager.isBluetoothEnabled(this)) {
                    showNotification(device, "系统蓝牙未开启，行李牌将无法正常工作");
                }
            } catch (com.wellelio.nut.api.ble.b.BluetoothUnavailableException ex) {
                Toast.makeText(this, "蓝牙设备不可用", Toast.LENGTH_SHORT).show();
            }
            if (TrvokcipApp.isAlertEnabled()) {
                soundPool.play(soundIds.get(disconnectSound), 1, 1, 0, 0, 1);
            }
            Log.d("SdkService", "error:" + errorCode);
        }
        // Logged for every disconnect, including the muted one.
        Log.d("SdkService", "进入断开" + errorCode);
    }

    @Override
    public void onRssiChanged(BleDevice nut, int code) {

    }

    @Override
    public void onButtonEvent(BleDevice device, int event) {
        // Event 1 always posts a calling notice and plays the call sound, whatever isAlertEnabled
        // says. Event 2 only plays the sound, and other event values do nothing.
        switch (event) {
            case 1:
                if (TrvokcipApp.isAlertEnabled()) {
                    this.showNotification(device, "行李牌正在呼叫手机");
                } else {
                    this.showNotification(device, "行李牌正在呼叫手机");
                }
                soundPool.play(soundIds.get(callSound), 1, 1, 0, 0, 1);
                break;
            case 2:
                soundPool.play(soundIds.get(callSound), 1, 1, 0, 0, 1);
                break;
        }
    }

    /**
     * Every notice uses tag "空港易行" and id 0, so each new notice replaces the one before. Tapping
     * it opens WelComeActivity and removes it (auto-cancel).
     */
    private void showNotification(BleDevice device, String content) {
        NotificationManager notiManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setAutoCancel(true);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes it on each
        // call instead of creating new ones.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), WelComeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);
        Notification noti = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("空港易行").setContentText(content).build();
        // Vibration and the default sound are OR-ed into defaults, so both are kept.
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        noti.defaults |= Notification.DEFAULT_SOUND;
        notiManager.notify("空港易行", 0, noti);
    }

    @Override
    public void onCommandResponse(BleDevice nut, int code) {

    }

    @Override
    public void onBatteryLevel(BleDevice nut, int code, int battery) {

    }

    @Override
    public void onDestroy() {
        bleManager.removeConnectionListener(this);
        bleManager.removeTagEventListener(this);
        bleManager.removeServiceBoundListener(this);
        super.onDestroy();
    }
}
