/*
 * Mutable item holding a description, URL, image reference and title in protected fields, so
 * subclasses can assign them directly; the empty constructor leaves all four null.
 */
package com.dallemex.model;

public class BaseItem implements Item {
    protected String mDesc, mUrl, mImage, mTitle;

    public BaseItem() {
    }

    /**
     * Arguments come URL first, then description, image and title, an order that differs from the
     * field declaration, so callers must follow the parameter order.
     */
    public BaseItem(String mUrl, String mDesc, String mImage, String mTitle) {
        this.mDesc = mDesc;
        this.mUrl = mUrl;
        this.mImage = mImage;
        this.mTitle = mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
