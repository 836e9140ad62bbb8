/*
 * Opens Scan2DCodeResultWebViewActivity with a page URL and checks that its WebView loads that URL
 * unchanged. It then calls the JsBridge registered under the name "android" directly, as page
 * script would, and expects MyCardActivity to start with the title 我的产品.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Scan2DCodeResultWebViewActivityTest extends ServerTest {

    @Test
    public void theScannedPageOpensMyProducts() throws Exception {
        signIn("13800000024", "abc123");
        String url = "http://127.0.0.1:18761/h5/coffeeMachinePage/src/index.html?token=t";
        Scan2DCodeResultWebViewActivity page = Robolectric.buildActivity(Scan2DCodeResultWebViewActivity.class,
                new Intent().putExtra("extra_web_url", url)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ((Scan2DCodeResultWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android")).showToast();
        Intent mine = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的产品", mine.getStringExtra("mycardtitle"));
    }
}
