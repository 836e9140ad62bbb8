/*
 * Drives the screen that names a scanned luggage tag, for a signed-in member. An empty name is
 * refused with a toast and a suggested name is accepted. The screen then finishes and opens the
 * tag's details, and a newly built tag list shows that name. The BLE service is registered with
 * the application shadow before the screen is built, so any bind made during setup receives it.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.wellelio.nut.api.ble.BleService;
import com.wellelio.nut.api.model.BleDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingScanedLuggageTagActivityTest extends ServerTest {

    @Test
    public void aScannedTagIsBoundUnderItsNameAndListed() throws Exception {
        signIn("13300000006", "pass");
        // the system hands the luggage-tag SDK's BLE service to whoever binds it
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BleService.class);
        // The binder comes from a real BleService that Robolectric creates, so bindService for
        // this component gets that service's own onBind result.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(BleService.class, bind).create().get().onBind(bind));
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), BindingScanedLuggageTagActivity.class)
                .putExtra("device", new BleDevice("NUT", "C4:BE:84:00:01:0A", -60, "t1", 1));
        BindingScanedLuggageTagActivity binding = Robolectric.buildActivity(BindingScanedLuggageTagActivity.class, scanned).setup().get();
        binding.findViewById(R.id.activity_binding_scanedluggagetag_ok).performClick();
        assertEquals("请输入物品名字", ShadowToast.getTextOfLatestToast());
        // Tapping the first suggestion fills the name field. The text is read back rather than
        // hard-coded, so the list check follows whatever the suggestion is.
        binding.findViewById(R.id.tv_1).performClick();
        String name = ((EditText) binding.findViewById(R.id.activity_binding_scanedluggagetag_edittext)).getText().toString();
        binding.findViewById(R.id.activity_binding_scanedluggagetag_ok).performClick();
        // The ok tap's work is waited out before checking that the screen finished and that the
        // details screen was asked for.
        settle();
        assertTrue(binding.isFinishing());
        assertEquals(LuggageTagDetailsActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());

        // A new list screen loads its tags afresh, so finding the name there shows the binding was
        // kept and not only displayed on the binding screen.
        LuggageTagListActivity list = Robolectric.buildActivity(LuggageTagListActivity.class).setup().get();
        settle();
        assertTrue(shows(list.findViewById(R.id.recycler_view), name));
    }
}
