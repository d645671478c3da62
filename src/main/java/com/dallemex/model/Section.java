/*
 * Groups an ArrayList of Sentence values under a title and an image reference; the empty
 * constructor leaves all three null.
 */
package com.dallemex.model;

import java.util.ArrayList;

public class Section implements Item {
    private ArrayList<Sentence> list;
    private String title, image;

    public Section() {
    }

    /**
     * The list is stored and later returned as the same object, so changes made through getList or
     * to the caller's list show up in this section.
     */
    public Section(ArrayList<Sentence> list, String title, String image) {
        this.list = list;
        this.title = title;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Sentence> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList(ArrayList<Sentence> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
