/*
 * Runs a bound Android service that scans for BLE devices whose advertised name starts with "nut",
 * connects and pairs them through BleDeviceConnection, and reports events to one client over a
 * Messenger. Client requests and internal events all arrive as Message objects on ServiceHandler,
 * which hands them to dispatchMessage on the thread that created the service, so the maps and
 * flags change on that one thread. Scheduled tasks only post message numbers back: 19 stops a
 * scan, 20 starts the next one, and 14 reports a pair timeout. A scan runs for 12 s, then an idle
 * check restarts it after 4 s or 300 s, which keeps scanning going. Connected devices are kept in
 * connectionsByAddress, keyed by device id, and every report to the client goes through
 * buildMessage and sendToClient.
 */
package com.wellelio.nut.api.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.wellelio.nut.api.ble.listener.BleEventListener;
import com.wellelio.nut.api.ble.pairing.PairingEvents;
import com.wellelio.nut.api.ble.pairing.PairingHandler;
import com.wellelio.nut.api.ble.rssi.RssiTracker;
import com.wellelio.nut.api.ble.util.AdvertisementParser;
import com.wellelio.nut.api.ble.util.BleAddressUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 与nut设备的蓝牙低功耗(BLE)通信交互逻辑的实现
 * API的入口处
 */
public class BleService extends Service
        implements BleDeviceConnection.ConnectionCallback, BleDeviceConnection.DataCallback,
        BleEventListener, PairingEvents.PairingCallback {

    //当前服务的状态
    private static final int STATE_IDLE = 0;   //空闲
    private static final int STATE_BUSY = 1;   //通讯连接中或数据交互中
    private static final int STATE_READY = 2;  //通讯连接成功

    private ServiceHandler handler;    //BleService的消息处理线程，运行在主线程
    /**
     * Wraps handler, and its binder is what onBind returns, so client requests are posted straight
     * into dispatchMessage.
     */
    private Messenger messenger;
    private Messenger replyMessenger;  //返回给客户端Client的消息通道

    private BluetoothAdapter bluetoothAdapter;

    private RssiTracker rssiTracker;    //监听蓝牙设备的信号强度（RSSI）

    /**
     * Holds devices that have connected successfully, keyed by the id string from
     * BleAddressUtils.toDeviceId. Membership is what isTracked tests, and it also lets the scan
     * callback accept a device whose name does not start with "nut".
     */
    private SimpleArrayMap<String, BleDeviceConnection> connectionsByAddress = new SimpleArrayMap<>(6);
    /**
     * Set by message 7 for a device not yet in the map. It is cleared when an untracked connection
     * succeeds, or when this connection disconnects before ever joining the map.
     */
    private BleDeviceConnection currentConnection;  //当前进行连接的设备

    //配对连接超时任务列表，记录各个设备配对连接超时任务，若到达超时点未完成，则以超时处理
    //已记录条目表明处于等待过程中，且ScheduledFuture的成员方法可允许取消任务
    private SimpleArrayMap<String, ScheduledFuture> pendingPairTimeouts = new SimpleArrayMap<>(6);

    /**
     * Gates only connectDevice. While BUSY, only currentConnection may start a connect. A
     * disconnect sets it back to IDLE, and any connection result, success or failure, sets it to
     * READY.
     */
    private int state = STATE_IDLE;
    /**
     * While true, each scan result is forwarded to the client instead of triggering reconnects,
     * and scheduleIdleCheck does nothing.
     */
    private boolean singleScanActive = false;  //Single scanning模式

    /**
     * The pending ScanRestartTask, which posts message 20.
     */
    private ScheduledFuture idleCheckFuture;
    private ScanRestartTask scanRestartTask;  //扫描结束后等待一段时间重新开始扫描
    private ScanTimeoutTask scanTimeoutTask;  //扫描到达时限后停止扫描
    /**
     * Tasks run on pool threads, so each one only posts to handler. It is nulled in onDestroy, and
     * every scheduling site checks for null and then schedules nothing.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(8);   //定时执行器，负责定时任务
    private ScheduledFuture scanTimeoutFuture; //蓝牙扫描超时结束任务

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler must exist before the two scan tasks are built, because each task captures
        // it.
        handler = new ServiceHandler(this);
        messenger = new Messenger(handler);
        scanTimeoutTask = new ScanTimeoutTask(handler);
        scanRestartTask = new ScanRestartTask(handler);
        // Caches the adapter. The result is ignored here, because scanning only begins when a
        // client registers with message 1.
        refreshAdapter();
        rssiTracker = new RssiTracker();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Order of teardown: stopScanning clears single mode, stopAllTimers cancels the scan stop
        // and idle restart so no 19 or 20 is posted later, disconnectAll closes tracked
        // connections, and cancelPendingTasks drops the pair timeouts.
        stopScanning();

        //退出时不再保留设备列表上的连接
        stopAllTimers();
        disconnectAll();
        cancelPendingTasks();

        setState(STATE_IDLE);
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }

        // currentConnection is closed separately because a connection that never succeeded is not
        // in the map that disconnectAll walks.
        if (currentConnection != null) {
            currentConnection.close(true, 0);
        }

        super.onDestroy();
    }

    /**
     * Routes every client request and internal event by message.what. Device-specific cases read
     * "device_id" from the bundle and look it up in connectionsByAddress, and most of them do
     * nothing for an unknown id.
     */
    public void dispatchMessage(Message message) {
        Bundle data = message.getData();
        String deviceId = (data == null) ? null : data.getString("device_id");
        BleDeviceConnection connection;
        switch (message.what) {
            case 1:
                // Only the first registered client is kept. Later registrations are ignored until
                // message 2 or a failed send clears replyMessenger. Registering also starts the scan cycle.
                if (replyMessenger == null) {  //保留第一个注册Client
                    replyMessenger = message.replyTo;
                    restartScan();
                }
                break;
            case 2:
                replyMessenger = null;
                //保留设备列表的设备连接
                break;
            case 4:
                // Message 4 with single_scan_enable true runs one scan of up to 120 s that reports
                // every result. Otherwise it returns to the periodic 12 s scan.
                final boolean singleScan = data != null && data.getBoolean("single_scan_enable", false);
                if (singleScan) {
                    stopAllTimers();
                    startSingleScan();
                } else {
                    stopScanning();
                    restartScan();
                }
                break;
            // Message 11 is posted by scanCallback for each advertisement that passes its name
            // filter.
            case 11:
                //扫描到设备
                if (data != null) {
                    connection = connectionsByAddress.get(deviceId);
                    // In single mode the whole bundle (name, device_id, rssi, product_id) is
                    // forwarded unchanged, with no device id added by buildMessage, and no
                    // reconnect is tried.
                    if (singleScanActive) {  //以单一匹配设备模式扫描
                        Message newMsg = buildMessage(null, 11);
                        newMsg.setData(data);
                        sendToClient(newMsg);
                        break;
                    }

                    // Outside single mode, a scan result only matters for a tracked device whose
                    // connection reports canReconnect. Any other device is ignored.
                    if (connection != null && connection.canReconnect()) {
                        connectDevice(connection);
                    }
                }
                break;
            // Message 7 is a connect or pair request. A missing "is_auto" key reads as false.
            case 7:
                if (data != null) {
                    connection = connectionsByAddress.get(deviceId);
                    boolean isAutoPair = data.getBoolean("is_auto");

                    // The radio scan stops before connecting, but the scan timeout and idle timers
                    // keep running.
                    stopLeScan();

                    // An unknown id gets a new connection, built from the device whose address is
                    // derived from the numeric id. It becomes currentConnection until its first
                    // result.
                    if (connection == null) {
                        BluetoothDevice matchedDevice = findRemoteDevice(deviceId);
                        currentConnection = new BleDeviceConnection(this, matchedDevice, isAutoPair, this);
                        connectDevice(currentConnection);
                    } else {
                        connection.setAutoConnect(isAutoPair);
                        connectDevice(connection);
                    }
                }
                break;
            case 6:
                restartScan();
                break;
            // Message 8 disconnects but keeps the device in the map. The auto-connect, manual and
            // waiting flags are set before close so the disconnect callbacks see it as
            // user-initiated.
            case 8:
                if (data != null) {
                    connection = connectionsByAddress.get(deviceId);
                    if (connection != null) {
                        if (connection.getConnectState() != 0) {
                            connection.setAutoConnect(false);
                            connection.setManualDisconnect(true);
                            connection.setWaitingReconnect(false);
                            connection.close(true, 0);
                        } else {
                            // An already disconnected device (state 0) gets an error report with
                            // pair_state_error 1007 and connect_state 0 instead.
                            Message newMsg = buildMessage(connection, 13);
                            newMsg.getData().putInt("pair_state_error", 1007);
                            newMsg.getData().putInt("connect_state", 0);
                            sendToClient(newMsg);
                        }
                    }
                }
                break;
            // Message 18 sets the same flags as message 8 but disconnects through
            // listenForDisconnect, so the device also leaves the map once the disconnect is
            // confirmed.
            case 18:
                if (data != null) {
                    connection = connectionsByAddress.get(deviceId);
                    if (connection != null) {
                        if (connection.getConnectState() != 0) {
                            connection.setAutoConnect(false);
                            connection.setManualDisconnect(true);
                            connection.setWaitingReconnect(false);
                            listenForDisconnect(connection);
                        } else {
                            Message newMsg = buildMessage(connection, 13);
                            newMsg.getData().putInt("pair_state_error", 1007);
                            newMsg.getData().putInt("connect_state", 0);
                            sendToClient(newMsg);
                        }
                    }
                }
                break;
            case 10:
                // The default differs by case: with no bundle the flag is false, but with a bundle
                // lacking "call" it is true.
                boolean autoRequest = data != null && data.getBoolean("call", true);

                if (!TextUtils.isEmpty(deviceId)) {
                    setCallEnabled(deviceId, autoRequest);
                }
                break;
            case 17:
                // "open_disconnect_alert" defaults to false, with or without a bundle.
                boolean registerDisconnect = data != null && data.getBoolean("open_disconnect_alert", false);

                if (!TextUtils.isEmpty(deviceId)) {
                    setDisconnectAlert(deviceId, registerDisconnect);
                }
                break;
            // Message 23 is like message 18, except that a device already in state 0 is removed at
            // once with no error report.
            case 23:
                //设备未连接时直接从设备列表移除
                if (data != null) {
                    connection = connectionsByAddress.get(deviceId);
                    if (connection != null) {
                        if (connection.getConnectState() != 0) {
                            connection.setAutoConnect(false);
                            connection.setManualDisconnect(true);
                            connection.setWaitingReconnect(false);
                            listenForDisconnect(connection);
                        } else {
                            removeDevice(connection);
                        }
                    }
                }
                break;
            // Message 19 is posted by ScanTimeoutTask. stopScanning clears single mode before
            // scheduleIdleCheck runs, so after a single scan ends the periodic restart cycle
            // resumes.
            case 19:
                //通过handler消息机制轮训，延缓后台扫描动作至主线程
                if (singleScanActive) {
                    stopScanning();
                } else {
                    stopLeScan();
                }
                scheduleIdleCheck();
                break;
            // Message 20 is posted by ScanRestartTask and starts the next 12 s scan.
            case 20:
                startScan(12000);
                break;
            case 14:
                onPairTimeout(message);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the numeric device id back into an address via BleAddressUtils.toAddress. Long.valueOf
     * throws NumberFormatException for a null or non-numeric id.
     */
    private BluetoothDevice findRemoteDevice(String deviceId) {
        BluetoothManager mgr = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = mgr.getAdapter();
        long did = Long.valueOf(deviceId);
        return adapter.getRemoteDevice(BleAddressUtils.toAddress(did));
    }

    private void setState(int state) {
        this.state = state;
    }

    private void startSingleScan() {
        singleScanActive = true;
        startScan(120000);
    }

    private void stopScanning() {
        singleScanActive = false;
        stopLeScan();
    }

    /**
     * Each attempt gets a fresh PairingHandler. Example: with state BUSY and A as
     * currentConnection, a request for B is dropped, while A may still call connect again.
     */
    private void connectDevice(BleDeviceConnection connection) {
        if (connection != null && connection.getDevice() != null) {
            if (state != STATE_BUSY || connection.equals(currentConnection)) {
                setState(STATE_BUSY);
                connection.connect(this, new PairingHandler(connection, this));
            }
        }
    }

    /**
     * The device leaves the map only if the listener reports disconnected as true. Otherwise it
     * stays tracked, with its flags already set by the caller.
     */
    private void listenForDisconnect(final BleDeviceConnection connection) {
        if (connection != null && connection.getDevice() != null) {
            connection.disconnect(new BleDeviceConnection.DisconnectListener() {
                @Override
                public void onResult(BleDeviceConnection conn, boolean disconnected) {
                    if (disconnected) {
                        removeDevice(conn);
                    }
                }
            });
        }
    }

    /**
     * Searches by value because callers hold the connection, not its key. Iterating backwards
     * keeps removeAt from shifting indexes not yet visited, and every equal entry is removed.
     */
    private void removeDevice(BleDeviceConnection connection) {
        if (connectionsByAddress != null) {  //存储的为BleDeviceConnection封装类，按值查找后移除
            for (int index = connectionsByAddress.size() - 1; index >= 0; index--) {
                if (connectionsByAddress.valueAt(index).equals(connection)) {
                    connectionsByAddress.removeAt(index);
                }
            }
        }
    }

    private void setCallEnabled(String deviceId, boolean enabled) {
        BleDeviceConnection connection = connectionsByAddress.get(deviceId);
        if (connection != null) {
            connection.setCallEnabled(enabled);
        }
    }

    private void setDisconnectAlert(String deviceId, boolean enabled) {
        BleDeviceConnection connection = connectionsByAddress.get(deviceId);
        if (connection != null) {
            connection.setDisconnectAlert(enabled);
        }
    }

    private void restartScan() {
        stopAllTimers();
        startScan(12000);
    }

    /**
     * Stops the radio scan and both scan timers. Pair timeouts in pendingPairTimeouts are left
     * running.
     */
    private void stopAllTimers() {
        stopLeScan();
        cancelScanTimeout();
        cancelIdleTimer();
    }

    private void cancelScanTimeout() {
        if (scanTimeoutFuture != null) {
            scanTimeoutFuture.cancel(true);
            scanTimeoutFuture = null;
        }
    }

    private void cancelIdleTimer() {
        if (idleCheckFuture != null) {
            idleCheckFuture.cancel(true);
            idleCheckFuture = null;
        }
    }

    /**
     * delay is the scan length, and 0 becomes 12000. If the adapter is missing or disabled,
     * nothing is scheduled and the cycle stops until messages 1, 4 or 6 restart it.
     */
    private void startScan(int delay) {
        //蓝牙打开时，才开始扫描设备
        cancelScanTimeout();
        cancelIdleTimer();
        if (!refreshAdapter()) {
            return;
        }

        if (scheduler != null) {
            // The stop is scheduled before the scan starts. So when the adapter is enabled but not
            // STATE_ON, no scan runs, yet message 19 still fires and the idle check retries later.
            scanTimeoutFuture = scheduler.schedule(scanTimeoutTask,
                    (delay == 0) ? 12000L : delay, TimeUnit.MILLISECONDS);
        }

        try {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                bluetoothAdapter.startLeScan(scanCallback);
            }
        } catch (IllegalStateException | NullPointerException e) {
            // If startLeScan throws, the timeout is cancelled as well, so no idle restart follows
            // until a later message restarts the scan.
            cancelScanTimeout();
        }
    }

    /**
     * The adapter is fetched again on each call, so a later start sees whether Bluetooth has been
     * enabled since.
     */
    private boolean refreshAdapter() {
        BluetoothManager mgr = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = mgr.getAdapter();  //调用startLeScan扫描前提是已初始化
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Exceptions from stopLeScan are ignored, so stopping while Bluetooth is off or unavailable
     * does not abort callers such as onDestroy.
     */
    private void stopLeScan() {
        if (bluetoothAdapter != null) {
            try {
                bluetoothAdapter.stopLeScan(scanCallback);
            } catch (IllegalStateException | NullPointerException e) {
            }
        }
    }

    /**
     * Example: one tracked device whose connect state is not -2 and that canReconnect means a
     * restart after 4000 ms. With none, the restart waits 300000 ms.
     */
    private void scheduleIdleCheck() {
        if (!singleScanActive) {
            cancelIdleTimer();
            int delay = hasActiveDevice() ? 4000 : 300000;
            if (scheduler != null) {
                idleCheckFuture = scheduler.schedule(scanRestartTask, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * -2 is the same value sent as connect_state in the pairing success report of
     * onConnectionResult. Devices in that state are not counted here.
     */
    private boolean hasActiveDevice() {
        int count = connectionsByAddress.size();
        for (int index = 0; index < count; index++) {
            BleDeviceConnection item = connectionsByAddress.valueAt(index);
            if (item.getConnectState() != -2 && item.canReconnect()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each connection is reset, closed and released in that order, and then the map is emptied.
     */
    private void disconnectAll() {
        int count = connectionsByAddress.size();
        for (int index = 0; index < count; index++) {
            BleDeviceConnection item = connectionsByAddress.valueAt(index);
            item.reset();
            item.close(true, 0);
            item.release();
        }
        connectionsByAddress.clear();
    }

    /**
     * Reports failure only if the device is still in state 0 or -3 and not pairing. The task's
     * bundle is reused, so with disconnect status 133 the client gets message 13 with
     * pair_state_error 133 and connect_state 0.
     */
    private void onPairTimeout(Message message) {
        String deviceId = message.getData().getString("device_id");
        pendingPairTimeouts.remove(deviceId);
        BleDeviceConnection connection = connectionsByAddress.get(deviceId);
        if (connection != null
                && (connection.getConnectState() == 0
                || connection.getConnectState() == -3)
                && !connection.isPairing()) {
            connection.setWaitingReconnect(false);
            connection.setManualDisconnect(true);
            Message newMsg = buildMessage(connection, 13);
            newMsg.setData(message.getData());
            newMsg.getData().putInt("connect_state", 0);
            sendToClient(newMsg);
        }
    }

    private void cancelPendingTasks() {
        ScheduledFuture future;
        int count = pendingPairTimeouts.size();
        for (int index = 0; index < count; index++) {
            future = pendingPairTimeouts.valueAt(index);
            future.cancel(true);
        }
        pendingPairTimeouts.clear();
    }

    /**
     * Only filters the advertisement and posts message 11. All decisions about the result are made
     * later in dispatchMessage.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            AdvertisementParser adv = AdvertisementParser.parse(scanRecord);
            String deviceId = BleAddressUtils.toDeviceId(device.getAddress());
            String deviceName = adv.getName();

            // A nameless device, or one whose name does not start with "nut", passes only if it is
            // already tracked.
            if (TextUtils.isEmpty(deviceName) || !deviceName.startsWith("nut")) {
                if (!connectionsByAddress.containsKey(deviceId)) {
                    return;
                }
            }

            int productId = 0;
            byte[] advData = adv.getData();
            // product_id stays 0 unless the parsed data is longer than 17 bytes and byte 13 equals
            // 0xFF. In that case bytes 16 and 17 are read through BleAddressUtils.toInt. For
            // example, 17 bytes of data give 0.
            if (advData != null && advData.length > 17 && advData[13] == (byte) 0xFF) {
                productId = BleAddressUtils.toInt(
                        new byte[]{
                                advData[16], advData[17],
                        }
                );
            }

            Bundle data = new Bundle();
            data.putString("name", deviceName);
            data.putString("device_id", deviceId);
            data.putInt("rssi", rssi);
            data.putInt("product_id", productId);
            Message message = handler.obtainMessage();
            message.setData(data);
            message.what = 11;
            handler.sendMessage(message);
        }
    };

    //hook handleMessage()方法，保证方法持续在主线程中被执行，消除潜在的线程间同步问题
    private static class ServiceHandler extends Handler {
        /**
         * Holds the service weakly so queued messages do not keep a destroyed service alive. Once
         * it is collected, messages are dropped.
         */
        private final WeakReference<BleService> serviceRef;

        public ServiceHandler(BleService service) {
            super();
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BleService service = serviceRef.get();
            if (service != null) {
                service.dispatchMessage(msg);
            }
        }
    }

    //设备扫描时间到达后，停止扫描
    private static class ScanTimeoutTask implements Runnable {
        private Handler handler;

        public ScanTimeoutTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            //timer定时唤醒后，通过handler消息机制转入主线程中执行相关方法
            handler.sendEmptyMessage(19);
        }
    }

    //扫描停止一段时间后，再进行一轮扫描，保证可以一直持续
    private static class ScanRestartTask implements Runnable {
        private Handler handler;

        public ScanRestartTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            //timer定时唤醒后，通过handler消息机制转入主线程中执行相关方法
            handler.sendEmptyMessage(20);
        }
    }

    //配对连接超时
    private static class PairTimeoutTask implements Runnable {
        /**
         * Carries the disconnect status as errorCode, which becomes pair_state_error in the
         * message 14 bundle.
         */
        private Handler handler;
        private String deviceId;
        private int errorCode;

        public PairTimeoutTask(Handler handler, String deviceId, int errorCode) {
            this.handler = handler;
            this.deviceId = deviceId;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            Bundle data = new Bundle();
            data.putString("device_id", deviceId);
            data.putInt("pair_state_error", errorCode);
            Message msg = handler.obtainMessage();
            msg.setData(data);
            msg.what = 14;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onConnectStateChanged(BleDeviceConnection connection, int newState, int status) {
        switch (newState) {
            case 0:
                String deviceId = BleAddressUtils.toDeviceId(connection.getDevice().getAddress());

                if (status == 133) {
                    connection.onConnectError();
                }

                connection.onDisconnected();
                setState(STATE_IDLE);

                // A tracked device that drops while pairing is reported at once. Otherwise it is
                // marked waiting and given a single 15 s timeout per device id. Unless in single
                // mode, message 6 restarts scanning so a scan result can reconnect it.
                if (isTracked(connection)) {
                    connection.reset();
                    if (connection.isPairing()) {
                        Message errorMsg = buildMessage(connection, 13);
                        errorMsg.getData().putInt("pair_state_error", status);
                        errorMsg.getData().putInt("connect_state", 0);
                        sendToClient(errorMsg);
                    } else if (!pendingPairTimeouts.containsKey(deviceId)) {
                        connection.setWaitingReconnect(true);
                        PairTimeoutTask task = new PairTimeoutTask(handler, deviceId, status);
                        if (scheduler != null) {
                            ScheduledFuture future
                                    = scheduler.schedule(task, 15000L, TimeUnit.MILLISECONDS);
                            pendingPairTimeouts.put(deviceId, future);
                        }
                    }

                    if (!singleScanActive) {
                        handler.sendEmptyMessage(6);
                    }
                } else if (connection.equals(currentConnection)) {
                    currentConnection = null;
                    Message errorMsg = buildMessage(connection, 13);
                    errorMsg.getData().putInt("connect_state", 0);
                    errorMsg.getData().putInt("pair_state_error", status);
                    sendToClient(errorMsg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionResult(BleDeviceConnection connection, boolean success) {
        // READY is set on failure too, which lets connectDevice accept other devices again.
        setState(STATE_READY);
        if (success) {
            // On first success the device joins the map and scanning stops. Message 6 then
            // restarts a fresh scan cycle.
            if (!isTracked(connection)) {
                stopScanning();
                String deviceId = BleAddressUtils.toDeviceId(connection.getDevice().getAddress());
                connectionsByAddress.put(deviceId, connection);

                currentConnection = null;
            }
            listenForRssi(connection);
            handler.sendEmptyMessage(6);
        }

        // The pairing success (connect_state -2) is sent only on success, while pairing, and when
        // the connection's isPairReported flag is false.
        if (!connection.isPairReported() && connection.isPairing() && success) {
            Message okMsg = buildMessage(connection, 13);
            okMsg.getData().putInt("connect_state", -2);
            sendToClient(okMsg);
        }

        if (success) {
            connection.setManualDisconnect(false);
        } else {
            // A failed attempt is closed here, and the device stays tracked or untracked as
            // before.
            connection.close(true, 0);
        }
    }

    private void listenForRssi(final BleDeviceConnection connection) {
        connection.setRssiListener(new BleDeviceConnection.RssiListener() {
            @Override
            public void onRssiRead(int rssi) {
                // The client receives the value returned by rssiTracker, keyed by MAC address, not
                // the raw reading.
                Long newestRssi = rssiTracker.update(connection.getDevice().getAddress(), rssi);
                Message newMsg = buildMessage(connection, 9);
                newMsg.getData().putInt("rssi", newestRssi.intValue());
                sendToClient(newMsg);
            }
        });
    }

    @Override
    public void onRemoteAction(BleDeviceConnection connection, byte action) {
        Message newMsg = buildMessage(connection, 16);
        newMsg.getData().putByte("action", action);
        sendToClient(newMsg);
    }

    @Override
    public void onBatteryLevel(BleDeviceConnection connection, int level) {
        // Battery reports from devices not in the map are not sent.
        if (isTracked(connection)) {
            Message newMsg = buildMessage(connection, 15);
            newMsg.getData().putInt("battery", level);
            sendToClient(newMsg);
        }
    }

    private boolean isTracked(BleDeviceConnection connection) {
        return connectionsByAddress.containsValue(connection);
    }

    @Override
    public void onResponse(BleDeviceConnection connection, byte[] rsp) {
        Message newMsg = buildMessage(connection, 22);
        newMsg.getData().putByteArray("response", rsp);
        sendToClient(newMsg);
    }

    @Override
    public void onDataReceived(BleDeviceConnection connection) {
        byte[] data = connection.getRawData();
        // Needs more than 11 bytes, so a 12-byte packet is enough. Bytes 4–5, 6–7 and 10–11 are
        // read as two-byte values and bytes 8 and 9 as single bytes, all through
        // BleAddressUtils.toLong.
        if (!BleAddressUtils.isEmpty(data) && data.length > 11) {
            byte[] valueBuffer = new byte[] {data[4], data[5]};
            int xDac = (int) BleAddressUtils.toLong(valueBuffer);
            valueBuffer[0] = data[6];
            valueBuffer[1] = data[7];
            int yDac = (int) BleAddressUtils.toLong(valueBuffer);
            int swipeBit = (int) BleAddressUtils.toLong(new byte[] {data[8]});
            int accBit = (int) BleAddressUtils.toLong(new byte[] {data[9]});
            valueBuffer[0] = data[10];
            valueBuffer[1] = data[11];
            int vBat = (int) BleAddressUtils.toLong(valueBuffer);
        }
    }

    /**
     * With a null connection the bundle has no device_id. Callers add their own fields to the
     * bundle returned by getData().
     */
    private Message buildMessage(BleDeviceConnection connection, int what) {
        Message message = Message.obtain(null, what);
        Bundle data = new Bundle();
        if (connection != null) {
            data.putString("device_id", BleAddressUtils.toDeviceId(connection.getDevice().getAddress()));
        }
        message.setData(data);
        return message;
    }

    private void sendToClient(Message message) {
        // With no registered client the message is discarded. A dead client process raises
        // RemoteException, and that client is then unregistered.
        if (replyMessenger != null) {
            try {
                replyMessenger.send(message);
            } catch (RemoteException e) {  //客户进程引用消失时
                replyMessenger = null;
            }
        }
    }
}
