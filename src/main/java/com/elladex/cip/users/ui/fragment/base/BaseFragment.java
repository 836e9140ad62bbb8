/*
 * Thin base for the app's fragments; it passes view creation straight to the library base
 * fragment.
 */
package com.elladex.cip.users.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

public class BaseFragment extends com.ralmebex.ui.BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
