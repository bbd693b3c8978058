/*
 * Reports whether the device has a connected active network, logging the result and showing a long
 * toast asking the user to connect whenever it returns false.
 */
package com.example.camtoolandroid;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

class DetectInternetConnection {
    static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no default network is active at all.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            Log.d(TAG, "no internet connection");
            Toast.makeText(context,"Please connect to the internet",Toast.LENGTH_LONG).show();
            return false;
        } else {
            // A network can exist without being connected yet; only a connected one counts as
            // available.
            if (networkInfo.isConnected()) {
                Log.d(TAG, " internet connected");
                return true;
            } else {
                Log.d(TAG, " internet connection available");
                // The toast needs a thread with a Looper, so callers should run this on the main
                // thread.
                Toast.makeText(context,"Please connect to the internet",Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }//isInternetAvailable()
}//class
