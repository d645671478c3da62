/*
 * Android Application subclass that hands out shared access points: the Firebase Realtime Database
 * root, the Firebase Storage root for one fixed bucket, the LocalDatabase singleton and the app's
 * version name. At process start it creates the ContentManager singleton before any activity runs.
 */
package com.dallemex.Application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dallemex.storage.LocalDatabase;

public class AppConfig extends Application {

    public static String appName = "Bab El Taam";

    public static DatabaseReference getDatabase() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static LocalDatabase getDatabaseHelper() {
        return LocalDatabase.getInstance();
    }

    public static StorageReference getStorage() {
        return FirebaseStorage.getInstance("gs://your-storage-bucket.example").getReference();
    }

    /**
     * Reads versionName from the package's own PackageInfo; if the package manager cannot find the
     * package, the stack trace is printed and an empty string is returned.
     */
    public static String getVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContentManager.getInstance();
    }
}
