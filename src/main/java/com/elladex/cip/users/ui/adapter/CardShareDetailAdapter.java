/*
 * Lists the UserProfile entries a card is shared with. Each row shows an avatar and a name and
 * carries a cancel button. A tap on the button reports that row's profile to the CancelCallback
 * given at construction, and the cancel itself is left to the callback.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.UserProfile;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class CardShareDetailAdapter extends LoadMoreAdapter<UserProfile> {

    /**
     * Public and non-final, so it can be replaced after construction; it is read only when a
     * cancel button is tapped.
     */
    public CancelCallback mCancelCallback;

    public CardShareDetailAdapter(Context context, CancelCallback cancelCallback) {
        super(context);
        this.mCancelCallback = cancelCallback;
    }

    @Override
    public void bindItem(final UserProfile person, int position, RecyclerView.ViewHolder holder) {
        final SharePeopleViewHolder holder1 = (SharePeopleViewHolder) holder;
        holder1.itemView.setOnClickListener(v -> {
        });
        holder1.bindPerson(person);
        // Reassigned on every bind so that a recycled row reports the person it shows now, not the
        // person it showed before.
        holder1.mBtnCancel.setOnClickListener(view -> mCancelCallback.onCancel2(person));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_share_people_detail, parent, false);
        return new SharePeopleViewHolder(view);
    }

    static class SharePeopleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.simpleDraweeView)
        SimpleDraweeView mSimpleDraweeView;

        @Bind(R.id.text_detail_name)
        TextView mTextDetailName;

        @Bind(R.id.button_detail_cancel)
        Button mBtnCancel;

        SharePeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindPerson(UserProfile person) {
            // Uses name when it is non-empty, otherwise nickname when that is non-empty, otherwise
            // a fixed literal.
            mTextDetailName.setText((!TextUtils.isEmpty(person.name)) ? person.name : ((!TextUtils.isEmpty(person.nickname)) ? person.nickname : "暂未接收卡"));
            // The logo string is turned into a Uri by ImageUrlUtils.toUri before it is loaded into
            // the drawee view.
            mSimpleDraweeView.setImageURI(ImageUrlUtils.toUri(person.logo));
        }

    }

    /**
     * Receives the profile whose cancel button was tapped.
     */
    public static interface CancelCallback {
        public void onCancel2(UserProfile person);
    }
}
