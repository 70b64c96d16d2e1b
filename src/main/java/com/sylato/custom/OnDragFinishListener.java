/*
 * Callback fired once a drag swap has been applied to the grid.
 */
package com.sylato.custom;

public interface OnDragFinishListener {
   public void onDragFinished();
}
