/*
 * Feeds InsuranceOrder items into a paged list where each row shows one insurance record with two
 * action buttons. createItemViewHolder inflates the row, and bindItem hands the item to
 * InsRecordViewHolder.bindRecord. bindRecord fills six labels from formatted string resources and
 * rebuilds the pair of buttons. One button opens the claim web page and copies the policy number
 * to the clipboard. The other opens the policy web page for the order's ID number.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.InsuranceOrder;
import com.elladex.cip.users.ui.widget.MultipleButton;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.ToastUtil2;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class InsRecordAdapter extends LoadMoreAdapter<InsuranceOrder> {

    public InsRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindItem(InsuranceOrder item, int index, RecyclerView.ViewHolder vh) {
        final InsRecordViewHolder holder = (InsRecordViewHolder) vh;
        holder.bindRecord(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_my_ins_record, parent, false);
        return new InsRecordViewHolder(root);
    }


    protected class InsRecordViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.btn_detail)
        MultipleButton mBtnDetail;

        @Bind(R.id.tv_ins_record_no)
        TextView mTextNo;

        @Bind(R.id.tv_ins_record_person)
        TextView mTextPerson;

        @Bind(R.id.tv_ins_record_cn_tn)
        TextView mTextCardNumber;

        @Bind(R.id.tv_ins_record_an)
        TextView mTextAirplaneNumber;

        @Bind(R.id.tv_ins_record_time)
        TextView mTextTime;

        @Bind(R.id.tv_ins_record_valid)
        TextView mTextValid;

        /**
         * Holds the order most recently bound to this holder. The second button's listener reads
         * it when tapped; it equals the captured order because bindRecord assigns it first.
         */
        private InsuranceOrder insuranceOrder;

        public InsRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindRecord(final InsuranceOrder order) {
            insuranceOrder = order;
            mBtnDetail.bringToFront();
            mBtnDetail.setSingleColor(false);
            // Labels and listeners are matched by array position, so the first label goes with the
            // first listener. Both arrays are passed anew on every bind, and the listeners refer
            // to the order being bound.
            mBtnDetail.setButtons(new String[]{"申请理赔", "查看保单"}, new View.OnClickListener[]{
                    v -> {
                        ActivityNavigator.startSimpleWeb(getContext(), getContext().getString(R.string.web_ins_compensation), "申请理赔");
                        // The policy number goes to the clipboard as plain text with a null label,
                        // and the toast then reports that it was copied.
                        ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        myClipboard.setPrimaryClip(ClipData.newPlainText(null, order.policyNo));
                        ToastUtil2.show("保单号已复制");
                    }
                    , v -> {
                // The policy page address is the web_ins_policy string with the order's IDNo
                // appended directly, with no separator added.
                ActivityNavigator.startSimpleWeb(getContext(), getContext().getString(R.string.web_ins_policy) + insuranceOrder.IDNo, "保单");
            }});
            mTextNo.setText(getContext().getString(R.string.format_ins_record_no, order.policyNo));
            mTextPerson.setText(getContext().getString(R.string.format_ins_record_person, order.userName));
            mTextCardNumber.setText(getContext().getString(R.string.format_ins_record_cn_tn, order.IDNo));
            mTextAirplaneNumber.setText(getContext().getString(R.string.format_ins_record_an, order.flightNo));
            // Dates arrive as strings and are parsed to Calendar before formatting. The validity
            // line formats the begin and end dates, each passed to format with 5, and joins them
            // with 至.
            mTextTime.setText(getContext().getString(R.string.format_ins_record_time, DateUtils.format(DateUtils.parseCalendar(order.createDate))));
            mTextValid.setText(getContext().getString(R.string.format_ins_record_valid, DateUtils.format(DateUtils.parseCalendar(order.policyBeginDate), 5) + "至" + DateUtils.format(DateUtils.parseCalendar(order.policyEndDate), 5)));
        }
    }

}
