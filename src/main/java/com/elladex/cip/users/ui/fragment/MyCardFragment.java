/*
 * Shows the signed-in user's membership cards in a stacked card view and handles the actions the
 * adapter and share dialog report back. Arguments from newInstance set the card type and the id of
 * a card to preselect. onViewCreated builds the adapter and calls loadCards, which fetches the
 * cards, drops bank-bound ones according to the member's bankShow setting, hands the rest to the
 * adapter and scrolls to the preselected card. Share, assign and delete each make one API call,
 * show the server message on failure and reload the list on success. For card type 1 only, a
 * one-minute timer and a broadcast receiver refresh the selected card, and server time and a sign
 * key are passed to the adapter.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.gartatra.ViewStateHelper;
import com.gartatra.status.StatusController;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.SysTimeApi;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.Countdown;
import com.elladex.cip.users.model.ShareInfo;
import com.elladex.cip.users.ui.activity.MyCardActivity;
import com.elladex.cip.users.ui.adapter.MyCardAdapter;
import com.elladex.cip.users.ui.dialog.ShareDialog;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.DebugLog;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.wxapi.ShareData;
import com.elladex.cip.users.wxapi.WeChatShareHelper;
import com.ralmebex.data.ApiResponse;
import com.loopeer.cardstack.CardStackView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCardFragment extends BaseFragment implements MyCardAdapter.CardActionListener, ShareDialog.ShareCallback, MyCardAdapter.ExpandListener {

    /**
     * Assigned by MyCardFragment$$ViewBinder and set back to null by its unbind; they are not
     * private because the binder writes them directly.
     */
    @Bind(R.id.card_stack_view)
    public CardStackView mCardStackView;
    @Bind(R.id.text_top_hint)
    public TextView text_top_hint;
    public MyCardAdapter adapter;
    public StatusController viewState;

    private SysTimeApi timeService;
    private CipApi cardService;

    /**
     * The fragment's own copy of the last loaded list. It is cleared and refilled on each
     * successful load and read by updateEmptyState.
     */
    private List<CardProduct> cards;
    private MyCardActivity.CardActivityCallback activityCallback;
    /**
     * Set in onShare and read by getShareText; shareUrl is set only by shareTo action 2.
     */
    private CardProduct currentCard;
    private String shareUrl;

    private int cardType;
    /**
     * Defaults to "" when the argument is missing, so the null check in loadCards passes and
     * findCardIndex then decides.
     */
    private String cardShowingId;

    private boolean bankShowing = false;

    /**
     * Created only when cardType is 1, and every use of it sits behind a cardType == 1 check.
     */
    private CountDownTimer refreshTimer;
    private ScrollToRefreshQrCodeReceiver refreshReceiver;
    private String qrCodeText;
    /**
     * Local wall-clock millis at the moment the server time arrived.
     */
    private long viewTime;

    // Unless bankShow is "1", cards bound to a bank card are removed from the list
    private List<CardProduct> filterCards(List<CardProduct> List) {
        // The list passed in is changed in place and returned. Bank-bound cards are collected
        // first and removed in a second loop, because removing inside a for-each over the same
        // list would throw ConcurrentModificationException. A null profile skips all activity
        // callbacks but still filters.
        List<CardProduct> interestCard = new ArrayList<CardProduct>();
        AccountInfo.MemberProfile membershipInfo = MembershipManager.getMembershipInfo();
        if (membershipInfo != null) {
            // "1" enables and shows bank cards and returns every card unfiltered.
            if ("1".equals(membershipInfo.bankShow)){
                activityCallback.enableBankShow();
                activityCallback.showBankCards();
                return List;
            }else if("0".equals(membershipInfo.bankShow)){
                // For "0", the user is asked through showBankDialog whether to turn bank display
                // on, but only if some card has a bankcard; filtering still runs below. For
                // example, card A with a bankcard and card B without one: the dialog is shown and
                // the result is [B].
                boolean haveBank = false;
                for (CardProduct card : List) {
                    if (!TextUtils.isEmpty(card.bankcard)){
                        haveBank = true;
                    }
                }
                if (haveBank){
                    showBankDialog(null);
                }
                activityCallback.showEmptyHint();
            }else {
                // Any other value, including null, disables and hides bank cards.
                activityCallback.disableBankShow();
                activityCallback.hideBankCards();
            }
        }
        for (CardProduct card : List) {
            if (!TextUtils.isEmpty(card.bankcard)){
                interestCard.add(card);
            }
        }
        for (CardProduct card : interestCard) {
            List.remove(card);
        }
        return List;
    }

    /**
     * Starts two independent requests. onErrorResumeNext turns any failure into an empty stream,
     * so on error nothing reaches the adapter. The callbacks write into adapter, so it must exist
     * before this runs.
     */
    private void subscribeData() {
        addSubscription(timeService.getSysTimes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<Countdown>() {
                    @Override
                    public void call(Countdown systemTime) {
                        DebugLog.logInfo("MyCardFragment",systemTime.getSeconds());
                        DebugLog.logInfo("MyCardFragment","Math.round(Double.parseDouble(systemTime.getSeconds())):" + Math.round(Double.parseDouble(systemTime.getSeconds())));
                        // The adapter receives the local time of arrival together with the
                        // server's seconds string.
                        viewTime = System.currentTimeMillis();
                        DebugLog.logInfo("MyCardFragment","inViewTime:" + viewTime);
                        adapter.saveUserInfo(viewTime,systemTime.getSeconds());
                    }
                })
                .subscribe()
        );

        addSubscription(cardService.getSignKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<ApiKeyResult>() {
                    @Override
                    public void call(ApiKeyResult apiKeyResult) {
                        // The key is kept in qrCodeText and also passed to the adapter.
                        qrCodeText = apiKeyResult.getKey();
                        adapter.saveToken(qrCodeText);
                        DebugLog.logInfo("MyCardFragment",apiKeyResult.getKey());
                    }
                })
                .subscribe()
        );
    }

    /**
     * Runs after every loadCards stream ends. It reads the fragment's cards list, so after a
     * failed load it reflects the previous result.
     */
    private void updateEmptyState() {
        if (cards.isEmpty()) {
            viewState.showEmpty();
            activityCallback.showEmptyHint();
        } else {
            viewState.showContent();
        }
    }

    /**
     * Reloads the card list and, when cardShowingId matches a loaded card's id, selects that card
     * 200 ms after the adapter gets the new list. Called on view creation, from onRefresh and
     * after each successful card action.
     */
    public void loadCards() {
        // A failed response, null data or a null list ends the stream with no items, leaving cards
        // and the adapter unchanged. Otherwise cards is refilled, the selection is reset to -1
        // with scrolling enabled, and the adapter gets the filtered list; an empty list stops
        // before the index search. Errors are only logged. For example, cardShowingId "b" with ids
        // [a, b, c] emits index 1 after the timer, and that card is selected.
        addSubscription(activityCallback.getApi()
                .getMyCardInfo(UserSession.getToken(), cardType, "4.2.7")
                .filter(ApiResponse::isSuccess)
                .filter(a -> a.mData != null)
                .map(a -> a.mData.membershipCardList)
                .filter(List -> List != null)
                .map(List -> filterCards(List))
                .doOnNext(c -> cards.clear())
                .doOnNext(cards::addAll)

        .doOnNext(c -> mCardStackView.setSelectPosition(-1))
        .doOnNext(c -> mCardStackView.setScrollEnable(true))
        .doOnNext(adapter::replaceCards)

        .filter(cards -> cards.isEmpty() != true)
        .filter(cards -> cardShowingId != null && cards.isEmpty() != true)
                .flatMap(findCardIndex())                      // 找到选择的卡片的索引
                .flatMap(new DelayedIndexFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(mCardStackView::updateSelectPosition)
                .doAfterTerminate(() -> updateEmptyState())
                .subscribe(i -> {}, e -> Log.e("MyCardFragment", "loadCards failed", e)));
    }

    /**
     * The host must be a MyCardActivity for the cast, and arguments must be set as newInstance
     * does, since getArguments() is read without a null check.
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCallback = ((MyCardActivity) getActivity()).getCardCallback();
        timeService = ApiServiceFactory.createReportApi();
        cardService = ApiServiceFactory.createMobileApi();
        cards = new ArrayList<CardProduct>();
        cardType = getArguments().getInt("card_type", 0);
        cardShowingId = getArguments().getString("card_showing_id", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard is needed because refreshTimer stays null for other card types.
        if (cardType == 1) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver and timer exist only for type 1. The receiver was registered on the same
        // activity in onViewCreated, so it is unregistered here.
        super.onDestroyView();
        if (cardType == 1) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("MyCardFragment","onPause():");
    }

    public void onRefresh() {
        loadCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a card is selected and the adapter is not showing its code, the selected card is
        // refreshed and the timer restarts from its full length.
        if (cardType == 1){
            DebugLog.logInfo("MyCardFragment","mCardStackView.getSelectPosition():" + mCardStackView.getSelectPosition());
            if (mCardStackView.getSelectPosition() != -1 && !adapter.isShowingCode()){
                refreshTimer.cancel();
                mCardStackView.refreshSelectedItem();
                refreshTimer.start();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The card type is passed as a string, so 1 becomes "1".
        adapter = new MyCardAdapter(getContext(), cardType + "");
        adapter.setActionListener(this);
        adapter.setExpandListener(this);

        mCardStackView.setAdapter(adapter);

        // The progress view stays up until updateEmptyState switches it to content or empty.
        viewState = ViewStateHelper.createStatus(getContext(), R.id.view_loading);
        viewState.bindContainer(view);
        viewState.showProgress();

        // The adapter is created above before this, because loadCards and subscribeData write into
        // it.
        onRefresh();

        if (cardType == 1){
            registerRefreshReceiver();
            adapter.setExpandMode("1");
            subscribeData();
            // Runs for 999999999 ms (about 11.6 days) with a tick every 60000 ms. Each tick
            // broadcasts com.RefreshQrCodeReceiver, which is a different action from the one this
            // fragment's receiver registers, and refreshes the selected card. The timer is not
            // started here; onExpandChanged, onResume and the receiver start it.
            refreshTimer = new CountDownTimer(999999999, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Intent intent = new Intent();
                    intent.setAction("com.RefreshQrCodeReceiver");
                    getActivity().sendBroadcast(intent);
                    mCardStackView.refreshSelectedItem();
                }

                public void onFinish() {
                }
            };
        }
    }

    @NonNull
    private Func1<List<CardProduct>, Observable<Integer>> findCardIndex() {
        return cards -> {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).id.equals(cardShowingId)) {
                    return Observable.just(i);
                }
            }
            return Observable.empty();
        };
    }

    /**
     * Re-emits the index after a 200 ms Observable.timer. That timer runs on RxJava's computation
     * scheduler by default, which is why loadCards switches back to the main thread before
     * updateSelectPosition.
     */
    class DelayedIndexFunc implements Func1<Integer, Observable<Integer>> {
        @Override
        public Observable<Integer> call(Integer index) {
            return Observable.timer(200, TimeUnit.MILLISECONDS)
                    .map(time -> index);
        }
    }

    /**
     * Registered on the hosting activity, and unregistered the same way in onDestroyView.
     */
    private void registerRefreshReceiver(){
        refreshReceiver = new ScrollToRefreshQrCodeReceiver();
        IntentFilter intentFilter = new IntentFilter("com.ScrollToRefreshQrCodeReceiver");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    public class ScrollToRefreshQrCodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancel, refresh, start: the selected card is redrawn now and the countdown begins
            // again from its full length.
            if (cardType == 1){
                Log.d("MyCardFragment","com.ScrollToRefreshQrCodeReceiver");
                refreshTimer.cancel();
                mCardStackView.refreshSelectedItem();
                refreshTimer.start();
            }
        }
    }

    /**
     * Reads currentCard and bankShowing from the last onShare call and shareUrl from shareTo
     * action 2; currentCard is null until onShare has run. bankShowing picks which of the two
     * prompt strings is used.
     */
    public String getShareText() {
        return getString(bankShowing ? R.string.share_text_prompt : R.string.share_free_prompt, currentCard.name, shareUrl);
    }

    private void showBankDialog(Object t) {
        // Yes sends flag "1"; No and dismissing the dialog both send "2".
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.prompt_go_bank_discount)
                .setPositiveButton(R.string.dialog_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCardSwitch("1");
                    }
                })
                .setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCardSwitch("2");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setCardSwitch("2");
                    }
                })
                .show();
    }

    /**
     * The only place the two arguments read in onCreate are set.
     */
    public static MyCardFragment newInstance(int card_type, String card_showing_id) {
        Bundle arguments = new Bundle();
        arguments.putInt("card_type", card_type);
        arguments.putString("card_showing_id", card_showing_id);

        MyCardFragment fragment = new MyCardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCardSwitch(String flag){
        // On failure the server message is shown and the chain stops, so the list is not reloaded.
        // On success the toast text depends on the flag: "1" gets one message, any other flag the
        // other.
        addSubscription(activityCallback.getApi()
                .showUpMemberBank(UserSession.getToken(), flag)
                .doOnNext(a -> {
                    if (!a.isSuccess()) {
                        Toast.makeText(getContext(), a.mMsg, Toast.LENGTH_SHORT).show();
                    }
                }).filter(a -> a.isSuccess())
                .doOnNext(t -> {
                    if (flag.equals("1")){
                        Toast.makeText(getContext(),"已开启",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),"已关闭",Toast.LENGTH_SHORT).show();
                    }
                }).doOnNext(a -> {
                    onRefresh();
                }).subscribe());
    }

    @NonNull
    private Func1<ShareInfo, ShareData> buildShareInfo(int shareType) {
        // A null or empty prompt title or description falls back to the same fixed string.
        // shareType 2, the contact-picker path in shareTo, gets short_url; every other type gets
        // the full url.
        return info -> {
            ShareData shareData = new ShareData();
            shareData.title = info.promptTitle;
            shareData.description = info.promptText;
            if (shareData.title == null || shareData.title.equals("")) {
                shareData.title = "云途旅伴";
            }
            if (shareData.description == null || shareData.description.equals("")) {
                shareData.description = "云途旅伴";
            }
            if (shareType == 2) {
                shareData.setWebpageUrl(info.short_url);
            } else {
                shareData.setWebpageUrl(info.url);
            }
            return shareData;
        };
    }

    @Override
    public void onShareClick(CardProduct t) {
        // false opens the dialog in share mode rather than assign mode.
        showShareDialog(t, false);
    }

    private void shareTo(int action, ShareData shareData) {
        // Actions 0 and 1 pass the same number to the share helper after the install check. Action
        // 2 keeps the URL for getShareText and opens the contact picker. Any other action does
        // nothing.
        switch (action) {
            case 0: {
                if (isWeChatInstalled((MyCardActivity) getActivity())){
                    WeChatShareHelper.getInstance(getContext()).share(shareData, 0);
                }else {
                    Toast.makeText((MyCardActivity) getActivity(), "未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 1: {
                if (isWeChatInstalled((MyCardActivity) getActivity())){
                    WeChatShareHelper.getInstance(getContext()).share(shareData, 1);
                }else {
                    Toast.makeText((MyCardActivity) getActivity(), "未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                shareUrl = shareData.getWebpageUrl();
                ActivityNavigator.pickContact(getContext());
            }
            break;
        }
    }

    @Override
    public void onDeleteClick(CardProduct t) {
        // On success the selection is cleared before the reload and the success toast. On failure
        // only the server message is shown.
        addSubscription(activityCallback.getApi()
                .removeCard(UserSession.getToken(), t.uuid)
                .doOnNext(a -> {
                    if (!a.isSuccess()) {
                        Toast.makeText(getContext(), a.mMsg, Toast.LENGTH_SHORT).show();
                    }
                }).filter(a -> a.isSuccess())
                .doOnNext(a->{
                    mCardStackView.clearSelectPosition();
                }).doOnNext(a -> onRefresh())
                .doOnNext(a->{
                    Toast.makeText(getContext(), R.string.remove_card_success, Toast.LENGTH_SHORT).show();
                })
                .subscribe());
    }


    private void shareCard(int shareType, CardProduct card) {
        // Registers the share with setShare, then builds ShareData from the returned info,
        // dispatches it by shareType and reloads the list.
        addSubscription(activityCallback.getApi()
                .setShare(UserSession.getToken(), card.uuid)
                .doOnNext(a -> {
                    if (!a.isSuccess()) {
                        Toast.makeText(getContext(), a.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(a -> a.isSuccess())
                .map(a -> a.mData)
                .map(buildShareInfo(shareType))
                .doOnNext(shareData -> {
                    shareTo(shareType, shareData);
                })
                .doOnNext(a -> onRefresh())
                .subscribe());
    }

    @Override
    public void onAssignClick(CardProduct card) {
        // A card that already has a sell uuid is taken back with sell status 0. Otherwise the
        // dialog opens in assign mode.
        if (card.hasSellUuid()) {
            addSubscription(activityCallback.getApi()
                    .setSellStatus(UserSession.getToken(), card.uuid,0)
                    .doOnNext(a -> {
                        if (!a.isSuccess()) {
                            Toast.makeText(getContext(), a.mMsg, Toast.LENGTH_SHORT).show();
                        }else {
                            // Success shows the reset_success toast with the card's uuid, and a
                            // second toast follows below.
                            ToastUtil.show(R.string.reset_success, card.uuid);
                        }
                    })
                    .filter(a -> a.isSuccess())
                    .map(a -> a.mData)
                    .filter(a -> card.hasSellUuid())
                    .doOnNext(a->{
                        Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();
                    }).doOnNext(a -> onRefresh())
                    .subscribe());
        } else {
            showShareDialog(card, true);
        }
    }

    public void showShareDialog(CardProduct card, boolean flag) {
        // The flag picks the title and is also handed to the dialog, which reports the user's
        // choice back through onShare.
        ShareDialog dialog = new ShareDialog(getContext(), MyCardFragment.this);
        dialog.setDialogTitle(flag ? R.string.pick_dialog_title : R.string.share_card_dialog_title);
        dialog.setFlag(flag);
        dialog.setContent(card);
        dialog.show();
    }

    @Override
    public void onExpandChanged(boolean t) {
        // true starts the timer and false cancels it, so the one-minute refresh runs only while a
        // card is expanded.
        if (cardType == 1){
            DebugLog.logInfo("MyCardFragment","动画" + t);
            if (t){
                refreshTimer.start();
            }else {
                refreshTimer.cancel();
            }
        }
    }

    @Override
    public void onShare(int action, boolean isBank, CardProduct card) {
        // These are stored before any request so that getShareText sees the card being shared.
        this.bankShowing = isBank;
        this.currentCard = card;
        if (isBank) {
            // The bank path sets sell status 1 through sendCard; the other path goes through
            // setShare.
            sendCard(action, card);
        } else {
            shareCard(action, card);
        }
    }

    private void sendCard(int action, CardProduct card) {
        // Follows the same steps as shareCard, but uses setSellStatus with status 1 in place of
        // setShare.
        addSubscription(activityCallback.getApi()
                .setSellStatus(UserSession.getToken(), card.uuid,1)
                .doOnNext(a -> {
                    if (!a.isSuccess()) {
                        Toast.makeText(getContext(), a.mMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .filter(a -> a.isSuccess())
                .map(a -> a.mData)
                .map(buildShareInfo(action))
                .doOnNext(shareData -> {
                    shareTo(action, shareData);
                })
                .doOnNext(a -> onRefresh())
                .subscribe());
    }

    public static boolean isWeChatInstalled(Context cxt) {
        // Scans every installed package, fetched with flags 0, for an exact package-name match. A
        // null list returns false.
        int flags = 0;
        final PackageManager packageManager = cxt.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(flags);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
