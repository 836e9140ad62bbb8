/*
 * Fills a grid of service tiles from a list of ServiceType values and turns a finished touch on a
 * tile into navigation for that service. getView inflates each tile and calls bindItem to set its
 * icon and title from the enum. A touch listener on each tile shrinks it while pressed and, on
 * release, passes the item to handleServiceClick. handleServiceClick switches on the enum; most
 * branches first call ActivityNavigator.checkLoginOrRedirect, then show a tracking toast and open
 * a screen or a web page whose URL is a string resource with the session token and other
 * parameters appended. The constructor's context must be an Activity, and two branches further
 * require it to be a MainActivity.
 */
package com.elladex.cip.users.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.BankRightSearchActivity;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.ui.activity.MyWalletActivity;
import com.elladex.cip.users.ui.activity.SimpleWebActivity;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceGridAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so getCount, getItem and getView always read the caller's
     * current list.
     */
    private List<ServiceType> items;
    private Context context;

    /**
     * Screen width times screen height in pixels, measured once in the constructor; the press
     * effect compares the finger's contact size against this area relative to the tile's area.
     */
    private int screenArea;

    public ServiceGridAdapter(Context context, List<ServiceType> items) {
        this.context = context;
        this.items = items;

        // The cast requires an Activity context; any other Context throws ClassCastException
        // during construction.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenArea = size.x * size.y;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to one item while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item view is inflated on every call and convertView is not used, so every call
        // also attaches a new touch listener bound to this position's item.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_service_grid_item, parent, false);
        final ServiceType item = items.get(position);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 增加按压效果
                float scale = event.getSize() * screenArea / (v.getWidth() * v.getHeight()) / 5;
                // The raw value is the touch size, scaled by how much larger the screen is than
                // the tile, divided by 5; e.g. size 0.01 on a 1080×1920 screen (2,073,600 px) over
                // a 270×300 tile (81,000 px) gives 0.256 / 5 ≈ 0.051, and the cap keeps it at most
                // 0.2.
                scale = scale > 0.2 ? 0.2f : scale;
                // Release and cancel give a factor of 1 so the tile returns to full size; any
                // other action shrinks it, e.g. 1 − 0.051 ≈ 0.949, and never below 0.8 because of
                // the cap.
                scale = 1 - (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ? 0 : scale);
                v.setScaleX(scale);
                v.setScaleY(scale);

                // Navigation runs on any ACTION_UP, including a lift outside the tile, and only
                // after the scale has been restored; ACTION_CANCEL restores the size without
                // navigating.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleServiceClick(item);
                }
                // Returning true consumes every event, so the view's own click handling never runs
                // and this listener is the only route to handleServiceClick.
                return true;
            }
        });

        bindItem(view, item);

        return view;
    }

    private void handleServiceClick(ServiceType service) {
        // Tracking parameters holding the user id, added only when logged in; only the
        // MODULE_ACCOUNT_WODEKABAO toast is given this map.
        Map<String, Object> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put(context.getString(R.string.mob_userId), UserSession.getUserId());
        }
        // Nothing runs after the switch, so each else-return behaves the same as break: when
        // checkLoginOrRedirect returns false, the branch shows no toast and opens nothing.
        switch (service) {
            case ALL_SERVICE:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_all_service);
                    ActivityNavigator.startSimpleItemList(context, service);
                } else
                    return;
                break;
            case FLIGHT_QUERY:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_flight_schedule_query);
                    ActivityNavigator.startFlightReminder(context);
                } else
                    return;
                break;
            case PASSENGER_TICKET:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_passenger_ticket);
                    // The token is appended directly to the resource string, so that resource must
                    // end exactly where the token value begins.
                    ActivityNavigator.startAuthWebView(context, App.getAppContext().getString(R.string.url_super_entitlement_h5) + UserSession.getToken(), "");
                } else
                    return;
                break;
            case PASSAGE:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_entitlement_service);
                    ActivityNavigator.startSimpleItemListWithAct(context, service, true);
                } else
                    return;
                break;
            case REST:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_entitlement_rights);
                    ActivityNavigator.startSimpleItemListWithAct(context, service, true);
                } else
                    return;
                break;
            case HIGH_SPEED_RAIL:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_entitlement_highspeed_entitlement);
                    ActivityNavigator.startHighSpeedRail(context);
                } else
                    return;
                break;
            case PARKING:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_parking);
                    ActivityNavigator.startSimpleWeb(context, context.getString(R.string.url_value_machine), "航班值机");
                } else
                    return;
                break;
            case CONCIERGE_CAR:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    // The membership id is read from getMembership() without a null check, so this
                    // branch relies on a membership being present once login is confirmed; the
                    // token, city and id are concatenated as they are.
                    ActivityNavigator.startSimpleWeb(context, App.getAppContext().getString(R.string.url_concierge) + "token=" + UserSession.getToken()
                            + "&cityName=" + TrvokcipApp.getLocatedCity() + "&mid=" + UserSession.getMembership().membershipId, "礼宾车");
                } else
                    return;
                break;

            // BIND_CARD, TAKE_TAXI, TRAVEL and HOTEL open their screens without any login check.
            case BIND_CARD:
                ActivityNavigator.startActivationService(context);

                break;
            case TAKE_TAXI:
                ToastUtil.show(R.string.page_take_taxi);
                ToastUtil.show(R.string.page_take_taxi);
                ActivityNavigator.startSimpleWeb(context, context.getString(R.string.url_special_car), "专车");
                break;
            case TRAVEL:
                ToastUtil.show(R.string.page_travel);
                ActivityNavigator.startSimpleWeb(context, context.getString(R.string.url_travel_page), "旅游");
                break;
            case HOTEL:
                ToastUtil.show(R.string.page_hotel);
                ActivityNavigator.startSimpleWeb(context, context.getString(R.string.url_hotel_flag), "酒店");
                break;
            case ENTERTAINMENT:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_entertain);
                    String entertainUrl = App.getAppContext().getString(R.string.url_psychicgods_711) + UserSession.getToken()
                            + "&MembershipID=" + UserSession.getMembership().membershipId + "&PartnerID=75&compate=true";
                    ActivityNavigator.startSimpleWeb(context, entertainUrl, "");
                } else
                    return;
                break;

            case MODULE_ACCOUNT_WODEKABAO:
                // openMyCard returns whether the card screen was opened, and the toast carrying
                // the user-id map is shown only in that case.
                if (ActivityNavigator.openMyCard(context)) {
                    ToastUtil.show(R.string.page_profile_my_card, map);
                }
                break;
            case MODULE_ACCOUNT_YINHANGKA:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ActivityNavigator.startMyBankCardWebClosable(context, context.getString(R.string.url_card_bin) + UserSession.getToken(), true);
                    ToastUtil.show(R.string.page_profile_bank_card);
                }
                break;
            case MODULE_ACCOUNT_QIANBAO:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    // Started for result with request code 1002 so the outcome comes back to
                    // MainActivity; the cast throws if the context is any other Activity.
                    Intent intentWallet = new Intent(context, MyWalletActivity.class);
                    ((MainActivity) context).startActivityForResult(intentWallet, 1002);
                    ToastUtil.show(R.string.page_profile_wallet);
                }
                break;
            case MODULE_ACCOUNT_JIPIAO:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ActivityNavigator.startSimpleWeb(context,
                            App.getAppContext().getString(R.string.url_card_ticket_query) + UserSession.getToken() + "&btype=2", "我的机票");
                    ToastUtil.show(R.string.page_profile_flight);
                } else
                    return;
                break;
            case MODULE_ACCOUNT_DAIZHIFU:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    // The pending-payment and pending-use pages differ only in base URL and stype
                    // (1 here, 5 below); both open through startSimpleWebForOrder with an empty
                    // title.
                    ActivityNavigator.startSimpleWebForOrder(context, App.getAppContext().getString(R.string.url_card_paying) + UserSession.getToken() + "&stype=1&membership_id=" + UserSession.getMembership().membershipId + "&compate=true", "", true);
                    ToastUtil.show(R.string.page_profile_pending_pay);
                }
                break;
            case MODULE_ACCOUNT_WEISHIYONG:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ActivityNavigator.startSimpleWebForOrder(context, App.getAppContext().getString(R.string.url_card_be_used) + UserSession.getToken() + "&stype=5&membership_id=" + UserSession.getMembership().membershipId + "&compate=true", "", true);
                    ToastUtil.show(R.string.page_profile_pending_use);
                }
                break;
            case MODULE_ACCOUNT_QUANBUDINGDAN:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    // Built by hand instead of through ActivityNavigator so it can be started for
                    // result with request code 1001 on MainActivity; the URL and the empty title
                    // travel as extras.
                    Intent intent0 = new Intent(context, SimpleWebActivity.class);
                    intent0.putExtra("extra_web_url", App.getAppContext().getString(R.string.url_card_order) + UserSession.getToken() + "&stype=4&membership_id=" + UserSession.getMembership().membershipId + "&compate=true");
                    intent0.putExtra(Intent.EXTRA_TITLE, "");
                    ((MainActivity) context).startActivityForResult(intent0, 1001);
                    ToastUtil.show(R.string.page_profile_all_order);
                }
                break;
            case MODULE_ACCOUNT_QUANYIBANGDING:
                if (!ActivityNavigator.checkLoginOrRedirect(context)) {
                    return;
                }
                ToastUtil.show(R.string.page_profile_rights_binding);
                Intent intent = new Intent(context, BankRightSearchActivity.class);
                context.startActivity(intent);

                break;
            case MODULE_ACCOUNT_JIHUOFUWU:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ActivityNavigator.startActivationService(context);
                    ToastUtil.show(R.string.page_profile_activate_service);
                }
                break;
            case MODULE_ACCOUNT_XINGLIPAI:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_profile_baggage_tag);
                }
                break;
            // Passport, invite, contact and settings are reached without a login check.
            case MODULE_ACCOUNT_PASSPORT:
                ToastUtil.show(R.string.page_profile_passport);
                ActivityNavigator.startPassport(context);
                break;
            case MODULE_ACCOUNT_YAOQINGHAOYOU:
                ActivityNavigator.shareInvite(context);
                break;
            case MODULE_ACCOUNT_LIANXIWOMEN:
                // Opens the dialer prefilled with the fixed number through dialPhone.
                dialPhone(context, "4000000000");
                break;
            case MODULE_ACCOUNT_SAOYISAO:
                if (!ActivityNavigator.checkLoginOrRedirect(context)) {
                    return;
                }
                ToastUtil.show(R.string.page_profile_scan);
                // The context is passed both as Context and cast to Activity, so this branch also
                // requires an Activity.
                ActivityNavigator.requestCameraPermission(context, (Activity) context);
                break;
            case MODULE_ACCOUNT_SHEZHI:
                ToastUtil.show(R.string.page_profile_setting);
                ActivityNavigator.startSettingForResult(context);
                break;
            case MODULE_ACCOUNT_SHENFENBANGDING:
                // When logged out, login is started first. If a membership is present, the ID-auth
                // screen opens only when MembershipManager has membership info, and otherwise
                // nothing more happens. With no membership and still logged out, the else-if
                // starts login as well.
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.startLoginOrRegister(context);
                }
                if (UserSession.getMembership() != null) {
                    if (MembershipManager.getMembershipInfo() == null)
                        return;
                    ActivityNavigator.startIdAuthWithInsuranceAndModel(context, null, null);
                    return;
                } else if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.startLoginOrRegister(context);
                }
                break;
            case MODULE_ACCOUNT_SUGGESTION:
                if (ActivityNavigator.checkLoginOrRedirect(context)) {
                    ToastUtil.show(R.string.page_profile_suggestion);
                    ActivityNavigator.startSuggestion(context);
                } else
                    return;
                break;


            default:
                // Any enum value without its own case shows its name followed by the
                // waiting-for-test string instead of navigating.
                ToastUtil2.show(service.getName() + " " + context.getString(R.string.waiting_for_test));
                break;
        }
    }

    /**
     * ACTION_DIAL only fills the dialer with the number and places no call, so no call permission
     * is needed; the method uses its own context argument, not the field.
     */
    public void dialPhone(Context context, String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Looks up the two child views in the inflated tile and fills them from the enum's drawable
     * and name; both ids must exist in view_service_grid_item, or the setters are called on null.
     */
    private void bindItem(View view, ServiceType service) {
        ImageView icon = ButterKnife.findById(view, R.id.iv_icon);
        TextView title = ButterKnife.findById(view, R.id.tv_title);

        icon.setImageResource(service.getDrawableRes());
        title.setText(service.getName());
    }
}
