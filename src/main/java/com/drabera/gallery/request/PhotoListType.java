/*
 * List kinds for BL_GetPhotoList; each label is sent as the Type parameter.
 */
package com.drabera.gallery.request;

public enum PhotoListType {

    Latest("最新"),
    Hotest("推荐");

    private final String label;

    PhotoListType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
