/*
 * Shows one card product's detail page and starts its purchase. onCreate binds the views, reads
 * the card and a show-actions flag from the intent, builds the header holder and loads the intro
 * and background images. onPostCreate then fills in the title, the counts, the prices and the HTML
 * description from the same card. A buy click checks login and reports the click with the card id.
 * It then either opens order confirmation directly or, when the card has sub-cards, shows a
 * CardPayDialog bound to the card.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.CardPayDialog;
import com.elladex.cip.users.ui.holder.CardHeaderHolder;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.loopeer.android.librarys.imagegroupview.view.SingleImageView;

import java.util.HashMap;

public class CardDetailActivity extends TrvokcipBaseActivity {

    /**
     * This field is bound to R.id.img_card_buy, and onCreate loads the card's intro image into it.
     */
    @Bind(R.id.img_card_buy)
    SingleImageView img_card_detail;
    @Bind(R.id.text_card_detail_valid)
    TextView text_card_detail_valid;

    @Bind(R.id.img_card_background)
    SingleImageView img_card_background;

    @Bind(R.id.container_card_header)
    FrameLayout mContainerCardHeader;

    @Bind(R.id.text_card_detail_title)
    TextView mTextTitle;

    @Bind(R.id.text_card_price_pre)
    TextView mTextCardBoughtPricePre;

    @Bind(R.id.text_card_price)
    TextView mTextCardBoughtPrice;

    @Bind(R.id.text_package_service)
    TextView mTextPriceSub;

    @Bind(R.id.text_card_present)
    TextView mTextCardBoughtPresent;

    @Bind(R.id.web_card_detail)
    WebView mWebCardDetail;


    private CardProduct card;
    private CardHeaderHolder headerHolder;
    /**
     * Read from the "isShowAct" extra, which defaults to false, and passed unchanged to order
     * confirmation.
     */
    private boolean showActions;

    private void initIntentData() {
        Intent intent = getIntent();
        card = (CardProduct) intent.getSerializableExtra("extra_card");
        showActions = intent.getBooleanExtra("isShowAct", false);
    }

    /**
     * Reads bound views and headerHolder, so it must run after onCreate; onPostCreate calls it.
     */
    private void showCardDetail() {

        headerHolder.bindCard(card);
        mTextTitle.setText(card.serviceName);

        StringBuilder sb = new StringBuilder();
        // A count of -1 adds no phrase. For example, hangYiTime 2 with hangYanTime -1 yields only
        // the first phrase followed by a space.
        int hangYiCount = card.hangYiTime;
        if (hangYiCount != -1) {
            sb.append(getString(R.string.card_bought_present_hang_yi_pre, hangYiCount));
            sb.append(" ");
        }

        int hangYanCount = card.hangYanTime;
        if (hangYanCount != -1) {
            sb.append(getString(R.string.card_bought_present_hang_yan_pre, hangYanCount));
        }

        mTextCardBoughtPresent.setText(getString(R.string.card_bought_present, sb.toString()));
        // The line is hidden when neither count added a phrase, so the outer template is never
        // shown with an empty list.
        mTextCardBoughtPresent.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);

        String textValid = text_card_detail_valid.getResources()
                .getString(R.string.card_has_alidity, card.expire);
        String textCount = text_card_detail_valid.getResources()
                .getString(R.string.card_has_count, card.getCountDescription());
        // The validity and count strings are joined with no separator, so any spacing has to come
        // from the string resources.
        text_card_detail_valid.setText(textValid +  textCount);

        mTextCardBoughtPrice.setText(card.getPriceText());
        // equals is called on getPricePreText directly, so it must not return null; an empty value
        // leaves the view's text unset.
        if(!card.getPricePreText().equals("")){
            mTextCardBoughtPricePre.setText("¥" + card.getPricePreText());
        }
        // setFlags replaces all existing paint flags, which is why anti-aliasing is set again
        // together with the strike-through.
        mTextCardBoughtPricePre.getPaint().setFlags (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加一条横线
        // mSubCards must be non-null. This uses the same empty test as onClick, so the sub-price
        // line is visible exactly when the pay dialog would open.
        mTextPriceSub.setVisibility(!card.mSubCards.isEmpty() ? View.VISIBLE : View.GONE);

        // typeDes is HTML content loaded as a data string, not a URL.
        mWebCardDetail.loadData(card.typeDes, "text/html;charset=utf-8", "utf-8");
        mWebCardDetail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }  //设置响应链接点击，不跳到webBrower
        });
    }

    @OnClick(R.id.btn_card_detail_buy)
    public void onClick() {
        // When checkLoginOrRedirect returns false, nothing is reported and no order or dialog
        // starts.
        if (!ActivityNavigator.checkLoginOrRedirect(this)) return;
        HashMap<String, String> extensions = new HashMap<>();
        extensions.put(getString(R.string.umeng_extension_commodity_id), card.id);
        ToastUtil.show(R.string.umeng_buy_click, extensions);

        // With no sub-cards, order confirmation opens with 0, the card and the show-actions flag.
        // Otherwise the dialog is shown instead.
        if (card.mSubCards.isEmpty()) {
            ActivityNavigator.startOrderConfirmWithAct(this, 0, card,showActions);
        } else {
            CardPayDialog dialog = new CardPayDialog(this);
            dialog.bindCard(card);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Binding has to come before CardHeaderHolder is built, because the holder receives
        // mContainerCardHeader, which is null until it is bound.
        ButterKnife.bind(this);
        initIntentData();
        headerHolder = new CardHeaderHolder(mContainerCardHeader);
        SquareImage cardDetailImage = null;
        // An image is set only when its path is non-empty. The replace collapses a doubled
        // segment, for example ".../upload//upload/a.jpg" becomes ".../upload/a.jpg".
        if (!TextUtils.isEmpty(card.image_intro1)) {

            cardDetailImage = new SquareImage(null,
                ImageUrlUtils.getImageUrl(card.image_intro1).replace("upload//upload/","upload/"), null, SquareImage.PhotoType.NETWORK);
            img_card_detail.updateImage(cardDetailImage);
        }

        if (!TextUtils.isEmpty(card.CardTypeImage)) {
            SquareImage backImage = new SquareImage(null,
                ImageUrlUtils.getImageUrl(card.CardTypeImage).replace("upload//upload/","upload/"), null, SquareImage.PhotoType.NETWORK);
            img_card_background.updateImage(backImage);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set card and headerHolder, both of which showCardDetail reads.
        showCardDetail();
    }
}
