/*
 * Status switching for one container: show progress, error, empty or content, one at a time.
 */
package com.gartatra.status;

import android.view.View;

public interface StatusController {

    void bindContainer(View root);

    void showProgress();

    void showError();

    void showEmpty();

    // Returns the container view
    View getContainer();

    void showContent();


}
