/*
 * Binds NicknameValidationViewModel to EditNicknameViewData, adding no members of its own.
 */
package app.nickname.viewmodel;

public final class EditNicknameViewModel extends NicknameValidationViewModel<EditNicknameViewData> {
}
