/*
 * Shows a locked engagement: its name, description, expiration, blurred banner and lock reasons,
 * an optional loyalty button, and buttons to earn or buy points. onCreate reads a
 * LockedEngagementModel from the host activity's intent and wraps it in an activity-scoped
 * LockedEngagementViewModel before calling super. onViewCreated looks up every view before calling
 * super, since the lateinit fields must be assigned before updateUI writes to them. Binding goes
 * through bindEngagement, which fills the views, rebuilds the lock reason rows from the view
 * model's JSON and may start an asynchronous loyalty lookup whose result shows or hides the
 * loyalty button.
 */
package com.galnonix.oip.display.locked

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.galnonix.android.networking.ApiAction
import com.galnonix.oip.R
import com.galnonix.oip.database.entity.LockReason
import com.galnonix.oip.database.entity.custom.LoyaltyProgram
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.payment.points.PurchasePointsActivity
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.oip.viewmodel.CreatorViewModelFactory
import com.galnonix.utilitylibrary.UiUtils
import com.galnonix.utilitylibrary.views.RatioImageView
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod
import com.fenrania.androidgallery.utility.ImageLoader

class EngagementLockedFragment : BaseDataFragment<LockedEngagementModel, LockedEngagementViewModel<LockedEngagementModel>>() {

    private lateinit var nameView : TextView
    private lateinit var timeInfoView : TextView
    private lateinit var expirationView : ExpirationDateView
    private lateinit var descriptionView : TextView
    private lateinit var actionButton : TextView
    private lateinit var buyPointsButton : TextView
    private lateinit var loyaltyButton : TextView

    private lateinit var lockReasonsLayout : LinearLayout
    private lateinit var bannerImage : RatioImageView

    companion object {
        const val tag = "EngagementLockedFragment"
    }

    /**
     * The base class calls this with each model; all the work is done by bindEngagement.
     */
    override fun updateUI(data: LockedEngagementModel) {
        bindEngagement(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val model = activity!!.intent.getParcelableExtra<LockedEngagementModel>("extraLockedModel")

        // The view model is attached before super.onCreate runs, so it is already set while the
        // base class's onCreate executes.
        setupViewModel(model)

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    /**
     * If the fragment has no activity, no view model is set and later uses of viewModel depend on
     * the base class's handling.
     */
    private fun setupViewModel(model : LockedEngagementModel) {
        if (activity != null) {
            val factory = CreatorViewModelFactory({ LockedEngagementViewModel(model) })
            // The model is bound to the activity's ViewModelStore, so the factory runs only when
            // no LockedEngagementViewModel exists yet; after a recreation the existing one is reused and the
            // intent model is ignored.
            val viewModel = ViewModelProviders.of(activity!!, factory).get(LockedEngagementViewModel::class.java) as LockedEngagementViewModel<LockedEngagementModel>
            setViewModel(viewModel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.engagement_locked_fragment, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameView = view.findViewById(R.id.textViewName)
        timeInfoView = view.findViewById(R.id.textViewTimeBasedInfo)
        descriptionView = view.findViewById(R.id.textViewDescription)
        actionButton = view.findViewById(R.id.buttonAction)
        expirationView = view.findViewById(R.id.expirationDateView)
        lockReasonsLayout = view.findViewById(R.id.layoutChannelFooterLockedReasons)
        bannerImage = view.findViewById(R.id.imageViewBanner)
        buyPointsButton = view.findViewById(R.id.buttonBuyPoints)
        loyaltyButton = view.findViewById(R.id.buttonLoyalty)

        // This checks a stored preference. loadLoyalty checks a boolean resource instead, so the
        // two screen modes can differ.
        if (PreferenceUtility.isSimpleHomeScreen(view.context)) {
            buyPointsButton.visibility = View.VISIBLE
        }

        // Earning points always uses the first parsed lock reason. With null or empty reasons,
        // only a toast is shown.
        actionButton.setOnSafeClickListener {
            val viewModel = viewModel

            val reasons = LockReason.fromJson(viewModel.value.lockReasons)
            if (reasons != null && reasons.size > 0) {
                val firstReason = reasons[0]

                // For example, if the JSON yields two reasons, only the key and name of reasons[0]
                // reach launchEarnPoints and the second is ignored.
                val reasonKey = viewModel.getReasonKey(firstReason)

                viewModel.launchEarnPoints(actionButton.context, reasonKey, firstReason.name)
            } else {
                UiUtils.showToast(context, R.string.error_code_not_available)
            }
        }

        buyPointsButton.setOnSafeClickListener {
            PurchasePointsActivity.Launcher.launch(buyPointsButton.context)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The engagement text comes from the model that is passed in, but the lock reasons come from
     * viewModel.value, so the two can differ if they are not the same model.
     */
    protected fun bindEngagement(model: LockedEngagementModel) {
        nameView.text = model.name
        descriptionView.text = model.description
        // The link movement method lets links inside the description respond to taps.
        descriptionView.movementMethod = LinkClickMovementMethod.getPrimaryInstance()

        expirationView.setExpirationDate(model.expirationDate)

        ImageLoader.loadBlurImage(bannerImage, model.bannerUrl)

        populateLockReasons()

        loadLoyalty(model)
    }

    private fun populateLockReasons() {
        // Existing rows are removed first so that rebinding does not stack duplicates. Empty JSON
        // therefore leaves the layout blank.
        lockReasonsLayout.removeAllViews()

        val viewModel = viewModel

        val lockReasonsJson = viewModel.value.lockReasons
        if(TextUtils.isEmpty(lockReasonsJson)) {
            return
        }
        val reasons = LockReason.fromJson(lockReasonsJson)

        viewModel.addLockReasonViews(lockReasonsLayout.context, reasons, lockReasonsLayout)
    }

    private fun loadLoyalty(model: LockedEngagementModel) {
        val context = loyaltyButton.context

        // Loyalty data is requested only when the enable_simple_home_screen resource is false.
        // Otherwise the button keeps its layout visibility.
        val isSimpleHomeScreen = context.resources.getBoolean(R.bool.enable_simple_home_screen)
        if (!isSimpleHomeScreen) {
            val viewModel = viewModel
            viewModel.loadLoyaltyAsync(model, object : ApiAction<LoyaltyProgram> {
                override fun onFailure(errorCode: Int, errorDescription: String) {
                    // A failed request hides the button.
                    hideLoyaltyButton()
                }

                override fun onSuccess(data : LoyaltyProgram?) {
                    showLoyalty(data)
                }

                private fun showLoyalty(data : LoyaltyProgram?) {
                    // The button is shown only for a program with an id above zero. A null result
                    // or an id of zero leaves the button unchanged rather than hiding it.
                    if(data!=null && data.id >0) {
                        updateLoyaltyButton(data)
                    }
                }

            })
        }
    }

    /**
     * This makes the button visible, uses the program subtitle as its label and wires a click that
     * opens the details. It is reached through a successful loyalty load.
     */
    fun updateLoyaltyButton(data: LoyaltyProgram) {
        loyaltyButton.visibility = View.VISIBLE
        loyaltyButton.text = data.subtitle

        loyaltyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the fragment is detached when the click arrives, activity is null and nothing
                // happens.
                activity?.run {
                    val viewModel = viewModel
                    viewModel.openLoyaltyDetails(this, data)
                }
            }
        })
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    fun hideLoyaltyButton() {
        loyaltyButton.visibility = View.GONE
    }
}
