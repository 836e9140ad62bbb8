/*
 * Shows two single-choice filter menus, one for card type and one for city, above a WebView.
 * onCreate sets the layout and binds the views. onPostCreate, which runs after onCreate, fills
 * both item lists, installs one SingleChoiceMenu adapter per list on the drop-down, and loads a
 * fixed page.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.torvonor.filterdropmenu.library.FilterDropMenu;
import com.torvonor.filterdropmenu.library.FilterItem;
import com.torvonor.filterdropmenu.library.SingleChoiceMenu;

import java.util.ArrayList;
import java.util.List;

public class ServeNetActivity extends TrvokcipBaseActivity {

    @Bind(R.id.drop_down_menu)
    FilterDropMenu mDropDownMenu;
    @Bind(R.id.web_view)
    WebView mWebView;

    private List<FilterItem> cardItems = new ArrayList<>();
    private List<FilterItem> cityItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_net);
        ButterKnife.bind(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clearing first keeps each list to exactly the items below, even if this runs again on
        // the same instance.
        cardItems.clear();
        cityItems.clear();
        cardItems.add(new FilterItem("全部", "", true));
        cardItems.add(new FilterItem("悦享卡", ""));
        cardItems.add(new FilterItem("VIP卡", ""));

        cityItems.add(new FilterItem("全部", "", true));
        cityItems.add(new FilterItem("北京", ""));
        cityItems.add(new FilterItem("上海", ""));
        cityItems.add(new FilterItem("广州", ""));

        // Raises the menu above its sibling views so that opened lists are drawn on top.
        mDropDownMenu.bringToFront();
        mDropDownMenu.setAdapters(new SingleChoiceMenu(this,cardItems, "悦享卡",mDropDownMenu,new FilterItem("","")),
                new SingleChoiceMenu(this, cityItems, "北京",mDropDownMenu,new FilterItem("","")));

        mWebView.loadUrl("http://www.baidu.com");
        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
