/*
 * Drives the account tab: it shows a logged-in or logged-out header, fills in name, phone and
 * avatar from the stored member profile, picks a membership tier icon, and lists three fixed grids
 * of service entries. onCreate fills the module lists, onCreateView binds the views, and
 * onViewCreated attaches the grid adapters, subscribes to VoucherHolder events and fetches the
 * member record. onResume re-syncs the login state and fetches again when needsRefresh is set.
 * Fetched data is stored in MembershipManager, and updateVipState and setPresenter read it back
 * from there.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.event.VoucherHolder;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.SimpleWebActivity;
import com.elladex.cip.users.ui.adapter.ServiceGridAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.widget.ForegroundLinearLayout;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.loopeer.android.librarys.imagegroupview.view.SingleImageView;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and outlives this fragment being recreated.
     * onResume clears it before calling loadMembership, so each time it is set it triggers at most
     * one fetch.
     */
    public static boolean needsRefresh;

    @Bind(R.id.mobile) TextView mMobile;
    @Bind(R.id.username) TextView mUsername;

    @Bind(R.id.account_msg_count_txt) TextView account_msg_count_txt;
    @Bind(R.id.account_head_right_layout) RelativeLayout account_head_right_layout;

    @Bind(R.id.account_icon_vip) ImageView account_icon_vip;
    @Bind(R.id.img_account_vip_right) ImageView img_account_vip_right;

    @Bind(R.id.item_account_system_message) ImageView item_account_system_message;
    @Bind(R.id.account_item_vip) LinearLayout account_item_vip;

    @Bind(R.id.switcher_account_login) RelativeLayout switcher_account_login;
    @Bind(R.id.switcher_account_unlogin) RelativeLayout switcher_account_unlogin;
    @Bind(R.id.layout_login_register) ForegroundLinearLayout mLayoutLoginRegister;
    @Bind(R.id.user_avatar) SingleImageView mUserAvatar;

    @Bind(R.id.account_grid_1) GridView account_grid_1;
    @Bind(R.id.account_grid_3) GridView account_grid_3;
    @Bind(R.id.account_grid_4) GridView account_grid_4;

    /**
     * Filled once in onCreate and handed to the grid adapters in onViewCreated, so they are
     * populated before any view exists. Rebuilding the view reuses them without adding the entries
     * again.
     */
    private List<ServiceType> mainModules = new ArrayList<>();
    private List<ServiceType> vipModules = new ArrayList<>();
    private List<ServiceType> settingModules = new ArrayList<>();
    private CipApi accountRepository;

    /**
     * A null profile leaves the text views and avatar untouched. The name shown is the real name
     * when MembershipManager reports a membership and the nickname otherwise. A non-empty logo key
     * is turned into a full URL and loaded as a network image, and an empty or null logo falls
     * back to the bundled default avatar.
     */
    private void setPresenter(AccountInfo.MemberProfile member) {
        if (member == null) return;
        mUsername.setText(MembershipManager.hasMembership() ? member.name
                : member.nickname); // 用户昵称
        mMobile.setText(MembershipManager.hasMembership() ?
                member.mobile :
                member.mobile); // 用户手机号

        if (!TextUtils.isEmpty(member.logo)) {
            SquareImage squareImage = new SquareImage(null,
                    ImageUrlUtils.getImageUrl(member.logo), null,
                    SquareImage.PhotoType.NETWORK);
            mUserAvatar.showImage(squareImage);
        }
        else {
            mUserAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_user_default_photo));
        }

    }

    /**
     * Returns the login state so that updateVipState can use it as a guard. The logged-in branch
     * only swaps the two header containers. The logged-out branch also hides the message count and
     * resets the avatar, so data from an earlier session does not stay on screen.
     */
    private boolean updateLoginState() {
        if (UserSession.isLoggedIn()) {
            switcher_account_login.setVisibility(View.VISIBLE);
            switcher_account_unlogin.setVisibility(View.GONE);
            return true;
        }
        else {
            account_msg_count_txt.setVisibility(View.INVISIBLE);
            switcher_account_login.setVisibility(View.GONE);
            switcher_account_unlogin.setVisibility(View.VISIBLE);
            mUserAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_user_default_photo));
            return false;
        }
    }

    /**
     * Seven account entries, two membership entries and five settings entries, passed to the
     * adapters in this order.
     */
    private void initModules() {
        mainModules.add(ServiceType.MODULE_ACCOUNT_WODEKABAO);
        mainModules.add(ServiceType.MODULE_ACCOUNT_YINHANGKA);
        mainModules.add(ServiceType.MODULE_ACCOUNT_QIANBAO);
        mainModules.add(ServiceType.MODULE_ACCOUNT_QUANBUDINGDAN);
        mainModules.add(ServiceType.MODULE_ACCOUNT_DAIZHIFU);
        mainModules.add(ServiceType.MODULE_ACCOUNT_WEISHIYONG);
        mainModules.add(ServiceType.MODULE_ACCOUNT_PASSPORT);

        vipModules.add(ServiceType.MODULE_ACCOUNT_JIHUOFUWU);
        vipModules.add(ServiceType.MODULE_ACCOUNT_QUANYIBANGDING);

        settingModules.add(ServiceType.MODULE_ACCOUNT_YAOQINGHAOYOU);
        settingModules.add(ServiceType.MODULE_ACCOUNT_SHENFENBANGDING);
        settingModules.add(ServiceType.MODULE_ACCOUNT_LIANXIWOMEN);
        settingModules.add(ServiceType.MODULE_ACCOUNT_SHEZHI);
        settingModules.add(ServiceType.MODULE_ACCOUNT_SUGGESTION);
    }

    /**
     * Does nothing when logged out. A response must pass the isSuccess filter and also have code 0
     * before its data is stored. All the work happens in doOnNext, so the subscriber is empty and
     * errors are only printed. With a membership present it redraws the header through
     * updateVipState and then applies tier layout: tier "0" only changes the icon, while "1" and
     * "2" also show the membership row and set the first grid's top margin to 150 pixels. Any
     * other tier keeps the layout as updateVipState left it.
     */
    private void loadMembership() {
        accountRepository = ApiServiceFactory.createMobileApi();
        if (UserSession.isLoggedIn()) {
            addSubscription(accountRepository.getMyMember(UserSession.getToken())
                    .filter(ApiResponse::isSuccess)
                    .doOnNext(response -> {
                        if (response.mCode == 0) {
                            AccountInfo data = response.mData;
                            data.setAuthData(data.authData);
                            MembershipManager.setUserInfo(data);

                            if (MembershipManager.hasMembership()) {
                                AccountInfo.MemberProfile member = MembershipManager.getMembershipInfo();
                                if (member != null) {
                                    MembershipManager.setUserInfo(data);
                                    updateVipState();

                                    if ("0".equals(member.chargeMembershipType)) {
                                        account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_sn_icon));
                                    } else if ("1".equals(member.chargeMembershipType)) {
                                        account_item_vip.setVisibility(View.VISIBLE);
                                        LinearLayout.LayoutParams paramsItem = (LinearLayout.LayoutParams) account_grid_1.getLayoutParams();
                                        paramsItem.topMargin = 150;
                                        account_grid_1.setLayoutParams(paramsItem);
                                        account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_vip_icon));
                                    } else if ("2".equals(member.chargeMembershipType)) {
                                        account_item_vip.setVisibility(View.VISIBLE);
                                        LinearLayout.LayoutParams paramsItem = (LinearLayout.LayoutParams) account_grid_1.getLayoutParams();
                                        paramsItem.topMargin = 150;
                                        account_grid_1.setLayoutParams(paramsItem);
                                        account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_vvip_icon));
                                    }
                                }
                            }
                        }
                    })
                    .subscribe(response -> {}, Throwable::printStackTrace));
        }
    }

    /**
     * Redraws the tier icon and the right-hand arrow from MembershipManager. When logged out, the
     * icon is cleared and the open arrow and default avatar are shown. When there is no stored
     * info, it stops after the login swap. When the membership or tier is missing, only the open
     * arrow is set. Otherwise the tier picks both images: "2" gives the vvip icon with the close
     * arrow, and "0" gives the sn icon with the open arrow. An unknown tier such as "3" leaves
     * both images as they were.
     */
    private void updateVipState() {

        if (!updateLoginState()) {
            account_icon_vip.setImageDrawable(null);
            img_account_vip_right.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_usr_right_open_mark_icon2));
            mUserAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_user_default_photo));
            return;
        }
        AccountInfo accountInfo = MembershipManager.getUserInfo();
        if (accountInfo == null) return;
        setPresenter(accountInfo.membership);

        if (MembershipManager.getUserInfo().membership == null || MembershipManager.getUserInfo().membership.chargeMembershipType == null) {
            img_account_vip_right.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_usr_right_open_mark_icon2));
            return;
        }
        if (MembershipManager.getUserInfo().membership.chargeMembershipType.equals("0")) {
            account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_sn_icon));
            img_account_vip_right.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_usr_right_open_mark_icon2));
        } else if (MembershipManager.getUserInfo().membership.chargeMembershipType.equals("1")) {
            account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_vip_icon));
            img_account_vip_right.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_usr_right_close_mark_new_icon2));
        } else if (MembershipManager.getUserInfo().membership.chargeMembershipType.equals("2")) {
            account_icon_vip.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_vvip_icon));
            img_account_vip_right.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.account_mine_account_usr_right_close_mark_new_icon2));
        }
    }

    @OnClick({R.id.user_avatar, R.id.layout_login_register, R.id.account_head_right_layout, R.id.img_account_vip_right})
    public void onClick(View view) {
        // When logged in, the phone number is stored under the user_name string as the key. Only
        // the avatar/login branch passes this map on, to ToastUtil.
        Map<String, Object> params = new HashMap<String, Object>();
        if (UserSession.isLoggedIn()) {
            params.put(getString(R.string.user_name), UserSession.getPhone());
        }
        switch (view.getId()) {
            // After starting login for a logged-out user, control falls into the avatar/login
            // branch below.
            case 2131296570:
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.startLoginOrRegister(getActivity());
                }
                // falls through
            case R.id.user_avatar:
            case R.id.layout_login_register:
                // With session membership data, the person-info screen opens only when
                // MembershipManager also holds a profile, and otherwise the click is ignored.
                // Without session membership data, a logged-out user is sent to login and a
                // logged-in one gets no action.
                if (UserSession.getMembership() != null) {// 存在用户数据
                    if (MembershipManager.getMembershipInfo() == null) {
                        return;
                    }
                    ToastUtil.show(R.string.go_to_membership_left_info_view, params);
                    ActivityNavigator.startPersonInfoForResult(getActivity());
                } else if (!UserSession.isLoggedIn()) {// 没有登录

                    ActivityNavigator.startLoginOrRegister(getActivity());
                }
                break;
            case R.id.account_head_right_layout:
                // checkLoginOrRedirect returns false once it has redirected, so the click handling
                // stops there.
                if (!ActivityNavigator.checkLoginOrRedirect(getActivity())) return;
                ToastUtil.show(R.string.mine_msg_under_construction_view);
                break;
            case R.id.img_account_vip_right:
                if (!ActivityNavigator.checkLoginOrRedirect(getActivity())) return;
                Intent mIntent=new Intent(getActivity(), SimpleWebActivity.class);
                // The URL is the resource prefix followed directly by the token, then membership
                // id, phone, name and located city as query parameters. The name is empty when
                // there is no membership.
                mIntent.putExtra("extra_web_url", App.getAppContext().getString(R.string.vip_value_added_url_url)
                        + UserSession.getToken()
                        + "&membership_id=" + UserSession.getMembership().membershipId
                        + "&phone=" + UserSession.getMembership().membershipMobile
                        + "&name=" + (MembershipManager.hasMembership() ? MembershipManager.getUserInfo().membership.name : "")
                        +"&cityName="
                        + TrvokcipApp.getLocatedCity());
                // Request code 1001 lets this web page's result be told apart when it comes back
                // to the fragment.
                startActivityForResult(mIntent, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, so the module lists are filled only once even when the
        // view is rebuilt.
        initModules();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_new, container, false);
        // Must come before onViewCreated and onResume, which both use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so no view work can run until the next onCreateView binds them
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the header matches the session after returning from the login
        // or logout screens.
        updateLoginState();
        if (needsRefresh) {
            needsRefresh = false;
            loadMembership();
        }
        ((MainActivity) getActivity()).showHomeTabIfRequested();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiServiceFactory.createMobileApi();

        // Each grid gets its own adapter over one of the lists filled in onCreate.
        account_grid_1.setAdapter(new ServiceGridAdapter(getActivity(),mainModules));
        account_grid_3.setAdapter(new ServiceGridAdapter(getActivity(),vipModules));
        account_grid_4.setAdapter(new ServiceGridAdapter(getActivity(),settingModules));

        // Any VoucherHolder event on the shared bus redraws the header. Observing on the main
        // thread is required because updateVipState touches views.
        addSubscription(RxBus.getInstance().getObservable()
                .filter(event -> event instanceof VoucherHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    updateVipState();
                }));

        // The first fetch happens here. onViewCreated runs before onResume, so a set needsRefresh
        // can start a second fetch right after it.
        ActivityNavigator.startMembershipUpdateService(getActivity());
        loadMembership();

    }
}
