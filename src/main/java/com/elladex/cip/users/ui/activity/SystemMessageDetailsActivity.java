/*
 * Shows one category of system messages as a paged list and lets the user clear that category.
 * onCreate reads the type, title and unread count from the launching Intent and wires the header.
 * onPostCreate installs an empty view chosen by category, and the ListApi methods supply the
 * adapter, item keys and page requests. messageType is read once in loadIntentExtras and every
 * later step depends on it, so it must be set before onPostCreate and any paging call. Closing the
 * screen reports result code 1 or 2 to the caller, and a successful non-empty page fetch reveals
 * the clear button.
 */
package com.elladex.cip.users.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.CustomViewLoader;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.data.api.UserApi;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.SysMsgDetailsType1Adapter;
import com.elladex.cip.users.ui.adapter.SysMsgDetailsType2Adapter;
import com.elladex.cip.users.model.ApiResult;
import com.elladex.cip.users.model.MessageModel;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.ListApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemMessageDetailsActivity extends TrvokcipBaseActivity implements ListApi<MessageModel.SystemMessage> {

    ImageView headBack;
    TextView headTitle;
    TextView headRight;


    /**
     * Created in onCreate and used both for paging and for clearing.
     */
    private UserApi dataManager;

    /**
     * Category code from the Intent. "1" and "2" pick SysMsgDetailsType1Adapter and every other
     * value picks Type2; "1" to "4" also pick the empty-state image.
     */
    private String messageType;

    private String title;
    /**
     * Overwritten by loadIntentExtras. clearMessages compares it with the empty string to choose
     * result code 1 or 2.
     */
    private String unReadNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        dataManager = ApiServiceFactory.createUserApi();

        // Runs before the header is filled, so title is already set when headTitle.setText uses it
        // below.
        loadIntentExtras();
        headBack = (ImageView) findViewById(R.id.message_head_back);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back always reports result 1, the same code a successful clear sends when a
                // non-empty unread count was passed.
                setResult(1);
                finish();
            }
        });

        headTitle = (TextView) findViewById(R.id.message_head_title);
        headTitle.setText(title);
        headRight = (TextView) findViewById(R.id.message_head_right);
        // headRight is the clear button. requestPage makes it visible once a page returns items,
        // and tapping it asks for confirmation before clearing.
        headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SystemMessageDetailsActivity.this);
                builder.setMessage("您确定要清空消息吗？");
                builder.setPositiveButton(R.string.setting_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        clearMessages();
                    }
                });

                builder.setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's default dismissal.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        messageType = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        unReadNum = intent.getStringExtra("unReadNum");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Replaces the list's "loopeer_empty" view with an image chosen by message type. For types
        // outside "1" to "4" the inflated layout is returned unchanged.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
          @Override
          public View createView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.view_empty_sys_msg_list, container, false);
            // Each known type hides the empty text and shows only its own image.
            if (messageType.equals("1")) {
              ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_order);
              ((TextView) view.findViewById(R.id.empty_text)).setVisibility(View.INVISIBLE);
            } else if (messageType.equals("2")) {
              ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_flight);
              ((TextView) view.findViewById(R.id.empty_text)).setVisibility(View.INVISIBLE);
            } else if (messageType.equals("3")) {
              ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_activity);
              ((TextView) view.findViewById(R.id.empty_text)).setVisibility(View.INVISIBLE);
            } else if (messageType.equals("4")) {
              ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_system_msg);
              ((TextView) view.findViewById(R.id.empty_text)).setVisibility(View.INVISIBLE);
            }
            return view;
          }
          @Override
          public void bindView(View v) {

          }

      });
    }

    /**
     * Paging starts at page 0.
     */
    public int getStartPage() {
        return 0;
    }


    @Override
    public ObservableListAdapter<MessageModel.SystemMessage> getAdapter() {
        // Example: type "2" gets the Type1 adapter, while type "3" or "4" gets the Type2 adapter.
        if (messageType.equals("1") || messageType.equals("2")) {
            return new SysMsgDetailsType1Adapter(this);
        } else {
            return new SysMsgDetailsType2Adapter(this);
        }
    }

    @Override
    public Object toKey(MessageModel.SystemMessage message) {
        // Items are keyed by their hashCode, so two messages with equal hashes map to the same
        // key.
        return message.hashCode();
    }


    private void clearMessages() {

        // Clears all messages of this type on the server. The request runs on the io scheduler and
        // its result is handled on the main thread. Any error is replaced by an empty stream, so
        // on failure nothing is shown and the screen stays open.
        addSubscription(dataManager.clearMessagesByType(UserSession.getToken()
                , UserSession.getUserId(), messageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object s) {
                        handleResult((ApiResult) s);
                    }

                    public void handleResult(ApiResult result) {
                        // A result of 0 means success. Any other code shows the server's
                        // description as a toast.
                        if (result.result == 0) {
                            // Example: if the screen was launched with unReadNum "3", a successful
                            // clear returns result 1; if it was launched with "", it returns 2.
                            if (!unReadNum.equals("")) {
                                setResult(1);
                            } else {
                                setResult(2);
                            }
                            finish();
                        } else {
                            ToastUtil2.show(result.description);
                        }

                    }
                })
                .subscribe());

    }

    @Override
    public Observable<ApiResponse<List<MessageModel.SystemMessage>>> requestPage(String lastItemId, String limit) {
        // Fetches one page of this type, after lastItemId and up to limit items. The side effect
        // below only touches the header and leaves the response passed on unchanged.
        return dataManager.getMessages(UserSession.getToken()
                , messageType
                , UserSession.getUserId()
                , lastItemId
                ,limit)
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object s) {
                        handleMessages((ApiResponse<List<MessageModel.SystemMessage>>) s);
                    }

                    public void handleMessages(ApiResponse<List<MessageModel.SystemMessage>> result) {
                        // The clear button is shown only after a non-empty page. Nothing here
                        // hides it again, so later empty pages leave it visible.
                        if (result.mData != null && result.mData.size() > 0) {
                            headRight.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


}
