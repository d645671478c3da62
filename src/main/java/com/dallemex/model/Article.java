/*
 * Mutable item holding an article's title, body text and image reference; the empty constructor
 * leaves all three null until the setters fill them.
 */
package com.dallemex.model;

public class Article implements Item {
    private String mText, mTitle, mImage;

    public Article() {
    }

    /**
     * The second argument, desc, becomes the text that getText returns.
     */
    public Article(String title, String desc, String image) {
        this.mText = desc;
        this.mTitle = title;
        this.mImage = image;
    }

    public String getImage() {
        return mImage;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
