/*
 * Supplies letter section headers for a sticky-header user list, grouping users by the upper-cased
 * first character of the display name and putting every non-letter initial under one "#" group.
 * getHeaderId, isHeaderSticky and bindLetter all index userItems by position, so that list must
 * line up with the rows being shown; setUserItems swaps it.
 */
package com.galnonix.messaging.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.StickyHeaderAdapter;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.expandable_list.data.UserListItemData;

import java.util.List;

public class LetterHeaderAdapter implements StickyHeaderAdapter {

    private List<UserListItemData> userItems;
    private Context context;

    public LetterHeaderAdapter(Context context, List<UserListItemData> userItems) {
        this.userItems = userItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, long headerId) {
        return createLetterHeader(parent, headerId);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindLetter((LetterHeaderViewHolder) viewholder, position);
    }

    public LetterHeaderViewHolder createLetterHeader(ViewGroup parent, long headerId) {
        return new LetterHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.letter_sticky_header, parent, false));
    }

    public void bindLetter(LetterHeaderViewHolder headerViewHolder, int position) {
        User user = userItems.get(position).getUserModel();
        // Display names must be non-empty, as charAt(0) throws on an empty string; a digit or
        // symbol shows "#", and a letter shows its upper-case form, so "zoe" shows "Z".
        if (!Character.isLetter(user.getDisplayName().charAt(0))) {
            headerViewHolder.letterView.setText("#");
        } else {
            char ch = Character.toUpperCase(user.getDisplayName().charAt(0));
            headerViewHolder.letterView.setText(String.valueOf(ch));
        }
        headerViewHolder.letterView.setTextColor(context.getResources().getColor(R.color.text_tertiary_color_amm));
    }

    @Override
    public long getHeaderId(int position) {
        User user = userItems.get(position).getUserModel();
        // Names not starting with a letter share one header
        if (!Character.isLetter(user.getDisplayName().charAt(0))) {
            // Letter groups use the upper-cased character code as header id, so 'a' and 'A' share
            // one id.
            return 1000;
        }
        // For example, "bob" and "Bob" both return 66, the character code of 'B'.
        return Character.toUpperCase(user.getDisplayName().charAt(0));
    }

    @Override
    public boolean isHeaderSticky(int position) {
        // The first row always starts a header. After that, a header starts where the upper-cased
        // initials differ, unless both initials are non-letters, which share the "#" group. So
        // "Anna" after "adam" gives false, "Ben" after "anna" gives true, and "2pac" after "#tag"
        // gives false.
        if (position == 0) {
            return true;
        }
        User user1 = userItems.get(position).getUserModel();
        User user2 = userItems.get(position - 1).getUserModel();
        if (Character.isLetter(user1.getDisplayName().charAt(0)) || Character.isLetter(user2.getDisplayName()
                .charAt(0))) {
            char ch1 = user1.getDisplayName().charAt(0);
            char ch2 = user2.getDisplayName().charAt(0);
            return Character.toUpperCase(ch1) != Character.toUpperCase(ch2);
        }
        return false;
    }

    public void setUserItems(List<UserListItemData> userItems) {
        this.userItems = userItems;
    }

    static class LetterHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView letterView;

        LetterHeaderViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.letter);
        }
    }
}
