/*
 * One static helper performs a blocking GET on the calling thread and reads the whole reply into
 * memory as UTF-8 text, so on Android it belongs off the main thread.
 */
package com.ue.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    /**
     * GET that returns the body as text, or an empty string on any failure or a non-200 reply.
     */
    public static String getSend(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are in milliseconds: 10 seconds to connect and 10 seconds for each read
            // to wait for data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. Any status other than 200, including other 2xx
            // codes such as 204, gives the empty result.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are gathered first and decoded once, so a multi-byte character split
            // across two reads still decodes correctly. Any charset named in the response is not
            // used.
            return out.toString("UTF-8");
        } catch (Throwable e) {
            return "";
        } finally {
            // disconnect runs on every path, including the early return and any caught failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
