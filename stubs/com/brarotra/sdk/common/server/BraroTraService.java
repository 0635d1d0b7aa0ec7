/*
 * Stand-in for the BraroTra ad SDK's server access: loadBeacon sends a real HTTP GET to the
 * beacon's address on the calling thread (the beacon queue's worker) and answers through the
 * callback there.
 */
package com.brarotra.sdk.common.server;

import android.content.Context;

import com.brarotra.sdk.internal.server.a.c;
import com.brarotra.sdk.internal.server.request.impl.data.LoadBeaconData;
import com.brarotra.sdk.internal.server.response.impl.ErrorResponse;
import com.brarotra.sdk.internal.server.response.impl.LoadBeaconSuccessResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BraroTraService {

    private static final int TIMEOUT_MS = 15000;

    /** GETs the beacon's address: a 2xx answer calls c, another status or an I/O error calls b. */
    public static void loadBeacon(Context context, LoadBeaconData data, c callback) {
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(data.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                status = connection.getResponseCode();
                InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (body != null) {
                    body.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            status = -1;
        }
        if (status >= 200 && status < 300) {
            callback.c(new LoadBeaconSuccessResponse());
        } else {
            callback.b(new ErrorResponse());
        }
    }
}
