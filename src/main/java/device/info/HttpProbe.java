/*
 * Checks whether a URL answers a GET with HTTP 200, through a connection wrapped for Firebase
 * Performance Monitoring.
 */
package device.info;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpProbe {

    public static boolean isUrlReachable(String urlStr) {

        boolean reachable = false;
        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(urlStr);
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpUrlConnection = (HttpURLConnection) urlConnection;
            httpUrlConnection.setRequestMethod("GET");
            // Waits up to 10 s to connect and 5 s for data; a timeout, a malformed URL or any
            // other exception gives false.
            httpUrlConnection.setReadTimeout(5 * 1000);
            httpUrlConnection.setConnectTimeout(10 * 1000);

            int responseCode = httpUrlConnection.getResponseCode();
            reachable = responseCode == HttpURLConnection.HTTP_OK;
            return reachable;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the successful return, so an opened connection is
            // disconnected either way.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }

        return false;
    }
}
