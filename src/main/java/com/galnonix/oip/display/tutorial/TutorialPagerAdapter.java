/*
 * Serves a fixed list of page fragments to a ViewPager. Each page comes by index from the list
 * given at construction, and the page count is the list's size.
 */
package com.galnonix.oip.display.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class TutorialPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    TutorialPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size - 1, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
