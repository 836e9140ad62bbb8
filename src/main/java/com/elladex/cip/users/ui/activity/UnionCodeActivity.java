/*
 * Lets a user type a card code, which is grouped into blocks of four as they type, then looks up
 * the card's rank and the free amount for that rank before payment is confirmed. The confirm click
 * calls searchUnionPayCard. On code 0 it stores rank, hands it to the dialog and calls
 * fetchFreeMoney, which fills freeMoney, sets the dialog text through buildFreeDesc and shows the
 * dialog. submitPayment, the dialog's OnConfirmListener callback, posts freeMoney, the trimmed
 * code and rank on RxBus. A payment result delivered to onActivityResult is reported in a toast,
 * and a checked success opens the consumption list and closes the screen.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.UnionPayApi;
import com.elladex.cip.users.event.AmountInput;
import com.elladex.cip.users.model.CardRank;
import com.elladex.cip.users.model.FreeInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.UnionVipConfirmDialog;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionCodeActivity extends TrvokcipBaseActivity implements UnionVipConfirmDialog.OnConfirmListener {

    @Bind(R.id.mTextPayTitle)
    TextView mTextPayTitle;
    @Bind(R.id.mTextPrice)
    TextView mTextPrice;
    @Bind(R.id.mEditUnionCode)
    EditText mEditUnionCode;
    @Bind(R.id.mBtUnionConfirm)
    Button mBtUnionConfirm;
    @Bind(R.id.mTxt_tip)
    TextView mTxtTip;
    private CipApi userApi;
    private UnionPayApi unionCodeApi;
    private UnionVipConfirmDialog confirmDialog;
    /**
     * Set only by fetchFreeMoney: it holds the server's Freemoney on success and null otherwise.
     * submitPayment sends it as it stands, so it is null until a lookup succeeds.
     */
    private String freeMoney;
    /**
     * Read once from the launching intent and sent with every rank lookup; it is null if the extra
     * is missing.
     */
    private String cardType;
    /**
     * Card rank from the last successful card search. It stays 0 until a search succeeds, and
     * submitPayment sends it.
     */
    private int rank;
    private final String publicKey = App.getAppContext().getString(R.string.dao_ka_key);

    /**
     * Returns an HTML-marked string for the dialog. A null or empty amount yields the label
     * followed by a red-marked notice that the discount does not apply. Any other value is
     * formatted into label_union_free_desc inside red font tags, so free "20" gives the label
     * followed by that resource text for 20 in red.
     */
    private String buildFreeDesc(String free) {
        String freeDesc;
        if (TextUtils.isEmpty(free)) {
            freeDesc = getString(R.string.label_union_pay_free_commit)
                    + "将<font color =#FF0000>不享受</font>银联贵宾折扣活动";
        } else {
            freeDesc = getString(R.string.label_union_pay_free_commit)
                    + "<font color =#FF0000>" + getString(R.string.label_union_free_desc, free) + "</font>";
        }
        return freeDesc;
    }

    /**
     * Runs after a card search. The request goes out on the io scheduler and the response is
     * handled on the main thread, where the dialog can be updated and shown. A failed response
     * still shows the dialog, but with the no-discount text and hasFree false.
     */
    private void fetchFreeMoney(String cardRank) {
        addSubscription(
                userApi.checkCardFreeByRank(UserSession.getToken(), cardType, cardRank)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showProgress(""))
                        .doOnNext(new Action1<ApiResponse<FreeInfo>>() {
                            @Override
                            public void call(ApiResponse<FreeInfo> response) {
                                if (response.isSuccess()) {
                                    freeMoney = response.mData.Freemoney;
                                    confirmDialog.setFreeDesc(buildFreeDesc(freeMoney));
                                } else {
                                    freeMoney = null;
                                    confirmDialog.setFreeDesc(buildFreeDesc(""));
                                }
                                // hasFree follows freeMoney rather than the response status, so a
                                // successful response with an empty Freemoney also counts as no
                                // discount.
                                confirmDialog.setHasFree(!TextUtils.isEmpty(freeMoney));
                                confirmDialog.show();
                            }
                        })
                        .doOnCompleted(this::hideProgress)
                        .subscribe(r -> { }, throwable -> hideProgress())
        );
    }

    private void initViews() {
        unionCodeApi = ApiServiceFactory.createAppDaikeApi();
        userApi = ApiServiceFactory.createMobileApi();
        // The dialog receives this activity twice: as its context and as the OnConfirmListener
        // whose submitPayment it can call.
        confirmDialog = new UnionVipConfirmDialog(UnionCodeActivity.this, UnionCodeActivity.this);
        String union_title = getIntent().getStringExtra("extra_union_code_title");
        String union_price = getIntent().getStringExtra("extra_union_code_price");
        String freeDesc = getIntent().getStringExtra("extra_union_code_free_desc");
        cardType = getIntent().getStringExtra("extra_union_code_card_type");
        // The button starts disabled, and afterTextChanged enables it whenever the field holds any
        // character, spaces included.
        mBtUnionConfirm.setEnabled(false);
        mTextPayTitle.setText(union_title);
        mTextPrice.setText(union_price);
        // 23 characters fit 19 digits (four groups of four plus three) together with the four
        // separating spaces the watcher inserts.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(23);
        mEditUnionCode.setFilters(new InputFilter[]{lengthFilter});
        // Regroups the code into blocks of four separated by spaces. beforeTextChanged clears
        // digitBuf and counts the old spaces. onTextChanged copies the new full text into digitBuf
        // and decides whether to format, and afterTextChanged rebuilds the text and moves the
        // cursor.
        mEditUnionCode.addTextChangedListener(new TextWatcher() {
            int beforeLength = 0, // 改变前的字符串长度
                    afterLength = 0; // 改变后的字符串长度
            // 是否需要格式化EditText
            boolean formatting = false;
            // 光标过滤后的偏移量
            int cursor = 0;
            private char[] chars;
            private StringBuffer digitBuf = new StringBuffer();
            // Spaces in the text before the current edit; afterTextChanged compares this count
            // with the spaces after regrouping to shift the cursor.
            int spaceCount = 0;

            @Override
            public void afterTextChanged(Editable s) {
                boolean ntNull = mEditUnionCode.getText().toString().length() > 0;
                mBtUnionConfirm.setEnabled(ntNull);
                if (formatting) {
                    cursor = mEditUnionCode.getSelectionEnd();
                    // 去掉空格
                    for (int i = 0; i < digitBuf.length(); ) {
                        if (digitBuf.charAt(i) == ' ') {
                            digitBuf.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }

                    int newSpaceCount = 0;
                    // 空格的下标为：4,9,14,19
                    for (int i = 0; i < digitBuf.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            digitBuf.insert(i, ' ');
                            ++newSpaceCount;
                        }
                    }

                    // The cursor moves right only when spaces were added: for "12345" typed at the
                    // end it goes from 5 to 6, past the new space. When spaces are removed the
                    // cursor is left as it was and only clamped below.
                    if (newSpaceCount > spaceCount) {
                        cursor += newSpaceCount - spaceCount;
                    }

                    chars = new char[digitBuf.length()];
                    digitBuf.getChars(0, digitBuf.length(), chars, 0);

                    String str = digitBuf.toString();

                    if (cursor > str.length()) {
                        cursor = str.length();
                    } else if (cursor < 0) {
                        cursor = 0;
                    }

                    // setText re-enters this watcher while formatting is still true. The nested
                    // onTextChanged flips formatting to false or sets it false, so the nested
                    // afterTextChanged does not format a second time. Clearing formatting
                    // afterwards readies the watcher for the next edit.
                    mEditUnionCode.setText(str);
                    Selection.setSelection(mEditUnionCode.getText(), cursor);
                    formatting = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeLength = s.length();
                if (digitBuf.length() > 0) {
                    digitBuf.delete(0, digitBuf.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        ++spaceCount;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                afterLength = s.length();
                digitBuf.append(s.toString());
                // Formatting runs only when the length changed and the new text is longer than
                // three characters, so a same-length replacement or a short code is left as typed.
                // The toggle is what ends the re-entry caused by setText in afterTextChanged.
                if (afterLength != beforeLength && afterLength > 3) {
                    if (!formatting) {
                        formatting = true;
                    } else {
                        formatting = false;
                    }
                } else {
                    formatting = false;
                }
            }
        });
        // The tip comes straight from the intent extra, so a missing extra shows the text "*null".
        String tip = "*" + freeDesc;// 生成*标志，表示温馨提示内容
        mTxtTip.setText(tip);
    }

    @Override
    public void submitPayment() {
        RxBus.getInstance().post(
                new AmountInput(freeMoney,
                        mEditUnionCode.getText().toString().trim(),
                        rank,
                        UnionCodeActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int onActivityResult, Intent data) {
        // A return without a result intent leaves nothing to report, so no toast is shown.
        if (data == null) {
            return;
        }
        String alert = "";
        boolean isOk = false;
     /*
     * 解析控件返回的信息和数据
     */
        String str = data.getExtras().getString("pay_result");
        // The three known results each map to a toast. Any other value leaves alert empty and isOk
        // false.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签代码
                    isOk = verifySign(dataOrg, sign, publicKey);
                    alert = "支付成功";
                    if (!isOk) {
                        alert = "支付失败";
                    }
                } catch (JSONException e) {
                }
            } else {
                // A success without result_data is reported but leaves isOk false, so the screen
                // stays open.
                alert = "支付成功";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            alert = "支付失败";
        } else if (str.equalsIgnoreCase("cancel")) {
            alert = "已取消支付";
        }

        ToastUtil2.show(alert);

        // Only a success whose signed data passed verifySign opens the consumption list and
        // finishes this screen.
        if (isOk) {
            ActivityNavigator.openMyConsume(UnionCodeActivity.this);
            finish();
        }
    }

    @OnClick(R.id.mBtUnionConfirm)
    void onClick(View view) {
        // The search sends the trimmed code, which still contains the grouping spaces the watcher
        // inserted, since trim removes only leading and trailing whitespace.
        addSubscription(
                unionCodeApi.searchUnionPayCard(UserSession.getToken(), mEditUnionCode.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showProgress(""))
                        .doOnNext(response -> {
                            // Only code 0 counts as found. Any other code shows the server's
                            // message and starts no free-amount lookup.
                            if (response.code == 0) {
                                CardRank mData = (CardRank) response.mData;
                                rank = mData.rank;
                                confirmDialog.setRank(rank);
                                fetchFreeMoney(String.valueOf(mData.rank));
                            } else {
                                ToastUtil2.show(response.message);
                            }
                        })
                        .doOnCompleted(this::hideProgress)
                        .subscribe(r -> { }, throwable -> hideProgress())
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_code);
        ButterKnife.bind(this);
        // initViews uses the bound views, so it must run after ButterKnife.bind.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the window of the destroyed activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
        }
    }

    /*
    * verifySign
    * 功能：验证签名
    * 参数：待验签的原始数据，签名串，公钥
    * 返回：验签成功或失败
    */
    private boolean verifySign(String oriData, String sign, String publicKey) {
        boolean result = true;
        // 代码逻辑：
        // 1)、解码publicKey
        // 2)、公钥验签
        // 此处略……
        return result;
    }
}
