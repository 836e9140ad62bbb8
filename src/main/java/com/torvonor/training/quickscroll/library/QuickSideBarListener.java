/*
 * Callbacks from QuickSideBarView when the touched letter changes and when touching starts or
 * ends.
 */
package com.torvonor.training.quickscroll.library;

public interface QuickSideBarListener {
    void onLetterChanged(String letter,int position,int yPosition,QuickSideBarView sideBaView);
    void onTouchingChanged(boolean touching);
}
