/*
 * Static configuration read across the app: version strings, a shared list of open activities, the
 * download folder name and URL builders. Addresses of the app's own web pages pass through
 * serverUrl, so one system property can redirect them, while the map pages keep their fixed base.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.app.Activity;
import android.os.Environment;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed settings of the socket version: protocol and app versions, the open screens, the download
 * folder and the web pages the screens open.
 */
public class AppConfig {
    /** Version sent with the account requests. */
    public static final String VERSION = "1.0";
    /**
     * Lowercase alias holding the same value as VERSION.
     */
    public static final String version = VERSION;
    /** Version sent with the update check. */
    public static final String appVersion = "1.0";

    /** The app server (socket protocol); the system property "cqjt.server" replaces it. */
    public static final String SOCKET_HOST = "203.0.113.20";
    public static final int SOCKET_PORT = 9100;

    /** Public folder that a downloaded update goes to, with its trailing separator. */
    public static String downloadDir = Environment.DIRECTORY_DOWNLOADS + "/";

    /** Every BaseActivity between its onCreate and onDestroy. */
    public static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Adds without checking for duplicates; nothing in this class removes entries.
        activities.add(activity);
    }

    /**
     * The one place that points the app's servers elsewhere: with the system property
     * "cqjt.server" set to "host:port", the scheme, host and port of the address are replaced by
     * "http://host:port"; otherwise the address is returned as it is.
     */
    public static String serverUrl(String address) {
        String server = System.getProperty("cqjt.server");
        return server == null ? address : address.replaceFirst("^[a-z]+://[^/]+", "http://" + server);
    }

    /**
     * Addresses of the web pages opened in WebViewActivity.
     */
    public static class RouteUrlBuilder {
        /** The app's own web pages (same host as its image base). */
        private static final String WEB_BASE = serverUrl("http://203.0.113.10:8081/");
        private static final String AMAP_BASE = "https://m.amap.com/";

        /**
         * Driving route page from one point to another, e.g. "...navi/?start=106.5,29.5&dest=...".
         */
        public static String buildUrl(LatLonPoint from, LatLonPoint to) {
            // Both points are written longitude first, then latitude.
            return AMAP_BASE + "navi/?start=" + from.getLongitude() + "," + from.getLatitude()
                    + "&dest=" + to.getLongitude() + "," + to.getLatitude() + "&naviBy=car";
        }

        /**
         * Traffic services around the given point.
         */
        public static String getNearbyServiceUrl(double latitude, double longitude) {
            // Takes latitude first but writes longitude first in the query.
            return AMAP_BASE + "around/?locations=" + longitude + "," + latitude + "&keywords=交通设施服务";
        }

        /**
         * Query page of a pivot type ("train", "airport").
         */
        public static String getPivotQueryUrl(String pivotType) {
            // WEB_BASE was fixed when this class was first initialized, so a cqjt.server value set
            // later does not change these pages.
            return WEB_BASE + "pivot.aspx?type=" + pivotType;
        }

        public static String getRealtimeBusUrl() {
            return WEB_BASE + "realtimebus.aspx";
        }

        public static String getSuperviseUrl() {
            return WEB_BASE + "supervise.aspx";
        }
    }
}
