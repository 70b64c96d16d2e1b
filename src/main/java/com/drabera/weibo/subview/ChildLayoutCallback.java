/*
 * HorizontalLayoutListener calls beforeLayout first; measureChild then fills outSize with the
 * width, then the height.
 */
package com.drabera.weibo.subview;

public interface ChildLayoutCallback {
    void beforeLayout();

    void measureChild(int index, int width, int height, int[] outSize);
}
