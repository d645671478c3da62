/*
 * A serializable category pairs a key with a mutable map from strings to items, and nests two
 * enums whose toString returns a label fixed per constant instead of the constant's identifier.
 */
package com.dallemex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Category implements Serializable {
    private String mKey;
    /**
     * Only the keyed constructor creates this map; after the no-argument constructor both it and
     * the key stay null, and getMap then returns null.
     */
    private Map<String, Item> mMap;

    public Category() {
    }

    public Category(String mKey) {
        this.mKey = mKey;
        this.mMap = new HashMap<>();
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns the stored map itself, so callers add and remove items through it.
     */
    public Map<String, Item> getMap() {
        return mMap;
    }


    public enum SituationType {
        checkPoints("CheckPoints"),
        arrests("Arrests"),
        greetings("Greetings"),
        firstAID("FirstAID"),
        general("General");

        final String name;

        SituationType(String s) {
            name = s;
        }

        /**
         * Returns the label, so checkPoints prints as CheckPoints.
         */
        public String toString() {
            return this.name;
        }

    }

    public enum ContentType {
        TRADITION("Tradition"),
        VIDEO("Video"),
        LESSON("Lesson"),
        FIRST_AID("FirstAid"),
        QUESTION("Question"),
        SENTENCE("Sentence"),
        ARRESTS_SENTENCES("ArrestsSentences"),
        CHECK_POINTS_SENTENCES("CheckPointsSentences"),
        FIRST_AIDS_SENTENCES("FirstAIDSentences"),
        GREETING_SENTENCES("GreetingsSentences"),
        GENERAL_SENTENCES("GeneralSentences"),
        ARRESTS_QUESTIONS("ArrestsQuestions"),
        CHECK_POINTS_QUESTIONS("CheckPointsQuestions"),
        FIRST_AIDS_QUESTIONS("FirstAIDQuestions"),
        GREETING_QUESTIONS("GreetingsQuestions"),
        GENERAL_QUESTIONS("GeneralQuestions"),
        /**
         * Its label contains a space, unlike every other label in either enum.
         */
        APP_CONFIG("App Config");

        private final String mName;

        ContentType(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }
}
