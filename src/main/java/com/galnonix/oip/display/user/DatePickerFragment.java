/*
 * Shows a date picker dialog that opens on a preset date and reports the chosen date as a
 * formatted string. The host calls setDate before showing it. The callback is not passed in
 * directly: onActivityCreated fetches it from an activity-scoped DatePickerListenerViewModel,
 * where the host must store it first. The same formatter both parses the preset string and formats
 * the picked date, so both use one text form.
 */
package com.galnonix.oip.display.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources.StyleResources;
import com.galnonix.oip.viewmodel.profile.DatePickerListenerViewModel;
import com.galnonix.utilitylibrary.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

  public static final String TAG = "DatePickerFragment";
  /**
   * The pattern is day.month.year with zero padding, for example "05.03.1990".
   */
  public static final String DISPLAY_FORMAT_YYYY_MM_DD = "dd.MM.yyyy";
  private String date;
  private OnDateSelectedListener listener;
  private SimpleDateFormat dateFormat = new SimpleDateFormat(DISPLAY_FORMAT_YYYY_MM_DD, Locale.getDefault());

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Calendar c = Calendar.getInstance();
    // A null or empty preset, or one that fails to parse, leaves the calendar on today. A parse
    // failure is only logged.
    if (!TextUtils.isEmpty(date)) {
      try {
        c.setTime(dateFormat.parse(date));
      } catch (ParseException e) {
        Logger.logError(TAG, e.getMessage());
      }
    }
    int year = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so "05.03.1990" gives year 1990, month 2 and day 5.
    // DatePickerDialog expects the month in that same zero-based form.
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        getActivity(),
        StyleResources.DateDialogTheme,
        this,
        year, month, day);
    // Caps the picker at the current moment, so no future date can be chosen.
    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

    return datePickerDialog;
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int day) {
    Calendar c = Calendar.getInstance();
    // The month arrives zero-based and Calendar.set expects the same, so (1990, 2, 5) formats back
    // to "05.03.1990". Hour and minute keep the current time, but the pattern drops them.
    c.set(year, month, day);
    String dateString = dateFormat.format(c.getTime());
    listener.onDateSelected(dateString);
  }

  public void setDate(String date) {
    this.date = date;
  }

  public interface OnDateSelectedListener {

    void onDateSelected(String date);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The host stores the listener in this activity-scoped view model before showing the dialog.
      // With no activity, the listener stays unset.
      listener = ViewModelProviders.of(activity).get(DatePickerListenerViewModel.class).getListener();
    }
  }
}
