// Stand-in for the Kotlin Android Extensions plugin (not available under Maven): the view
// accessors it would generate for layout add_bank_account_layout, each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.add_bank_account_layout

import androidx.fragment.app.Fragment
import com.galnonix.payment.R

/**
 * Unlike the plugin's accessors, which cache views and give null once the fragment has no view,
 * these search the view tree on each access and requireView() throws instead.
 */
val Fragment.accountNameEditText: com.google.android.material.textfield.TextInputEditText get() = requireView().findViewById(R.id.accountNameEditText)
val Fragment.accountNameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.accountNameLayout)
val Fragment.accountNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.accountNumberLayout)
val Fragment.accountTypeLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.accountTypeLayout)
val Fragment.addButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.addButton)
val Fragment.confirmAccountNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.confirmAccountNumberLayout)
val Fragment.confirmRoutingNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.confirmRoutingNumberLayout)
val Fragment.initialAmountLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.initialAmountLayout)
val Fragment.nicknameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.nicknameLayout)
val Fragment.progressBar: android.widget.ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.routingNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.routingNumberLayout)
