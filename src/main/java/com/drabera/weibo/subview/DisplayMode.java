/*
 * Enumerates three display modes; the constants carry no data or behaviour.
 */
package com.drabera.weibo.subview;

public enum DisplayMode {
    Correct,
    Animate,
    Wrong
}
