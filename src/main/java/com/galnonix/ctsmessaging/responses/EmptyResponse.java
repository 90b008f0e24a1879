/*
 * ApiResponse with no fields, for calls whose reply body holds nothing to read.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;

public class EmptyResponse implements ApiResponse
{
}
