// Stand-in for the Kotlin Android Extensions plugin (not available under Maven): the view
// accessors it would generate for layout account_settings_fragment, each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.account_settings_fragment

import androidx.fragment.app.Fragment
import com.galnonix.payment.R

/**
 * The plugin caches each view and gives null without a fragment view; these look it up on every
 * access, and requireView() throws when there is no view.
 */
val Fragment.accountUserName: com.google.android.material.textview.MaterialTextView get() = requireView().findViewById(R.id.accountUserName)
val Fragment.accountWalletNumber: com.google.android.material.textview.MaterialTextView get() = requireView().findViewById(R.id.accountWalletNumber)
val Fragment.bankAccountsButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.bankAccountsButton)
val Fragment.changePasswordButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.changePasswordButton)
val Fragment.changePinButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.changePinButton)
val Fragment.closeAccountButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.closeAccountButton)
val Fragment.creditCardsButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.creditCardsButton)
val Fragment.logoutButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.logoutButton)
val Fragment.shippingAddressButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.shippingAddressButton)
val Fragment.unlinkAccountButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.unlinkAccountButton)
