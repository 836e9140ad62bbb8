/*
 * Handles a click on the after-area tab of a HomeFragment by switching the fragment to the
 * HomeConfig's afterArea lounges. It writes the fragment's currentTab, the serviceAdapter data and
 * both indicator views directly.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.HomeConfig;

import java.util.List;

class AfterAreaClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeConfig area;

    AfterAreaClickListener(HomeFragment fragment, HomeConfig area) {
        this.fragment = fragment;
        this.area = area;
    }

    @Override
    public void onClick(View v) {

        List<AirportLounge> afterArea = area.afterArea;
        // A null or empty afterArea makes the click do nothing, so the tab, the list and the
        // indicators stay as they were.
        if (afterArea != null && afterArea.size() > 0) {

            fragment.currentTab = "2";

            fragment.serviceAdapter.setData(fragment.getActivity(), area.afterArea);

            //显示“楼后”按钮的指示符
            fragment.main_switch_tab_right_Indicator.setVisibility(View.VISIBLE);

            // 隐藏“楼前”按钮的指示符
            fragment.main_switch_tab_left_Indicator.setVisibility(View.INVISIBLE);

            List<AirportLounge> beforArea = area.beforArea;
            if (beforArea != null && beforArea.size() > 0) {
                //隐藏“楼前”按钮的指示符View
                fragment.main_switch_tab_left_Indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
