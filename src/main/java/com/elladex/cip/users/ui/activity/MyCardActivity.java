package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.MyCardFragment;

/**
 * 我的卡包. Hosts MyCardFragment for the member's cards (type 1, the signed-code cards); an
 * "extra_id" card is scrolled to, and "mycardtitle" replaces the title. The bank-card row shows
 * the member's bankShow setting and switches it through the fragment.
 */
public class MyCardActivity extends TrvokcipBaseActivity {

    @Bind(R.id.text_bank_show)
    CheckedTextView mTextBankShow;

    private MyCardFragment fragment;
    private CardApi cardApi;

    /**
     * What MyCardFragment asks of its host: the card API and the bank-card row.
     */
    public interface CardActivityCallback {
        CardApi getApi();

        void enableBankShow();

        void disableBankShow();

        void showBankCards();

        void hideBankCards();

        void showEmptyHint();
    }

    private final CardActivityCallback cardCallback = new CardActivityCallback() {
        @Override
        public CardApi getApi() {
            return cardApi;
        }

        @Override
        public void enableBankShow() {
            mTextBankShow.setVisibility(View.VISIBLE);
        }

        @Override
        public void disableBankShow() {
            mTextBankShow.setVisibility(View.GONE);
        }

        @Override
        public void showBankCards() {
            mTextBankShow.setChecked(true);
        }

        @Override
        public void hideBankCards() {
            mTextBankShow.setChecked(false);
        }

        @Override
        public void showEmptyHint() {
            if (fragment != null && fragment.text_top_hint != null) {
                fragment.text_top_hint.setVisibility(View.VISIBLE);
            }
        }
    };

    public CardActivityCallback getCardCallback() {
        return cardCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardApi = ApiServiceFactory.createHotelApi();
        setContentView(R.layout.activity_my_card);
        String title = getIntent().getStringExtra("mycardtitle");
        setTitle(TextUtils.isEmpty(title) ? "我的卡包" : title);

        fragment = (MyCardFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = MyCardFragment.newInstance(1, getIntent().getStringExtra("extra_id"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * The contact picked for a share by SMS (request 12, ActivityNavigator.pickContact): the SMS
     * screen opens to the contact's number with the fragment's share text.
     */
    @OnClick(R.id.text_bank_show)
    public void onBankShowClick() {
        // "1" turns the bank cards on and "2" turns them off; the fragment reloads after the
        // switch.
        fragment.setCardSwitch(mTextBankShow.isChecked() ? "2" : "1");
    }

    /**
     * The contact picked to share a card with (request 12, from the share dialog's SMS choice)
     * gets the fragment's share text by SMS.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            String phone = "";
            Cursor contact = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);
            if (contact != null) {
                if (contact.moveToFirst()) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{contact.getString(0)}, null);
                    if (phones != null) {
                        if (phones.moveToFirst()) {
                            phone = phones.getString(0);
                        }
                        phones.close();
                    }
                }
                contact.close();
            }
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            sms.putExtra("sms_body", fragment.getShareText());
            startActivity(sms);
        }
    }
}
