package com.dallemex.sync;

import android.content.Context;
import android.util.Log;

import c.a.a.b.i.g_2;
import c.a.a.b.i.h_2;

import com.google.firebase.storage.a0;
import com.google.firebase.storage.c_2;
import com.google.firebase.storage.i_2;
import com.dallemex.Application.AppConfig;

import java.io.File;

/**
 * Fetches files from Firebase Storage into the app's private files directory, with one
 * subdirectory per kind.
 */
public class FileDownloader {
    public static void downloadAudio(final Context context, final String fileName) {
        final i_2 storageRef = AppConfig.getStorage().e("audio/" + fileName + "/");
        // The target directory is created first so the download has a parent directory to write
        // into.
        File dir = new File(context.getFilesDir() + "/audio");
        if (!dir.exists())
            dir.mkdirs();
        final File localFile = new File(context.getFilesDir() + "/audio/" + fileName);
        // A file already on disk is never fetched again, so a changed remote file is not picked
        // up. For example, audio "x" is kept at filesDir/audio/x.
        if (!localFile.exists()) {
            a0 task = storageRef.o(localFile);
            task.z(new h_2<c_2.a_2>() {
                @Override
                public void b(c_2.a_2 taskSnapshot) {
                    // Success is only logged when the file is actually present afterwards.
                    if (localFile.exists())
                        Log.v("FirebaseStorageUtil", "onSuccess: " + fileName + " Downloaded Successfully");
                }
            });
            task.x(new g_2() {
                @Override
                public void d(Exception exception) {
                    // Handle failed download
                    Log.e("FirebaseStorageUtil", "onFailure: " + exception + ", " + fileName + " Download Failed");
                }
            });
        } else {
            Log.e("FirebaseStorageUtil", "Audio File : " + fileName + " Already Exist!");
        }
    }


    public static void downloadImage(Context context, final String fileName) {
        final i_2 storageRef = AppConfig.getStorage().e("images/" + fileName);
        File dir = new File(context.getFilesDir() + "/images");
        if (!dir.exists())
            dir.mkdirs();
        final File localFile = new File(context.getFilesDir() + "/images/" + fileName);
        // Same skip-if-present rule as audio, but nothing is logged when the file already exists.
        if (!localFile.exists()) {
            a0 task = storageRef.o(localFile);
            task.z(new h_2<c_2.a_2>() {
                @Override
                public void b(c_2.a_2 taskSnapshot) {
                    if (localFile.exists())
                        Log.v("FirebaseStorageUtil", "onSuccess: " + fileName + " Downloaded Successfully");
                }
            });
            task.x(new g_2() {
                @Override
                public void d(Exception exception) {
                    // Handle failed download
                    Log.e("FirebaseStorageUtil", "onFailure: " + exception + ", " + fileName + " Download Failed");
                }
            });
        }
    }
}
