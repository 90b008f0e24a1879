/*
 * Binds NicknameValidationViewModel to CreateNicknameViewData, adding no members of its own.
 */
package app.nickname.viewmodel;

public final class CreateNicknameViewModel extends NicknameValidationViewModel<CreateNicknameViewData> {
}
