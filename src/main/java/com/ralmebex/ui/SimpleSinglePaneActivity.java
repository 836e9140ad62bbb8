/*
 * Activity that hosts a single fragment from createFragment in R.id.root_container under the tag
 * "single_pane". The fragment receives the intent's URI and extras as arguments. After recreation
 * the fragment manager restores it, and it is looked up again by tag.
 */
package com.ralmebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralmebex.R;

public abstract class SimpleSinglePaneActivity extends BaseActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }

        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // Falls back to the current title when no EXTRA_TITLE is given.
        setTitle(title == null ? getTitle() : title);

        // Adding only on first creation prevents a second copy beside the fragment the system
        // restores.
        if (savedInstanceState == null) {
            fragment = createFragment();
            fragment.setArguments(extractArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container, fragment, "single_pane").commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("single_pane");
        }
    }

    protected int getLayoutResId() {
        return R.layout.activity_singlepane_empty;
    }

    protected abstract Fragment createFragment();
}
