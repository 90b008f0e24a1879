package com.galnonix.payment.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.fragment.app.DialogFragment
import app.dialog.DialogExitAnimationListener
import com.galnonix.payment.R

/**
 * The wallet's dialogs: title, message, an optional PIN field and two buttons (layout
 * payment_dialog_layout). Subclasses fill the views in initViews and wire them in setListeners;
 * closeDialog fades the dialog out and dismisses it when the fade ends.
 */
abstract class BaseDialogFragment : DialogFragment() {

    var exitAnimationRunning = false

    abstract fun initViews()

    abstract fun setListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.payment_dialog_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setListeners()
    }

    fun closeDialog() {
        if (exitAnimationRunning) return
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = EXIT_ANIMATION_MS
        animation.setAnimationListener(DialogExitAnimationListener(this))
        requireView().startAnimation(animation)
    }

    companion object {
        const val EXIT_ANIMATION_MS = 200L
    }
}
