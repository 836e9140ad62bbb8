/*
 * Shows the banks fetched from the server, grouped under the uppercase pinyin initial of each bank
 * name, with sticky letter headers and a side bar of letters for jumping between groups. onCreate
 * starts loadBankList and sets up the adapter. The response callback computes initials with
 * toPinyinInitial, rebuilds bankItems in letter order, and passes the same letters to the side bar
 * and the adapter. onLetterChanged scrolls to the first entry of a touched letter. Picking a bank
 * returns its two strings to the caller under result code 10 and closes the screen.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.BankListResponse;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.adapter.StickyTextAdapter;
import com.elladex.cip.users.util.UserSession;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torvonor.training.quickscroll.library.QuickSideBarListener;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Arrays;

public class BindCardBankChoseActivity extends TrvokcipBaseActivity implements QuickSideBarListener {
	private CipApi userApi;
	@Bind(R.id.mQuickSideBarTipsView)
	QuickSideBarTipsView mQuickSideBarTipsView;
	@Bind(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	/**
	 * Replaced by a new list on each response. onLetterChanged relies on its entries being grouped
	 * by initial in ascending order.
	 */
	private ArrayList<BankListResponse.BankItem> bankItems = new ArrayList<BankListResponse.BankItem>();
	StickyTextAdapter bankAdapter;

	@Bind(R.id.mQuickSideBarView)
	QuickSideBarView mQuickSideBarView;
	/**
	 * Kept between calls. A name that yields no characters returns the previous call's value, or
	 * null before any success.
	 */
	private String lastInitial;
	private Intent intent;
	private String[] bankInfo;
	private StickyRecyclerHeadersDecoration headerDecoration;

	private void loadBankList() {
		// Errors are logged and swallowed by resuming with an empty stream, so only a successful
		// response reaches doOnNext. hasPresenter runs on both paths.
		addSubscription(userApi.searchBankList(UserSession.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e("BindCardBankChoseActivi", "searchBankList", throwable);
						hasPresenter();
					}
				})
				.onErrorResumeNext(Observable.empty())
				.doOnNext(new Action1<BankListResponse>() {
					ArrayList<String> letters = new ArrayList<String>();

					@Override
					public void call(BankListResponse bankList) {
						// First pass: stamp each bank with its initial and collect each distinct
						// initial once, in order of first appearance.
						for (int i = 0; i < bankList.getData().size(); i++) {
							String mBankName = bankList.getData().get(i).getBankName();
							String fierstLetter = toPinyinInitial(mBankName);
							bankList.getData().get(i).setFirstLetter(fierstLetter);
							String firstLetter = bankList.getData().get(i).getFirstLetter();
							if (!letters.contains(firstLetter)) {
								letters.add(firstLetter);
								Log.d("BindCardBankChoseActivi", "FierstLetter" + firstLetter);
							}
						}
						String letterliststr = "";
						for (int i = 0; i < letters.size(); i++) {
							letterliststr = letters.get(i) + letterliststr;
						}
						Log.d("BindCardBankChoseActivi", "letterlistStr" + letterliststr);
						// 首字母按字母顺序排序
						char[] c = letterliststr.toCharArray();
						// Example: banks starting with 中, 光 and 招 give initials Z, G, Z. letters
						// is [Z, G], the prepended string is "GZ", and sorting keeps "GZ".
						Arrays.sort(c);
						letters.clear();
						for (int i = 0; i < c.length; i++) {
							letters.add(String.valueOf(c[i]));
							Log.d("BindCardBankChoseActivi", "String.valueOf(c[i])" + String.valueOf(c[i]));
						}
						// 按首字母分组重建银行列表
						bankItems = new ArrayList<BankListResponse.BankItem>();
						// Second pass: for each sorted initial, copy every matching bank in server
						// order and store the group index j as firstLetterPosition. In the example
						// above, G banks get "0" and Z banks get "1".
						for (int j = 0; j < c.length; j++){
							for (int i = 0; i < bankList.getData().size(); i++) {
								if (bankList.getData().get(i).getFirstLetter().equals(String.valueOf(c[j]))) {
									BankListResponse.BankItem item = new BankListResponse.BankItem();
									item.setBankName(bankList.getData().get(i).getBankName());
									item.setBankCode(bankList.getData().get(i).getBankCode());
									item.setFirstLetter(bankList.getData().get(i).getFirstLetter());
									item.setFirstLetterPosition(j+"");
									bankItems.add(item);
								}
							}
						}
						mQuickSideBarView.setLetters(letters);
						bankAdapter.setItems(bankItems, letters);
						hasPresenter();
					}
				})
				.subscribe());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_bank_chose);
		ButterKnife.bind(this);
		mQuickSideBarView.setOnQuickSideBarTouchListener(this);
		showProgress("");
		userApi = ApiServiceFactory.createMobileApi();
		// The callback uses bankAdapter, which is created below. It is delivered through the
		// main-thread scheduler, so it runs only after onCreate has finished these steps.
		loadBankList();
		intent = this.getIntent();
		bankAdapter = new StickyTextAdapter(BindCardBankChoseActivity.this);
		headerDecoration = new StickyRecyclerHeadersDecoration(bankAdapter);
		// The decoration caches header views, so a full data change must invalidate them or stale
		// letters stay drawn.
		bankAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				headerDecoration.invalidateHeaders();
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(BindCardBankChoseActivity.this));
		mRecyclerView.addItemDecoration(headerDecoration);
		mRecyclerView.addItemDecoration(new ListDividerDecoration(BindCardBankChoseActivity.this, 1) {
			@Override
			protected boolean shouldDraw(View view, RecyclerView parent) {
				return super.shouldDraw(view, parent);
			}
		});
		bankAdapter.setOnItemSelectListener(new StickyTextAdapter.OnItemSelectListener() {
			@Override
			public void onSelect(String bankItem, String bankName) {
				// The caller receives a two-element String array under "bankinfo": index 0 is the
				// bank item value and index 1 is the bank name.
				setBankInfo(bankItem, bankName);
				Log.d("BindCardBankChoseActivi", bankName);
				Log.d("BindCardBankChoseActivi", bankItem);
				intent.putExtra("bankinfo", bankInfo);
				BindCardBankChoseActivity.this.setResult(10, intent);
				BindCardBankChoseActivity.this.onBackPressed();
			}
		});
		mRecyclerView.setAdapter(bankAdapter);
	}

	public void setBankInfo(String bankItem, String bankName) {
		bankInfo = new String[2];
		bankInfo[0] = bankItem;
		bankInfo[1] = bankName;
	}

	/**
	 * 提取汉字字符串首字的拼音首字母
	 *
	 * @param s：中文化汉字字符串
	 * @return 中文字符串首字母
	 */
	public String toPinyinInitial(String s) {
		char[] chars = s.trim().toCharArray();
		// 拼音输出格式
		final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
		pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder sb = new StringBuilder();
		String pingyin;
		String[] pinyingAll = new String[chars.length];
		int i = 0;
		for (char aChar : chars) {
			try {
				//硬拼中多音字的处理
				if (aChar == '重') {
					pingyin = "CHONG";
				} else if (aChar == '长') {
					pingyin = "CHANG";
				} else if (aChar == '厦') {
					pingyin = "XIA";
				} else {
					//没有固定多音字，如果存在词组包含问题，就默认绕过，取第一个
					String[] pinyinStrings = PinyinHelper.toHanyuPinyinStringArray(aChar, pinyinFormat);
					// For a non-Chinese character the library returns null, so this access throws
					// and the catch uses the character itself; "ICBC" gives "I".
					pingyin = pinyinStrings[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				pingyin = String.valueOf(aChar);
			}
			sb.append(pingyin.charAt(0));
			pinyingAll[i] = pingyin;
			i++;
		}
		try {
			// Takes one character of the first pinyin. If the name is empty after trimming,
			// pinyingAll is empty, this throws, and lastInitial keeps its earlier value.
			lastInitial = pinyingAll[0].substring(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastInitial;
	}


	@Override
	public void onLetterChanged(String letter, int position, int y, QuickSideBarView view) {
		mQuickSideBarTipsView.showTip(letter, position, y, view);
		Log.d("BindCardBankChoseActivi", "letter" + letter);
		// Linear search for the first bank with the touched letter. Because bankItems is grouped,
		// this is the top of that group, scrolled to offset 0. If nothing matches, the list does
		// not scroll.
		for (int i = 0; i < bankItems.size(); i++) {
			if (bankItems.get(i).getFirstLetter().equals(letter)) {
				((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
				break;
			}
			Log.d("BindCardBankChoseActivi", "dataBeanArray" + bankItems.get(i).getFirstLetterPosition());
		}
	}

	@Override
	public void onTouchingChanged(boolean touching) {
		// The tip bubble is visible only while a finger is on the side bar.
		mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
	}
}
