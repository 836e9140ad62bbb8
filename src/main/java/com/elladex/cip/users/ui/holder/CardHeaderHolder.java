/*
 * Row holder for the header of a card product. It fills the image, code, expiry and text views
 * from a CardProduct and marks cards that can no longer be used. The constructor binds the
 * annotated fields through ButterKnife, after which bindCard can be called on the same holder for
 * each product it shows.
 */
package com.elladex.cip.users.ui.holder;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.widget.FlowIndicatorCard;
import com.elladex.cip.users.ui.widget.FlowIndicatorFactDate;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CardHeaderHolder extends BaseViewHolder {

    @Bind(R.id.item_card_id)
    FlowIndicatorCard mFlowIndicatorCard;
    @Bind(R.id.item_card_date)
    FlowIndicatorFactDate mFlowIndicatorCardDate;
    @Bind(R.id.item_draweeview)
    SimpleDraweeView mDraweeView;
    @Bind(R.id.item_tv_title)
    TextView mTitle;
    @Bind(R.id.item_tv_service)
    TextView mService;
    @Bind(R.id.item_tv_valid)
    TextView mValid;
    @Bind(R.id.item_card_board)
    View mViewCardBoard;
    @Bind(R.id.item_img_shared)
    ImageView mImgShared;
    @Bind(R.id.item_img_shared_card)
    ImageView mImgSharedCard;

    public CardHeaderHolder(View itemView) {
        super(itemView);
        // Fills every @Bind field from itemView, so a missing id fails here rather than later in
        // bindCard.
        ButterKnife.bind(this, itemView);
    }

    public void bindCard(CardProduct cardProduct) {
        mDraweeView.setImageURI(ImageUrlUtils.toUri(cardProduct.image));

        mFlowIndicatorCard.setCount(cardProduct.getCodeShow());
        mFlowIndicatorCardDate.setCount(cardProduct.getExpireDateText());
        // An empty dtExpire selects the long-range validity string, and both strings are formatted
        // with getExpireText.
        mValid.setText(getItemView().getResources().getString(TextUtils.isEmpty(cardProduct.dtExpire) ? R.string.lb_text_range_valid_long : R.string.lb_text_range_valid, cardProduct.getExpireText()));
        mTitle.setText(cardProduct.name);
        mService.setText(cardProduct.serviceName);

        // The sharing badges use GONE rather than INVISIBLE, so hidden badges take no space.
        mImgShared.setVisibility(cardProduct.isSharable() ? View.VISIBLE : View.GONE);
        mImgSharedCard.setVisibility(cardProduct.isShareCard() ? View.VISIBLE : View.GONE);

        // Expired or used-up cards are shown greyed out behind the board overlay
        if (cardProduct.isExpiredCard() || cardProduct.count <= 0) {

            // Saturation 0 makes the colour filter render the image in greyscale, and the filter
            // is set on the current drawable rather than on the view.
            Drawable drawable = mDraweeView.getDrawable();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
            drawable.setColorFilter(colorMatrixColorFilter);
            mViewCardBoard.setVisibility(View.VISIBLE);
        } else {
            mViewCardBoard.setVisibility(View.GONE);
        }
    }
}
