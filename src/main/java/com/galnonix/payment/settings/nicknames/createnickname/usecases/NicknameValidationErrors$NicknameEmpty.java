/*
 * A UseCaseError subtype with no state of its own, shared through the INSTANCE singleton. The
 * constructor always passes the same fixed arguments, so every instance is built the same way.
 */
package com.galnonix.payment.settings.nicknames.createnickname.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class NicknameValidationErrors$NicknameEmpty extends UseCaseError {
    public static final NicknameValidationErrors$NicknameEmpty INSTANCE = new NicknameValidationErrors$NicknameEmpty();

    public NicknameValidationErrors$NicknameEmpty() {
        super(null, 1, null);
    }
}
