/*
 * Base for the nickname settings screen. It binds the nickname layout and view model, sets the
 * action bar title, turns on the options menu and asks the subclass to build its recycler view
 * once the activity exists. It also maps the loading state to the progress bar.
 */
package com.galnonix.payment.settings.nicknames.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.nicknames.ui.NicknameSettingsViewModel
import com.galnonix.payment.AppResources
import com.galnonix.payment.BaseFragment
import kotlinx.android.synthetic.main.nikname_settings_fragment.*

abstract class NicknamesBaseFragment : BaseFragment<NicknameSettingsViewModel, List<NicknameSettingsViewData>>(
    layoutId = AppResources.Layout.nikname_settings_fragment,
    viewModelClass = NicknameSettingsViewModel::class.java
)
{
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity; a missing support action bar
        // just leaves the title unset.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = getString(AppResources.StringIds.settings_nicknames)
        setHasOptionsMenu(true)
        // Runs last, after the menu flag is set, so subclasses can rely on the view being fully
        // created.
        initRecyclerView()
    }

    override fun onProgressStateChange(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout when loading
        // stops.
        progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    abstract fun initRecyclerView()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
