package com.galnonix.oip.app.email;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiRequest;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.UmsRequestConfirmEmail;
import com.galnonix.oip.dataprovider.network.request.UmsRequestCreateEmail;
import com.galnonix.oip.dataprovider.network.request.UmsRequestResetPasswordEmail;
import com.galnonix.oip.dataprovider.network.request.UmsRequestSetNewPasswordEmail;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.validation.EmailBaseValidationFragment;
import com.galnonix.validation.ValidationViewModel;

import java.util.UUID;

/**
 * The e-mail account requests of the sign-in screens (user-account API), each answered with the
 * state the e-mail fragments show: 3 moves on (sign-up or reset mail sent), 10 the new password is
 * set, 11 the address is confirmed, 6 the address is taken, 12 the confirmation failed, 8 any other
 * server error.
 */
public final class EmailActions {

    public void sendCreateEmail(ValidationViewModel viewModel, String email, String name, String password,
                                EmailBaseValidationFragment.OnStateChangedListener callback) {
        // A fresh device id goes with the sign-up, as with the other registrations.
        viewModel.setAuthToken(UUID.randomUUID().toString());
        execute(new UmsRequestCreateEmail(email, name, password, viewModel.getAuthToken()), null, callback, 3, -1);
    }

    public void sendPasswordResetEmail(ValidationViewModel viewModel, String email,
                                       EmailBaseValidationFragment.OnStateChangedListener callback) {
        execute(new UmsRequestResetPasswordEmail(email), null, callback, 3, -1);
    }

    public void setNewPassword(String password, String resetToken,
                               EmailBaseValidationFragment.OnStateChangedListener callback,
                               FragmentManager fragmentManager) {
        execute(new UmsRequestSetNewPasswordEmail(password, resetToken), fragmentManager, callback, 10, -1);
    }

    public void confirmEmail(String token, EmailBaseValidationFragment.OnStateChangedListener callback,
                             FragmentManager fragmentManager) {
        execute(new UmsRequestConfirmEmail(token), fragmentManager, callback, 11, 12);
    }

    /**
     * A loading dialog shows in the given fragment manager while the request runs. failureState -1
     * reports 6 for an address that is already taken and 8 for any other failure.
     */
    private void execute(ApiRequest<ResponseEmpty> request, FragmentManager fragmentManager,
                         final EmailBaseValidationFragment.OnStateChangedListener callback,
                         final int successState, final int failureState) {
        final LoadingBarDialogFragment loading = fragmentManager != null ? LoadingBarDialogFragment.newInstance() : null;
        if (loading != null) {
            loading.show(fragmentManager, LoadingBarDialogFragment.TAG);
        }
        Context context = DataProvider.getInstance().getApplicationContext();
        DataProvider.getInstance().getApiExecutor().execute(context, request, new ApiAction<ResponseEmpty>() {
            @Override
            public void onSuccess(ResponseEmpty response) {
                dismiss(loading);
                callback.onStateChanged(successState);
            }

            @Override
            public void onFailure(int code, String body) {
                dismiss(loading);
                if (failureState != -1) {
                    callback.onStateChanged(failureState);
                } else if (new ResponseError(code, body).getErrorCode() == 400) {
                    callback.onStateChanged(6);
                } else {
                    callback.onStateChanged(8);
                }
            }
        });
    }

    private static void dismiss(LoadingBarDialogFragment loading) {
        if (loading != null && loading.getFragmentManager() != null) {
            loading.dismissAllowingStateLoss();
        }
    }
}
