/*
 * Lets the user pick one of two card options and continue to the matching bind flow. Tapping an
 * option row sets cardType and swaps the white and grey check images, and the button then starts
 * the flow for the current cardType. The screen registers with TrvokcipApp in onCreate and calls
 * trackActivity in onDestroy.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

public class BindCardChoseActivity extends TrvokcipBaseActivity {
	@Bind(R.id.btn_card_bind_chose)
	Button btn_card_bind_chose;
	@Bind(R.id.shiti_image)
	ImageView shiti_image;
	@Bind(R.id.yinhang_image)
	ImageView yinhang_image;
	@Bind(R.id.shiti_ll)
	LinearLayout shiti_ll;
	@Bind(R.id.yinhang_ll)
	LinearLayout yinhang_ll;
	/**
	 * 0 selects the shiti option and is the default, so the button works without a tap on either
	 * row. 1 selects the yinhang option.
	 */
	private int cardType = 0;

	@OnClick({R.id.btn_card_bind_chose, R.id.shiti_ll, R.id.yinhang_ll})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_card_bind_chose:
				if (cardType == 0) {
					// Only 0 uses startBindCardForResult; any other value goes to
					// startBindCardBankBind.
					ActivityNavigator.startBindCardForResult(this);
				} else {
					ActivityNavigator.startBindCardBankBind(this);
				}
				break;
			case R.id.shiti_ll:
				cardType = 0;
				shiti_image.setBackground(getResources().getDrawable(R.drawable.checked_ui_white));
				yinhang_image.setBackground(getResources().getDrawable(R.drawable.checked_ui_grey));
				break;
			case R.id.yinhang_ll:
				cardType = 1;
				shiti_image.setBackground(getResources().getDrawable(R.drawable.checked_ui_grey));
				yinhang_image.setBackground(getResources().getDrawable(R.drawable.checked_ui_white));
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_chose);
		ButterKnife.bind(this);
		TrvokcipApp.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		TrvokcipApp.trackActivity(this);
		super.onDestroy();
	}
}
