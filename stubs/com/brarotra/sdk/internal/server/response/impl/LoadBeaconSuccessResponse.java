/*
 * Stand-in for the BraroTra ad SDK's answer to a beacon that reached its server.
 */
package com.brarotra.sdk.internal.server.response.impl;

import com.brarotra.sdk.internal.server.response.BaseResponse;

public class LoadBeaconSuccessResponse extends BaseResponse {
}
