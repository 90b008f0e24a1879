/*
 * Loads and updates the user's profile through the shared API executor. Loaded data goes straight
 * to a profile view-model listener. An update reports success or failure through
 * NetworkOperationFinishedCallback and, on success, rebuilds the user from stored preferences and
 * passes it to the help-desk initializer. Failures are handed to ResponseError with no retry
 * action.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.helpdesk.HelpDeskInitializer;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestGetProfile;
import com.galnonix.oip.dataprovider.network.request.RequestUpdateProfile;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.viewmodel.profile.UserProfileViewModel;

public class ProfileNetworkCall {
    Context appContext;

    public ProfileNetworkCall(Context context){
        this.appContext = context.getApplicationContext();
    }

    /**
     * The callback must be non-null, because onSuccess calls it without a check.
     */
    public void getUserData(final UserProfileViewModel.UserResponseListener callback) {
        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestGetProfile(), new ApiAction<ResponseUser>() {
            @Override
            public void onSuccess(ResponseUser response) {
                // The response is forwarded without a null check, so the listener may receive
                // null.
                callback.onResponseUserReceived(response);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                ResponseError error = new ResponseError(statusCode, message);
                // On failure the listener is never called, so a caller waiting on it gets no
                // signal at all.
                error.handleError();
            }
        });
    }


    /**
     * Any of the profile fields may be passed as given, including null. The outcome is reported
     * once, as true or false, to an optional callback.
     */
    public void updateUserData(Integer gender, String firstName, String lastName, String dateOfBirth, final NetworkOperationFinishedCallback callback) {
        DataProvider.getInstance().getApiExecutor().execute(
                appContext, new RequestUpdateProfile(gender, firstName, lastName, dateOfBirth),
                new ApiAction<ResponseEmpty>() {
                    @Override
                    public void onSuccess(ResponseEmpty response) {
                        // Success is reported before the help-desk refresh runs, so the refresh
                        // never changes the reported result.
                        if(callback != null)
                            callback.operationFinished(true);

                        //REFRESH FOR HELP DESK
                        User user = new User().initFromPreferences(appContext);
                        // The user given to the help desk is built from stored preferences, not
                        // from the gender, names and date of birth just sent.
                        new HelpDeskInitializer().updateUserData(user);
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        ResponseError error = new ResponseError(statusCode, message);
                        // Unlike getUserData, a failure here still reaches the caller, as
                        // operationFinished(false), after the generic error handling.
                        error.handleError();
                        if(callback != null)
                            callback.operationFinished(false);
                    }
                }
        );
    }
}
