/*
 * Mirrors AfterAreaClickListener for the before-area tab. On a click it makes the HomeFragment
 * show the HomeConfig's beforArea lounges, sets currentTab to "1" and moves the visible indicator
 * from the right view to the left one, writing those fragment fields directly.
 */
package com.elladex.cip.users.ui.fragment;

import android.view.View;

import com.elladex.cip.users.model.AirportLounge;
import com.elladex.cip.users.model.HomeConfig;

import java.util.List;

class BeforeAreaClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeConfig area;

    BeforeAreaClickListener(HomeFragment fragment, HomeConfig area) {
        this.fragment = fragment;
        this.area = area;
    }

    @Override
    public void onClick(View v) {

        List<AirportLounge> beforArea = area.beforArea;
        // A null or empty beforArea changes nothing, so the fragment keeps its current tab and
        // list.
        if (beforArea != null && beforArea.size() > 0) {
            fragment.currentTab = "1";

            fragment.serviceAdapter.setData(fragment.getActivity(), area.beforArea);

            //设置楼前按钮的指示符可见
            fragment.main_switch_tab_left_Indicator.setVisibility(View.VISIBLE);
            fragment.main_switch_tab_right_Indicator.setVisibility(View.INVISIBLE);

            List<AirportLounge> afterArea = area.afterArea;
            if (afterArea != null && afterArea.size() > 0) {

                //隐藏楼后按钮的指示符View
                fragment.main_switch_tab_right_Indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
