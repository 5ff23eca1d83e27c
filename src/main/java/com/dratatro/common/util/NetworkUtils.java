/*
 * Answers connectivity questions from the system ConnectivityManager's active network: whether it
 * is connected, whether it is Wi-Fi and whether it is mobile data. Methods without a Context
 * parameter use AppContext's context, and the rest use the one passed in. Several public names
 * simply return or negate isConnected.
 */
package com.dratatro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratatro.common.AppContext;

import java.util.regex.Pattern;

public final class NetworkUtils {

    private static final Pattern IP_PATTERN = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isDisconnected() {
        return !isConnected();
    }

    //判断相应的网络是否连接
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as disconnected.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The callers ask the same two questions under these names as well.
    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNotConnected() {
        return !isConnected();
    }

    /**
     * True only when the active network is Wi-Fi and connected.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Maps the active network to a NetworkType and returns true only for MOBILE. Type 1 becomes
     * WIFI, 0 becomes MOBILE and any other type becomes OTHER. No network, or one neither
     * connected nor connecting, becomes NONE. Unlike isConnected, a network that is still
     * connecting counts here.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkType activeNetworkType = NetworkType.MOBILE;
        NetworkType currentNetworkType = NetworkType.MOBILE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            currentNetworkType = NetworkType.NONE;
        } else {
            int networkType = networkInfo.getType();
            if (1 == networkType) {
                currentNetworkType = NetworkType.WIFI;
            } else if (networkType == 0) {
                currentNetworkType = NetworkType.MOBILE;
            } else {
                currentNetworkType = NetworkType.OTHER;
            }
        }
        return activeNetworkType.equals(currentNetworkType);
    }

    public enum NetworkType {
        WIFI, MOBILE, OTHER, NONE
    }
}
