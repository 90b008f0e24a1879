/*
 * Common parent that makes response types satisfy ApiResponse; it adds no fields.
 */
package com.galnonix.api.response;

import com.galnonix.android.networking.ApiResponse;

public class BaseApiResponse implements ApiResponse {
}
