/*
 * Reacts to a ValidationErrors update by having the fragment refresh its error display for the
 * old, new and confirm password fields. The fragment and view data are fixed at construction, and
 * each invocation calls the three fragment handlers in that order.
 */
package app.changepassword.viewmodel;

import com.galnonix.payment.settings.account.changesecret.changepassword.ui.ChangePasswordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValidationErrorsObserver extends Lambda implements Function1 {
    public final ChangePasswordFragment fragment;
    public final ChangePasswordViewData viewData;

    public ValidationErrorsObserver(ChangePasswordFragment fragment, ChangePasswordViewData viewData) {
        super(1);
        this.fragment = fragment;
        this.viewData = viewData;
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast and checked only for null; a non-ValidationErrors value throws
        // ClassCastException. It is not otherwise used.
        Intrinsics.checkParameterIsNotNull((ValidationErrors)o, "it");
        // All three handlers read the view data captured at construction, not the argument, so
        // changes to that view data's error field show up here.
        ChangePasswordFragment.access$handleOldPasswordErrors(this.fragment, this.viewData);
        ChangePasswordFragment.access$handleNewPasswordErrors(this.fragment, this.viewData);
        ChangePasswordFragment.access$handleConfirmPasswordErrors(this.fragment, this.viewData);
        return Unit.INSTANCE;
    }
}
