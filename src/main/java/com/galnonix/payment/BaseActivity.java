/*
 * Runs a session check for every activity built on this class. onCreate gets a
 * SessionCheckViewModel and observes its models LiveData. Each time the window gains focus, a
 * session check use case runs through that view model. The Boolean it publishes passes through
 * LoginCheckObserver to either the pass path or the fail path, so onCreate has to run before any
 * focus change. The class also keeps an id-to-View cache so repeated lookups skip findViewById.
 */
package com.galnonix.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.currency.SessionCheckViewModel;
import app.currency.SessionCheckViewModel.LoadingStatusHandler;
import app.currency.DiscardResultHandler;
import app.currency.IgnoreResultHandler;
import app.currency.ScopedViewModel;
import app.login.usecases.ClearLoginErrorsUseCase;
import app.login.usecases.SessionCheckUseCase;
import app.wallet.state.LogoutUseCase;

import com.galnonix.payment.lifecycle.PaymentApplicationObserver;

import kotlin.Unit;

import java.util.HashMap;

// Base Activity
// It runs a session check each time the window gains focus.
// Notifies the application observer when the login check fails
public abstract class BaseActivity extends AppCompatActivity {

    public SessionCheckViewModel viewModel;
    public HashMap _$_findViewCache;
    /**
     * Built around this activity, so its callbacks reach the overridable pass and fail methods
     * below.
     */
    public final Observer<Boolean> loginStatusObserver = new LoginCheckObserver<>(this);

    public BaseActivity() {
    }

    public BaseActivity(@LayoutRes int contentId) {
        super(contentId);
    }

    public final void notifyLoginStatusFailed() {
        PaymentApplicationObserver.INSTANCE.notifyLoginStatusFailed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(SessionCheckViewModel.class);
        // With the activity as lifecycle owner, results arrive only while it is at least started,
        // and the observer is detached on destroy.
        this.viewModel.models.observe(this, this.loginStatusObserver);
    }

    public void onUserLoginCheckFail() {
        ScopedViewModel viewModel = this.viewModel;
        // Fail path: logs out through the view model and ignores the result before the application
        // observer is told.
        viewModel.executeUseCase(
            new LogoutUseCase(),
            Unit.INSTANCE,
            IgnoreResultHandler.INSTANCE
        );
        notifyLoginStatusFailed();
    }

    public void onUserLoginCheckPass() {
        ScopedViewModel viewModel = this.viewModel;
        // Pass path clears stored login errors and discards the result.
        viewModel.executeUseCase(
            new ClearLoginErrorsUseCase(),
            Unit.INSTANCE,
            DiscardResultHandler.INSTANCE
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus triggers a check, and losing focus does nothing. The handler is built
        // around the same view model that runs the check.
        if (hasFocus) {
            SessionCheckViewModel viewModel = this.viewModel;
            viewModel.executeUseCase(
                new SessionCheckUseCase(),
                Unit.INSTANCE,
                new LoadingStatusHandler(viewModel)
            );
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        // The map is made on first lookup. A view found once is reused for its id until the cache
        // is cleared. A missing view is stored as null and so is looked up again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public static final class LoginCheckObserver<T> implements Observer<Boolean> {
        public final BaseActivity activity;

        public LoginCheckObserver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(Boolean loggedIn) {
            // Unboxes the Boolean: true leads to onUserLoginCheckPass and false to
            // onUserLoginCheckFail.
            if (loggedIn) {
                activity.onUserLoginCheckPass();
            } else {
                activity.onUserLoginCheckFail();
            }
        }
    }
}
