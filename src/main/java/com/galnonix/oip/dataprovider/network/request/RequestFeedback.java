/*
 * Builds an authorized feedback request. The body holds the user's text under Feedback and the
 * app's version name under Version, which is looked up from the package manager each time the body
 * is built.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.JsonObject;

public class RequestFeedback extends RequestAuthorizationBase<ResponseEmpty> {

    private static final String TAG = "RequestFeedback";
    private String feedback;

    public RequestFeedback(String feedback) {
        super("/api/u/feedback", 1, ResponseEmpty.class);
        this.feedback = feedback;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {
        jsonObject.addProperty("Feedback", feedback);
        jsonObject.addProperty("Version", getVersionName(context));
    }

    /**
     * Reads versionName from this app's own package info. If the lookup throws
     * NameNotFoundException, the error is logged and "0.2" is returned instead, so the Version
     * property still gets a value.
     */
    private String getVersionName(Context context) {

        String version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorDetails(TAG, e.getMessage(), e);
            version = "0.2";
        }

        return version;
    }

}
