/*
 * Copies audio and image files from Firebase Cloud Storage into the app's private files directory,
 * creating the audio or images subfolder first and starting a download only when no local file of
 * that name exists. Downloads run asynchronously, and the success and failure listeners only log,
 * so callers get no result and must check the file on disk themselves.
 */
package com.dallemex.sync;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.dallemex.Application.AppConfig;

import java.io.File;

public class FileDownloader {
    /**
     * Example: fileName "intro.mp3" reads the remote reference "audio/intro.mp3/" and writes
     * filesDir/audio/intro.mp3. A file that already exists locally is not replaced, even if the
     * remote copy has changed.
     */
    public static void downloadAudio(final Context context, final String fileName) {
        final StorageReference storageRef = AppConfig.getStorage().child("audio/" + fileName + "/");
        File dir = new File(context.getFilesDir() + "/audio");
        if (!dir.exists())
            dir.mkdirs();
        final File localFile = new File(context.getFilesDir() + "/audio/" + fileName);
        if (!localFile.exists()) {
            FileDownloadTask task = storageRef.getFile(localFile);
            task.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The exists check limits the success log to cases where the file is actually
                    // on disk.
                    if (localFile.exists())
                        Log.v("FirebaseStorageUtil", "onSuccess: " + fileName + " Downloaded Successfully");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Handle failed download
                    Log.e("FirebaseStorageUtil", "onFailure: " + exception + ", " + fileName + " Download Failed");
                }
            });
        } else {
            Log.e("FirebaseStorageUtil", "Audio File : " + fileName + " Already Exist!");
        }
    }


    /**
     * Same flow as downloadAudio, but with the remote path "images/<name>" and no log when the
     * file already exists.
     */
    public static void downloadImage(Context context, final String fileName) {
        final StorageReference storageRef = AppConfig.getStorage().child("images/" + fileName);
        File dir = new File(context.getFilesDir() + "/images");
        if (!dir.exists())
            dir.mkdirs();
        final File localFile = new File(context.getFilesDir() + "/images/" + fileName);
        if (!localFile.exists()) {
            FileDownloadTask task = storageRef.getFile(localFile);
            task.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    if (localFile.exists())
                        Log.v("FirebaseStorageUtil", "onSuccess: " + fileName + " Downloaded Successfully");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Handle failed download
                    Log.e("FirebaseStorageUtil", "onFailure: " + exception + ", " + fileName + " Download Failed");
                }
            });
        }
    }
}
