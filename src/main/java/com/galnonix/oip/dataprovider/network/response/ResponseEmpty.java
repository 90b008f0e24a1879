/*
 * Implements ApiResponse with no fields, so parsing any body into it keeps no data.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;

public class ResponseEmpty implements ApiResponse {}
