/*
 * Builds one row per message type, each showing the type's title and a preview of its newest
 * message, and keeps the previews current. onViewCreated creates the rows and calls refresh, which
 * issues one getMessages request per type. Each result writes only the preview TextView it
 * captured, so replies may arrive in any order. refresh is public and returns early until the rows
 * exist.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.data.api.UserApi;
import com.elladex.cip.users.model.MessageModel;
import com.elladex.cip.users.ui.activity.SystemMessageDetailsActivity;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The message centre's four message types ("1" orders, "2" flights, "3" activities, "4" system),
 * each with its newest message. A tap opens SystemMessageDetailsActivity for the type; it comes
 * back with request code 1001 (no unread count was passed), and the host refreshes this list.
 */
public class SystemMessageListFragment extends BaseFragment {

    /**
     * TYPES and TITLES are parallel by index, and previews is sized from TYPES, so both arrays
     * must keep the same length and order.
     */
    private static final String[] TYPES = {"1", "2", "3", "4"};
    private static final String[] TITLES = {"订单消息", "航班消息", "活动消息", "系统消息"};

    private LinearLayout mLayoutTypes;
    private TextView[] previews = new TextView[TYPES.length];
    private UserApi dataManager;

    public static SystemMessageListFragment newInstance() {
        return new SystemMessageListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view, so refresh can use it.
        dataManager = ApiServiceFactory.createUserApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutTypes = (LinearLayout) view.findViewById(R.id.layout_message_types);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < TYPES.length; i++) {
            final String type = TYPES[i];
            final String title = TITLES[i];
            // Each row uses the platform two-line layout: text1 holds the title and text2 the
            // preview, kept in previews[i].
            View row = inflater.inflate(android.R.layout.simple_list_item_2, mLayoutTypes, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(title);
            previews[i] = (TextView) row.findViewById(android.R.id.text2);
            // The click goes through the host activity's startActivityForResult, so the result
            // reaches the activity's onActivityResult with request code 1001 rather than this
            // fragment's.
            row.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), SystemMessageDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                intent.putExtra("unReadNum", "");
                // The host's onActivityResult refreshes on request 1001 with result 2 (cleared).
                getActivity().startActivityForResult(intent, 1001);
            });
            mLayoutTypes.addView(row);
        }
        refresh();
    }

    /**
     * Reloads the newest message of every type.
     */
    public void refresh() {
        // previews is filled only in onViewCreated and its entries are null before that, so a call
        // from the host at that point does nothing.
        if (mLayoutTypes == null) {
            return;
        }
        for (int i = 0; i < TYPES.length; i++) {
            final TextView preview = previews[i];
            // Clearing first leaves the preview blank while loading. An error turned into an empty
            // stream, or a failed response removed by filter, keeps it blank.
            preview.setText("");
            addSubscription(dataManager.getMessages(UserSession.getToken(), TYPES[i], UserSession.getUserId(), "", "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Observable.empty())
                    .filter(ApiResponse::isSuccess)
                    .subscribe(response -> showNewest(preview, response.mData)));
        }
    }

    private void showNewest(TextView preview, List<MessageModel.SystemMessage> messages) {
        // A null or empty list shows the no-messages text, so an empty type reads differently from
        // a failed request, which stays blank.
        if (messages == null || messages.isEmpty()) {
            preview.setText("暂无消息");
        } else {
            // The first element is taken as the newest; the list order is whatever the response
            // gives.
            MessageModel.SystemMessage newest = messages.get(0);
            preview.setText(newest.pushMessageTitle + "  " + newest.pushMessageDate);
        }
    }
}
