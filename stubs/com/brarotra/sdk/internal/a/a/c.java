/*
 * Stand-in for the BraroTra ad SDK's beacon, kept under the obfuscated name the SDK uses: its
 * address and the time it was queued.
 */
package com.brarotra.sdk.internal.a.a;

public class c {

    /** The address to send a GET to. */
    public final String a;

    /** When it was queued, in ms since the epoch. */
    public final long b;

    public c(String url, long timeMillis) {
        this.a = url;
        this.b = timeMillis;
    }
}
