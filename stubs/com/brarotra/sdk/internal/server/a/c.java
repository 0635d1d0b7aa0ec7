/*
 * Stand-in for the BraroTra ad SDK's server callback, kept under the obfuscated name the SDK
 * uses. BraroTraService answers a request through b (an error) or c (a success).
 */
package com.brarotra.sdk.internal.server.a;

import com.brarotra.sdk.internal.server.response.BaseResponse;

public abstract class c {

    public abstract void a();

    public abstract void a(BaseResponse response);

    /** The request failed. */
    public abstract void b(BaseResponse response);

    /** The request succeeded. */
    public abstract void c(BaseResponse response);
}
