/*
 * Reacts to a change-PIN error update by asking the fragment to refresh its old, new and
 * confirmation PIN error displays, in that order. The incoming value is only null-checked; the
 * handlers read the view data captured at construction instead.
 */
package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import com.galnonix.payment.settings.account.changesecret.changepin.ui.ChangePinFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePinErrorsObserver extends Lambda implements Function1 {
    public final ChangePinFragment fragment;
    public final ChangePinViewData viewData;

    @Override
    public final Object invoke(Object obj) {
        // A null update throws here, before any handler runs.
        Intrinsics.checkParameterIsNotNull((ChangePinErrors) obj, "it");
        ChangePinFragment.access$handleOldPinErrors(this.fragment, this.viewData);
        ChangePinFragment.access$handleNewPinErrors(this.fragment, this.viewData);
        ChangePinFragment.access$handleConfirmPinErrors(this.fragment, this.viewData);
        return Unit.INSTANCE;
    }

    public ChangePinErrorsObserver(ChangePinFragment changePinFragment, ChangePinViewData changePinViewData) {
        super(1);
        this.fragment = changePinFragment;
        this.viewData = changePinViewData;
    }
}
