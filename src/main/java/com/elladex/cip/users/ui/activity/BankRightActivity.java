/*
 * Shows bank privileges, filtered by a left-side category and by a two-tab choice between all
 * banks and followed banks. It lets the user edit which bank card types are followed, and can
 * identify a bank from a photographed card. The category in selectedType and the tab in currentTab
 * feed every list load, and each successful list load also reloads the follow grids. Follow edits
 * change status flags on the shared allRights items, which submitBankTypes then sends. A card scan
 * runs in order: permission request, OCR token setup, camera, recognition, key fetch, encryption,
 * lookup, and finally a details screen.
 */
package com.elladex.cip.users.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.BankCardApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ActivityItem;
import com.elladex.cip.users.model.ApiKeyResult;
import com.elladex.cip.users.model.BankInstruction;
import com.elladex.cip.users.model.BankListData;
import com.elladex.cip.users.model.CardInstructionDetail;
import com.elladex.cip.users.model.CardListData;
import com.elladex.cip.users.model.FollowListResult;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.ImageLoopAdapter;
import com.elladex.cip.users.ui.widget.ConfirmDialog;
import com.elladex.cip.users.ui.widget.baiduocr.ocr.ui.camera.CameraActivity;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrImageFiles;
import com.elladex.cip.users.ui.widget.baiduocr.ocrocr.OcrRecognizer;
import com.elladex.cip.users.util.ToastUtil;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.CryptoUtil;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.librarys.autolooppager.AutoLoopLayout;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One OnClickListener, the activity itself, serves the header, category and panel buttons, and
 * dispatches on the view id.
 */
public class BankRightActivity   extends TrvokcipBaseActivity implements View.OnClickListener {
	@Bind(R.id.bank_right_left_all)
	TextView bank_right_left_all;
	@Bind(R.id.bank_right_left_mine)
	TextView bank_right_left_mine;
	@Bind(R.id.bank_right_left_bihao)
	TextView bank_right_left_bihao;

	@Bind(R.id.bank_right_wuguanzhu)
	TextView bank_right_wuguanzhu;
	@Bind(R.id.bank_right_wuweiguanzhu)
	TextView bank_right_wuweiguanzhu;

	@Bind(R.id.back_btn_cion)
	ImageView back_btn_cion;
	@Bind(R.id.bank_right_add_icon)
	ImageView bank_right_add_icon;
	@Bind(R.id.bank_right_scan_cion)
	ImageView bank_right_scan_cion;

	@Bind(R.id.bank_right_listlayout)
	RelativeLayout bank_right_listlayout;
	@Bind(R.id.bank_right_ok_btn)
	Button bank_right_ok_btn;

	@Bind(R.id.grid_yiguanzhu)
	GridView grid_yiguanzhu;
	@Bind(R.id.grid_weiguanzhu)
	GridView grid_weiguanzhu;

	@Bind(R.id.tab_layout)
	TabLayout tab_layout;
	@Bind(R.id.viewAL_rights)
	AutoLoopLayout mViewAutoLoopLayout;
	@Bind(R.id.recycler_currency)
	RecyclerView recycler_bankright;


	/**
	 * Drives the main list. It is created once in onCreate and receives new data through setData
	 * on each successful list load.
	 */
	BankListAdapter bankAdapter;
	private String permissionName;
	private CipApi bankRepository;
	/**
	 * Both repositories come from the same factory method. bankRepository serves banners, counts
	 * and list loads; cardRepository only serves the key fetch before a card lookup.
	 */
	private CipApi cardRepository;
	/**
	 * Replaced as a whole, not appended to, by each successful loadBankList. The adapter gets the
	 * new reference each time.
	 */
	List<BankInstruction> bankList = new ArrayList<>();

	/**
	 * "0" for the first tab and "1" for the second, matching the selected tab position. It is sent
	 * as the tab argument of searchMyBankList.
	 */
	private String currentTab = "0";

	/**
	 * The left category: "0", "1" or "2". Only the three left labels set it, and it goes with
	 * every list load.
	 */
	private String selectedType = "0";
	/**
	 * Both lists are replaced by the response's lists in loadFollowData. Any reference held
	 * elsewhere to an old list then points at a cleared list.
	 */
	public List<FollowListResult.FollowItem> unfollowList = new ArrayList<>();
	public List<FollowListResult.FollowItem> followList = new ArrayList<>();

	/**
	 * Holds followed items first, then unfollowed ones, as the same objects that are in the two
	 * lists above. A status of "1" marks an item to follow; checkbox changes write the status and
	 * submitBankTypes reads it.
	 */
	public List<FollowListResult.FollowItem> allRights = new ArrayList<>();

	/**
	 * Created in the permission-granted callback just before initOcr, so showErrorDialog can only
	 * use it after a camera permission grant.
	 */
	private AlertDialog.Builder dialogBuilder;

	/**
	 * The follow list, follow update and card information calls go through this service.
	 */
	private BankCardApi bankService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_right);

		bankService = ApiServiceFactory.createOrderApi();
		bankRepository = ApiServiceFactory.createMobileApi();

		cardRepository = ApiServiceFactory.createMobileApi();

		// Maps the tab position to currentTab (0 gives "0", any other position gives "1"). It then
		// reloads the list with the category unchanged.
		tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				Log.d("ActivationServiceActivi", "0tab.getPosition():"+tab.getPosition());
				if(tab.getPosition()==0){
					currentTab = "0";
					loadBankList(selectedType,currentTab);
				}else{
					currentTab = "1";
					loadBankList(selectedType,currentTab);
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		// Starts on the empty bankList with "0" as fromType. The first successful loadBankList
		// replaces both.
		bankAdapter = new BankListAdapter(this,bankList,"0");
		recycler_bankright.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler_bankright.setAdapter(bankAdapter);

		back_btn_cion.setOnClickListener(this);
		bank_right_left_all.setOnClickListener(this);
		bank_right_left_mine.setOnClickListener(this);
		bank_right_left_bihao.setOnClickListener(this);
		bank_right_add_icon.setOnClickListener(this);
		bank_right_ok_btn.setOnClickListener(this);
		bank_right_scan_cion.setOnClickListener(this);

		// Highlights the "all" category label to match the initial selectedType of "0".
		bank_right_left_all.setTextColor(getResources().getColor(R.color.f_059c15));
		// Tab labels start with empty parentheses. loadBankCounts and loadBankList put the counts
		// inside them.
		tab_layout.addTab(tab_layout.newTab().setText("所有银行()"));
		tab_layout.addTab(tab_layout.newTab().setText("我的关注()"));

		// Banners and follow grids load once here. The counts and the list load in onResume, which
		// also runs right after onCreate.
		loadBanners();
		loadFollowData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen. Counts are fetched with category and tab "0", then
		// the list with the current filters. Both responses rewrite the tab labels, so whichever
		// arrives last sets them.
		loadBankCounts();
		loadBankList(selectedType,currentTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back arrow only finishes the screen while the follow panel is hidden; with the
			// panel open, the tap does nothing.
			case R.id.back_btn_cion:
				// 顶部返回按钮点击
				if (!bank_right_listlayout.isShown()) {
					finish();
				}
				break;

			// Each category label sets selectedType, reloads with the current tab, and recolours
			// the three labels so only the chosen one is green.
			case R.id.bank_right_left_all:
				// 左侧所有点击
				selectedType = "0";
				loadBankList(selectedType,currentTab);
				bank_right_left_all.setTextColor(getResources().getColor(R.color.f_059c15));
				bank_right_left_mine.setTextColor(getResources().getColor(R.color.f_333333));
				bank_right_left_bihao.setTextColor(getResources().getColor(R.color.f_333333));
				break;

			case R.id.bank_right_left_mine:
				// 左侧我的点击
				selectedType = "1";
				loadBankList(selectedType,currentTab);
				bank_right_left_all.setTextColor(getResources().getColor(R.color.f_333333));
				bank_right_left_mine.setTextColor(getResources().getColor(R.color.f_059c15));
				bank_right_left_bihao.setTextColor(getResources().getColor(R.color.f_333333));
				break;

			case R.id.bank_right_left_bihao:
				// 左侧特殊点击币号特权
				 selectedType = "2";
				loadBankList(selectedType,currentTab);

				bank_right_left_all.setTextColor(getResources().getColor(R.color.f_333333));
				bank_right_left_mine.setTextColor(getResources().getColor(R.color.f_333333));
				bank_right_left_bihao.setTextColor(getResources().getColor(R.color.f_059c15));
				break;

			case R.id.bank_right_add_icon:
				// 右侧特殊点击添加特权
				if (bank_right_listlayout.isShown()) {
					LinearLayout tabStrip = (LinearLayout)tab_layout.getChildAt(0);
					for(int i = 0; i < tabStrip.getChildCount(); i++) {
						View tabView = tabStrip.getChildAt(i);
						if(tabView != null) {
							tabView.setClickable(true);
						}
					}
					bank_right_listlayout.setVisibility(View.GONE);
					bank_right_add_icon.setImageResource(R.drawable.add_icon_btn);
				}else{
					LinearLayout tabStrip = (LinearLayout)tab_layout.getChildAt(0);
					for(int i = 0; i < tabStrip.getChildCount(); i++) {
						View tabView = tabStrip.getChildAt(i);
						if(tabView != null) {
							tabView.setClickable(false);
						}
					}
					bank_right_listlayout.setVisibility(View.VISIBLE);
					bank_right_add_icon.setImageResource(R.drawable.add_close_icon_bt);
				}

				break;

			case R.id.bank_right_ok_btn:
				// 确定添加到关注
				if (bank_right_listlayout.isShown()) {
					LinearLayout tabStrip = (LinearLayout)tab_layout.getChildAt(0);
					for(int i = 0; i < tabStrip.getChildCount(); i++) {
						View tabView = tabStrip.getChildAt(i);
						if(tabView != null) {
							tabView.setClickable(true);
						}
					}
					bank_right_listlayout.setVisibility(View.GONE);
					bank_right_add_icon.setImageResource(R.drawable.add_icon_btn);
				}else{
					LinearLayout tabStrip = (LinearLayout)tab_layout.getChildAt(0);
					for(int i = 0; i < tabStrip.getChildCount(); i++) {
						View tabView = tabStrip.getChildAt(i);
						if(tabView != null) {
							tabView.setClickable(false);
						}
					}
					bank_right_listlayout.setVisibility(View.VISIBLE);
					bank_right_add_icon.setImageResource(R.drawable.add_close_icon_bt);
				}

				// The request is built from the status flags in allRights, not from the panel's
				// views.
				submitBankTypes();

				break;
			case R.id.bank_right_scan_cion:
				// Scanning is only offered while the follow panel is hidden. Cancelling the dialog
				// does nothing; confirming starts the permission request that leads to the camera.
				if (!bank_right_listlayout.isShown()) {

					ConfirmDialog permissionDialog = new ConfirmDialog(BankRightActivity.this, R.style.MasterioneDialog, "设置权限", "使用相机，拍摄银行卡，自动识别银行卡号，请确定") {
						@Override
						public void onCancel() {
							// 拒绝按钮
						}

						@Override
						public void onConfirm() {
							// 设置按钮

							requestCameraPermission();

						}
					};
					permissionDialog.show();
				}

				break;
		}
	}

	/**
	 * Builds a JSON body holding the token, the membership id and BankCardTypeList. The list has
	 * one {BankCode, BankCardType} object per allRights item whose status is "1". For example,
	 * three items with statuses "1", "0" and "1" give a list of two. If anything inside the try
	 * throws, the catch ignores it and the body is sent with whatever was put before that point.
	 */
	public void submitBankTypes(){
		RequestBody body;
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			obj.put("access_token", UserSession.getToken());
			obj.put("membershipId", UserSession.getMembership().membershipId);


			for (int i = 0; i < allRights.size(); i++) {
				if(allRights.get(i).status.equals("1")){
					JSONObject level1 = new JSONObject();
					level1.put("BankCode", allRights.get(i).bankCode);
					level1.put("BankCardType", allRights.get(i).bankCardType);
					array.put(level1);
				}
			}

			obj.put("BankCardTypeList", array);

		} catch (Exception e) {

		}

		String json = obj.toString();

		MediaType type = MediaType.parse("application/json;charset=UTF-8");
		body = RequestBody.create(type, obj.toString());

		// A non-zero mCode shows the server message. A zero mCode selects the second tab and
		// reloads the list. Selecting the tab also fires onTabSelected when the tab actually
		// changes, and that handler loads the list as well.
		bankService.addMembershipBankCardType(body)

				.compose(bindViews())
				.doOnNext(accessTokenResult -> {
					if (accessTokenResult.mCode != 0) {
						ToastUtil2.show(accessTokenResult.mMsg);
					}else{

						tab_layout.getTabAt(1).select();
						loadBankList(selectedType,currentTab);
					}
				})
				.subscribe();
	}

	public void loadFollowData(){

		// Fetches followed and unfollowed items. A failed request becomes an empty stream, which
		// leaves the grids and allRights as they were.
		addSubscription(bankService.searchMembershipBankCardType(UserSession.getToken(),
						UserSession.getMembership().membershipId)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<FollowListResult>() {
							@Override
							public void call(FollowListResult result) {

								// Clears the old list objects, then replaces the fields with the
								// response lists, which may be null.
								if (unfollowList != null) unfollowList.clear();
								if (followList != null) followList.clear();

								followList = result.FollowData;
								unfollowList = result.UnfollowData;

								// Rebuilds allRights from scratch, followed items first. A null or
								// empty side shows its placeholder text and hides its grid.
								allRights.clear();
								if(followList!=null&&followList.size()!=0){
									allRights.addAll(followList);
									bank_right_wuguanzhu.setVisibility(View.GONE);
									grid_yiguanzhu.setVisibility(View.VISIBLE);
								}else{
									bank_right_wuguanzhu.setVisibility(View.VISIBLE);
									grid_yiguanzhu.setVisibility(View.GONE);
								}
								if(unfollowList!=null&&unfollowList.size()!=0){
									allRights.addAll(unfollowList);
									bank_right_wuweiguanzhu.setVisibility(View.GONE);
									grid_weiguanzhu.setVisibility(View.VISIBLE);
								}else{
									bank_right_wuweiguanzhu.setVisibility(View.VISIBLE);
									grid_weiguanzhu.setVisibility(View.GONE);
								}

								// New adapters are set only for non-empty lists; an empty side
								// keeps its previous adapter on the now hidden grid. The third
								// argument is "1" for followed items and "2" for unfollowed ones.
								if(followList!=null&&followList.size()>0){
									grid_yiguanzhu.setAdapter(new BankCheckAdapter(BankRightActivity.this, followList, "1"));
								}
								if(unfollowList!=null&&unfollowList.size()>0){
									grid_weiguanzhu.setAdapter(new BankCheckAdapter(BankRightActivity.this, unfollowList, "2"));
								}
							}
						})
						.subscribe());


	}
	/**
	 * Grid adapter of checkboxes for one list of follow items. Each checkbox change is written
	 * back into allRights.
	 */
	public class BankCheckAdapter extends BaseAdapter {

		private Context context;
		private List<FollowListResult.FollowItem> rights;

		/**
		 * The context is cast to Activity, so passing any other Context throws ClassCastException.
		 */
		public BankCheckAdapter(Context context, List<FollowListResult.FollowItem> rights, String currentTab) {
			this.context = context;
			this.rights = rights;
			Point point = new Point();
			((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
		}

		@Override
		public int getCount() {
			return rights.size();
		}

		@Override
		public Object getItem(int position) {
			return rights.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View rootView, ViewGroup container) {

			// A new row is inflated on every call and the recycled view is ignored. Each row
			// therefore starts unchecked and with no listener, and the steps below set both
			// afresh.
			rootView = LayoutInflater.from(context).inflate(R.layout.bank_right_item, container, false);

			CheckBox checkBox =  ButterKnife.findById(rootView, R.id.trade_select_bank_card);

			TextView trade_select_bank_name = ButterKnife.findById(rootView, R.id.trade_select_bank_name);
			trade_select_bank_name.setText(rights.get(position).name);

			// Checks the box only for status "1". The listener is attached afterwards, so this
			// initial check does not fire it.
			if(rights.get(position).status.equals("1")){
				checkBox.setChecked(true);
			}

			// Writes "1" or "0" into every allRights item whose bankCode and bankCardType match
			// this row's item, so duplicates all change together. Because allRights holds the same
			// objects, the row's own item is updated too, and submitBankTypes picks the change up.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked){
						for(int i=0;i<allRights.size();i++) {
							if (allRights.get(i).bankCode.equals(rights.get(position).bankCode)&&allRights.get(i).bankCardType.equals(rights.get(position).bankCardType)) {
									allRights.get(i).status = "1";
							}
						}
					} else{
						for(int i=0;i<allRights.size();i++) {
							if (allRights.get(i).bankCode.equals(rights.get(position).bankCode)&&allRights.get(i).bankCardType.equals(rights.get(position).bankCardType)) {
								allRights.get(i).status = "0";
							}
						}
					}
				}
			});

			return rootView;
		}
	}

	private void loadBanners() {

		// Loads the carousel with fixed arguments. On failure the error becomes an empty stream,
		// setupBanner is never called and no banner is shown.
		addSubscription(
				bankRepository.searchCarousel(UserSession.getToken(),
						"3","1")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<CardListData>() {
							@Override
							public void call(CardListData cards) {
								setupBanner(cards.data);
							}
						})
						.subscribe());
	}

	private void loadBankCounts() {

		// Fetches with category and tab "0" only to read the two counts for the tab labels; the
		// list data is ignored. For example, bankCount 12 and myBankCount 3 give labels ending in
		// (12) and (3).
		addSubscription(
				bankRepository.searchMyBankList(UserSession.getToken(),
						UserSession.getMembership().membershipId,"0","0")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<BankListData>() {
							@Override
							public void call(BankListData bankCounts) {
								tab_layout.getTabAt(0).setText("所有银行("+bankCounts.bankCount+")");
								tab_layout.getTabAt(1).setText("我的关注("+bankCounts.myBankCount+")");
							}
						})
						.subscribe());
	}

	/**
	 * The currentTab parameter shadows the field; the value passed in is what the adapter stores
	 * as fromType. A failed request leaves the list unchanged.
	 */
	private void loadBankList(String type, String currentTab) {
		addSubscription(
				bankRepository.searchMyBankList(UserSession.getToken(),
						UserSession.getMembership().membershipId,type,currentTab)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<BankListData>() {
							@Override
							public void call(BankListData bankCounts) {
								// Every successful list load also refreshes the follow grids, so
								// follow data stays in step with the list after a follow update.
								loadFollowData();
								tab_layout.getTabAt(0).setText("所有银行("+bankCounts.bankCount+")");
								tab_layout.getTabAt(1).setText("我的关注("+bankCounts.myBankCount+")");

								// The response list replaces bankList by reference and is handed
								// to the adapter, which redraws all rows.
								bankList = bankCounts.data;
								bankAdapter.setData(BankRightActivity.this, bankList, currentTab);

							}
						})
						.subscribe());
	}



	private void setupBanner(List<ActivityItem> activitys) {
			// Builds a new loop adapter on each call and replaces the carousel's data with the
			// given items.
			ImageLoopAdapter mViewAdapter = new ImageLoopAdapter();
			mViewAdapter.setListener((view, activity, position) -> {
				// Banner taps are ignored while the follow panel is open or when the item has no
				// applyUrl. Otherwise the URL is passed in a map to ToastUtil.show with an event
				// string resource, then opened as an in-app web page.
				if (!bank_right_listlayout.isShown()) {
					if (!TextUtils.isEmpty(activity.applyUrl)) {
						Map<String, String> eventData = new HashMap<>();
						eventData.put("url", activity.applyUrl);
						ToastUtil.show(R.string.point_bank_right_carousel_click, eventData);

						ActivityNavigator.startSimpleWeb(BankRightActivity.this, activity.applyUrl,"示例出行");
					}
				}

			});
			mViewAutoLoopLayout.setILoopAdapter(mViewAdapter);
			mViewAutoLoopLayout.updateData(activitys);

	}


	/**
	 * RecyclerView adapter for the bank list rows. setData replaces its items, context and
	 * fromType together.
	 */
	public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
		private List<BankInstruction> items = new ArrayList();
		private Context context;
		private String fromType;

		public BankListAdapter(Context context, List<BankInstruction> items,String fromType) {
			this.items = items;
			this.context = context;
			notifyDataSetChanged();
			this.fromType = fromType;
		}

		@Override
		public int getItemCount() {
			// A null list, as a response can deliver, counts as zero rows instead of throwing.
			return items != null ? this.items.size() : 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Position 0 reports view type 1 and every other position 0. onCreateViewHolder
			// ignores the type, so all rows use the same layout.
			return position == 0 ? 1 : 0;
		}

		/**
		 * Keeps the caller's list reference rather than a copy, then redraws every row.
		 */
		public void setData(Context context, List<BankInstruction> items,String fromType) {
			this.items = items;
			this.context = context;
			this.fromType = fromType;
			Log.d("HomeFragment", "TEST...setData");
			notifyDataSetChanged();
		}

		@Override
		public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.item_bank_list_view, parent, false);
			BankViewHolder vh = new BankViewHolder(view);
			return vh;
		}

		@Override
		public void onBindViewHolder(BankViewHolder holder, final int position) {
			holder.nameView.setText(items.get(position).BankName);
			holder.instructionView.setText(items.get(position).InstructionTitle);
			holder.logoView.setImageURI(ImageUrlUtils.toUri(items.get(position).BankLogoImg));
			// The click handler captures the bound position. Items of Type "1" or "2" open the
			// bank details screen with BankCode, Type, the fromType stored at load time, and
			// CurrentTitle. CurrentTitle is read from the activity's currentTab field at click
			// time, so it can differ from fromType if the tab changed after loading. Any other
			// Type opens the item's URL as a web page.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(items.get(position).Type.equals("1")||items.get(position).Type.equals("2")){
						context.startActivity((new Intent(context, BankRightBankDetailsActivity.class)).putExtra("BankCode", items.get(position).BankCode)
								.putExtra("CurrentTitle", currentTab).putExtra("fromType",fromType).putExtra("Type",items.get(position).Type));
					}else{
						ActivityNavigator.startSimpleWeb(context, items.get(position).URL,"示例出行");
					}

				}
			});
		}

		class BankViewHolder extends RecyclerView.ViewHolder {
			private LinearLayout itemLayout;
			private TextView nameView;
			private TextView instructionView;
			private SimpleDraweeView logoView;

			/**
			 * Looks up the four row views once per holder. The casts fail if the row layout
			 * changes those views' types.
			 */
			public BankViewHolder(View itemView) {
				super(itemView);
				itemLayout = (LinearLayout)itemView.findViewById(R.id.item_bank);
				nameView = (TextView)itemView.findViewById(R.id.tv_servicename);
				instructionView = (TextView)itemView.findViewById(R.id.bank_intorduction);
				logoView = (SimpleDraweeView)itemView.findViewById(R.id.bank_image);

			}

		}

	}


	/**
	 * Set to true only when the OCR SDK's token call succeeds, and stays true for the life of the
	 * activity.
	 */
	private boolean ocrReady = false;

	/**
	 * Shows a failure toast when the flag is false, and returns the flag either way.
	 */
	private boolean isOcrReady() {
		if (!(ocrReady)) {
			Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_LONG).show();
		}
		return ocrReady;
	}

	/**
	 * 授权许可体系SDK
	 */
	private void initOcr()
	{

		// Shows a blocking progress while the SDK fetches its access token. On success it marks
		// OCR ready, dismisses the progress, and opens CameraActivity with the save-file path and
		// content type "bankCard" under REQUEST_CODE_ABC. On error it dismisses the progress and
		// shows a dialog suggesting manual entry of the card number.
		showBlockingProgress("启动中");
		OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
				String token = accessToken.getAccessToken();
				ocrReady = true;
				dismissBlockingProgress();
				if (isOcrReady()) {
					Intent intent = new Intent(BankRightActivity.this, CameraActivity.class);
					// onActivityResult recomputes this same save-file path to read the photo back,
					// so both places must get it from OcrImageFiles.getSaveFile.
					intent.putExtra("outputFilePath",
							OcrImageFiles.getSaveFile(getApplication()).getAbsolutePath());
					intent.putExtra("contentType",
							"bankCard");
					startActivityForResult(intent, REQUEST_CODE_ABC);
				}
			}

			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
				dismissBlockingProgress();
				showErrorDialog("启动功能失败", "启动功能失败,请再次尝试,或手动输入卡号");
			}
		}, getApplicationContext());


	}

	/**
	 * Request code of the card camera started in initOcr. onActivityResult acts on it only
	 * together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_ABC = 111;

	/**
	 * onActivityResult matches each of these codes to an OcrRecognizer call on the saved photo,
	 * and only passes the result to log.
	 */
	private static final int REQUEST_CODE_OCR_ZHONGXIN_FRONT = 105;
	private static final int REQUEST_CODE_OCR_ZHONGXIN_BACK = 106;
	private static final int REQUEST_CODE_OCR_GUANGFA_FRONT = 107;
	private static final int REQUEST_CODE_OCR_GUANGFA_BACK = 108;
	private static final int REQUEST_CODE_OCR_JIANSHE_FRONT = 109;
	private static final int REQUEST_CODE_OCR_JIANSHE_BACK = 110;
	private static final int REQUEST_CODE_OCR_SUCESS_CARDNUMBER = 120;
	private static final int REQUEST_CODE_OCR_NORMAL_CARDNUMBER = 121;
	private static final int REQUEST_CODE_OCR_PINGAN_CARDNUMBER = 122;
	private static final int REQUEST_CODE_OCR_GONGHANG_CARDNUMBER = 123;
	private static final int REQUEST_CODE_OCR_XUANHANG_CARDNUMBER = 124;

	private void log(String msg)
	{
		// 只记录末四位，避免卡号明文写入日志
		String masked = msg != null && msg.length() > 4 ? "****" + msg.substring(msg.length() - 4) : "****";
		// For example, "12345678" is logged as "****5678"; null or any text of four characters or
		// fewer is logged as just "****".
		Log.d("BindCardBaivit卡号：", masked);
	}


	private void showErrorDialog(final String title, final String message)
	{
		// Posted to the main thread, so the dialog can be shown whichever thread calls this
		// method. It uses dialogBuilder, which the permission-granted callback creates before
		// initOcr runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogBuilder
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("确定", null)
						.show();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reads the photo from the same save path, shows progress and asks the SDK to recognise
		// the card. Spaces are removed from the number, so "1234 5678" becomes "12345678", before
		// it is logged and looked up. A recognition failure shows a toast instead.
		if (requestCode == REQUEST_CODE_ABC && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();
			BankCardParams param = new BankCardParams();
			param.setImageFile(new File(filePath));
			showProgress("");
			OCR.getInstance().recognizeBankCard(param, new OnResultListener< BankCardResult >() {
				@Override
				public void onResult(BankCardResult result) {


					hasPresenter();
					log(result.getBankCardNumber().replace(" ", ""));

					queryBankByCardNumber(result.getBankCardNumber().replace(" ", ""));
				}

				@Override
				public void onError(OCRError error) {

					hasPresenter();
					ToastUtil2.show("银行卡识别失败");

				}
			});
		}

		// This block and the similar ones below pass the saved photo to the OcrRecognizer method
		// for their request code and only log the result.
		if (requestCode == REQUEST_CODE_OCR_ZHONGXIN_FRONT && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeZhongxinFront(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});






		}

		if (requestCode == REQUEST_CODE_OCR_GUANGFA_BACK && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeGuangfaBack(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});



		}


		if (requestCode == REQUEST_CODE_OCR_ZHONGXIN_BACK && resultCode == Activity.RESULT_OK) {


			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeZhongxinBack(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}


		if (requestCode == REQUEST_CODE_OCR_GUANGFA_FRONT && resultCode == Activity.RESULT_OK) {


			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeGuangfaFront(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_OCR_JIANSHE_FRONT && resultCode == Activity.RESULT_OK) {


			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeJiansheFront(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_OCR_JIANSHE_BACK && resultCode == Activity.RESULT_OK) {


			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeJiansheBack(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_ABC && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			BankCardParams param = new BankCardParams();
			param.setImageFile(new File(filePath));
			OCR.getInstance().recognizeBankCard(param, new OnResultListener< BankCardResult >() {
				@Override
				public void onResult(BankCardResult result) {
					log(result.getBankCardNumber());
				}

				@Override
				public void onError(OCRError error) {

					ToastUtil2.show("银行卡识别失败");

				}
			});
		}


		if (requestCode == REQUEST_CODE_OCR_SUCESS_CARDNUMBER && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeSucessCardNumber(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_OCR_NORMAL_CARDNUMBER && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeNormalCardNumber(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_OCR_PINGAN_CARDNUMBER && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizePinganCardNumber(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}

		if (requestCode == REQUEST_CODE_OCR_GONGHANG_CARDNUMBER && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeGonghangCardNumber(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}


		if (requestCode == REQUEST_CODE_OCR_XUANHANG_CARDNUMBER && resultCode == Activity.RESULT_OK) {
			String filePath = OcrImageFiles.getSaveFile(getApplicationContext()).getAbsolutePath();

			OcrRecognizer.recognizeXuanhangCardNumber(filePath, new OcrRecognizer.OcrCallback() {
				@Override
				public void onResult(String result) {
					log(result);
				}
			});
		}
	}

	/**
	 * Stores the label used in the settings dialog text, then requests the given permissions. On
	 * grant it creates dialogBuilder, shows the blocking progress and runs initOcr.
	 */
	public void requestPermissions(final Context context,Activity activity,String[] permissions,String PermissionName) {

		permissionName =PermissionName;

		AndPermission.with(context)
				.permission(permissions)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> grantedPermissions) {

						dialogBuilder = new AlertDialog.Builder(BankRightActivity.this);

						showBlockingProgress("启动中");
						initOcr();
					}
				})
				.onDenied(new Action() {
					@Override
					public void onAction(List<String> deniedPermissions) {
						// Acts only when a denied permission is permanently denied. The dialog
						// then either opens the app's permission settings or cancels that request;
						// an ordinary denial does nothing.
						if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {

							final SettingService settingRequest =
									AndPermission.permissionSetting(context);

							ConfirmDialog permissionDialog = new ConfirmDialog(context, R.style.MasterioneDialog, "设置权限", "该功能需要设置" + permissionName + "权限才可正常使用,点击确定去设置") {
								@Override
								public void onCancel() {
									// 拒绝按钮
									settingRequest.cancel();
								}

								@Override
								public void onConfirm() {
									// 设置按钮

									settingRequest.execute();

								}
							};
							permissionDialog.show();
						}
					}
				})
				.start();
	}


	// 创建权限说明对象，未传给任何请求
	{
		new Rationale() {
			@Override
			public void showRationale(Context context, List<String> permissions, final RequestExecutor request) {

				ConfirmDialog permissionDialog = new ConfirmDialog(context, R.style.MasterioneDialog, "设置权限", "该功能需要设置" + permissionName + "权限才可正常使用,点击确定去设置") {
					@Override
					public void onCancel() {
						// 拒绝按钮
						request.cancel();
					}

					@Override
					public void onConfirm() {
						// 设置按钮
						request.execute();

					}
				};
				permissionDialog.show();
			}
		};
	}





	private void requestCameraPermission()
	{


		// Requests camera, storage read and write, and internet permissions together. The "相机"
		// label is shown in the denial dialog text.
		requestPermissions(this, this, new String[]{Manifest.permission.CAMERA
						, Manifest.permission.WRITE_EXTERNAL_STORAGE
						, Manifest.permission.INTERNET
						, Manifest.permission.READ_EXTERNAL_STORAGE
				}, "相机");// 申请拍照功能 权限

	}

	private void queryBankByCardNumber(String bankCardNumber) {
		// Fetches the server key named "AES128-1". With result 0, the card number is encrypted
		// under a key derived from it by md5Middle16 and passed to openBankDetail. A non-zero
		// result shows the server description as a short toast (duration 0). A failed request or
		// an exception during encryption ends the flow with no message to the user.
		addSubscription(
				cardRepository.getKey(UserSession.getToken(),
						"AES128-1")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<ApiKeyResult>() {
							@Override
							public void call(ApiKeyResult response) {
								if (response.getResult() == 0) {
									String key = response.getKey();

									String ret = null;
									try {
										ret = CryptoUtil.aesEncrypt(bankCardNumber,
												CryptoUtil.md5Middle16(key));
										// The lookup receives the ciphertext, not the plain card
										// number.
										openBankDetail(ret);

                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
								} else {
									Toast.makeText(BankRightActivity.this,""+response.getDescription(),0).show();

									// 获取 密钥失败
								}

							}
						})
						.subscribe());
	}

	private void openBankDetail(String ret) {
		// Looks up the encrypted card number. A result of 0 with a usable instructionDetailId
		// opens the rights details screen with BankCode, bankType and instructionDetailId; a
		// non-zero result shows the server description.
		addSubscription(
				bankService.searchBankCardInformation(UserSession.getToken(),
						ret)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.onErrorResumeNext(Observable.empty())
						.doOnNext(new Action1<CardInstructionDetail>() {
							@Override
							public void call(CardInstructionDetail response) {
								hasPresenter();
								if (response.getResult() == 0) {
									// An empty id and the literal text "null" are both treated as
									// a missing id, which shows a failure toast instead of opening
									// the details screen.
									if(TextUtils.isEmpty(response.getInstructionDetailId())||response.getInstructionDetailId().equals("")||response.getInstructionDetailId().equals("null")) {
										Toast.makeText(BankRightActivity.this, "发卡银行判断失败!6666666", 0).show();
									}else{
										startActivity((new Intent(BankRightActivity.this, BankRightRightDetailsActivity.class)).putExtra("BankCode",response.getBankCode())
												.putExtra("bankType",response.getCardType())
												.putExtra("instructionDetailId",response.getInstructionDetailId()));
									}
									String BankName = response.getBankCode();

								} else {

									ToastUtil2.show(response.getDescription());
								}
							}
						})
						.subscribe());
	}
}
