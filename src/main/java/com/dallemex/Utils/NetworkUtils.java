/*
 * Reports whether any network known to the ConnectivityManager is connected and has a type name of
 * WIFI or MOBILE, compared without regard to case.
 */
package com.dallemex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        boolean wifi = false;
        boolean internet = false;
        // Every entry is checked, and a connected network of any other type name sets neither
        // flag.
        for (NetworkInfo anInfo : info) {
            if (anInfo.getTypeName().equalsIgnoreCase("WIFI") && anInfo.isConnected()) {
                wifi = true;
            }
            if (anInfo.getTypeName().equalsIgnoreCase("MOBILE") && anInfo.isConnected()) {
                internet = true;
            }
        }
        // True if either kind was seen connected; an empty array gives false.
        return wifi || internet;
    }
}
