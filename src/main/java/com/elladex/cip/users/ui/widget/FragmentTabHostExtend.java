/*
 * Extends the support FragmentTabHost with an overload of setOnTabChangedListener that takes the
 * nested interface below and returns without registering anything. setCurrentTab only delegates to
 * the superclass.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class FragmentTabHostExtend extends FragmentTabHost {

	/**
	 * Declares no methods. Because it is not TabHost.OnTabChangeListener, the method that takes it
	 * overloads, rather than overrides, the inherited setter.
	 */
	public interface OnTabChangedListener {
	}

	public FragmentTabHostExtend(Context context) {
		super(context);
	}

	public FragmentTabHostExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 忽略通过此方法注册的监听
	 */
	public void setOnTabChangedListener(OnTabChangedListener l) {
		return;
	}

	@Override
	public void setCurrentTab(int index) {
		super.setCurrentTab(index);
	}
}
