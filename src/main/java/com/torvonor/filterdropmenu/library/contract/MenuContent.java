/*
 * Contract for a drop-down menu's content: its content and header views, show and hide, and an
 * emptiness check.
 */
package com.torvonor.filterdropmenu.library.contract;

import android.view.View;

public interface MenuContent {
    View getContentView();
    View getHeaderView();
    void show();
    void hide();
    boolean isEmpty();

}
