/*
 * Shows an expiry date in one of three forms: a grey day, month and year when more than 24 hours
 * remain, a once-per-second countdown in hours, minutes and seconds otherwise, or a no-end-date
 * text when the date is null or not before 2150-01-01 UTC. setExpirationDate and window attachment
 * both call refreshDisplay, which picks the form; the single CountDownTimer field is cancelled
 * before a new form is shown and when the view leaves the window.
 */
package com.fenrania.android.core.engagements.preview.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Displays an expiration date in a userfriendly manner.
 *
 * If the date is > 24 hours from now, shows the expiration date as day, month and year.
 *
 * Otherwise, shows a countdown.
 *
 * If the date is null or >= 2150-01-01, shows that there is no end date
 */
public class ExpirationDateView extends LinearLayout {

    TextView dateTextView;
    Date expirationDate;

    private IconFont timerIcon;
    private boolean clockIconDisabled;
    private CountDownTimer countDownTimer;

    public ExpirationDateView(@NonNull Context context) {
        this(context, null);
    }

    public ExpirationDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpirationDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void refreshDisplay() {
        if (isValidEndDate(expirationDate)) {
            setValidEndDate(expirationDate);
        } else {
            showNoEndDate();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.end_date_layout, this, true);

        dateTextView = findViewById(R.id.endDateTextView);
        timerIcon = findViewById(R.id.timer);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpirationDateView, 0, 0);

        try {
            clockIconDisabled = a.getBoolean(R.styleable.ExpirationDateView_showTimerIcon, false);
        } finally {
            a.recycle();
        }

        // Icon visibility is set only here, from the styled attribute value: true makes it
        // visible, false hides it.
        if (clockIconDisabled) {
            timerIcon.setVisibility(VISIBLE);
        } else {
            timerIcon.setVisibility(GONE);
        }


    }

    @SuppressLint("StringFormatMatches")
    void setFormattedText(Calendar calendar, @StringRes int stringFormat, int... calendarFields) {
        List<Object> formatParameters = new ArrayList<>();
        for (int calendarField : calendarFields) {
            // Calendar.MONTH is zero-based, so it is turned into 1 to 12; other fields are passed
            // as they are. For 5 March 2030 with DATE, MONTH, YEAR the arguments are 5, 3, 2030,
            // in the order the fields are given.
            Object value = calendarField == Calendar.MONTH ? getMonthNumber(calendar) : calendar.get(calendarField);
            formatParameters.add(value);
        }

        // The format string must take its arguments in the same order as calendarFields.
        String formattedText = String.format(getResources().getString(stringFormat), formatParameters.toArray());
        dateTextView.setText(formattedText);
    }

    private CountDownTimer createCountdown(final Calendar calendar, final long countdownTimeMillis) {
        return new CountDownTimer(countdownTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops ticking if the date was cleared or moved out of range since the timer
                // started.
                if (!isValidEndDate(expirationDate)) {
                    cancel();
                } else {
                    // The remaining time is read as an instant after the epoch in the UTC
                    // calendar, so its hour, minute and second fields are the hours, minutes and
                    // seconds left: 3,723,000 ms gives 1, 2, 3. This holds only below 24 hours,
                    // which setValidEndDate ensures.
                    calendar.setTime(new Date(millisUntilFinished));
                    setFormattedText(calendar,
                            R.string.ends_hour_minute_second,
                            Calendar.HOUR_OF_DAY,
                            Calendar.MINUTE,
                            Calendar.SECOND);
                }
            }

            @Override
            public void onFinish() {
                dateTextView.setText(R.string.expired);
            }
        };
    }

    private int getMonthNumber(Calendar calendar) {
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                return 1;
            case Calendar.FEBRUARY:
                return 2;
            case Calendar.MARCH:
                return 3;
            case Calendar.APRIL:
                return 4;
            case Calendar.MAY:
                return 5;
            case Calendar.JUNE:
                return 6;
            case Calendar.JULY:
                return 7;
            case Calendar.AUGUST:
                return 8;
            case Calendar.SEPTEMBER:
                return 9;
            case Calendar.OCTOBER:
                return 10;
            case Calendar.NOVEMBER:
                return 11;
            case Calendar.DECEMBER:
                return 12;
            default:
                return 0;
        }
    }

    private void setValidEndDate(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        long diffMillis = date.getTime() - now.getTime();
        // 86,400,000 ms; a date exactly 24 hours away or less gets a countdown.
        boolean isLongerThan24Hrs = diffMillis > (60 * 60 * 24 * 1000);

        if (isLongerThan24Hrs) {
            // A countdown left from an earlier date would overwrite this text.
            cancelTimer();
            calendar.setTime(date);
            setFormattedText(calendar,
                    R.string.ends_day_month_year,
                    Calendar.DATE,
                    Calendar.MONTH,
                    Calendar.YEAR);

            dateTextView.setTextColor(getResources().getColor(R.color.date_text_grey));
        } else {
            dateTextView.setTextColor(getResources().getColor(R.color.expires_soon));

            // create a countdown timer that updates the text view on tick
            cancelTimer();
            // A date already past gives a non-positive duration, and CountDownTimer then calls
            // onFinish at once, showing the expired text.
            countDownTimer = createCountdown(calendar, diffMillis).start();
        }
    }

    private void showNoEndDate() {
        expirationDate = null; // reset in case we had previously set it
        cancelTimer();
        dateTextView.setText(R.string.has_no_end_date);
        dateTextView.setTextColor(getResources().getColor(R.color.date_text_grey));
    }

    public boolean isValidEndDate(@Nullable Date date) {
        if (date == null) return false;

        // The cutoff is exclusive: 2150-01-01T00:00:00Z itself counts as no end date.
        return date.before(DateTimeUtility.parseUtc("2150-01-01T00:00:00Z"));
    }

    @Override
    protected void onAttachedToWindow() {
        // Rebuilds the display, restarting a countdown that onDetachedFromWindow cancelled.
        refreshDisplay();
        super.onAttachedToWindow();
    }

    private void cancelTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating a view that is no longer in the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the clock icon flag and requests a new layout
     * @param disabled the new flag value
     */
    public void setDisableClockIcon(boolean disabled) {
        this.clockIconDisabled = disabled;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the expiration date
     * @param date the date to set
     */
    public void setExpirationDate(@Nullable Date date) {
        // The date is kept so a later attach or tick sees it; with null, refreshDisplay shows no
        // end date and clears the field.
        this.expirationDate = date;
        refreshDisplay();
    }
}
