// Stand-in for the Kotlin Android Extensions plugin (not available under Maven): the view
// accessors it would generate for layout nikname_settings_fragment, each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.nikname_settings_fragment

import androidx.fragment.app.Fragment
import com.galnonix.payment.R

val Fragment.emptyScreenTextView: com.google.android.material.textview.MaterialTextView get() = requireView().findViewById(R.id.emptyScreenTextView)
val Fragment.nicknamesRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.nicknamesRecyclerView)
val Fragment.progressBar: android.widget.ProgressBar get() = requireView().findViewById(R.id.progressBar)
