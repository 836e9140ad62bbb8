/*
 * Fills a paged coupon list whose look and button behaviour depend on a display mode fixed at
 * construction. Mode 1001 gives a car-service card with fixed texts, modes 2 and 3 grey the card
 * out and hide its buttons, and other modes colour it by the coupon's special_turn_type.
 * createItemViewHolder picks the layout from the mode, and bindItem hands each card to the
 * holder's bindCoupon. bindCoupon first resets the details buttons, then applies the mode-wide
 * grey settings, then the per-coupon branch, which leaves the background and buttons alone in
 * modes 2 and 3. The use button routes by special_turn_type to web pages, item lists or a result
 * for the hosting activity, and both details buttons fill the one shared dialog.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.AccountInfo;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.MyCouponActivity308;
import com.elladex.cip.users.ui.dialog.CommonDialog;
import com.elladex.cip.users.util.AppConfig;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.MembershipManager;
import com.ralmebex.App;
import com.ralmebex.ui.adapter.LoadMoreAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class MyCouponAdapter308 extends LoadMoreAdapter<CouponCard> {
    /**
     * Fixed for the adapter's life. It is compared with carServiceMode, with 2 and 3 (grey cards
     * without buttons), and with 2 alone to show dtUsed instead of dtExpire; any other value gets
     * the coloured cards.
     */
    private int displayMode;
    /**
     * One dialog shared by all rows. Each details click overwrites its title and content before
     * show, so it reflects the last card clicked.
     */
    private CommonDialog detailDialog;
    /**
     * The same context given to super. Besides resources and navigation, it is cast to
     * MyCouponActivity308 for coupon types 4 and 5, so those clicks throw ClassCastException
     * unless the adapter was built with that activity.
     */
    Context context2;
    /**
     * Never reassigned, so it acts as a constant: passing 1001 as the mode selects the car-service
     * layout, texts and click route.
     */
    private int carServiceMode = 1001;// 车服务模式

    public MyCouponAdapter308(Context context, int m, CommonDialog detailsDialog) {
        super(context);
        context2 = context;
        displayMode = m;
        detailDialog = detailsDialog;
    }

    @Override
    public void bindItem(CouponCard coupon, int position, RecyclerView.ViewHolder holder) {
        MyCouponViewHolder h = (MyCouponViewHolder) holder;
        h.bindCoupon(coupon);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen per adapter, not per viewType. Both layouts must hold every view
        // the holder binds, since each lookup is required.
        if (displayMode == carServiceMode) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_carservice_coupon, parent, false);

        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mycoupon_type, parent, false);
        }
        return new MyCouponViewHolder(view);
    }

    class MyCouponViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_text_btn)
        ImageView coupon_text_btn;
        @Bind(R.id.coupon_details_btn)
        ImageView coupon_details_btn;
        @Bind(R.id.coupon_details_btn_all)
        ImageView coupon_details_btn_all;
        @Bind(R.id.coupon_money_logo)
        TextView coupon_money_logo;
        @Bind(R.id.coupon_type)
        TextView coupon_type;
        @Bind(R.id.text_price_discount)
        TextView text_price_discount;
        @Bind(R.id.text_price_cash)
        TextView text_price_cash;
        @Bind(R.id.coupon_text_title)
        TextView coupon_text_title;
        @Bind(R.id.coupon_text_note)
        TextView coupon_text_note;
        @Bind(R.id.coupon_text_date)
        TextView mTextDate;
        @Bind(R.id.mycoupon_ll)
        LinearLayout mycoupon_ll;


        MyCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so a view property set in one case must be set again in the
         * others. The listeners are replaced on each call so that they capture the current card.
         */
        public void bindCoupon(final CouponCard coupon) {
            coupon_text_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In car-service mode the coupon's own type is ignored. Every branch except
                    // types 4 and 5 first calls checkLoginOrRedirect and does nothing more when it
                    // returns false.
                    if (displayMode == carServiceMode) {// 车服务车券
                        if (!ActivityNavigator.checkLoginOrRedirect(context2))
                            return;

                        ActivityNavigator.startSimpleWebCar(context2, App.getInstance().getString(R.string.url_carservice) + "token=" + UserSession.getToken() + "&cityName=" + TrvokcipApp.getLocatedCity()
                                + "&mid=" + UserSession.getMembership().membershipId, "礼宾车", "0");
                    } else {
                        // Type 1 opens the same car web page as car-service mode. Types 2 and 3
                        // show a toast and open the REST or PASSAGE item list. A type outside 1 to
                        // 5 and 7, such as 6, makes the click do nothing.
                        if (coupon.special_turn_type.equals("1")) {//1  礼宾车
                            if (!ActivityNavigator.checkLoginOrRedirect(context2))
                                return;
                            ActivityNavigator.startSimpleWebCar(context2, App.getInstance().getString(R.string.url_carservice) + "token=" + UserSession.getToken() + "&cityName=" + TrvokcipApp.getLocatedCity()
                                    + "&mid=" + UserSession.getMembership().membershipId, "礼宾车", "0");
                        } else if (coupon.special_turn_type.equals("2")) {
                            if (!ActivityNavigator.checkLoginOrRedirect(context2))
                                return;
                            ToastUtil.show(R.string.toast_reserve_pick_up);
                            ActivityNavigator.startSimpleItemList(context2, ServiceType.REST);
                        } else if (coupon.special_turn_type.equals("3")) {
                            if (!ActivityNavigator.checkLoginOrRedirect(context2))
                                return;
                            ToastUtil.show(R.string.toast_reserve_airport);
                            ActivityNavigator.startSimpleItemList(context2, ServiceType.PASSAGE);
                        } else if (coupon.special_turn_type.equals("4")) {
                            // Types 4 and 5 skip the login check and end the hosting activity with
                            // result code 2 or 3, leaving the next step to whoever started it.
                            MyCouponActivity308 activity = (MyCouponActivity308) context2;
                            activity.setResult(2);
                            activity.finish();
                        } else if (coupon.special_turn_type.equals("5")) {
                            MyCouponActivity308 activity = (MyCouponActivity308) context2;
                            activity.setResult(3);
                            activity.finish();
                        } else if (coupon.special_turn_type.equals("7")) {
                            if (!ActivityNavigator.checkLoginOrRedirect(context2))
                                return;
                            ToastUtil.show(R.string.toast_reserve_jump_line);
                            // For type 7 the route depends on the member's auth list; a null list
                            // goes straight to the identity application page.
                            List<AccountInfo.AuthStatus> auths = MembershipManager.getUserInfo().membership.authData;
                            if (auths == null) {
                                ActivityNavigator.startSimpleWeb(context2, App.getInstance().getString(R.string.url_IdentityApply) + UserSession.getToken(), "");
                            } else if (auths != null) {
                                // Each entry with auth_type "1" opens one screen: the auth web
                                // view when isauth is "1", otherwise the identity application
                                // page. An empty list, or one with no such entry, opens nothing
                                // after the toast, and two such entries open two screens.
                                for (int i = 0; i < auths.size(); i++) {
                                    if (auths.get(i).auth_type.
                                            equals("1")) {
                                        if (auths.get(i).isauth.equals("1")) {
                                            ActivityNavigator.startAuthWebView(context2, AppConfig.AUTH_URL + UserSession.getToken(), "");
                                        } else {
                                            ActivityNavigator.startSimpleWeb(context2, App.getInstance().getString(R.string.url_IdentityApply) + UserSession.getToken(), "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // In car-service mode the use button keeps the visibility its layout gives it.
            if (displayMode != carServiceMode) {
                if (coupon.special_turn_type.equals("6")) {// 类型 6 不显示使用按钮
                    coupon_text_btn.setVisibility(View.GONE);
                } else {
                    coupon_text_btn.setVisibility(View.VISIBLE);
                }
            }
            // Reset on every bind; outside modes 2 and 3, type 6 later swaps in
            // coupon_details_btn_all instead.
            coupon_details_btn_all.setVisibility(View.GONE);
            // Reset to visible because type 6 and modes 2 and 3 hide it on other binds.
            coupon_details_btn.setVisibility(View.VISIBLE);
            coupon_details_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailDialog.setTitleText(coupon.name);
                    detailDialog.setContent(coupon.Describe);
                    detailDialog.show();
                }
            });
            // Does the same as coupon_details_btn; after bind, at most one of the two is visible
            // on a row.
            coupon_details_btn_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailDialog.setTitleText(coupon.name);
                    detailDialog.setContent(coupon.Describe);
                    detailDialog.show();
                }
            });
            // The grey background and hidden buttons set here are kept by the coupon branches
            // further down. Text colours are never reset, which holds only
            // because displayMode is fixed per adapter.
            if (displayMode == 3 || displayMode == 2) {
                // The grey background depends on the offer type: "折扣" gets bg_mycoupon_grey2_79
                // with the discount views, and anything else gets bg_mycoupon_grey_16_9 with the
                // cash view.
                if (coupon.special_offer_type.equals("折扣")) {//优惠券是折扣
                    mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.bg_mycoupon_grey2_79));
                    coupon_type.setVisibility(View.VISIBLE);
                    text_price_discount.setVisibility(View.VISIBLE);
                    text_price_cash.setVisibility(View.GONE);
                } else {//优惠券不是折扣
                    mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.bg_mycoupon_grey_16_9));
                    coupon_type.setVisibility(View.GONE);
                    text_price_discount.setVisibility(View.GONE);
                    text_price_cash.setVisibility(View.VISIBLE);
                }
                coupon_text_btn.setVisibility(View.GONE);
                coupon_details_btn_all.setVisibility(View.GONE);
                coupon_details_btn.setVisibility(View.GONE);
                coupon_text_title.setTextColor(context2.getResources().getColor(R.color.bg_grey26));
                coupon_text_note.setTextColor(context2.getResources().getColor(R.color.bg_grey26));
                mTextDate.setTextColor(context2.getResources().getColor(R.color.bg_grey26));
            }
            // Car-service rows replace all text with fixed labels plus cardCount_car and
            // cardDtExpire_car, clear both price texts and use their own background, whatever the
            // coupon's offer or turn type.
            if (displayMode == carServiceMode) {//车服务

                coupon_money_logo.setText("");
                coupon_text_title.setText("礼宾车服务");
                coupon_text_note.setText("当前权益次数:" + coupon.cardCount_car);
                mTextDate.setText("有效期至:" + coupon.cardDtExpire_car);
                // coupon_details_btn_all was set GONE above, so car-service rows end with no
                // details button at all.
                coupon_details_btn.setVisibility(View.GONE);
                mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_vip_local));
                text_price_discount.setText("");
                text_price_cash.setText("");

            } else {//其他优惠券
                // Only "现金" and "折扣" fill the title, note, date and price. Any other offer type
                // leaves those texts, and outside modes 2 and 3 the background too, as the layout
                // or the previously bound card left them.
                if (coupon.special_offer_type.equals("现金")) {//优惠券面额是现金
                    coupon_type.setVisibility(View.GONE);
                    text_price_discount.setVisibility(View.GONE);
                    text_price_cash.setVisibility(View.VISIBLE);
                    // Modes 2 and 3 keep the grey set above. Otherwise turn types map to
                    // backgrounds: 1 and 7 get orange variants, 2 to 4 blue, 5 red and 6 gold, and
                    // a type outside 1 to 7 keeps the previous background.
                    if (displayMode == 3 || displayMode == 2) {
                        // 保持上面设置的灰色背景和隐藏的按钮
                    } else if (coupon.special_turn_type.equals("1")) {//1  礼宾车
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_orage_local));

                    } else if (coupon.special_turn_type.equals("2")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_local));

                    } else if (coupon.special_turn_type.equals("3")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_local));

                    } else if (coupon.special_turn_type.equals("4")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_local));

                    } else if (coupon.special_turn_type.equals("5")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_red_local));
                    } else if (coupon.special_turn_type.equals("6")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_gold_local));
                        // Type 6 swaps the small details button for the wide one; its use button
                        // was already hidden above.
                        coupon_details_btn_all.setVisibility(View.VISIBLE);
                        coupon_details_btn.setVisibility(View.GONE);
                    } else if (coupon.special_turn_type.equals("7")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_orage_local2));

                    }
                    coupon_text_title.setText(coupon.name);
                    coupon_text_note.setText(coupon.desc);
                    // Mode 2 puts dtUsed behind the same "有效期至:" prefix; every other mode shows
                    // dtExpire.
                    if (displayMode == 2) {
                        mTextDate.setText("有效期至:" + coupon.dtUsed);
                    } else {
                        mTextDate.setText("有效期至:" + coupon.dtExpire);
                    }
                    // Cash prices are shown as the raw price string, with no formatting.
                    text_price_cash.setText(coupon.price);


                } else if (coupon.special_offer_type.equals("折扣")) {//优惠券折扣
                    text_price_discount.setVisibility(View.VISIBLE);
                    text_price_cash.setVisibility(View.GONE);
                    coupon_type.setVisibility(View.VISIBLE);
                    // Same mapping as the cash branch, using the _one background variants.
                    if (displayMode == 3 || displayMode == 2) {
                        // 保持上面设置的灰色背景和隐藏的按钮
                    } else if (coupon.special_turn_type.equals("1")) {//1  礼宾车
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_orage_one_local));

                    } else if (coupon.special_turn_type.equals("2")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_one_local));

                    } else if (coupon.special_turn_type.equals("3")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_one_local));

                    } else if (coupon.special_turn_type.equals("4")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_blue_one_local));

                    } else if (coupon.special_turn_type.equals("5")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_red_one_local));
                    } else if (coupon.special_turn_type.equals("6")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_gold_one_local));
                        coupon_details_btn_all.setVisibility(View.VISIBLE);
                        coupon_details_btn.setVisibility(View.GONE);
                    } else if (coupon.special_turn_type.equals("7")) {
                        mycoupon_ll.setBackground(context2.getResources().getDrawable(R.drawable.mycoupon_orage_local_one2));

                    }
                    coupon_text_title.setText(coupon.name);
                    coupon_text_note.setText(coupon.desc);
                    if (displayMode == 2) {
                        mTextDate.setText("有效期至:" + coupon.dtUsed);
                    } else {
                        mTextDate.setText("有效期至:" + coupon.dtExpire);
                    }
                    // Discount prices arrive as a fraction and are shown in tenths: "0.75" gives
                    // 7.5 and "7.5折", and "0.8" gives "8" and "8折". "#.###" keeps at most three
                    // decimals and drops trailing zeros.
                    DecimalFormat df = new DecimalFormat("#.###");
                    // Double.parseDouble throws NumberFormatException for a non-numeric price and
                    // NullPointerException for null, and either one fails the bind.
                    String zhekou = df.format(Double.parseDouble(coupon.price) * 10);
                    // Zero, or a fraction small enough to round to "0" at three decimals, shows
                    // "免费" instead of a rate.
                    if (zhekou.equals("0")) {
                        text_price_discount.setText("免费");
                    } else {
                        text_price_discount.setText(zhekou + "折");
                    }

                }
            }
        }
    }
}
