/*
 * Dialog that lets the user pick one of a product's card options and go on to order confirmation.
 * bindCard loads the product's cards into a CardSelectAdapter and selects the first one. That
 * selection calls back onCardSelected, which shows its price and its struck-through previous
 * price. The buy button sends the selected card to one of two confirmation screens, chosen by
 * payType, and then closes the dialog.
 */
package com.elladex.cip.users.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.adapter.CardSelectAdapter;

public class CardPayDialog extends AppCompatDialog implements CardSelectAdapter.OnCardSelectedListener {

    @Bind(R.id.text_card_pay_dialog_title)
    TextView mTextCardPayDialogTitle;
    @Bind(R.id.btn_card_pay_dialog_close)
    ImageView mBtnCardPayDialogClose;
    @Bind(R.id.recycler_card_pay_dialog)
    RecyclerView mRecyclerCardPayDialog;
    @Bind(R.id.text_price)
    TextView mTextPrice;
    @Bind(R.id.text_card_bought_price_pre)
    TextView mTextCardBoughtPricePre;

    private CardSelectAdapter adapter;
    private CardProduct card;
    private String sourceTag;
    private int payType = -1;

    public CardPayDialog(Context context) {
        this(context, 2131755396);
    }

    public CardPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        // initWindow must run first, because requestFeature has to come before setContentView or
        // the window throws.
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window w = getWindow();
        /* window属性 */
        w.requestFeature(Window.FEATURE_NO_TITLE);    // 无标题
        w.setGravity(Gravity.CENTER);
        // Full screen width, with the height fitted to the content.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        setContentView(R.layout.card_pay_dialog);
        ButterKnife.bind(this);
        adapter = new CardSelectAdapter(getContext());
        mRecyclerCardPayDialog.setAdapter(adapter);
        mRecyclerCardPayDialog.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is set before any selection can happen, since CardSelectAdapter calls it
        // without a null check.
        adapter.setListener(this);
    }

    @Override
    public void onCardSelected() {
        showPrice(adapter.getSelectedCard());
    }

    public CardPayDialog bindCard(CardProduct card) {
        this.card = card;
        adapter.updateData(this.card.mShowCards);
        mTextCardPayDialogTitle.setText(this.card.name);
        // mShowCards must hold at least one card, or get(0) throws. Selecting it calls
        // onCardSelected, so the price fields are filled during this call.
        adapter.selectCard(this.card.mShowCards.get(0));
        return this;
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        // With no selection, nothing happens and the dialog stays open.
        if (adapter.getSelectedCard() == null)
            return;

        // payType starts at -1. Any other value chooses the coupon-aware screen, which also
        // receives sourceTag.
        if (payType != -1)
            ActivityNavigator.startOrderConfirmWithCoupon(getContext(), 0, adapter.getSelectedCard(), payType, sourceTag, null);
        else
            ActivityNavigator.startOrderConfirm(getContext(), 0, adapter.getSelectedCard());
        dismiss();
    }

    @OnClick(R.id.btn_card_pay_dialog_close)
    public void onCloseClick() {
        dismiss();
    }

    private void showPrice(CardProduct selectedCard) {
        mTextPrice.setText(String.valueOf(selectedCard.formatPrice(selectedCard.price)));
        mTextCardBoughtPricePre.setText(selectedCard.getPricePreText());
        // setFlags replaces the paint's flags, so strike-through and anti-aliasing become the only
        // flags set.
        mTextCardBoughtPricePre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
