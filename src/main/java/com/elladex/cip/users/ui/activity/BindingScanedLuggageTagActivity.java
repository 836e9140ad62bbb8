/*
 * Screen that connects to a scanned tag, lets the user name it and binds it to the account. The
 * tag arrives as the "device" extra, and the activity listens through LuggageTagBleHelper from
 * onStart to onStop. Connect and disconnect events swap between the animated connecting layout and
 * the naming layout. Six preset tabs fill the name field, and OK sends the bind request; on
 * success it opens LuggageTagDetailsActivity and finishes. It shares
 * TrvokcipApp.showDisconnectAlert with SdkService: the flag is cleared while the screen is shown
 * and set again before leaving, which also drops the connection.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.service.LuggageTagApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.util.ToastUtil2;
import com.wellelio.nut.api.model.BleDevice;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/***
 * 行李牌绑定界面
 */
public class BindingScanedLuggageTagActivity extends TrvokcipBaseActivity implements View.OnClickListener,
        com.wellelio.nut.api.ServiceBoundListener, com.wellelio.nut.api.a.ConnectionListener, com.wellelio.nut.api.a.TagEventListener {
    /**
     * Starts as the tag from the launching intent and is replaced by the instance reported in
     * onConnected.
     */
    public BleDevice device;
    /**
     * bindingLayout is shown while disconnected and scanedListLayout while connected; the two are
     * always toggled together.
     */
    LinearLayout scanedListLayout,
            bindingLayout;
    Button okButton;
    ImageView bindingIcon;
    EditText nameEditText;
    private TextView tab1, tab2, tab3, tab4, tab5, tab6;
    private LuggageTagApi bindingApi;
    /**
     * Created on the first disconnect, then shut down and cleared on connect and in onDestroy, so
     * at most one exists at a time.
     */
    private ScheduledExecutorService retryExecutor = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_binding_scanedluggagetag);

        bindingApi = ApiServiceFactory.createLuggageTagApi();

        device = (BleDevice) getIntent().getParcelableExtra("device");

        tab1 = (TextView) findViewById(R.id.tv_1);
        tab2 = (TextView) findViewById(R.id.tv_2);
        tab3 = (TextView) findViewById(R.id.tv_3);
        tab4 = (TextView) findViewById(R.id.tv_4);
        tab5 = (TextView) findViewById(R.id.tv_5);
        tab6 = (TextView) findViewById(R.id.tv_6);
        nameEditText = (EditText) findViewById(R.id.activity_binding_scanedluggagetag_edittext);
        scanedListLayout = (LinearLayout) findViewById(R.id.activity_luggagetag_list_scanedlist);
        bindingLayout = (LinearLayout) findViewById(R.id.activity_binding_scanedluggagetag_bindinglayout);
        okButton = (Button) findViewById(R.id.activity_binding_scanedluggagetag_ok);
        bindingIcon = (ImageView) findViewById(R.id.activity_binding_scanedluggagetag_bindingicon);

        okButton.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab6.setOnClickListener(this);

        // The cast requires bg_connect_anim to be an animation drawable; the animation runs from
        // creation onward.
        bindingIcon.setImageResource(R.drawable.bg_connect_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) bindingIcon.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops SdkService from posting the generic disconnect notice while this screen is in
        // front.
        TrvokcipApp.showDisconnectAlert = false;

    }

    private void bindLuggageTag(String name) {
        // the tag id sent to the server is the MAC address read as a hex number
        long uid = Long.parseLong(device.address.replace(":", ""), 16);

        // The request runs on the IO scheduler and its result is handled on the main thread. An
        // error shows "绑定失败" and is then replaced by an empty stream, so the chain completes
        // without reaching the error path of subscribe.
        addSubscription(bindingApi.bindTag(UserSession.getToken(), name, uid + "", UserSession.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil2.show("绑定失败");
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ApiResult) o);
                    }

                    public void handleResult(ApiResult baseResponse) {
                        // A result of 0 counts as success. The details screen gets the device and
                        // isAutoConnect "1", and finish() keeps Back from returning here. Any
                        // other result shows the server's description.
                        if (baseResponse.result == 0) {
                            Intent intent = new Intent(BindingScanedLuggageTagActivity.this, LuggageTagDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device", device);
                            bundle.putString("isAutoConnect", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil2.show(baseResponse.description);
                        }
                    }
                })
                .subscribe());
    }

    @Override
    public void onServiceBound() {
        Log.d("BindingScanedLuggageTag", "onServiceBound");
        // Connects only when Bluetooth is available; the true flag is passed through to the helper
        // unchanged.
        if (LuggageTagBleHelper.isBluetoothAvailable(this)) {
            LuggageTagBleHelper.connect(getApplicationContext(), device, true);
        } else {
            Toast.makeText(this, "unbound", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnected(BleDevice device) {
        this.device = device;
        // The app-wide map is keyed by MAC address and keeps the first instance stored for an
        // address.
        if (!TrvokcipApp.connectedDevices.containsKey(device.address)) {
            TrvokcipApp.connectedDevices.put(device.address, device);
        }
        LuggageTagBleHelper.setMonitoring(this.device, true);
        bindingLayout.setVisibility(View.GONE);
        scanedListLayout.setVisibility(View.VISIBLE);
        // A successful connection ends any pending executor, so a later disconnect starts a fresh
        // one.
        if (retryExecutor != null && !retryExecutor.isShutdown()) {
            retryExecutor.shutdownNow();
            retryExecutor = null;
        }
    }

    @Override
    public void onDisconnected(BleDevice device, int errorCode) {
        Log.d("BindingScanedLuggageTag", "error:" + errorCode);
        bindingLayout.setVisibility(View.VISIBLE);
        scanedListLayout.setVisibility(View.GONE);
        // The null check keeps repeated disconnects from creating more than one executor.
        if (retryExecutor == null) {
            retryExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    public void onButtonEvent(BleDevice device, int event) {
        switch (event) {
            default:
                return;
        }
    }

    @Override
    public void onRssiChanged(BleDevice nut, int code) {
        if (nut.equals(device)) {
        }
    }

    @Override
    public void onCommandResponse(BleDevice nut, int code) {

    }

    @Override
    public void onBatteryLevel(BleDevice nut, int code, int battery) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The class implements several listener types, so each cast selects which addListener
        // overload registers it. All three registrations are undone in onStop.
        LuggageTagBleHelper.addListener((com.wellelio.nut.api.a.ConnectionListener) this);
        LuggageTagBleHelper.addListener((com.wellelio.nut.api.a.TagEventListener) this);
        LuggageTagBleHelper.addListener((com.wellelio.nut.api.ServiceBoundListener) this);
    }

    @Override
    protected void onStop() {
        LuggageTagBleHelper.removeListener(((com.wellelio.nut.api.a.ConnectionListener) this));
        LuggageTagBleHelper.removeListener(((com.wellelio.nut.api.a.TagEventListener) this));
        LuggageTagBleHelper.removeListener(((com.wellelio.nut.api.ServiceBoundListener) this));
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // The flag is restored before disconnecting, so the tag is dropped with disconnect notices
        // enabled again.
        TrvokcipApp.showDisconnectAlert = true;
        LuggageTagBleHelper.disconnect(this, device);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Any way of leaving the screen, including Back (which also passes through here),
        // re-enables notices and drops the connection.
        TrvokcipApp.showDisconnectAlert = true;
        LuggageTagBleHelper.disconnect(this, device);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the executor if a disconnect left one running.
        if (retryExecutor != null && !retryExecutor.isShutdown()) {
            retryExecutor.shutdownNow();
            retryExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab clears all six highlights, marks itself with white text on golden yellow
            // and copies its preset name into the field, which the user can still edit.
            case R.id.tv_1:
                resetTabColors();
                tab1.setTextColor(getResources().getColor(R.color.white));
                tab1.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_1);
                break;
            case R.id.tv_2:
                resetTabColors();
                tab2.setTextColor(getResources().getColor(R.color.white));
                tab2.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_2);
                break;
            case R.id.tv_3:
                resetTabColors();
                tab3.setTextColor(getResources().getColor(R.color.white));
                tab3.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_3);
                break;
            case R.id.tv_4:
                resetTabColors();
                tab4.setTextColor(getResources().getColor(R.color.white));
                tab4.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_4);
                break;
            case R.id.tv_5:
                resetTabColors();
                tab5.setTextColor(getResources().getColor(R.color.white));
                tab5.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_5);
                break;
            case R.id.tv_6:
                resetTabColors();
                tab6.setTextColor(getResources().getColor(R.color.white));
                tab6.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
                nameEditText.setText(R.string.binding_scanedluggagetag_tv_6);
                break;
            case R.id.activity_binding_scanedluggagetag_ok:
                // An empty field only shows a prompt; a request is sent only with non-empty text.
                if (TextUtils.isEmpty(nameEditText.getText())) {
                    ToastUtil2.show("请输入物品名字");
                } else {
                    bindLuggageTag(nameEditText.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns all six tabs to the default text and white background, so only the tab chosen
     * afterwards appears selected.
     */
    private void resetTabColors() {
        tab1.setTextColor(getResources().getColor(R.color.color_24));
        tab2.setTextColor(getResources().getColor(R.color.color_24));
        tab3.setTextColor(getResources().getColor(R.color.color_24));
        tab4.setTextColor(getResources().getColor(R.color.color_24));
        tab5.setTextColor(getResources().getColor(R.color.color_24));
        tab6.setTextColor(getResources().getColor(R.color.color_24));
        tab1.setBackgroundColor(getResources().getColor(R.color.white));
        tab2.setBackgroundColor(getResources().getColor(R.color.white));
        tab3.setBackgroundColor(getResources().getColor(R.color.white));
        tab4.setBackgroundColor(getResources().getColor(R.color.white));
        tab5.setBackgroundColor(getResources().getColor(R.color.white));
        tab6.setBackgroundColor(getResources().getColor(R.color.white));
    }

}
