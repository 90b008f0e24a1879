/*
 * Callback that shows the mandatory-field message on each input layout whose flag is set in the
 * DefaultError captured at construction. The four checks are independent, so any mix of the
 * nickname, wallet number, first name and last name fields can be marked in one call, all with the
 * same error_mandatory_field string.
 */
package app.nickname.viewmodel;

import com.galnonix.payment.R;
import com.galnonix.payment.settings.nicknames.createnickname.ui.CreateEditNicknameFragment;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowFieldErrorsAction extends Lambda implements Function1 {
    public final CreateEditNicknameFragment this$0;
    public final DefaultError $errors;

    public ShowFieldErrorsAction(CreateEditNicknameFragment createEditNicknameFragment, DefaultError defaultError) {
        super(1);
        this.this$0 = createEditNicknameFragment;
        this.$errors = defaultError;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is only checked for null; which fields get marked depends on $errors, not
        // on the argument.
        Intrinsics.checkParameterIsNotNull((DefaultError) obj, "it");
        // Flags the captured errors on their input fields
        if (this.$errors.nickname) {
            TextInputLayout textInputLayout = (TextInputLayout) this.this$0._$_findCachedViewById(R.id.nicknameLayout);
            // Throws if the lookup returned null, so the fragment's view must exist when this
            // runs; the same check guards each of the four setError calls.
            Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "nicknameLayout");
            // The matching text watcher passes this same layout to removeError on the user's next
            // edit of that field.
            textInputLayout.setError(this.this$0.getString(R.string.error_mandatory_field));
        }
        if (this.$errors.walletNumber) {
            TextInputLayout textInputLayout2 = (TextInputLayout) this.this$0._$_findCachedViewById(R.id.walletNumberLayout);
            Intrinsics.checkExpressionValueIsNotNull(textInputLayout2, "walletNumberLayout");
            textInputLayout2.setError(this.this$0.getString(R.string.error_mandatory_field));
        }
        if (this.$errors.firstName) {
            TextInputLayout textInputLayout3 = (TextInputLayout) this.this$0._$_findCachedViewById(R.id.firstNameLayout);
            Intrinsics.checkExpressionValueIsNotNull(textInputLayout3, "firstNameLayout");
            textInputLayout3.setError(this.this$0.getString(R.string.error_mandatory_field));
        }
        if (this.$errors.lastName) {
            TextInputLayout textInputLayout4 = (TextInputLayout) this.this$0._$_findCachedViewById(R.id.lastNameLayout);
            Intrinsics.checkExpressionValueIsNotNull(textInputLayout4, "lastNameLayout");
            textInputLayout4.setError(this.this$0.getString(R.string.error_mandatory_field));
        }
        return Unit.INSTANCE;
    }
}
