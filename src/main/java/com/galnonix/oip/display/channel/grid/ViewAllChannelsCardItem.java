/*
 * A "view all" card that opens the channel grid for the category it was created with. newInstance
 * stores the category as given, null included, and openChannelGrid passes it on to
 * ChannelGridActivity.start. bind sizes the card to a fraction of the screen and makes both the
 * card and its text open the grid. bindData ignores its data.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;

public class ViewAllChannelsCardItem implements DisplayItem {
    private Category category;

    public static DisplayItem newInstance(Category category){
        ViewAllChannelsCardItem displayItem = new ViewAllChannelsCardItem();
        displayItem.category = category;
        return displayItem;
    }

    @Override
    public int getLayoutRes() {
        return 25;
    }

    @Override
    public void bindData(@NonNull Object o) {

    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner lifecycleOwner) {
        applyCardWidth(rootView);
        rootView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openChannelGrid(v.getContext());
            }
        });
        // The text view gets the same action as the card itself.
        rootView.findViewById(AppResources.Id.viewAllTextView).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openChannelGrid(v.getContext());
            }
        });
    }


    protected void openChannelGrid(@NonNull Context context){
        ChannelGridActivity.start(context,category, false);
    }

    private void applyCardWidth(View view) {
        // The width is the screen width divided by 2.2 and truncated: 1080 px gives 490 px (1080 /
        // 2.2 = 490.9).
        int screenWidth = (int) (ViewUtils.getScreenWidth(view.getContext()) / 2.2f);
        // New params replace the view's existing ones; the height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }
}
