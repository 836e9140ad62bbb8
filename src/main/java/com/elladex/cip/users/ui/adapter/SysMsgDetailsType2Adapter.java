/*
 * Shows system messages of FatherType "3" and "4" as rows on top of LoadMoreAdapter, inflating
 * list_item_msg_details2 into a SysMsgListViewHolder. bindData first makes the title and details
 * link visible again. It then fills the row, hides the title when it is empty, and sets what the
 * link opens according to MessageType.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.model.MessageModel;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class SysMsgDetailsType2Adapter extends LoadMoreAdapter<MessageModel.SystemMessage> {
    /**
     * Kept from the constructor for the click handlers that call ActivityNavigator.
     */
    Context context;

    public SysMsgDetailsType2Adapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindItem(MessageModel.SystemMessage item, int position, RecyclerView.ViewHolder holder) {
        SysMsgListViewHolder listViewHolder=(SysMsgListViewHolder) holder;
        listViewHolder.bindData(item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_msg_details2, parent, false);
        SysMsgListViewHolder listViewHolder = new SysMsgListViewHolder(view);
        return listViewHolder;
    }

    class SysMsgListViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.icon_sys_msg_iv)
        ImageView icon_sys_msg_iv;

        @Bind(R.id.title_tv)
        TextView title_tv;

        @Bind(R.id.body_tv)
        TextView body_tv;

        @Bind(R.id.bg_sys_msg_rl)
        RelativeLayout bg_sys_msg_rl;

        @Bind(R.id.time_tv)
        TextView time_tv;

        @Bind(R.id.to_details)
        TextView to_details;

        public SysMsgListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final MessageModel.SystemMessage item){
            // Reset first because a recycled holder may still carry GONE or INVISIBLE from an
            // earlier message; without this, a row that has a title or link could show neither.
            title_tv.setVisibility(View.VISIBLE);
            to_details.setVisibility(View.VISIBLE);
            if(item.FatherType.equals("3")){//活动信息
                // pushMessageTitle must be non-null. An empty title uses GONE, so the row closes
                // up instead of leaving a blank line.
                if (!item.pushMessageTitle.equals("")){
                    title_tv.setText(item.pushMessageTitle);
                }else{
                    title_tv.setVisibility(View.GONE);
                }
                body_tv.setText(item.pushMessageBody);
                time_tv.setText(item.pushMessageDate);
                icon_sys_msg_iv.setImageResource(R.drawable.message_activity_details_icon);
                // A MessageType "3" message with an empty link hides the details text, but
                // INVISIBLE keeps its space in the layout; the listener below is still attached.
                if (item.MessageType.equals("3")&&item.pushMessageLink.equals("")){
                    to_details.setVisibility(View.INVISIBLE);
                }
                // The listener captures item and is replaced on every bind, so a recycled row
                // opens the target of the message it now shows.
                to_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.MessageType.equals("1")){
                            ActivityNavigator.startMain(context);
                        }else if (item.MessageType.equals("2")){
                            ActivityNavigator.openMyCard(context);
                        }else if (item.MessageType.equals("3")){
                            ActivityNavigator.startSimpleWeb(context,item.pushMessageLink,"示例应用");
                        }
                    }
                });
            }else if (item.FatherType.equals("4")){//系统信息
                if (!item.pushMessageTitle.equals("")){
                    title_tv.setText(item.pushMessageTitle);
                }else{
                    title_tv.setVisibility(View.GONE);
                }
                body_tv.setText(item.pushMessageBody);
                time_tv.setText(item.pushMessageDate);
                icon_sys_msg_iv.setImageResource(R.drawable.message_activity_details_icon);
                // MessageType "2" builds its address from wallet_third_coupon followed by token=
                // and membershipId= parameters and needs a non-null membership. "3" calls
                // openMyCard, "4" calls openOrders, and other values do nothing.
                to_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.MessageType.equals("1")){
                            // basePath and updateFile are joined with no separator, so a base
                            // ending in "/" must be paired with a bare file name for the address
                            // to be well formed.
                            ActivityNavigator.startApkDownloadManager(getContext(), AppConfig.getConfig().basePath + AppConfig.getConfig().updateFile);
                        }else if (item.MessageType.equals("2")){
                            //wallet_third_coupon
                            ActivityNavigator.startSimpleWebTitle(context,
                                    context.getString(R.string.wallet_third_coupon) + "token=" + UserSession.getToken() + "&" + "membershipId=" + UserSession.getMembership().membershipId, true,"活动礼包");
                        }else if (item.MessageType.equals("3")){
                            ActivityNavigator.openMyCard(context);
                        }else if (item.MessageType.equals("4")){
                            ActivityNavigator.openOrders(context);
                        }
                    }
                });
            }
        }
    }
}
