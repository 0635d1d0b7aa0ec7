/*
 * Stand-in for the BraroTra ad SDK's beacon store, kept under the obfuscated name the SDK uses:
 * the beacons still to send (a) and those sent but not yet answered (b), held in memory.
 */
package com.brarotra.sdk.internal.a.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class b {

    /** Beacons to send. */
    public BlockingQueue<c> a = new LinkedBlockingQueue<c>();

    /** Beacons sent and waiting for their answer. */
    public final BlockingQueue<c> b = new LinkedBlockingQueue<c>();
}
