/*
 * Supplies the four pages of the home pager, creating a new fragment each time a position is asked
 * for. Page fixes each screen's position, and getItem compares the requested position against
 * those values to pick the fragment.
 */
package app.home.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galnonix.payment.home.ui.HomeFragment;
import com.galnonix.payment.payments.ui.PendingPaymentsFragment;
import com.galnonix.payment.qrcode.ui.ScanPaymentFragment;
import com.galnonix.payment.settings.SettingsFragment;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {


    public static enum Page  {

        HOME(0),
        PAYMENTS(1),
        SCAN(2),
        SETTINGS(3);

        public final int position;
        private Page(int position) {
            this.position = position;
        }
    }

    private final int pageCount;

    public HomePagerAdapter(FragmentManager fm) {
        // The flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is moved
        // to the resumed state.
        super(fm, 1);
        // Matches the four Page values; a larger count would make the pager request positions that
        // fall through to the fallback fragment.
        this.pageCount = 4;
    }

    public int getCount() {
        return this.pageCount;
    }

    /**
     * Each call builds a fresh fragment; the state adapter keeps and restores fragment state
     * itself.
     */
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == Page.HOME.position) {
            fragment = (Fragment)(new HomeFragment());
            return fragment;
        } else if (position == Page.PAYMENTS.position) {
            fragment = (Fragment)(new PendingPaymentsFragment());
            return fragment;
        } else if (position == Page.SETTINGS.position) {
            fragment = (Fragment)(new SettingsFragment());
            return fragment;
        } else if (position == Page.SCAN.position) {
            fragment = (Fragment)(new ScanPaymentFragment());
            return fragment;
        } else {
            // Positions outside 0 to 3 get a plain fragment built with the platform's simple
            // list-item layout.
            return new Fragment(android.R.layout.simple_list_item_1);
        }

    }
}
