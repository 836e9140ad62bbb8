/*
 * Shows system messages of FatherType "1" and "2" as rows on top of LoadMoreAdapter.
 * createItemViewHolder inflates list_item_msg_details1 into a SysMsgListViewHolder. bindItem hands
 * each message to that holder's bindData, which sets title, body, date and icon from the message
 * and chooses what the details link opens. The stored context is what the click handlers pass to
 * ActivityNavigator.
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
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.MessageModel;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

public class SysMsgDetailsType1Adapter extends LoadMoreAdapter<MessageModel.SystemMessage> {
    /**
     * Set once by the constructor; the details-link listeners pass it to ActivityNavigator.
     */
    Context context;

    public SysMsgDetailsType1Adapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void bindItem(MessageModel.SystemMessage item, int position, RecyclerView.ViewHolder holder) {
        // The cast holds as long as each holder passed in came from createItemViewHolder.
        SysMsgListViewHolder listViewHolder=(SysMsgListViewHolder) holder;
        listViewHolder.bindData(item);

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_msg_details1, parent, false);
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
            // FatherType, Type and MessageType are compared as strings, so they must be non-null
            // and exactly "1", "2" and so on; a value such as "01" matches no branch.
            if(item.FatherType.equals("1")){
                title_tv.setText(item.pushMessageTitle);
                body_tv.setText(item.pushMessageBody);
                time_tv.setText(item.pushMessageDate);
                // Type "2" gets the fail icon; "1" and any other value get the success icon.
                if (item.Type.equals("1")){
                    icon_sys_msg_iv.setImageResource(R.drawable.order_success_icon);
                }else if (item.Type.equals("2")){
                    icon_sys_msg_iv.setImageResource(R.drawable.order_fail_icon);
                }else{
                    icon_sys_msg_iv.setImageResource(R.drawable.order_success_icon);
                }
                // The listener captures item and is replaced on each bind, so a recycled holder
                // opens the target of the message it now shows, not of an earlier one.
                to_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.MessageType.equals("1")){
                            // The address is the car_unused_detail string with the session token
                            // appended directly, followed by membership_id and order_no
                            // parameters. UserSession.getMembership() must return non-null here,
                            // or this click throws NullPointerException.
                            ActivityNavigator.startSimpleWebForOrder(context, TrvokcipApp.getInstance().getString(R.string.car_unused_detail)+ UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&order_no=" + item.pushMessageOrderNo,"",true);
                        }else if (item.MessageType.equals("2")){
                            // MessageType "2" and "3" both call openOrders; any other value makes
                            // the click do nothing.
                            ActivityNavigator.openOrders(context);
                        }else if (item.MessageType.equals("3")){
                            ActivityNavigator.openOrders(context);
                        }
                    }
                });
            }else if (item.FatherType.equals("2")){//航旅信息
                title_tv.setText(item.pushMessageTitle);
                body_tv.setText(item.pushMessageBody);
                time_tv.setText(item.pushMessageDate);
                if (item.Type.equals("1")){
                   icon_sys_msg_iv.setImageResource(R.drawable.message_flight_chenggong);
                }else if (item.Type.equals("2")){
                    icon_sys_msg_iv.setImageResource(R.drawable.message_flight_chufa);
                }else if (item.Type.equals("3")){
                    icon_sys_msg_iv.setImageResource(R.drawable.message_flight_dengji);
                }else if (item.Type.equals("4")){
                    icon_sys_msg_iv.setImageResource(R.drawable.message_flight_jiesu);
                }
                to_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every message of this FatherType calls startFlightReminder, whatever its
                        // MessageType.
                        ActivityNavigator.startFlightReminder(context);
                    }
                });
            }
        }
    }
}
