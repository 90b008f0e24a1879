/*
 * Translates a numeric error code into the id of a string resource holding the message to show.
 * Eleven codes each map to their own message, and every other code falls back to the general
 * network-problem message.
 */
package com.galnonix.oip.utility;

import androidx.annotation.StringRes;

import com.galnonix.oip.AppResources;

/**
 * Holds no state, but getErrorMessageRes is an instance method, so callers need an instance to
 * call it.
 */
public class ErrorCodeMapper
{
    /**
     * Maps the error code to {@link StringRes} error message.
     */
    public
    @StringRes
    int getErrorMessageRes(int errorCode)
    {
        int errorMessageRes;
        // The listed codes are 261, 404 and 600 through 608. For example, 605 gives
        // error_code_not_supported_package and 500 falls to the default.
        switch (errorCode)
        {
            case 601:
                errorMessageRes = AppResources.StringResources.error_code_not_enough_points;
                break;
            case 602:
                errorMessageRes = AppResources.StringResources.error_code_not_in_segment;
                break;
            case 603:
                errorMessageRes = AppResources.StringResources.error_code_not_following;
                break;
            case 604:
                errorMessageRes = AppResources.StringResources.error_code_limit_description;
                break;
            case 605:
                errorMessageRes = AppResources.StringResources.error_code_not_supported_package;
                break;
            case 606:
                errorMessageRes = AppResources.StringResources.error_code_too_many_at_same_time;
                break;
            case 607:
                errorMessageRes = AppResources.StringResources.error_code_time_zone_problem;
                break;
            case 261:
                errorMessageRes = AppResources.StringResources.error_code_invalid_sms;
                break;
            case 600:
                errorMessageRes = AppResources.StringResources.error_code_activation_pause;
                break;
            case 404:
                errorMessageRes = AppResources.StringResources.error_code_not_available;
                break;
            case 608:
                errorMessageRes = AppResources.StringResources.error_code_loyalty_activation_failed;
                break;
            // Covers every unlisted value, including 0 and negatives, so the method never throws
            // and always returns some resource id.
            default:
                errorMessageRes = AppResources.StringResources.network_problem_description;
                break;
        }
        return errorMessageRes;
    }
}
