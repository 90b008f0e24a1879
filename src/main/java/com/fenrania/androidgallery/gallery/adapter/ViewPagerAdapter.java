/*
 * Holds an ordered list of fragments and a parallel list of titles for a ViewPager; the page count
 * is the number of fragments registered through addFrag. The base FragmentStatePagerAdapter asks
 * getItem for a fragment when it must create a page. instantiateItem keeps the list pointing at
 * whichever instance the base class actually returned.
 */
package com.fenrania.androidgallery.gallery.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a view adapter that controls and manages sequential fragment pages.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter
{
    // List of fragments shown as pages
    private final List<Fragment> fragmentList = new ArrayList<>();
    // The fragments' titles
    private final List<String> fragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    /**
     * Adds to both lists together so that index i in each refers to the same page, which
     * getPageTitle relies on.
     */
    public void addFrag(@NonNull Fragment fragment, @NonNull String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public int getCount()
    {
        return fragmentList.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position)
    {
        if (fragmentList.size() > position) {
            return fragmentList.get(position);
        }

        return null;
    }

    @Override
    @NonNull
    public CharSequence getPageTitle(int position)
    {
        return fragmentTitleList.get(position);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        Fragment fragment =  (Fragment) super.instantiateItem(container, position);
        // The base class may return a fragment restored from saved state rather than the
        // registered one, so the list entry is replaced with that instance.
        fragmentList.set(position, fragment);
        return fragment;
    }
}
