/*
 * Robolectric tests of the passport screen, run against the test server that ServerTest provides.
 * A signed-in member reaches the screen from the main screen's "护照" tile and sees the code page,
 * with PassportCache filled and a QR image that is replaced after a minute of main-looper time. A
 * guest who starts the screen directly sees the login page, and its button leads to
 * LoginOrRegisterActivity.
 */
package com.elladex.cip.users.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.util.PassportCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.elladex.cip.users.ui.activity.MyCardActivityTest.next;
import static com.elladex.cip.users.ui.activity.MyCardActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class PassportActivityTest extends ServerTest {

    @Test
    public void thePassportTileShowsASignedCodeRedrawnEveryMinute() throws Exception {
        signIn("13800000031", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapTile(main, "护照");
        PassportActivity passport = next(main, PassportActivity.class);
        // Child 1 of the switcher is the page a signed-in member gets, while the guest test below
        // expects child 0.
        assertEquals(1, ((ViewAnimator) passport.findViewById(R.id.passport_switcher)).getDisplayedChild());
        assertFalse(PassportCache.isEmpty());
        ImageView code = passport.findViewById(R.id.qr_code_image);
        Drawable first = code.getDrawable();
        assertNotNull(first);

        // Advancing the paused main looper's clock by 60 seconds runs any callbacks posted with
        // delays up to a minute, so a redraw scheduled a minute ahead fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        // assertNotSame compares references, so this passes whenever a new Drawable object has
        // been set on the view.
        assertNotSame(first, code.getDrawable());
    }

    @Test
    public void aGuestIsOfferedTheLogin() throws Exception {
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class).setup().get();
        settle();
        // With no signIn call, the switcher is expected to stay on its first child, which holds
        // the login button clicked next.
        assertEquals(0, ((ViewAnimator) passport.findViewById(R.id.passport_switcher)).getDisplayedChild());
        passport.findViewById(R.id.btn_password_login).performClick();
        next(passport, LoginOrRegisterActivity.class);
    }
}
