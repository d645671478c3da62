/*
 * Plain holder for a sentence's text and an optional image file name, filled through setters.
 */
package com.dallemex.model;

public class Sentence {
    private String text, image;

    public Sentence() {
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }
}
