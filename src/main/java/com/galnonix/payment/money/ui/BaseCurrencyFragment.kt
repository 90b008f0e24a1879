/*
 * Shows the chosen currency as a text icon at the end of the amount field, updating it whenever
 * the view model's currency changes or a picker activity returns a currency. onActivityCreated
 * observes viewModel.currency through viewLifecycleOwner. onActivityResult reads a Currency
 * parcelable from the "setCurrency" extra and passes it to applyCurrency. applyCurrency needs both
 * an attached context and a created view, because it uses context!! and requireView.
 */
package com.galnonix.payment.money.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import androidx.annotation.LayoutRes
import app.dialog.TextAppearanceDrawable
import app.transfer.view.CurrencyClickListener
import app.transfer.view.CurrencyObserver
import app.transfer.view.CurrencyViewModel
import com.galnonix.payment.AppResources
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.currency.ui.Currency
import com.galnonix.payment.view.CurrencyEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseCurrencyFragment<T : CurrencyViewModel<BaseModel>, BaseModel>(@LayoutRes layoutId: Int, viewModelClass: Class<T>) :
    BaseFragment<T, BaseModel>(layoutId, viewModelClass) {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the observation to viewLifecycleOwner ends it along with the view, so no currency
        // update runs against a view that has been destroyed.
        viewModel.currency.observe(viewLifecycleOwner, CurrencyObserver<Any>(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the currency picker
            8194 -> if (resultCode == Activity.RESULT_OK) {
                val currency: Currency? = data?.getParcelableExtra("setCurrency")
                currency?.let {
                    applyCurrency(it)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Builds a bold, black, monospace drawable from the currency symbol and uses an empty string
     * when the symbol is null. It sets the drawable as the amount layout's end icon, with the
     * currency text as its content description and CurrencyClickListener as its click handler.
     */
    fun applyCurrency(currency: Currency) {
        context!!.let {
            val drawable = TextAppearanceDrawable(it)
            drawable.text = currency.symbol.orEmpty()
            drawable.updateLayout()
            drawable.textColor = ColorStateList.valueOf(Color.BLACK)
            drawable.applyColorState(drawable.state)
            drawable.applyTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(AppResources.Dimen.currency_drawable_text_size))
            drawable.applyTypeface(Typeface.MONOSPACE, Typeface.BOLD)
            requireView().findViewById<TextInputLayout>(AppResources.Id.amount).endIconContentDescription = currency.text
            requireView().findViewById<TextInputLayout>(AppResources.Id.amount).endIconDrawable = drawable
            requireView().findViewById<TextInputLayout>(AppResources.Id.amount).setEndIconOnClickListener(CurrencyClickListener(this))
            // Only a CurrencyEditText receives the default currency, so any other edit text type
            // shows the icon alone.
            if (requireView().findViewById<TextInputLayout>(AppResources.Id.amount).editText is CurrencyEditText) {
                (requireView().findViewById<TextInputLayout>(AppResources.Id.amount).editText as CurrencyEditText).setDefaultCurrency(currency.text)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
