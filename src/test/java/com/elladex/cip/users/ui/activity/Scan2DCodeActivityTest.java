/*
 * Feeds decoded QR text straight into Scan2DCodeActivity's scan callback for a signed-in user and
 * checks both outcomes. A code it cannot parse shows the 无法识别的二维码 toast and leaves the scanner
 * open. A coffee machine code starts SimpleWebActivity on the coffee page and finishes the
 * scanner.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;

import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Scan2DCodeActivityTest extends ServerTest {

    @Test
    public void aCoffeeMachineCodeOpensItsPageWithTheTokenAndAnUnknownOneIsRefused() throws Exception {
        signIn("13200000007", "pass");
        Scan2DCodeActivity scan = Robolectric.buildActivity(Scan2DCodeActivity.class).setup().get();
        // no camera here: the scan view's delegate gets what the camera read
        scan.onScanQRCodeSuccess("KGYX%%%");
        settle();
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.onScanQRCodeSuccess("KGYXM0042");
        settle();
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        // From "KGYXM0042" the page URL gets machine=M0042, the text after the KGYX prefix,
        // followed by token set to the current session token. Since endsWith is used, the order of
        // these two parameters is part of the check.
        assertTrue(page.getStringExtra("extra_web_url").endsWith("coffeeMachinePage/src/index.html?machine=M0042&token=" + UserSession.getToken()));
        assertTrue(scan.isFinishing());
    }
}
