/*
 * Scans for nearby Bluetooth luggage tags and lists each one by name with a signal-strength icon.
 * Tapping a device opens the binding screen for it. onCreate sets up the list and asks for coarse
 * location. onStart registers the activity as scan and service-bound listener on the TagManager
 * and starts a scan, and onStop stops the scan and unregisters both listeners. Sightings arrive in
 * onTagFound, which either updates the RSSI of a device already listed or appends a new one to the
 * devices list that ScanAdapter shares. A granted permission result starts a fresh scan.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.wellelio.nut.api.model.BleDevice;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class LuggageTagScanActivity extends TrvokcipBaseActivity implements com.wellelio.nut.api.ServiceBoundListener, com.wellelio.nut.api.a.ScanListener{
    private AreaFlightApi scanner;
    private com.wellelio.nut.api.TagManager bleManager;
    private RelativeLayout factoryContainer;
    RecyclerView recyclerView;
    ImageView  searchingIcon;
    LinearLayout scanningLayout;
    LinearLayout scannedLayout;
    /**
     * ScanAdapter holds this same instance. Change it in place and never reassign it, or the
     * adapter keeps showing the old list.
     */
    ArrayList<BleDevice> devices = new ArrayList<>();
    private Button explainButton;
    ScanAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Becomes true when coarse location is already held, when the API level is below 23, or after
     * the user grants the request.
     */
    boolean locationGranted;
    private ScheduledExecutorService scheduler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_luggagetag_list);

        scanner = ApiServiceFactory.createAccountApi();
        bleManager = com.wellelio.nut.api.TagManager.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view11);
        searchingIcon = (ImageView) findViewById(R.id.activity_luggagetag_list_scan_searching_icon);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets items be added without the RecyclerView laying out its own bounds
        // again.
        recyclerView.setHasFixedSize(true);
        scanningLayout = (LinearLayout) findViewById(R.id.activity_luggagetag_list_scanning);
        scannedLayout = (LinearLayout) findViewById(R.id.activity_luggagetag_list_scanedlist);
        explainButton =  (Button) findViewById(R.id.activity_scan_luggagetag_explain_btn);
        explainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LuggageTagScanActivity.this, LuggageTagExplainActivity.class);
                startActivity(intent);
            }
        });

        factoryContainer = (RelativeLayout) findViewById(R.id.factory_container);

        adapter = new ScanAdapter(devices, LuggageTagScanActivity.this);
        recyclerView.setAdapter(adapter);

        // The permission request returns immediately, so the scan in onStart starts before the user
        // answers the dialog.
        requestLocationPermission();
        searchingIcon.setImageResource(R.drawable.bg_search_anim);
        // The cast works only if bg_search_anim resolves to an AnimationDrawable; any other
        // drawable would throw ClassCastException here.
        AnimationDrawable animationDrawable  = (AnimationDrawable) searchingIcon.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void onTagFound(BleDevice bleDeviceFound) {
        // Every sighting sets these visibilities, so the searching view disappears with the first
        // device found and stays hidden.
        scanningLayout.setVisibility(View.GONE);
        scannedLayout.setVisibility(View.VISIBLE);
        // indexOf uses BleDevice.equals to spot a device already listed. For example, a hit at
        // index 2 only updates that entry's rssi and rebinds row 2, while a miss appends the
        // device and refreshes every row.
        int i = devices.indexOf(bleDeviceFound);
        Log.e("", "MAC======="+bleDeviceFound.address + "          rssi==============" + bleDeviceFound.rssi);
        if (i >= 0) {
            devices.get(i).rssi = bleDeviceFound.rssi;
            adapter.notifyItemChanged(i);
        } else {
            devices.add(bleDeviceFound);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stopping before starting restarts a scan that is already running, for example when the
     * permission result arrives after onStart has started one. A false check and
     * BluetoothUnavailableException show the same toast, and neither starts a scan.
     */
    private void startBleScan(){
        try {
            if(bleManager.isBluetoothEnabled(this)){
                bleManager.stopScan();
                bleManager.startScan();
            } else{
                Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
            }
        } catch (com.wellelio.nut.api.ble.b.BluetoothUnavailableException e) {
            Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServiceBound() {

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestLocationPermission() {
        // Runtime permissions exist only from API 23, so on older versions the permission is
        // treated as granted. When a rationale is due, no request is made and no rationale is
        // shown, so locationGranted stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                locationGranted = false;
                boolean shouldProvideRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!shouldProvideRationale) {
                    // Request code 1000 must match the case in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1000);
                }
            } else {
                locationGranted = true;
            }
        } else {
            locationGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // An empty grantResults means the request was cancelled. A cancel or a denial
                // leaves locationGranted false and starts no scan.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationGranted = true;
                    startBleScan();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners registered here are removed in onStop, so callbacks arrive only while the
        // activity is started.
        bleManager.addScanListener(this);
        bleManager.addServiceBoundListener(this);
        startBleScan();

    }

    @Override
    protected void onStop() {
        // The scan stops before the listeners are removed, and both happen before super.onStop.
        bleManager.stopScan();
        bleManager.removeScanListener(this);
        bleManager.removeServiceBoundListener(this);
        super.onStop();
    }

    /**
     * The adapter is static and shares the activity's devices list by reference. Changes made in
     * onTagFound(BleDevice) show up in it directly, but each change still needs a notify call.
     */
    public static class ScanAdapter extends RecyclerView.Adapter<ScanAdapter.ScanViewHolder> {
        ArrayList<BleDevice> devices;
        Context context;

        ScanAdapter(ArrayList<BleDevice> devices, Context context) {
            this.devices = devices;
            this.context = context;
        }

        public void bindDevice(ScanViewHolder holder, final int position) {
            // position is the index captured at bind time. onTagFound only appends or updates
            // entries in place, so that index keeps pointing at the same device.
            final BleDevice bleDeviceMalus = devices.get(position);
            holder.nameText.setText(bleDeviceMalus.name);

            // Maps RSSI to five icons in steps of 10: -25 gives rssi_5, -45 gives rssi_3 and -75
            // gives rssi_1. An RSSI of 0 or higher matches no branch, so the holder keeps whatever
            // icon it showed before.
            if( bleDeviceMalus.rssi < 0 && bleDeviceMalus.rssi >= -30){
                holder.rssiIcon.setImageResource(R.drawable.luggagetag_rssi_5);
            } else if(bleDeviceMalus.rssi < -30 && bleDeviceMalus.rssi >= -40){
                holder.rssiIcon.setImageResource(R.drawable.luggagetag_rssi_4);
            } else if(bleDeviceMalus.rssi < -40 && bleDeviceMalus.rssi >= -50){
                holder.rssiIcon.setImageResource(R.drawable.luggagetag_rssi_3);
            } else if(bleDeviceMalus.rssi < -50 && bleDeviceMalus.rssi >= -60){
                holder.rssiIcon.setImageResource(R.drawable.luggagetag_rssi_2);
            } else if(bleDeviceMalus.rssi < -60){
                holder.rssiIcon.setImageResource(R.drawable.luggagetag_rssi_1);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleDevice bleDeviceMalusItem = devices.get(position);
                    Intent intent = new Intent(context, BindingScanedLuggageTagActivity.class);
                    // The device object itself is passed as the "device" extra, which requires
                    // BleDevice to be Parcelable or Serializable for this call to compile.
                    intent.putExtra("device", bleDeviceMalusItem);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onBindViewHolder(ScanViewHolder holder, int position) {
            bindDevice(holder, position);
        }

        @Override
        public ScanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        public ScanViewHolder buildViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against parent for its layout params and left for the
            // RecyclerView to attach.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scaned_luggagetag, parent, false);
            return new ScanViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return devices == null ? 0 : devices.size();
        }

        static class ScanViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ImageView rssiIcon;
            RelativeLayout itemLayout;

            ScanViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.list_item_scaned_luggagetag_txt);
                rssiIcon = (ImageView) itemView.findViewById(R.id.list_item_scaned_luggagetag_rssi);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_scaned_luggagetag_layout);

            }
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running tasks and drops queued ones. The field is then nulled, so
        // a later call skips this block.
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
        super.onDestroy();
    }

}
