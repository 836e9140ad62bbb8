/*
 * Adds a toolbar with a back button, a title and a progress bar on top of AbstractActivity.
 * onCreate looks up these views after super.onCreate, makes the back image finish the activity and
 * sets the default title. Subclasses then call setTitle, setToolbarVisibility and the progress
 * methods.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.flightstatus.R;

public class BaseActivity extends AbstractActivity {
	
	RelativeLayout mToolbar;
	ImageView mImageBack;
	TextView mTitle;
	private ProgressBar mProgressBar;
	private boolean progressShow;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These lookups need a layout containing the ids to be in place once super.onCreate
		// returns. Otherwise the fields stay null and the later calls throw.
		mToolbar = (RelativeLayout) findViewById(R.id.layout_toolbar);
		mImageBack = (ImageView) findViewById(R.id.ic_nav);
		mTitle = (TextView) findViewById(R.id.toolbar_title);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		mImageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				BaseActivity.this.finish();
			}
		});
		
		setTitle("航班查询");
		
	}
	
	protected void setTitle(String title){
		mTitle.setText(title);
	}
	
	protected void setToolbarVisibility(int visibility){
		mToolbar.setVisibility(visibility);
	}

	public void showProgressLoading() {
		mProgressBar.setVisibility(View.VISIBLE);
	}
	public void dismissProgressLoading() {
		// INVISIBLE rather than GONE keeps the bar's space in the layout, so views around it do
		// not shift.
		mProgressBar.setVisibility(View.INVISIBLE);
	}
	public boolean isProgressShow(){
		return progressShow;
	}

}
