/*
 * Adds nothing to BaseItem; its constructor sets the inherited fields in the same URL,
 * description, image, title order.
 */
package com.dallemex.model;

public class LinkItem extends BaseItem{
    public LinkItem() {
    }

    public LinkItem(String mUrl,String mDesc,  String mImage,String mTitle) {
        this.mDesc = mDesc;
        this.mUrl = mUrl;
        this.mImage = mImage;
        this.mTitle = mTitle;
    }
}
