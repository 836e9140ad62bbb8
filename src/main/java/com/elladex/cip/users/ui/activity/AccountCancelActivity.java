/*
 * Runs an account cancellation screen: the user ticks an agreement checkbox, asks for an SMS code
 * for the stored mobile number, types the code and submits it to a log-off call. onCreate creates
 * the two API services, disables the agreement button, attaches the code watcher and then wires
 * every listener in initViews. The checkbox enables account_cancel_btn, which shows or hides the
 * floating layout, and the watcher enables account_cancel_done only when a code is typed and the
 * box is checked. On a zero response code the screen returns result 4 and finishes.
 */
package com.elladex.cip.users.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.SpanLinker;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountCancelActivity extends TrvokcipBaseActivity implements CountDownTextView.OnCountDownClickListener {
    /**
     * Both services are created in onCreate and are null before it; membershipService makes the
     * log-off call and cancelService sends the SMS code request.
     */
    protected CipApi membershipService;
    protected SmsCodeApi cancelService;

    @Bind(R.id.account_cancel_btn)
    Button account_cancel_btn;
    @Bind(R.id.account_cancel_cb)
    CheckBox account_cancel_cb;
    @Bind(R.id.account_cancel_phone)
    TextView account_cancel_phone;
    @Bind(R.id.account_cancel_getcode)
    CountDownTextView account_cancel_getcode;
    @Bind(R.id.account_cancel_code)
    EditText account_cancel_code;
    @Bind(R.id.account_cancel_done)
    Button account_cancel_done;
    @Bind(R.id.account_cancel_tips)
    TextView account_cancel_tips;
    @Bind(R.id.account_float_layout)
    RelativeLayout account_float_layout;

    /**
     * Returns the MD5 digest of the string's bytes, in the platform default charset, as 32
     * lowercase hex characters, two per digest byte. Returns null if any exception is thrown.
     */
    public static final String md5(final String s) {
        final char hexDigits[] = { '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift. For byte 0xA3 (-93) the int
                // is 0xFFFFFFA3, the shift gives 0x0FFFFFFA, and the mask keeps 0xA, which maps to
                // 'a'. The next line then takes the low nibble 3, so this byte becomes "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    private void submitCancel() {

        // The mobile number comes from the stored user info and the membership id from the
        // session, so both must be set before this runs. Only the code is read from the screen.
        String mobile = MembershipManager.getUserInfo().membership.mobile;
        String code = account_cancel_code.getText().toString();
        String membership = UserSession.getMembership().membershipId;
        membershipService.logOff(membership,mobile, code).compose(bindViews()).doOnNext(s -> {
            // A nonzero mCode shows the server's message and leaves the screen open, so the user
            // can try again. Stream errors are only printed.
            if (s.mCode != 0) {
                ToastUtil2.show(s.mMsg);
            } else {
                // Result code 4 tells the calling activity that the account was logged off.
                setResult(4);
                finish();
            }
        }).subscribe(s -> {}, e -> e.printStackTrace());
    }

    /**
     * Returns true as soon as any listed field holds non-whitespace text. With one field in the
     * array, a code made only of spaces counts as not filled.
     */
    private boolean isCodeFilled() {

        for (EditText t : new EditText[]{
                account_cancel_code
        }) {
            if (!TextUtils.isEmpty(t.getText().toString().trim())) {
                return true;
            }
        }

        return false;
    }

    private void initViews(){
        // Keeps characters 0 to 2 and everything from index 7 on, and replaces indices 3 to 6 with
        // four stars, for example "13812345678" becomes "138****5678". A number shorter than 7
        // characters makes substring throw StringIndexOutOfBoundsException.
        String phone = MembershipManager.getUserInfo().membership.mobile.substring(0,3) +
                "****"+ MembershipManager.getUserInfo().membership.mobile.substring(7,MembershipManager.getUserInfo().membership.mobile.length());
        account_cancel_phone.setText(phone);
        account_cancel_getcode.setOnCountDownTextViewClickListener(this);

        // Makes the account_cancel_xies part of the tips text a link in the given color. Tapping
        // it opens a simple web screen with the account_zhuxiao_xies string, titled "user
        // cancellation agreement".
        SpanLinker.Builder builder = new SpanLinker.Builder(account_cancel_tips, R.string.account_cancel_xy);
        builder.setLinkColor(R.color.cl_16b7e9);
        builder.setHighlightColor(Color.TRANSPARENT);
        builder.addLinkRes(
                R.string.account_cancel_xies,
                new SpanLinker.SpanClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startSimpleWeb(AccountCancelActivity.this,getString(R.string.account_zhuxiao_xies), "用户注销协议");
                    }
                }

        );

        builder.apply(); // 显示

        // The click listener and the checked-change listener both set the button's enabled state
        // from the box. The checked-change listener also covers changes that do not come from a
        // click.
        account_cancel_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(account_cancel_cb.isChecked()) {
                    account_cancel_btn.setEnabled(true);
                }else{
                    account_cancel_btn.setEnabled(false);
                }
            }
        });

        account_cancel_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(account_cancel_cb.isChecked()) {
                    account_cancel_btn.setEnabled(true);
                }else{
                    account_cancel_btn.setEnabled(false);
                }

            }
        });

        account_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE and GONE both count as hidden, so the first tap always shows the
                // layout and the next tap hides it with GONE.
                if(account_float_layout.getVisibility()==View.INVISIBLE || account_float_layout.getVisibility()==View.GONE){
                    account_float_layout.setVisibility(View.VISIBLE);
                }else {
                    account_float_layout.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the floating layout itself hides it, which gives a way to dismiss it without
        // pressing the button again.
        account_float_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_float_layout.setVisibility(View.GONE);
            }
        });

        account_cancel_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCancel();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trvo_activity_account_cancel);

        membershipService = ApiServiceFactory.createMobileApi();
        cancelService = com.elladex.cip.users.data.ApiServiceFactory.createShareApi();

        // Stays disabled until the agreement checkbox is checked.
        account_cancel_btn.setEnabled(false);

        addWatchers(account_cancel_code);

        initViews();
    }

    protected void addWatchers(EditText... fields) {
        for (EditText field : fields) {
            field.addTextChangedListener(codeWatcher);
        }
    }


    /**
     * Only afterTextChanged acts, and it checks the state again after every edit of the code
     * field.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isCodeFilled() && account_cancel_cb.isChecked()) {
                account_cancel_done.setEnabled(true);
            } else {
                account_cancel_done.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onCountDownClick(View v) {
        // The access token is the uppercase MD5 of the phone number, the version string, a
        // 14-digit local timestamp and the key, joined in that order.
        String mTel = MembershipManager.getUserInfo().membership.mobile;
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String times = simpleDate.format(date);

        String appkay = "4.2.7";
        String key_encode = "YOUR_SMS_SIGN_KEY";

        //拼接加密
        String access_token =md5(mTel + appkay + times + key_encode);
        access_token = access_token.toUpperCase();


        // Builds a JSON object with access_token and a one-element osmscodeData array. The array
        // holds the same times value that went into the hash.
        String json = "{\"access_token\": \"" + access_token + "\"," +
                "\"osmscodeData\":[{\"phone\":\"" + mTel + "\"," +
                "\"times\":\"" + times + "\"," +
                "\"Types\":\"Android\"," +
                "\"verNO\":\"4.2.7\"}]}";

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        //手机号码校验
        boolean isPhone = Validator.isPhoneValid(mTel);

        // The request is sent only when the stored number passes Validator. The boolean tells the
        // CountDownTextView whether a request went out.
        if (isPhone) {
            cancelService.sendSmsCode(body).compose(bindViews()).doOnNext(s -> {
                if (s.mCode != 0) {
                    ToastUtil2.show(s.mMsg);
                } else {
                    account_cancel_phone.requestFocus();
                }
            }).subscribe(s -> {}, e -> e.printStackTrace());
            return true;
        }


        return false;
    }
}
