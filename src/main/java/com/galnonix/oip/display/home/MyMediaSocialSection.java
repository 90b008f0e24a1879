/*
 * Shows a grid of social network icons, four per row, driven by a channel info view model scoped
 * to a fragment. bind finds the container and begins observing; each delivered list goes through
 * populate, which clears the container and rebuilds the rows. Every icon gets a safe click
 * listener that passes its network to the view model's onItemClick together with the row's
 * context.
 */
package com.galnonix.oip.display.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.SocialNetwork;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.channel.social_network.SocialNetworkImageView;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.galnonix.oip.viewmodel.channel.ChannelInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class MyMediaSocialSection extends ViewModelItemHolder<List<SocialNetwork>, ChannelInfoViewModel> {

    public static final Factory FACTORY = new Factory();
    private LinearLayout layout;

    @Override
    public void bind(View rootView, LifecycleOwner lifecycleOwner) {
        this.layout = rootView.findViewById(AppResources.Id.layoutMyMediaSocial);
        observeViewModel(lifecycleOwner);
    }

    @Override
    public int getLayoutRes() {
        return 37;
    }

    @Override
    public void bindData(List<SocialNetwork> data) {
        this.populate(data);
    }

    // Lays the icons out in rows of four
    @SuppressLint({"VisibleForTests"})
    private void populate(List<? extends SocialNetwork> tags) {
        LinearLayout row = null;
        this.layout.removeAllViews();
        int size = tags.size();

        // A new row starts at every index divisible by four, and the finished row is added first.
        // With nine tags, rows start at 0, 4 and 8, giving rows of 4, 4 and 1. An empty list
        // leaves the container empty.
        for (int i = 0; i < size; i++) {
            if (i % 4 == 0) {
                if (row != null) {
                    this.layout.addView(row);
                }

                row = this.createRow(this.layout.getContext());
            }

            Context context = this.layout.getContext();
            // The tag is read from the view model's current value at the same index rather than
            // from the tags argument, so that value must hold at least size entries.
            List values = (List)((ChannelInfoViewModel)this.getViewModel()).getValue();
            SocialNetwork tag = (SocialNetwork) values.get(i);
            this.addMediaItem(context, tag, row);
        }

        // Adds the last row, which the loop never adds because no later index starts another row.
        if (row != null) {
            this.layout.addView(row);
        }

    }

    private void addMediaItem(Context context, final SocialNetwork tag, final LinearLayout row) {
        final ImageView iconView = this.createIconView(context, tag);
        iconView.setContentDescription(tag.getSubtitle());
        row.addView(iconView);
        // Wraps the click as a Kotlin Function0 for the safe click helper; tag and row are
        // captured from this call.
        final class OnClickAction implements Function0<Unit> {

            @Override
            public Unit invoke() {
                this.performClick();
                return Unit.INSTANCE;
            }

            public final void performClick() {
                getViewModel().onItemClick(row.getContext(), tag);
            }
        }
        // Mask 1 leaves the click delay at the helper's default
        ViewSafeClickKt.setOnSafeClickListener((View)iconView, (Function0)(new OnClickAction()));
    }

    private LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        // Full width and wrapped height, icons centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private ImageView createIconView(Context context, SocialNetwork tag) {
        SocialNetworkImageView view = new SocialNetworkImageView(context);
        // With no context or no resources, the icon is returned without setupSocialNetwork being
        // called.
        Resources resources = context != null ? context.getResources() : null;
        Integer spacing = resources != null ? resources.getDimensionPixelSize(AppResources.DimenResources.my_media_icon_spacing) : null;
        if (spacing != null) {
            // The icon spacing dimension, in pixels, is passed as the size argument together with
            // the network title.
            int size = ((Number)spacing).intValue();
            view.setupSocialNetwork(tag.getTitle(), size);
        }

        return (ImageView)view;
    }



    public static final class Factory {

        public final MyMediaSocialSection create(Fragment fragment) {
            MyMediaSocialSection ret = new MyMediaSocialSection();
            // Gets the fragment-scoped view model and sets it to hide the about part before
            // returning the section.
            ret.setViewModel((ChannelInfoViewModel)ViewModelProviders.of((Fragment)fragment).get(ChannelInfoViewModel.class));
            ret.getViewModel().setHideAbout(true);
            return ret;
        }

        private Factory() {
        }
    }
}
