/*
 * Stand-in for the BraroTra ad SDK's base type of a server answer.
 */
package com.brarotra.sdk.internal.server.response;

public abstract class BaseResponse {
}
