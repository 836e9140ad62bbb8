/*
 * Declares an activity that adds nothing to the TrvokcipBaseActivity it extends.
 */
package com.elladex.cip.users.ui.activity;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;

public class TravelToolsActivity extends TrvokcipBaseActivity {
}
