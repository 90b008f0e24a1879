package com.galnonix.utilitylibrary.views;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Holds input filters for {@link android.widget.EditText} views
 */
public class TextFilters {

    public static class LengthLimitFilter extends InputFilter.LengthFilter {

        private final int maxLength;
        private final LimitListener limitListener;

        /**
         * Filter which only allows set max number of characters for an edit text
         *
         * @param max max characters which can be entered for the edit text
         * @param limitListener listener to get notified when limit is hit
         */
        public LengthLimitFilter(int max, LimitListener limitListener) {
            super(max);
            maxLength = max;
            this.limitListener = limitListener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The listener fires when the text after this edit would be longer than max.
            // With max 10 and a full field, typing one more character fires it.
            if (dest.length() - (dend - dstart) + (end - start) > maxLength) {
                // Deletions pass an empty source, so removing text never fires the listener.
                if (limitListener != null && !TextUtils.isEmpty(source)) {
                    limitListener.onLimitHit();
                }
            }

            // The actual cutting is left to LengthFilter. The listener only reports.
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    public interface LimitListener {
        void onLimitHit();
    }

    /**
     * Adds provided input filter to the filter set of an input view
     *
     * @param addedFilter new filter to add
     * @param view view to which this filter is added
     */
    public static void addFilter(InputFilter addedFilter, TextView view) {
        // The new filter runs after all existing ones. Adding the same filter twice runs it twice.
        InputFilter[] oldFilters = view.getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];

        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[newFilters.length - 1] = addedFilter;

        view.setFilters(newFilters);
    }

}
