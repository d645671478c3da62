/*
 * Stand-in for the Firebase Storage client, which no registry serves here. The bucket is the folder
 * that the system property "firebase.storage.dir" names.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(String.valueOf(System.getProperty("firebase.storage.dir"))));
    }
}
