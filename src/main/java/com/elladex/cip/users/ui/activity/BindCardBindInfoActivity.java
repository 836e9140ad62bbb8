/*
 * Collects the card holder's name, ID number, phone number and SMS code for the card passed in by
 * the caller, requests the SMS code, and submits the binding. onCreate reads the "key", "id" and
 * "cardID" extras that later calls depend on: cardID is shown read-only in groups of four, id
 * identifies the card on submit, and key is the source of the encryption key. onCountDownClick
 * sends the code request and onClick validates and submits. Both send network errors through
 * handleError.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.fragment.base.SmsVerifyFragment;
import com.elladex.cip.users.ui.widget.CountDownTextView;
import com.elladex.cip.users.util.CryptoUtil;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.Validator;
import com.ralmebex.App;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BindCardBindInfoActivity extends TrvokcipBaseActivity implements CountDownTextView.OnCountDownClickListener {
	@Bind(R.id.text_sign_captcha)
	CountDownTextView text_sign_captcha;
	@Bind(R.id.bt_modify_id_auth_confirm)
	Button bt_modify_id_auth_confirm;
	@Bind(R.id.edit_id_auth_id_card)
	EditText edit_id_auth_id_card;
	@Bind(R.id.edit_id_auth_name)
	EditText edit_id_auth_name;
	@Bind(R.id.edit_id_auth_passport)
	EditText edit_id_auth_passport;
	@Bind(R.id.edit_id_auth_phoneNumber)
	EditText edit_id_auth_phoneNumber;
	@Bind(R.id.edit_sign_verificationCode)
	EditText edit_sign_verificationCode;
	private CipApi userApi;
	private String key;
	private String id;
	private String cardId;
	private SmsCodeApi smsApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_bind_info);
		ButterKnife.bind(this);
		TrvokcipApp.addActivity(this);
		userApi = ApiServiceFactory.createMobileApi();
		smsApi = ApiServiceFactory.createShareApi();
		Intent intent = getIntent();
		key = intent.getStringExtra("key");
		id = intent.getStringExtra("id");
		cardId = intent.getStringExtra("cardID");
		// A missing "cardID" extra makes this throw, so callers must always supply it.
		cardId = cardId.toString().trim();
		// Removing the key listener blocks typing into the card field, while setText below still
		// works.
		edit_id_auth_id_card.setKeyListener(null);
		edit_id_auth_id_card.setText(formatCardId());
		text_sign_captcha.setOnCountDownTextViewClickListener(this);
		addTextWatchers();
	}

	@Override
	public boolean onCountDownClick(View view) {
		String phoneNumber = edit_id_auth_phoneNumber.getText().toString().trim();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String type = "Android";
		String date1 = format.format(date);
		// 签名：手机号 + 版本号 + 时间 + 密钥，取MD5大写
		String access_token = phoneNumber + "4.2.7" + date1 + "YOUR_SMS_SIGN_SECRET";
		String access_token1 = SmsVerifyFragment.md5Hex(access_token).toUpperCase();
		// Built by string concatenation, so the trimmed phone text is inserted exactly as typed.
		String json = "{" +
			"\"access_token\": \"" + access_token1 + "\"," +
			"\"osmscodeData\":[{" +
			"\"phone\":\"" + phoneNumber + "\"," +
			"\"times\":\"" + date1 + "\"," +
			"\"Types\":\"" + type + "\"," +
			"\"verNO\":\"4.2.7\"" +
			"}]}";
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
		// The body is built first but sent only for a valid phone. The method returns true after
		// sending, and false without making any request.
		if(Validator.isPhoneValid(phoneNumber)) {
			smsApi.sendSmsCode(body)
				.compose(this.bindViews())
				.doOnError(this::handleError)
				.onErrorResumeNext(Observable.empty())
				.doOnNext(response -> {
					// Any non-zero mCode shows the server's mMsg. Code 0 shows nothing.
					if(response.mCode!=0) {
						ToastUtil2.show(response.mMsg);
					}
				})
				.subscribe();

			return true;
		} else {
			return false;
		}
	}

	@OnClick({R.id.bt_modify_id_auth_confirm})
	public void onClick(View v) {
		if (v.getId() == R.id.bt_modify_id_auth_confirm) {
			String name = edit_id_auth_name.getText().toString().trim();
			String ID = edit_id_auth_passport.getText().toString().trim();
			String phoneNumber = edit_id_auth_phoneNumber.getText().toString().trim();
			String verifaction_Code = edit_sign_verificationCode.getText().toString().trim();
			// All four checks must pass; otherwise the click does nothing and shows no message.
			if (Validator.isNameNotEmpty(name) && Validator.isIdCard(ID) && Validator.isPhoneValid(phoneNumber) && Validator.isCodeNotEmpty(verifaction_Code)) {
				try {
					// The ID number and phone are encrypted with a key derived from the "key"
					// extra, while the name and SMS code are sent as entered. If encryption fails,
					// nothing is sent.
					ID = CryptoUtil.aesEncrypt(ID, CryptoUtil.md5Middle16(key));
				phoneNumber = CryptoUtil.aesEncrypt(phoneNumber, CryptoUtil.md5Middle16(key));
				} catch (Exception e) {
				e.printStackTrace();
				return;
				}
				addSubscription(userApi.bindBankCard(UserSession.getToken(),
					id,
					name,
					phoneNumber,
					ID,
					verifaction_Code)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(this::handleError)
					.onErrorResumeNext(Observable.empty()).doOnNext(new Action1<ApiResult>() {
						@Override
						public void call(ApiResult apiResult) {
							// result 0 finishes every activity registered with TrvokcipApp, shows
							// the success toast and opens the card list page for the current user.
							// Any other result shows description.
							if (apiResult.result == 0) {
								TrvokcipApp.finishAllActivities();
								Map<String, Object> map1 = new HashMap<>();
								map1.put(getString(R.string.user_token), UserSession.getToken());
								map1.put(getString(R.string.card_id), edit_id_auth_id_card.getText().toString().replace(" ", ""));

								ToastUtil.show(R.string.binding_card_success);
								ActivityNavigator.startSimpleWeb(BindCardBindInfoActivity.this, getString(R.string.personal_get_card_list_url) + UserSession.getUserId(), "");
							} else {
								Toast.makeText(BindCardBindInfoActivity.this, apiResult.description, Toast.LENGTH_SHORT).show();
							}
						}
					})
					.subscribe());
			}
		}
	}

	private void handleError(Throwable error) {
		// Only an IOException shows the network toast, posted on the main thread. Every other
		// error is ignored here.
		Observable.just(error)
			.filter(throwable -> {
				if(throwable instanceof IOException) {
					return true;
				}
				return false;
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(e -> {
				Toast.makeText(App.getAppContext(), "当前网络不可用，请检查网络设置8", Toast.LENGTH_SHORT).show();
			});
	}

	// 卡号每四位插入一个空格
	private String formatCardId() {
		// Example: "6222020200112233" becomes "6222 0202 0011 2233". A space goes before each
		// index divisible by 4 except 0, and an empty card id gives "".
		String formatcardId = "";
		for (int j = 0; j < cardId.length(); j++) {
			if (j != 0) {
				if (j % 4 == 0) {
					formatcardId += " ";
					formatcardId += cardId.charAt(j);
				} else {
					formatcardId += cardId.charAt(j);
				}
			} else {
				formatcardId += cardId.charAt(j);
			}
		}
		return formatcardId;
	}

	private void addTextWatchers() {
		edit_id_auth_id_card.addTextChangedListener(textWatcher);
		edit_id_auth_name.addTextChangedListener(textWatcher);
		edit_id_auth_passport.addTextChangedListener(textWatcher);
		edit_sign_verificationCode.addTextChangedListener(textWatcher);
		edit_id_auth_phoneNumber.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};

	@Override
	protected void onDestroy() {
		TrvokcipApp.trackActivity(this);
		super.onDestroy();
	}
}
