/*
 * Shows a QR code for a card with the card's name, service and expiry beneath it, or shows the raw
 * "extra_code" string when no card is given. onCreate reads the extras, draws the first code
 * through showCardInfo and updateQrCode, and registers a receiver for the
 * "com.RefreshQrCodeReceiver" action. Each broadcast, when viewType is "1", sets refreshTime to
 * now and lets refreshQrCode sign a new code from the passport cache. It uses the same layout and
 * broadcast action as CardQrCodeActivity, so one broadcast refreshes both while both are
 * registered.
 */
package com.elladex.cip.users.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.QrCodeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CardQrCodeActivity_ extends TrvokcipBaseActivity {


    @Bind(R.id.text_card_qr_title)
    TextView mTextCardQrTitle;
    @Bind(R.id.text_card_qr_service)
    TextView mTextCardQrService;
    @Bind(R.id.text_card_qr_date)
    TextView mTextCardQrDate;

    @Bind(R.id.img_my_card_code)
    ImageView mImgMyCardCode;

    private CardProduct card;
    /**
     * The raw code from "extra_code"; it is used only when no card is passed.
     */
    private String code;

    /**
     * The signed code from the "qrCodeMsg" extra, shown only for an unlimited card when viewType
     * is "1".
     */
    private String qrCodeMsg;
    /**
     * equals is called on this directly, so it must be non-null whenever a card is passed or a
     * broadcast arrives.
     */
    private String viewType;

    private RefreshQrCodeReceiver refreshReceiver;

    /**
     * The time of the latest refresh broadcast in milliseconds; it is 0 until the first broadcast
     * and is fed into the signed code.
     */
    private long refreshTime;

    public class RefreshQrCodeReceiver  extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any other viewType ignores broadcasts, so the code drawn at creation stays on
            // screen.
            if(viewType.equals("1")) {
                refreshTime = System.currentTimeMillis();
                refreshQrCode();
            }
        }
    }

    private void registerRefreshReceiver(){
        IntentFilter filter = new IntentFilter("com.RefreshQrCodeReceiver");
        // Registered once in onCreate; onDestroy must unregister this same instance.
        registerReceiver( refreshReceiver, filter);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        card = (CardProduct) intent.getSerializableExtra("extra_card");
        code = intent.getStringExtra("extra_code");
        qrCodeMsg = intent.getStringExtra("qrCodeMsg");
        viewType = intent.getStringExtra("viewType");
    }

    private void showCardInfo() {
        updateQrCode();

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Runnable runnable = new Runnable() {
            public void run() {
                Date date = new Date(System.currentTimeMillis());
                String a = sdf.format(date);
            }

        };

        // Without a card, the text views keep their layout state and only the image is drawn.
        if (null != card) {
            mTextCardQrTitle.setVisibility(TextUtils.isEmpty(card.name) ? View.GONE : View.VISIBLE);
            mTextCardQrService.setVisibility(TextUtils.isEmpty(card.serviceName) ? View.GONE : View.VISIBLE);
            // The date line is hidden when getExpireText is empty. Otherwise an empty dtExpire
            // picks the unlimited prefix string and any other value picks the validity string,
            // both filled with getExpireText.
            mTextCardQrDate.setVisibility(TextUtils.isEmpty(card.getExpireText()) ? View.GONE : View.VISIBLE);
            mTextCardQrTitle.setText(card.name);
            mTextCardQrService.setText(card.serviceName);
            mTextCardQrDate.setText(getString(TextUtils.isEmpty(card.dtExpire) ? R.string.card_qr_pre_unlimited : R.string.card_has_alidity, card.getExpireText()));
        }
    }

    /**
     * Only unlimited cards are rebuilt; with no card, extra_code is reloaded. Passport id and seed
     * must be numeric strings, or Long.parseLong throws NumberFormatException.
     */
    void refreshQrCode(){
         if(card == null || card.isUnlimited()){
            if(card == null)
                QrCodeHelper.loadImage(mImgMyCardCode, code);
            else {
                // The signing input is the card uuid, the two parsed cache values, refreshTime and
                // the saved key, so each broadcast brings a new time value.
                String cardQRCode  = QrCodeHelper.buildSignedCode(card.uuid,
                  Long.parseLong(PassportCache.getSavedTime()),
                  Long.parseLong(PassportCache.getSavedToken()),
                  refreshTime,PassportCache.getSavedKey());
                QrCodeHelper.loadImage(mImgMyCardCode,cardQRCode);
            }

        }
    }

    /**
     * With no card, extra_code is shown as given. For viewType "1" and an unlimited card, the
     * signed qrCodeMsg is shown once the passport is ready. Every other case shows the card uuid.
     */
    void updateQrCode(){
        if(card == null)
            QrCodeHelper.loadImage(mImgMyCardCode, code);
        else {
            // Only the exact string "1" selects the signed-code path; any other viewType shows the
            // plain uuid.
            if(viewType.equals("1")) {

                // An empty passport cache loads nothing, so the image keeps what it showed before.
                if(card.isUnlimited()){
                    // The signed code built on the card list is shown until a refresh broadcast
                    // builds a new one.
                    if(!PassportCache.isEmpty())
                        QrCodeHelper.loadImage(mImgMyCardCode, qrCodeMsg);
                }
                else
                    QrCodeHelper.loadImage(mImgMyCardCode, card.uuid);
            }
            else
                QrCodeHelper.loadImage(mImgMyCardCode, card.uuid);
        }
    }



    @OnClick(R.id.btn_return)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition runs after super.finish on every path through finish, including the
        // return button.
        ActivityNavigator.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_qr_code);
        ButterKnife.bind(this);

        // Created before registerRefreshReceiver, which passes this field to registerReceiver.
        refreshReceiver = new RefreshQrCodeReceiver();

        readIntentExtras();

        // Must follow readIntentExtras, since showCardInfo reads card, code, viewType and
        // qrCodeMsg.
        showCardInfo();

        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, pairing with registerRefreshReceiver.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
