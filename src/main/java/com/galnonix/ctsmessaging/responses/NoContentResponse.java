/*
 * ApiResponse without fields, standing for a reply that has no content body.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;

public class NoContentResponse implements ApiResponse
{
}
