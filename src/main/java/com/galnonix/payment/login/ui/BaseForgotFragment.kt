/*
 * Base for the forgot-credential screens shown inside LoginActivity. Once the activity is created,
 * it shows the support action bar with an up arrow and opts into the options menu. The up press
 * then reaches onOptionsItemSelected, which sends the user back to the entry login fragment, and
 * that screen hides the bar again.
 */
package com.galnonix.payment.login.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.currency.ScopedViewModel
import com.galnonix.payment.BaseFragment

abstract class BaseForgotFragment<T : ScopedViewModel<BaseModel>, BaseModel : Any>(
    @LayoutRes layoutRes: Int,
    viewModelClass: Class<T>
) : BaseFragment<T, BaseModel>(layoutRes, viewModelClass) {

    /**
     * Requires the host to be LoginActivity; any other host makes this cast throw.
     */
    protected fun returnToEntryLogin() {
        (activity as LoginActivity).showEntryLoginFragment()
    }

    protected open val actionBar: ActionBar?
        get() = (activity as AppCompatActivity).supportActionBar

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        setHasOptionsMenu(true)
    }

    /**
     * Home (the up arrow) is consumed and reported as handled; every other item falls through to
     * the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isItemSelected = true
        when (item.itemId) {
            android.R.id.home -> {
                returnToEntryLogin()
            }
            else -> {
                isItemSelected = super.onOptionsItemSelected(item)
            }
        }
        return isItemSelected
    }
}
