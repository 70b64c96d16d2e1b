/*
 * Public class with no fields and no behaviour beyond a no-argument constructor.
 */
package com.drabera.weibo.activities;

final public class EmptyHolder {

    public EmptyHolder() {
    }
}
