/*
 * Shows the detail page of one lounge or service area: banner pictures, a location table,
 * facilities, meal sets, prices and purchase buttons, plus an overlay that pages through the
 * member's cards with their QR codes. onCreate binds the views, creates the API service and reads
 * the intent extras. bindDetail fills the screen from the first AirportLounge returned. onResume
 * runs loadCardInfo, which stores cardInfos, cardCount and showVipButton. Both responses end in
 * refreshBuyButtons, and either may arrive first. functionModule, read from the intent, selects
 * the location rows, the product type and the button text in several switches.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.model.AdImage;
import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.FacilityImageAdapter;
import com.elladex.cip.users.ui.adapter.InfoAdapter;
import com.elladex.cip.users.ui.adapter.PosterLoopAdapter;
import com.elladex.cip.users.ui.adapter.SetInfoPagerAdapter;
import com.elladex.cip.users.ui.widget.DetailDescView;
import com.elladex.cip.users.ui.widget.FlowIndicatorCard;
import com.elladex.cip.users.ui.widget.FlowIndicatorFactDate;
import com.elladex.cip.users.ui.widget.MealViewpager;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.ui.widget.SimpleTableView;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.PassportCache;
import com.elladex.cip.users.util.QrCodeHelper;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvanor.api.ItemApi;
import com.loopeer.android.librarys.autolooppager.AutoLoopLayout;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for the item whose id arrives as "extra_id". loadObservable() supplies the request
 * whose result comes back through save(), which hands it to bindDetail; card info is loaded
 * separately on every resume.
 */
public class SimpleItemDetailActivity extends TrvokcipBaseActivity implements ItemApi {

    /**
     * Overlay pages, one per entry of cardInfos and in the same order, so a pager index is also an
     * index into the cardInfos list the overlay opened with. Cleared and rebuilt each time the
     * overlay opens.
     */
    List<View> pageViews = new ArrayList<View>();
    /**
     * SquareImage copies of the banner pictures, in banner order, so a tapped banner position
     * indexes the same picture for the full-screen viewer.
     */
    private List<SquareImage> images;
    /**
     * A LinkedHashMap so the table rows appear in the order fillLocationMap puts them. A repeated
     * label key replaces the earlier value instead of adding a row.
     */
    private Map<String, String> locationExplainMap;
    /**
     * Item id from "extra_id"; it is sent with both requests and with the purchase and meal-list
     * navigation.
     */
    private String id;
    /**
     * Every switch on this field (fillLocationMap, getProductType, buildSourceMap,
     * getBuyButtonText) throws NullPointerException if the intent carried no
     * "extra_function_module".
     */
    private ServiceType functionModule;
    private AreaFlightApi apiService;
    /**
     * Holds the last signed code built by buildQrCode.
     */
    private String qrCode;
    /**
     * Zero hides use_service_btn; any other value shows it.
     */
    private int cardCount;
    /**
     * From "isShowAct", false when absent; only forwarded to the two purchase navigations.
     */
    private boolean showActivity;
    /**
     * Replaced as a whole by each card response, never merged with the previous list.
     */
    private List<CardProduct> cardInfos = new ArrayList<CardProduct>();
    /**
     * Stays "0" until card info arrives. Any other value selects the branch in refreshBuyButtons
     * that shows mianfeitiyan_btn.
     */
    private String showVipButton = "0";

    @Bind(R.id.AirlineCompany_txt)
    TextView AirlineCompany_txt;

    @Bind(R.id.AirlineCompany_layout)
    LinearLayout AirlineCompany_layout;
    /**
     * Meal sets shown in meal_viewPager; bindDetail may pad this list before handing it to the
     * adapter.
     */
    private List<AirportLounge.SetInfo> meals = new ArrayList<AirportLounge.SetInfo>();
    private List<AirportLounge.Facility> facilities = new ArrayList<AirportLounge.Facility>();

    @Bind(R.id.AutoLoopLayout)
    AutoLoopLayout mViewAutoLoopLayout;

    @Bind(R.id.txt_title)
    TextView mTxtTitle;

    @Bind(R.id.meal_details)
    RelativeLayout meal_details;


    @Bind(R.id.text_price)
    TextView mTextPrice;

    @Bind(R.id.text_original_price)
    TextView mTextOriginalPrice;

    @Bind(R.id.text_max_qty)
    TextView mTextMaxQty;

    @Bind(R.id.symbol_original_price)
    TextView mSymbolOriginalPrice;


    @Bind(R.id.notice_layout)
    LinearLayout notice_layout;

    @Bind(R.id.simple_item_detail_notice)
    TextView simple_item_detail_notice;


    @Bind(R.id.txt_date)
    TextView mTxtDate;

    @Bind(R.id.location_explain)
    SimpleTableView mWidgetLocationExplain;

    @Bind(R.id.map_navigation_view_item)
    SeparateListItem mMapNavigationView;

    @Bind(R.id.view_facilities)
    DetailDescView mViewFacilities;

    @Bind(R.id.view_lounge_desc)
    DetailDescView mViewLoungeDesc;

    @Bind(R.id.view_regulations)
    DetailDescView mViewRegulations;

    @Bind(R.id.viewDash)
    View viewDash;


    @Bind(R.id.buy_once_btn)
    TextView buy_once_btn;

    @Bind(R.id.buy_line_fl)
    FrameLayout buy_line_fl;

    @Bind(R.id.buy_btn)
    TextView buy_btn;

    @Bind(R.id.buy_line_f2)
    FrameLayout buy_line_f2;

    @Bind(R.id.mianfeitiyan_btn)
    TextView mianfeitiyan_btn;

    @Bind(R.id.layout_original_price)
    LinearLayout mLayoutOriginalPrice;

    @Bind(R.id.layout_small_price)
    LinearLayout mLayoutSmallPrice;

    @Bind(R.id.layout_text_container)
    LinearLayout mLayoutTextContainer;

    @Bind(R.id.activity_simple_item_details_main)
    FrameLayout activity_simple_item_details_main;

    @Bind(R.id.use_service_btn)
    TextView use_service_btn;

    @Bind(R.id.simple_item_detail_grid)
    GridView simple_item_detail_grid;

    @Bind(R.id.view_map_navigation_item)
    LinearLayout view_map_navigation_item;

    @Bind(R.id.simple_item_details_scroll)
    ScrollView simple_item_details_scroll;



    /**
     * Rebuilt on every showMealDetail call, so it always holds the most recently opened set.
     */
    public InfoAdapter mealDetailAdapter;

    @Bind(R.id.meal_item_details_title)
    TextView meal_item_details_title;

    /**
     * Reached only through a tap on map_navigation_view_item and hands the guide image of the
     * loaded detail to GuideActivity.
     */
    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("guide_image_url", detail.GuideImage);
        startActivity(intent);
    }

    /**
     * Appends location rows for the current module: six rows for ALL_SERVICE, REST and PASSAGE,
     * three for HIGH_SPEED_RAIL, and none for any other module. Nothing is cleared first; rows are
     * added to whatever the map already holds.
     */
    private void fillLocationMap() {
        switch (functionModule) {
            case ALL_SERVICE:
            case REST:
            case PASSAGE: {
                locationExplainMap.put(getString(R.string.airport_city), detail.departurePort);
                locationExplainMap.put(getString(R.string.airport_terminal_cn), detail.airportTerminal);
                locationExplainMap.put(getString(R.string.location_explain), detail.region);
                locationExplainMap.put(getString(R.string.business_district_cn), detail.areaType);
                locationExplainMap.put(getString(R.string.recently_gate), detail.recentlyGate);
                locationExplainMap.put(getString(R.string.lounge_address), detail.loungeAddress);
                break;
            }
            case HIGH_SPEED_RAIL: {
                locationExplainMap.put(getString(R.string.location_explain), detail.region);
                locationExplainMap.put(getString(2131689744), detail.recentlyGate);
                locationExplainMap.put(getString(R.string.lounge_address), detail.loungeAddress);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Requests the member's cards for this item using the session token, the item id and the
     * membership id. Work runs on the io scheduler and results arrive on the main thread. Any
     * error is turned into an empty stream, so a failure leaves the previous card state in place
     * with no message. Because the error never reaches the bare subscribe(), that call needs no
     * error handler.
     */
    private void loadCardInfo() {
        apiService
                .searchAreaCardInfo(UserSession.getToken(), id, UserSession.getMembership().membershipId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnNext(result -> {
                    // An overlay that is already open keeps its own snapshot of the old list; only
                    // overlays opened later see the new one.
                    cardInfos = result.mData.cardInfo;
                    cardCount = result.mData.cardCount;
                    showVipButton = result.mData.showVipButton;
                    // For example, a response with cardCount 0 hides the button that opens the
                    // overlay, so an overlay can only be opened while cards exist.
                    if (cardCount == 0) {
                        use_service_btn.setVisibility(View.GONE);
                    } else {
                        use_service_btn.setVisibility(View.VISIBLE);
                    }
                    // detail is null until the first bindDetail call, and bindDetail calls
                    // refreshBuyButtons itself. Either response order therefore ends with the
                    // buttons computed from both.
                    if (detail != null) {
                        refreshBuyButtons();
                    }
                }).subscribe();
    }

    /**
     * Must run before anything reads id or functionModule. onCreate calls it before onResume
     * starts the first card request.
     */
    private void readIntentExtras() {
        functionModule = (ServiceType) getIntent().getSerializableExtra("extra_function_module");
        id = getIntent().getStringExtra("extra_id");
        showActivity = getIntent().getBooleanExtra("isShowAct", false);
    }

    /**
     * Builds one pager page per card and lays the overlay over the main FrameLayout. The exit
     * control removes the overlay, restores focusability and fetches card info again.
     */
    private void showPhotoOverlay() {
        pageViews.clear();
        // Snapshot taken so the page-change handler indexes the same list the pages were built
        // from, even if loadCardInfo replaces cardInfos while the overlay is open.
        final List<CardProduct> shownCards = cardInfos;
        // Cleared while the overlay covers the content and set back in the exit listener.
        activity_simple_item_details_main.setFocusable(false);
        View overLay = getLayoutInflater().inflate(R.layout.view_card_details, null);
        overLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ViewPager pager = (ViewPager) overLay.findViewById(R.id.card_details_viewpager);
        ImageView exit_view = (ImageView) overLay.findViewById(R.id.exit);
        TextView jinduText = (TextView) overLay.findViewById(R.id.jinduText);
        ImageView left_arrow = (ImageView) overLay.findViewById(R.id.left_arrow);
        ImageView right_arrow = (ImageView) overLay.findViewById(R.id.right_arrow);

        exit_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_simple_item_details_main.setFocusable(true);
                activity_simple_item_details_main.removeView(overLay);
                loadCardInfo();
            }
        });

        LayoutInflater li = getLayoutInflater();

        // Fills each page with the card's code display, expiry indicator, name, service name,
        // formatted expiry date and image before choosing how its QR code is made.
        for (int i = 0; i < cardInfos.size(); i++) {
            View viewCardDetailItem = li.inflate(R.layout.view_card_detail_item, null);
            SimpleDraweeView card_details_item_image = ButterKnife.findById(viewCardDetailItem, R.id.card_details_item_image);
            ImageView card_details_imageview = ButterKnife.findById(viewCardDetailItem, R.id.card_details_imageview);
            TextView unlimited_text = ButterKnife.findById(viewCardDetailItem, R.id.unlimited_text);
            FlowIndicatorCard cardIndicator = ButterKnife.findById(viewCardDetailItem, R.id.indicator_unlimited_df);
            FlowIndicatorFactDate dateIndicator = ButterKnife.findById(viewCardDetailItem, R.id.indicator_datefact_dt);
            TextView service_name_text = ButterKnife.findById(viewCardDetailItem, R.id.service_name_text);
            TextView servicetxt = ButterKnife.findById(viewCardDetailItem, R.id.servicetxt);
            TextView yxq_text = ButterKnife.findById(viewCardDetailItem, R.id.yxq_text);
            TextView life_levelTxt = ButterKnife.findById(viewCardDetailItem, R.id.life_levelTxt);
            LinearLayout life_levellayout = ButterKnife.findById(viewCardDetailItem, R.id.life_levellayout);
            cardIndicator.setCount(cardInfos.get(i).getCodeShow());
            dateIndicator.setCount(cardInfos.get(i).getExpireDateText());
            service_name_text.setText(cardInfos.get(i).name);
            servicetxt.setText(cardInfos.get(i).serviceName);
            yxq_text.setText("有效期 " + ImageUrlUtils.formatDateTime(cardInfos.get(i).dtExpire,true));
            card_details_item_image.setImageURI(ImageUrlUtils.toUri(cardInfos.get(i).image));

            // Unlimited cards hide the level rows and get a signed code. lastUpdateTime is stamped
            // first because buildQrCode reads it through getLastUpdateTime.
            if (cardInfos.get(i).isUnlimited()) {
                life_levelTxt.setVisibility(View.GONE);
                life_levellayout.setVisibility(View.GONE);
                lastUpdateTime = System.currentTimeMillis();
                //生成二维码
                loadQrCode(cardInfos.get(i), card_details_imageview);
            } else {
                // A card with ispoint "1" shows its points, any other value shows its count. For
                // example, points 30 gives the text " 30".
                if (cardInfos.get(i).ispoint.equals("1")) {
                    unlimited_text.setText("点");
                    life_levelTxt.setText(" " + cardInfos.get(i).points);
                } else {
                    unlimited_text.setText("次");
                    life_levelTxt.setText(" " + cardInfos.get(i).count);
                }
                //生成二维码
                QrCodeHelper.loadImage(card_details_imageview, cardInfos.get(i).uuid);
            }
            pageViews.add(viewCardDetailItem);
        }

        // The adapter reads pageViews directly, so the page list must be complete before it is
        // set.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        // A freshly adapted pager starts at item 0, so the label reads "1/N"; three cards give
        // "1/3".
        int currentIndex = pager.getCurrentItem() + 1;
        jinduText.setText(String.valueOf(currentIndex) + "/" + pageViews.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Pager indexes start at 0 and the label starts at 1, so index 2 of three pages
                // shows "3/3".
                int currentPage = index + 1;
                String currentIndex = String.valueOf(currentPage);
                if (currentIndex.equals("0")) {
                    currentIndex = String.valueOf(pageViews.size());
                } else {
                    currentIndex = String.valueOf(currentPage);
                }
                jinduText.setText(currentIndex + "/" + pageViews.size());

                // Each time an unlimited card's page is selected, its code is rebuilt with a fresh
                // timestamp, so the code on screen carries the moment the page was viewed.
                if (shownCards.get(index).isUnlimited()) {
                    lastUpdateTime = System.currentTimeMillis();
                    //生成二维码
                    CardProduct cardProduct = shownCards.get(index);
                    ImageView card_details_imageview = (ImageView) pageViews.get(index).findViewById(R.id.card_details_imageview);
                    loadQrCode(cardProduct, card_details_imageview);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Moves back one page but never goes below the first page.
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentIndex = pager.getCurrentItem();
                if (currentIndex > 0) {
                    pager.setCurrentItem(currentIndex - 1);
                }
            }
        });
        // No upper check here; ViewPager itself clamps an index past the last page to the last
        // page.
        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentIndex = pager.getCurrentItem();
                pager.setCurrentItem(currentIndex + 1);
            }
        });

        // Added as the last child of the FrameLayout, so it draws above the detail content.
        activity_simple_item_details_main.addView(overLay);
    }


    /**
     * Uses the page views themselves as the pager's keys, so isViewFromObject is a plain identity
     * check.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Only detaches the view from the pager; it stays in pageViews so instantiateItem can
         * attach it again.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * A view can have only one parent and addView throws otherwise, so a page still attached
         * elsewhere is first removed from that pager.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            if (pageViews.get(position).getParent() != null) {
                ((ViewPager) pageViews.get(position).getParent()).removeView(pageViews.get(position));
            }
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    /**
     * Reached through the binder's debouncing listeners. Every case except map navigation and
     * use_service_btn depends on functionModule or the session state.
     */
    @OnClick({R.id.map_navigation_view_item, R.id.buy_once_btn, R.id.buy_btn, R.id.use_service_btn, R.id.mianfeitiyan_btn})
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.buy_btn:
                // Passes the module's text id and a one-entry map keyed by the module label.
                ToastUtil.show(getBuyButtonText(false), buildSourceMap());
                AirportLounge lounge = detail;
                // Reads fields of detail directly, so this case assumes bindDetail has already
                // run.
                ActivityNavigator.startCardBought(this, lounge.service, lounge.airportId, getProductType(), detail.id, showActivity);
                break;
            case R.id.buy_once_btn:
                ToastUtil.show(getBuyButtonText(true), buildSourceMap());
                purchaseCard();
                break;
            case R.id.mianfeitiyan_btn:

                Intent intent = new Intent(this, SimpleWebActivity.class);
                // The web address is the resource string followed by the token, then the
                // membership id, phone, member name and located city as query parameters. The name
                // is an empty string when MembershipManager reports no membership.
                intent.putExtra("extra_web_url", com.ralmebex.App.getAppContext().getString(R.string.mianfeitiyan_url) + UserSession.getToken() + "&membership_id=" + UserSession.getMembership().membershipId + "&phone=" + UserSession.getMembership().membershipMobile + "&name=" +
                        (MembershipManager.hasMembership() ? MembershipManager.getUserInfo().membership.name : "") + "&cityName=" + TrvokcipApp.getLocatedCity());
                startActivity(intent);
                break;
            case R.id.use_service_btn:
                showPhotoOverlay();
                break;
            case R.id.map_navigation_view_item:
                openGuide();
                break;
            default:
                break;
        }
    }

    /**
     * Four cases. buyOnce "1" with showVipButton "0" shows buy_once_btn, buy_line_fl, the text
     * container and buy_btn. buyOnce "1" with any other showVipButton swaps buy_line_fl and
     * buy_btn for buy_line_f2 and mianfeitiyan_btn. Any other buyOnce with "0" hides everything
     * except buy_btn, whose visibility is left as it was. Any other buyOnce with a non-"0" value
     * shows buy_btn, buy_line_f2 and mianfeitiyan_btn. A null buyOnce counts as not "1".
     */
    private void refreshBuyButtons() {
        if ("1".equals(detail.buyOnce)) {
            if (showVipButton.equals("0")) {
                buy_once_btn.setVisibility(View.VISIBLE);
                buy_line_fl.setVisibility(View.VISIBLE);
                mLayoutTextContainer.setVisibility(View.VISIBLE);
                buy_btn.setVisibility(View.VISIBLE);
                buy_line_f2.setVisibility(View.GONE);
                mianfeitiyan_btn.setVisibility(View.GONE);
            } else {
                buy_once_btn.setVisibility(View.VISIBLE);
                buy_line_fl.setVisibility(View.GONE);
                buy_line_f2.setVisibility(View.VISIBLE);
                buy_btn.setVisibility(View.GONE);
                mianfeitiyan_btn.setVisibility(View.VISIBLE);
                mLayoutTextContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (showVipButton.equals("0")) {
                buy_once_btn.setVisibility(View.GONE);
                buy_line_fl.setVisibility(View.GONE);
                mLayoutTextContainer.setVisibility(View.GONE);
                buy_line_f2.setVisibility(View.GONE);
                mianfeitiyan_btn.setVisibility(View.GONE);
            } else {
                buy_once_btn.setVisibility(View.GONE);
                buy_line_fl.setVisibility(View.GONE);
                mLayoutTextContainer.setVisibility(View.GONE);
                buy_line_f2.setVisibility(View.VISIBLE);
                buy_btn.setVisibility(View.VISIBLE);
                mianfeitiyan_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops if the login check redirects. It also does nothing when detail is not loaded or has no
     * cardCode; otherwise it builds a CardProduct from the detail and opens order confirmation.
     */
    private void purchaseCard() {
        if (!ActivityNavigator.checkLoginOrRedirect(this)) {
            return;
        }
        AirportLounge lounge = detail;
        if (lounge != null && lounge.cardCode != null) {
            CardProduct product = new CardProduct();
            product.price = Double.valueOf(detail.price);
            product.code = detail.cardCode;
            product.name = detail.cardName;
            product.lineCode = detail.lineCode;
            String areaName = detail.areaName;
            ActivityNavigator.startOrderConfirmWithArea(this, 3, product, getProductType(), id, areaName, detail.image, showActivity);
        }
    }

    /**
     * Maps the module to a number: REST gives 0, PASSAGE 1, HIGH_SPEED_RAIL 2, and ALL_SERVICE or
     * any other module -1.
     */
    private int getProductType() {
        switch (functionModule) {
            case REST:
                return 0;
            case PASSAGE:
                return 1;
            case HIGH_SPEED_RAIL:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Holds a single entry whose key is the module's localized label and whose value is the detail
     * id. Modules without their own label fall back to the regulation string.
     */
    private Map<String, String> buildSourceMap() {
        Map<String, String> map = new HashMap<>();
        String serviceType = "";
        switch (functionModule) {
            case ALL_SERVICE:
                serviceType = getString(R.string.action_all_service);
                break;
            case REST:
                serviceType = getString(R.string.action_rest_map);
                break;
            case PASSAGE:
                serviceType = getString(R.string.action_passage_map);
                break;
            case HIGH_SPEED_RAIL:
                serviceType = getString(R.string.action_high_speed_rail_map);
                break;
            default:
                serviceType = getString(R.string.regulation);
                break;
        }
        map.put(serviceType, detail.id);
        return map;
    }

    @Bind(R.id.simple_item_detail_left_icon)
    ImageView simple_item_detail_left_icon;




    /**
     * Order matters here. The content view must exist before ButterKnife binds to it, the bound
     * fields must exist before listeners are attached, and apiService plus the extras must be
     * ready before onResume calls loadCardInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_item_details);

        ButterKnife.bind(this);

        getController().setDynamicTag("all");

        getSupportActionBar().hide();


        apiService = ApiServiceFactory.createAccountApi();

        locationExplainMap = new LinkedHashMap<>();
        images = new ArrayList<>();

        readIntentExtras();

        simple_item_detail_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Undoes what showMealDetail did: it re-enables the three purchase buttons and hides the
        // panel.
        meal_item_details_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy_btn.setEnabled(true);
                buy_once_btn.setEnabled(true);
                mianfeitiyan_btn.setEnabled(true);
                meal_details.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Runs on every resume, including the first, so card counts refresh whenever the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCardInfo();
    }

    /**
     * When PassportCache is empty nothing is loaded and the image view keeps whatever it showed
     * before.
     */
    private void loadQrCode(CardProduct cardProduct, ImageView card_details_imageview) {
        if (!PassportCache.isEmpty()) {
            QrCodeHelper.loadImage(card_details_imageview, buildQrCode(cardProduct));
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Parses the cached token string as a long, and throws NumberFormatException if it is not
     * numeric.
     */
    public long getServerTime() {
        return Long.parseLong(PassportCache.getSavedToken());
    }

    public String getSignKey() {
        return PassportCache.getSavedKey();
    }

    /**
     * Stamped just before each unlimited card's code is built and read back inside buildQrCode.
     */
    private long lastUpdateTime; //最后刷新到界面的时间

    public void openMembershipCode() {
        ActivityNavigator.startMealList(this, id);
    }

    /**
     * Signs the card uuid together with the saved time, the parsed token, lastUpdateTime and the
     * saved key. It stores the result in qrCode and also returns it.
     */
    private String buildQrCode(CardProduct product) {
        this.qrCode = QrCodeHelper.buildSignedCode(
                product.uuid,
                Long.parseLong(PassportCache.getSavedTime()),
                getServerTime(), getLastUpdateTime(),
                getSignKey()
        );
        return qrCode;
    }

    /**
     * Disables the three purchase buttons while the meal panel is visible; the close listener in
     * onCreate re-enables them. A new adapter and layout manager are set on every call.
     */
    public void showMealDetail(String Title, List<AirportLounge.SetInfoDetail> datas) {
        buy_btn.setEnabled(false);
        buy_once_btn.setEnabled(false);
        mianfeitiyan_btn.setEnabled(false);
        meal_details.setVisibility(View.VISIBLE);
        meal_item_details_title.setText(Title);
        mealDetailAdapter = new InfoAdapter(this, datas);
        meal_item_details_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        meal_item_details_list.setAdapter(mealDetailAdapter);
    }

    @Bind(R.id.meal_item_details_list)
    RecyclerView meal_item_details_list;

    @Bind(R.id.meal_item_details_close)
    ImageView meal_item_details_close;

    @Bind(R.id.meal_layout)
    LinearLayout meal_layout;

    @Bind(R.id.meal_none)
    TextView meal_none;

    @Bind(R.id.meal_viewPager)
    MealViewpager meal_viewPager;

    @Bind(R.id.meal_viewpager_layout)
    LinearLayout meal_viewpager_layout;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 13dp at density
     * 1.5 gives 19.5 + 0.5 = 20.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only the first element of the returned list is ever used by bindDetail.
     */
    @Override
    public Observable<com.ralmebex.data.ApiResponse<List<AirportLounge>>> loadObservable() {
        return apiService.searchAreaAddressByArea(UserSession.getToken(), id, "1", "10");
    }


    /**
     * Uses only the first AirportLounge and assumes the list is non-empty; an empty list throws at
     * data.get(0).
     */
    public void bindDetail(List<AirportLounge> data) {

        facilities = data.get(0).FacilitiesData;
        simple_item_detail_grid.setAdapter(new FacilityImageAdapter(this, facilities));
        detail = data.get(0);
        List<AirportLounge.SetInfo> datas = detail.SetinfoData;
        if (datas != null && datas.size() > 0) {
            meal_layout.setVisibility(View.VISIBLE);

            meal_viewpager_layout.setVisibility(View.VISIBLE);
            meals = detail.SetinfoData;
            // The first meal is captured before any trimming. When exactly five meals remain, it
            // is appended as a sixth page, so five sets become six pages with the last repeating
            // the first.
            AirportLounge.SetInfo setInfo = meals.get(0);
            if (meals.size() > 5) {
                meals.subList(5, meals.size() - 1).clear();
            }
            if (meals.size() == 5) {
                meals.add(setInfo);
            }
            meal_viewPager.setAdapter(new SetInfoPagerAdapter(this, meals, meal_details));
            // Keeps three pages on each side of the current one alive in the pager.
            meal_viewPager.setOffscreenPageLimit(3);
            meal_viewPager.setPageMargin(dpToPx(SimpleItemDetailActivity.this, 13));
            // Swiping is disabled when only one meal page exists.
            if (meals.size() == 1) {
                meal_viewPager.setScrollble(false);
            }
            meal_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Arriving at index 4 locks swiping, and any other index unlocks it again.
                    if (position == 4) {
                        meal_viewPager.setScrollble(false);
                    } else {
                        meal_viewPager.setScrollble(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });


        } else {
            // With no meal sets, FoodExperience "1" still shows the meal area with the meal_none
            // text; any other value hides the whole area.
            if (detail.FoodExperience.equals("1")) {
                meal_layout.setVisibility(View.VISIBLE);

                meal_none.setVisibility(View.VISIBLE);
            } else {
                meal_layout.setVisibility(View.GONE);
            }


        }

        String showGuides = detail.ShowGuide;
        // Only "1" shows the navigation item; otherwise its visibility is left as the layout set
        // it.
        if (showGuides != null) {
            if (showGuides.equals("1")) {
                view_map_navigation_item.setVisibility(View.VISIBLE);
            }
        }


        // Uses showVipButton as it stands, which is "0" if the card response has not arrived yet;
        // loadCardInfo reruns this method when it does.
        refreshBuyButtons();

        fillLocationMap();
        mWidgetLocationExplain.setLocationExplainMap(locationExplainMap);
        List<AdImage> adImages = new ArrayList<>();
        // When all four image fields are empty, a fixed single entry is added so the banner still
        // receives one item.
        if (detail.image.equals("") && detail.image2.equals("") && detail.image3.equals("") && detail.image4.equals("")) {
            addImageIfPresent(adImages, "a");
        } else {
            addImageIfPresent(adImages, detail.image);
            addImageIfPresent(adImages, detail.image2);
            addImageIfPresent(adImages, detail.image3);
            addImageIfPresent(adImages, detail.image4);
        }
        // Must run before setupBanner so the viewer list covers every banner position when a
        // banner is tapped.
        addBannerImages(adImages);

        setupBanner(adImages);

        String ShowType = detail.ShowType;
        if (ShowType != null) {
            // ShowType "1" or "3" shows the facility grid, and "2" or "3" fills the facilities
            // text below, so "3" shows both.
            if (ShowType.equals("1") || detail.ShowType.equals("3")) {

                simple_item_detail_grid.setVisibility(View.VISIBLE);
            }
        }

        mViewFacilities.setTitle("提供设施及服务");
        String ShowType2 = detail.ShowType;
        if (ShowType2 != null) {
            if (ShowType2.equals("2") || detail.ShowType.equals("3")) {
                mViewFacilities.setContent(detail.facilities);
            }
        }

        mViewRegulations.setTitle("相关规定");
        mViewRegulations.setContent(detail.regulations);

        mViewLoungeDesc.setTitle("休息室描述");
        mViewLoungeDesc.setContent(detail.loungeDesc);

        mTxtTitle.setText(detail.areaName);
        mTxtDate.setText(getString(R.string.activity_time_fmt, detail.hoursSection));

        mTextPrice.setText(detail.isoPrice());

        // An empty previous price hides its whole row. Otherwise both the amount and its symbol
        // are struck through; setFlags replaces any existing paint flags with just these two.
        if (TextUtils.isEmpty(detail.isoPrePrice())) {
            mLayoutOriginalPrice.setVisibility(View.GONE);
        } else {
            mTextOriginalPrice.setText(detail.isoPrePrice());
            mTextOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mSymbolOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // A max quantity of -1 hides the limit text.
        if (detail.getMaxQty() == -1) {
            mTextMaxQty.setVisibility(View.GONE);
        } else {
            mTextMaxQty.setText(getString(R.string.qty_fmt, detail.getMaxQty()));
        }

        // The notice appears only when RemarkNotice is not empty; otherwise the layout's own
        // visibility stands.
        if (!data.get(0).RemarkNotice.equals("")) {

            notice_layout.setVisibility(View.VISIBLE);

            simple_item_detail_notice.setVisibility(View.VISIBLE);

            simple_item_detail_notice.setText(data.get(0).RemarkNotice);

        }
        if (data.get(0).AirlineCompany != null && !data.get(0).AirlineCompany.equals("")) {
            AirlineCompany_layout.setVisibility(View.VISIBLE);
            AirlineCompany_txt.setText(data.get(0).AirlineCompany);
        }

    }

    /**
     * Unchecked cast: the data must be a List of AirportLounge, otherwise a ClassCastException
     * surfaces inside bindDetail.
     */
    @Override
    public void save(Object data) {
        bindDetail((List<AirportLounge>) data);
    }


    /**
     * isBuyCard selects the card-buying text for REST, PASSAGE and HIGH_SPEED_RAIL. Any other
     * module returns the regulation string whatever the flag.
     */
    private int getBuyButtonText(boolean isBuyCard) {
        int textId;
        switch (functionModule) {
            case REST:
                textId = isBuyCard ? R.string.action_buy_rest_card : 2131690147;
                break;
            case PASSAGE:
                textId = isBuyCard ? R.string.action_buy_passage_card : 2131690042;
                break;
            case HIGH_SPEED_RAIL:
                textId = isBuyCard ? R.string.action_buy_high_speed_rail_card : 2131690132;
                break;
            default:
                textId = R.string.regulation;
                break;
        }

        return textId;
    }

    /**
     * Null until the first bindDetail call; loadCardInfo checks for this before refreshing the
     * buttons.
     */
    private AirportLounge detail;

    /**
     * Appends to images without clearing it, converting each banner entry into a network
     * SquareImage with a resolved URL.
     */
    private void addBannerImages(List<AdImage> adImages) {

        for (AdImage adImage : adImages) {
            images.add(new SquareImage(null, ImageUrlUtils.getImageUrl(adImage.image), null, SquareImage.PhotoType.NETWORK));
        }

    }

    /**
     * A banner tap opens the full-screen image switcher at the same position, using the images
     * list.
     */
    private void setupBanner(List<AdImage> adImages) {


        PosterLoopAdapter posterLoopAdapter = new PosterLoopAdapter();
        posterLoopAdapter.setListener((view, adImage, position) -> {

            com.loopeer.android.librarys.imagegroupview.NavigatorImage.startImageSwitcherActivity(this,
                    images, position, false,
                    0, 0);
        });
        mViewAutoLoopLayout.setILoopAdapter(posterLoopAdapter);

        mViewAutoLoopLayout.updateData(adImages);

    }

    /**
     * Skips both null and empty image strings.
     */
    private void addImageIfPresent(List<AdImage> images, String image) {
        if (!TextUtils.isEmpty(image)) images.add(new AdImage(image));
    }
}
