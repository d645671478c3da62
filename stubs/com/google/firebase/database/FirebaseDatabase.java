/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here. The database
 * is a JSON tree read from the file that the system property "firebase.database.file" names.
 */
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new File(String.valueOf(System.getProperty("firebase.database.file"))), null);
    }
}
