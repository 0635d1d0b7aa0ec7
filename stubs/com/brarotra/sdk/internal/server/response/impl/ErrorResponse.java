/*
 * Stand-in for the BraroTra ad SDK's failed server answer.
 */
package com.brarotra.sdk.internal.server.response.impl;

import com.brarotra.sdk.internal.server.response.BaseResponse;

public class ErrorResponse extends BaseResponse {
}
