/*
 * Shows a list of CardProduct items as a stack of cards in a CardStackView, each through a
 * CardViewHolder. onCreateView inflates the card layout and gives the new holder the adapter's
 * current listeners. bindView calls the holder's bind, which picks the visible action buttons from
 * the card's flags and the adapter's role, then sizes the card frame from the screen size.
 * Expanding a card shows a QR code, either the bare uuid or a signed code built from PassportCache
 * values and lastClickTime. Listeners must be set before holders are created, because each holder
 * copies them once.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.category.ServiceCategory;
import com.elladex.cip.users.ui.activity.MyCardServiceRegionListActivity;
import com.elladex.cip.users.ui.holder.CardHeaderHolder;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.QrCodeHelper;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends StackAdapter<CardProduct> {

    /**
     * Copied into each holder when the holder is created, so setting a new listener later reaches
     * only holders made afterwards.
     */
    private CardActionListener actionListener;
    private ExpandListener expandListener;
    /**
     * Holds the most recent purchase dialog so dismissDialog can close it; each showPurchaseDialog
     * call replaces the reference.
     */
    private AlertDialog alertDialog;
    /**
     * When the role is "2" or "3", bind hides the share, share-people, assign and delete buttons
     * and the service icon.
     */
    private String role = "";
    /**
     * Set to the current time in ms just before a signed code is built; it is one of that code's
     * inputs, so each refresh gives a code for the new time.
     */
    private long lastClickTime;

    /**
     * One counter for the whole adapter, shared by all holders and raised on each refresh log
     * line.
     */
    int logCounter = 0;

    public MyCardAdapter(Context context, String role) {
        super(context);
        this.role = role;
    }

    /**
     * Does nothing when no purchase dialog has been created yet.
     */
    public void dismissDialog() {
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Parses the value from PassportCache.getSavedToken as a long and uses it as the user id in
     * signed codes; a non-numeric or empty value throws NumberFormatException.
     */
    public long getUserId() {
        return Long.parseLong(PassportCache.getSavedToken());
    }

    public String getToken() {
        return PassportCache.getSavedKey();
    }

    private List<CardProduct> cards = new ArrayList<>();
    private String expandMode = "";

    /**
     * A single flag for the whole adapter, not one per card: it reflects only the last click on
     * any card.
     */
    public boolean isShowingCode() {
        return showingCode;
    }

    private boolean showingCode = false;

    /**
     * Only "1" makes expanded unlimited cards show a signed code; the mode is also handed to the
     * QR code screen.
     */
    public void setExpandMode(String expandMode) {
        this.expandMode = expandMode;
    }

    /**
     * Copying into temp first keeps the data when the caller passes this.cards itself; otherwise
     * clear() would empty the source as well and the stack would end up empty.
     */
    public void replaceCards(List<CardProduct> cards) {
        List<CardProduct> temp = new ArrayList<>();
        temp.addAll(cards);
        this.cards.clear();
        this.cards.addAll(temp);
        // super is called directly so the overridden updateData, which calls back into
        // replaceCards, is not re-entered.
        super.updateData(this.cards);
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the stack view adds the card view itself; the returned
        // view is the inflated root.
        View view = LayoutInflater.from(getContext()).inflate(2131427612, parent, false);
        // The holder receives the listener fields as they are at this moment; either may still be
        // null.
        CardViewHolder viewHolder = new CardViewHolder(view, actionListener, expandListener);
        return viewHolder;
    }

    /**
     * Passes the token as the third argument to PassportCache.save, with empty strings in the
     * first two.
     */
    public void saveToken(String token) {
        PassportCache.save("", "", token);
    }

    public void saveUserInfo(long userId, String token) {
        // The token goes in as the first argument and the user id, as a decimal string, as the
        // second.
        PassportCache.save(token, String.valueOf(userId), "");
    }

    /**
     * Inner, not static, so it reads the adapter's role, expandMode, lastClickTime and logCounter
     * and writes the shared showingCode flag.
     */
    public class CardViewHolder extends CardStackView.ViewHolder {
        @Bind(R.id.id_draweeview_my_card)
        SimpleDraweeView mDraweeView;

        @Bind(R.id.background_frame_card)
        FrameLayout background_frame_card;
        @Bind(R.id.text_my_card_limit)
        TextView mTextMyCardLimit;

        @Bind(R.id.text_my_card_limit_point)
        TextView text_my_card_limit_point;

        @Override
        public void onItemRefresh() {
            Log.d("CardViewHolder", "s:" + logCounter++);
            if (card != null && card.isUnlimited()) {
                lastClickTime = System.currentTimeMillis();
                showSignedCode(card);
            }
        }

        @Bind(R.id.view_my_card_content)
        LinearLayout mViewContent;

        @Bind(R.id.image_my_card_code)
        ImageView mImageCodeView;

        @Bind(R.id.linear_my_card_count)
        LinearLayout mLinearCount;

        @Bind(R.id.my_card_service)
        ImageView my_card_service;

        @Bind(R.id.button_content)
        LinearLayout mButtonContent;

        @Bind(R.id.btn_my_card_renew)
        Button mBtnMyCardRenew;

        @Bind(R.id.btn_my_card_assign)
        Button mBtnMyCardAssign;

        @Bind(R.id.btn_my_card_delete)
        Button mBtnMyCardDelete;

        @Bind(R.id.btn_my_card_share)
        Button mBtnMyCardShare;

        @Bind(R.id.btn_my_card_share_people)
        Button mBtnMyCardSharePeople;

        @Bind(R.id.btn_card_consume)
        Button mBtnCardConsume;

        @Bind(R.id.btn_accompany)
        Button mBtnAccompany;

        @Bind(R.id.btn_card_note)
        Button mBtnCardNote;


        /**
         * Copied from the adapter at construction. It must be non-null by the time an unlimited
         * card expands or collapses.
         */
        private ExpandListener expandListener;

        /**
         * Must be non-null before the share, assign or delete button is clicked, since onClick
         * calls it without a check.
         */
        private CardActionListener actionListener;

        /**
         * Set by bind; it is null until the first bind, which is why the refresh and expand paths
         * test it.
         */
        private CardProduct card;

        private CardHeaderHolder header;

        public CardViewHolder(View view, CardActionListener actionListener, ExpandListener expandListener) {
            super(view);
            // Must run before any bound field is read; it fills them through the generated
            // ViewBinder and hooks up onClick.
            ButterKnife.bind(this, view);
            this.expandListener = expandListener;
            this.actionListener = actionListener;
            header = new CardHeaderHolder(view);
        }

        /**
         * The last signed code built by this holder. It stays null until buildCode first runs, and
         * the code-image click passes it to the QR screen as it is.
         */
        private String code;

        private String buildCode(CardProduct card) {
            // Inputs are the card uuid, the saved time parsed as a long, the user id,
            // lastClickTime and the saved key. Either parse throws on a non-numeric value.
            code = QrCodeHelper.buildSignedCode(card.uuid,
                    Long.parseLong(PassportCache.getSavedTime()),
                    getUserId(),
                    getLastClickTime(),
                    getToken());
            return code;
        }

        private void showSignedCode(CardProduct card) {
            Log.d("CardViewHolder", "s:" + logCounter++);
            // When PassportCache reports empty, no code is built and the image view keeps whatever
            // it showed before.
            if (!PassportCache.isEmpty()) {
                QrCodeHelper.loadImage(mImageCodeView, buildCode(card));
            }
        }

        private void showPlainCode(CardProduct card) {
            // Encodes only the uuid and does not touch the code field, so a later code-image click
            // still passes the previous signed code or null.
            QrCodeHelper.loadImage(mImageCodeView, card.uuid);
        }

        // 可见按钮超过4个时，从第4个起移到新的一行
        private void wrapExtraButtons() {
            // Only visible Button children are counted. Example: with 6 visible, those at indices
            // 3, 4 and 5 move to a new row and 3 stay; with exactly 4, nothing moves.
            int childCount = mButtonContent.getChildCount();
            List<Button> buttons = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {

                View child = mButtonContent.getChildAt(i);
                if (child instanceof Button) {
                    if (child.getVisibility() == View.VISIBLE) {
                        buttons.add(((Button) child));
                    }
                }
            }
            if (buttons.size() > 4) {
                LinearLayout extraLinearLayout = new LinearLayout(getContext());
                extraLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                extraLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                extraLinearLayout.setDividerDrawable(getContext().getResources().getDrawable(2131231029));
                // The moved buttons reuse the first visible button's layout params so they are
                // sized like the buttons left behind.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttons.get(0).getLayoutParams();
                for (int i = 3; i < buttons.size(); i++) {
                    // A view can have only one parent, so it must be removed here before addView,
                    // or addView throws IllegalStateException.
                    mButtonContent.removeView(buttons.get(i));
                    extraLinearLayout.addView(buttons.get(i), params);
                }
                // The new row goes after everything else in the content area. The moved buttons no
                // longer belong to mButtonContent, so later calls do not count them there.
                mViewContent.addView(extraLinearLayout);
            }
        }

        @OnClick({R.id.btn_my_card_assign, R.id.btn_my_card_share, R.id.btn_my_card_renew, R.id.btn_card_consume, R.id.btn_my_card_share_people, R.id.btn_my_card_delete, R.id.image_my_card_code, R.id.btn_accompany, R.id.btn_card_note, R.id.my_card_service})
        public void onClick(View view) {
            // The flag is set before the switch, so it becomes true for a code-image click even
            // when that click is then refused below.
            if (view.getId() == R.id.btn_card_note||view.getId() == R.id.image_my_card_code) {
                showingCode = true;
            } else {
                showingCode = false;
            }
            switch (view.getId()) {
                case R.id.btn_my_card_share:
                    ToastUtil.show(2131689969, card.uuid);
                    actionListener.onShareClick(card);
                    break;
                case R.id.btn_my_card_share_people:
                    ActivityNavigator.startCardShareDetail(getContext(), card);
                    break;
                case R.id.btn_my_card_assign:
                    ToastUtil.show(2131689947, card.uuid);
                    actionListener.onAssignClick(card);
                    break;
                case R.id.btn_my_card_renew:
                    ActivityNavigator.startOrderConfirm(view.getContext(), 1, card);
                    break;
                case R.id.btn_card_consume:
                    ActivityNavigator.startCardConsume(view.getContext(), card);
                    break;
                case R.id.btn_card_note:
                    ActivityNavigator.startServiceNote(getContext(), card.newCode);
                    break;
                case R.id.btn_my_card_delete:
                    actionListener.onDeleteClick(card);
                    break;
                case R.id.image_my_card_code:
                    // The QR screen opens only for a card that is not expired and has a count
                    // above zero; each refusal shows a toast and returns.
                    if (card.isExpired) {
                        ToastUtil2.show("\u8be5\u5361\u5df2\u8fc7\u671f");
                        return;
                    }

                    if (card.count <= 0) {
                        ToastUtil2.show("\u8be5\u5361\u5f53\u524d\u65e0\u53ef\u7528\u6743\u76ca");
                        return;
                    }

                    ActivityNavigator.startCardQrCode(getContext(), card, code, expandMode);

                    break;
                case R.id.btn_accompany:
                    showPurchaseDialog();
                    break;
                case R.id.my_card_service:
                    // Opens the service region list for all service categories, passing the card
                    // type and the card's newCode under these extra keys.
                    Intent serviceIntent = new Intent(getContext(), MyCardServiceRegionListActivity.class);
                    serviceIntent.putExtra("extra_chose_type", ServiceCategory.ALL_SERVICE);
                    serviceIntent.putExtra("EXTRA_CARD_TYPE", card.cardtype);
                    serviceIntent.putExtra("extra_code", card.newCode);
                    getContext().startActivity(serviceIntent);
                    break;
            }
        }


        private void showPurchaseDialog() {
            // The layout is inflated with a null parent because the dialog supplies its own
            // container.
            View layout = LayoutInflater.from(getContext()).inflate(2131427672, null);
            final EditText countInput = (EditText) layout.findViewById(R.id.input_purchase_count);
            countInput.getBackground().setColorFilter(getContext().getResources().getColor(2131099910), PorterDuff.Mode.SRC_IN);
            // Allows only 1 to 999 with no leading zero, checked on every keystroke.
            countInput.setFilters(new InputFilter[]{new NumberRangeFilter(1, 999)});
            View customTitle = LayoutInflater.from(getContext()).inflate(2131427651, null);
            TextView title = (TextView) customTitle.findViewById(R.id.tv_title);
            // String.format uses the default locale, so the two-decimal price may show a comma as
            // the separator.
            title.setText(getContext().getString(2131689971, String.format("%.2f", card.acpyPrice)));
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCustomTitle(customTitle)
                    .setView(layout)
                    .setPositiveButton("\u8d2d\u4e70", null)
                    .setNegativeButton("\u53d6\u6d88", null);

            alertDialog = builder.create();
            alertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();
            // getButton returns null until the dialog has been shown, so this listener can only be
            // set after show().
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty or whitespace-only input shows a toast and leaves the dialog open.
                    // Otherwise the keyboard is hidden and order confirmation starts with the
                    // trimmed count string; this listener does not dismiss the dialog.
                    String countStr = countInput.getText().toString().trim();
                    if (TextUtils.isEmpty(countStr)) {
                        ToastUtil2.show(2131689960);
                        return;
                    } else {
                        InputMethodManager inputManager =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(countInput.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        ActivityNavigator.startOrderConfirmWithCompanion(getContext(), 5, card, countStr);
                    }
                }
            });
        }

        public void bind(CardProduct data) {
            card = data;
            header.bindCard(data);
            // Each bind starts with the content area collapsed, so a reused holder does not show
            // the previous card's buttons.
            mViewContent.setVisibility(View.GONE);
            // ispoint must be non-null. Only the points branch sets the unit label; the count
            // branch leaves that label as it was.
            if (card.ispoint.equals("1")) {
                mTextMyCardLimit.setText(data.points);
                text_my_card_limit_point.setText("\u70b9");
            } else {
                mTextMyCardLimit.setText(data.getCountLabel());
            }
            mLinearCount.setVisibility(data.isUnlimited() ? View.GONE : View.VISIBLE);

            // These values are provisional: the branches below set the same buttons again, and the
            // role block after them decides share, share-people, assign and delete last.
            mBtnCardNote.setVisibility(data.isShareCard() ? View.GONE : View.VISIBLE);
            mBtnCardConsume.setVisibility(data.sharecard ? View.GONE : View.VISIBLE);
            mBtnAccompany.setVisibility(TextUtils.isEmpty(data.acpyCode) ? View.GONE : View.VISIBLE);

            // For share cards all eight buttons are hidden. The role block below can still show
            // share, share-people or assign again for roles other than "2" and "3".
            if (data.isShareCard()) {
                mBtnMyCardShare.setVisibility(View.GONE);
                mBtnMyCardSharePeople.setVisibility(View.GONE);
                mBtnMyCardAssign.setVisibility(View.GONE);
                mBtnCardNote.setVisibility(View.GONE);
                mBtnMyCardDelete.setVisibility(View.GONE);
                mBtnCardConsume.setVisibility(View.GONE);
                mBtnAccompany.setVisibility(View.GONE);
                mBtnMyCardRenew.setVisibility(View.GONE);
            } else {
                mBtnCardNote.setVisibility(data.isShareCard() ? View.GONE : View.VISIBLE);
                mBtnMyCardDelete.setVisibility(data.isUnusable() ? View.VISIBLE : View.GONE);
                mBtnCardConsume.setVisibility(data.sharecard ? View.GONE : View.VISIBLE);
                mBtnAccompany.setVisibility(TextUtils.isEmpty(data.acpyCode) ? View.GONE : View.VISIBLE);
                mBtnMyCardRenew.setVisibility(data.renewStatus == 1 ? View.VISIBLE : View.GONE);
            }


            if ("2".equals(role)||
                    "3".equals(role)) {
                mBtnMyCardShare.setVisibility(View.GONE);
                mBtnMyCardSharePeople.setVisibility(View.GONE);
                mBtnMyCardAssign.setVisibility(View.GONE);
                mBtnMyCardDelete.setVisibility(View.GONE);
            } else {
                // Delete is not touched in this branch, so it keeps the value set above.
                mBtnMyCardShare.setVisibility(data.canShare() ? View.VISIBLE : View.GONE);
                mBtnMyCardSharePeople.setVisibility(data.hasShareUuid() ? View.VISIBLE : View.GONE);
                mBtnMyCardAssign.setVisibility(data.canSell() ? View.VISIBLE : View.GONE);
                // The label switches between two string resources depending on whether the card
                // already has a sell uuid.
                mBtnMyCardAssign.setText(data.hasSellUuid() ? 2131689944 : 2131689943);
            }
            // For other roles the service icon's visibility is left as it is.
            if (MyCardAdapter.this.role.equals("2") || MyCardAdapter.this.role.equals("3")) {
                my_card_service.setVisibility(View.GONE);
            }

            // Must run last, because it counts only the buttons that are visible by now.
            wrapExtraButtons();
        }

        @Override
        public void onItemExpand(boolean isExpand) {
            // On expand, an unlimited card in expandMode "1" gets a fresh signed code; every other
            // expanded card shows its plain uuid. A collapse leaves the image as it is.
            Log.d("CardStackCardViewHolder", "onItemExpand:" + isExpand);
            if (isExpand && card != null) {
                if (expandMode.equals("1")) {
                    if (card.isUnlimited()) {
                        lastClickTime = System.currentTimeMillis();
                        showSignedCode(card);
                    } else {
                        showPlainCode(card);
                    }
                } else {
                    showPlainCode(card);
                }
            }

            // The expand listener hears about both expanding and collapsing, but only for
            // unlimited cards.
            if (card != null && card.isUnlimited()) {
                expandListener.onExpandChanged(isExpand);
            }
            mViewContent.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        }

        @Override
        public View getContentView() {
            return mViewContent;
        }
    }

    // 限制输入的数值范围
    public static class NumberRangeFilter implements InputFilter {
        /**
         * min and max may be given in either order, because inRange checks both orderings.
         */
        private int min, max;

        public NumberRangeFilter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                //start: 本次输入的字符在source中的开始位置
                //end: 本次输入的字符在source中的结束位置
                //dest: 修改前的原内容string
                //dstart: 要将source插入到dest原内容的开始位置。
                //dend: 要将source插入到dest原内容的结束位置。
                //合并string
                String text = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
                // An empty result is accepted so the field can be cleared completely.
                if (text.isEmpty()) {
                    return null;
                }
                int input = Integer.parseInt(text);
                // The leading-zero test also rejects "0" and "05" even when the range would allow
                // them.
                if (inRange(min, max, input) && !text.startsWith("0")) {
                    return null;
                }
            } catch (NumberFormatException nfe) {

            }
            // Returning the replaced part of dest refuses the edit, a deletion included; the field
            // may still be cleared. Values beyond int range land here via NumberFormatException.
            // Example: with min 1, typing "0" into an empty field, or deleting the 1 of "10", is
            // refused.
            return dest.subSequence(dstart, dend);
        }

        private boolean inRange(int a, int b, int c) {
            // The bounds are inclusive and their order does not matter: inRange(999, 1, 5) is
            // true, and so is inRange(1, 999, 999).
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public void updateData(List<CardProduct> list) {
        // replaceCards then passes the adapter's own copy to super, so the stack ends up holding
        // cards, not the caller's list.
        super.updateData(list);
        replaceCards(list);
    }

    @Override
    public void bindView(CardProduct data, int position, CardStackView.ViewHolder viewHolder) {
        // The cast holds because onCreateView only creates CardViewHolder instances.
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        cardViewHolder.bind(data);
        Log.d("MyCardAdapter", "holder.background_frame_card.getWidth():" + cardViewHolder.background_frame_card.getWidth());
        Log.d("MyCardAdapter", "holder.background_frame_card.getWidth():" + TrvokcipApp.screenWidth);
        Log.d("MyCardAdapter", "holder.background_frame_card.getWidth():" + TrvokcipApp.screenHeight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardViewHolder.background_frame_card.getLayoutParams();
        // Taller screens get a narrower card. Example 1080x1920: 3.6*1920/1080 = 6.4, so width is
        // 1080*13.6/20 = 734.4, stored as 734; height is 734.4/1.5862 ≈ 462.99, stored as 462;
        // each margin is (1080-734)/2 = 173.
        layoutParams.width = (int) (TrvokcipApp.screenWidth * (20 - (3.6 * TrvokcipApp.screenHeight / TrvokcipApp.screenWidth)) / 20);
        layoutParams.height = (int) (TrvokcipApp.screenWidth * (20 - (3.6 * TrvokcipApp.screenHeight / TrvokcipApp.screenWidth)) / 20 / 1.5862);
        layoutParams.leftMargin = (TrvokcipApp.screenWidth - layoutParams.width) / 2;
        layoutParams.rightMargin = (TrvokcipApp.screenWidth - layoutParams.width) / 2;
        cardViewHolder.background_frame_card.setLayoutParams(layoutParams);

        // A new listener replaces the old one on every bind; it only logs the bound position.
        cardViewHolder.mLinearCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MyCardAdapter", "position:" + position);
            }
        });
    }

    /**
     * Covers share, assign and delete; every other card action starts its screen directly through
     * ActivityNavigator.
     */
    public interface CardActionListener {

        void onAssignClick(CardProduct data);

        void onDeleteClick(CardProduct data);

        void onShareClick(CardProduct data);
    }

    /**
     * Only holders created after this call receive the listener.
     */
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setActionListener(CardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called only for unlimited cards, on both expand and collapse.
     */
    public interface ExpandListener {

        void onExpandChanged(boolean isExpand);
    }
}
