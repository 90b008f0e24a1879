/*
 * A UseCaseError subtype with no state of its own, shared through the INSTANCE singleton. The
 * constructor always passes the same fixed arguments, so every instance is built the same way.
 */
package com.galnonix.payment.settings.nicknames.createnickname.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class NicknameValidationErrors$FirstNameEmpty extends UseCaseError {
    public static final NicknameValidationErrors$FirstNameEmpty INSTANCE = new NicknameValidationErrors$FirstNameEmpty();

    public NicknameValidationErrors$FirstNameEmpty() {
        super(null, 1, null);
    }
}
