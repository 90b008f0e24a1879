/*
 * Callback that records one validation error on a shared DefaultError by setting the flag of the
 * field that error names. The DefaultError is captured at construction, so repeated calls
 * accumulate flags on the same object. NicknameValidationViewModel.mapValidationErrors builds that
 * object, passes it in and returns it.
 */
package app.nickname.viewmodel;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$FirstNameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$LastNameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$NicknameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$WalletNumberEmpty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NicknameValidationErrorMapper extends Lambda implements Function1 {
    public final DefaultError $defaultError;

    public NicknameValidationErrorMapper(DefaultError defaultError) {
        super(1);
        this.$defaultError = defaultError;
    }

    @Override
    public Object invoke(Object obj) {
        UseCaseError useCaseError = (UseCaseError) obj;
        Intrinsics.checkParameterIsNotNull(useCaseError, "it");
        // Errors are matched by equality against the four singleton instances, and an error
        // matching none of them changes nothing.
        if (Intrinsics.areEqual(useCaseError, NicknameValidationErrors$NicknameEmpty.INSTANCE)) {
            // Flags are only ever set to true here, so a duplicate error has no further effect and
            // no call clears a flag.
            this.$defaultError.nickname = true;
        } else if (Intrinsics.areEqual(useCaseError, NicknameValidationErrors$WalletNumberEmpty.INSTANCE)) {
            this.$defaultError.walletNumber = true;
        } else if (Intrinsics.areEqual(useCaseError, NicknameValidationErrors$FirstNameEmpty.INSTANCE)) {
            this.$defaultError.firstName = true;
        } else if (Intrinsics.areEqual(useCaseError, NicknameValidationErrors$LastNameEmpty.INSTANCE)) {
            this.$defaultError.lastName = true;
        }
        return Unit.INSTANCE;
    }
}
