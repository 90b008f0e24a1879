// Stand-in for the Kotlin Android Extensions plugin (not available under Maven): the view
// accessors it would generate for layout create_edit_nickname_layout, each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.create_edit_nickname_layout

import androidx.fragment.app.Fragment
import com.galnonix.payment.R

val Fragment.firstNameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.firstNameLayout)
val Fragment.lastNameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.lastNameLayout)
val Fragment.nicknameLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.nicknameLayout)
val Fragment.progressBar: android.widget.ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.submitButton: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.submitButton)
val Fragment.walletNumberLayout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.walletNumberLayout)
