/*
 * Stand-in for the BraroTra ad SDK's answer to a failed ad load: the reason, as text.
 */
package com.brarotra.sdk.common.ads;

public class FailResponse {

    private final String responseString;

    public FailResponse(String responseString) {
        this.responseString = responseString;
    }

    public String getResponseString() {
        return responseString;
    }
}
