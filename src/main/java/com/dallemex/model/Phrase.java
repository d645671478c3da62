/*
 * Mutable item holding Hebrew text, Arabic text and a sound string; the empty constructor leaves
 * all three null until the setters fill them.
 */
package com.dallemex.model;

public class Phrase implements Item {
    private String hebrew, arabic, sound;

    public Phrase() {
    }

    /**
     * Stores the three arguments unchanged, in the order hebrew, arabic, sound.
     */
    public Phrase(String hebrew, String arabic, String sound) {
        this.hebrew = hebrew;
        this.arabic = arabic;
        this.sound = sound;
    }

    public String getArabic() {
        return arabic;
    }

    public String getHebrew() {
        return hebrew;
    }

    public String getSound() {
        return sound;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public void setHebrew(String hebrew) {
        this.hebrew = hebrew;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
