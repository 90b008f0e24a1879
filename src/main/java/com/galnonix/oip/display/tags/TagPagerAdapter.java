/*
 * Supplies one ChannelTagFragment per tag to a ViewPager, titled with the tag's value; setTags
 * replaces the list with a copy and notifies the pager, which then rebuilds its pages.
 */
package com.galnonix.oip.display.tags;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galnonix.oip.database.entity.ChannelTag;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of channels per tag of the discover screen, titled with the tag.
 */
public final class TagPagerAdapter extends FragmentStatePagerAdapter {
    private List<ChannelTag> tags = new ArrayList<>();

    public TagPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the visible page's fragment is resumed; the other created
        // fragments stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTags(List<ChannelTag> tags) {
        // A copy, so later changes to the caller's list reach the pager only through another
        // setTags call.
        this.tags = new ArrayList<>(tags);
        notifyDataSetChanged();
    }

    public boolean isSingleTag() {
        return tags.size() == 1;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ChannelTagFragment.Companion.create(tags.get(position));
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getValue();
    }

    /**
     * Pages are rebuilt whenever the tags change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // No existing fragment keeps its place, so after notifyDataSetChanged each page, even one
        // whose tag did not change, gets a new fragment from getItem.
        return POSITION_NONE;
    }
}
