/*
 * Stand-in for the BraroTra ad SDK's beacon request: the address to load.
 */
package com.brarotra.sdk.internal.server.request.impl.data;

public class LoadBeaconData {

    private final String url;

    public LoadBeaconData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
