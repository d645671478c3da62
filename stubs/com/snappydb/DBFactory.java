/*
 * Stand-in for SnappyDB, whose native library can't load on the JVM: each key is a file in the
 * app's files dir (files/snappydb), its value serialized with Kryo.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), "snappydb"));
    }
}
