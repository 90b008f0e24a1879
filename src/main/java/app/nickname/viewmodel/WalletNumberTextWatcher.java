/*
 * Clears the wallet-number field's error while the user edits that field. Every text change looks
 * up the wallet-number TextInputLayout through the fragment's _$_findCachedViewById and passes it
 * to the fragment's removeError. The before and after callbacks do nothing.
 */
package app.nickname.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.R;
import com.galnonix.payment.settings.nicknames.createnickname.ui.CreateEditNicknameFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class WalletNumberTextWatcher implements TextWatcher {
    public final CreateEditNicknameFragment fragment;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public WalletNumberTextWatcher(CreateEditNicknameFragment createEditNicknameFragment) {
        this.fragment = createEditNicknameFragment;
    }

    /**
     * Runs on each change, deletions included, without looking at the new text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.removeError((TextInputLayout) this.fragment._$_findCachedViewById(R.id.walletNumberLayout));
    }
}
