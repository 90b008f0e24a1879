/*
 * Keeps a date-selected listener in a ViewModel so it is retained across configuration changes;
 * getListener returns null until setListener is called.
 */
package com.galnonix.oip.viewmodel.profile;

import androidx.lifecycle.ViewModel;

import com.galnonix.oip.display.user.DatePickerFragment;

public final class DatePickerListenerViewModel extends ViewModel {
    private DatePickerFragment.OnDateSelectedListener listener;

    public final DatePickerFragment.OnDateSelectedListener getListener() {
        return listener;
    }

    public final void setListener(DatePickerFragment.OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
