// Stand-in for the Kotlin Android Extensions plugin (not available under Maven): the view
// accessors it would generate for layout add_credit_card_layout, each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.add_credit_card_layout

import androidx.fragment.app.Fragment
import com.galnonix.payment.R

/**
 * The plugin's accessors keep found views in a per-fragment cache and return null when the
 * fragment has no view; here every access calls findViewById again, and requireView() throws
 * IllegalStateException when there is no view.
 */
val Fragment.address1Layout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.address1Layout)
val Fragment.address2Layout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.address2Layout)
val Fragment.cardExpirationLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.cardExpirationLayout)
val Fragment.cardNumberEditText: com.galnonix.payment.view.CreditCardEditText get() = requireView().findViewById(R.id.cardNumberEditText)
val Fragment.cardNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.cardNumberLayout)
val Fragment.cardTypeLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.cardTypeLayout)
val Fragment.cityLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.cityLayout)
val Fragment.countryLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.countryLayout)
val Fragment.firstNameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.firstNameLayout)
val Fragment.lastNameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.lastNameLayout)
val Fragment.nameOnCardLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.nameOnCardLayout)
val Fragment.nicknameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.nicknameLayout)
val Fragment.progressBar: android.widget.ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.stateLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.stateLayout)
val Fragment.submitButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.submitButton)
val Fragment.zipPostalCodeLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.zipPostalCodeLayout)
