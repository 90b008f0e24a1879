/*
 * Shows a list of channels in an image carousel on a home screen. The static create method builds
 * the holder and attaches a ChannelListViewModel scoped to the given fragment. bind looks up the
 * carousel first and only then starts observing, so the carousel field is set before bindData
 * receives a channel list and hands it, converted, to the carousel.
 */
package com.galnonix.oip.display.home2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.carousel.CarouselItem;
import com.galnonix.carousel.ImageCarousel;
import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.viewmodel.channel.ChannelListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelCarouselView extends ViewModelItemHolder<List<Channel>, ChannelListViewModel> {

    private ImageCarousel carousel;

    public static DisplayItem create(Fragment fragment) {
        ChannelCarouselView item = new ChannelCarouselView();
        ChannelListViewModel viewModel = ViewModelProviders.of(fragment).get(ChannelListViewModel.class);
        item.setViewModel(viewModel);
        return item;
    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner lifecycleOwner) {
        carousel = rootView.findViewById(R.id.imageCarousel);
        observeViewModel(lifecycleOwner);
    }

    @Override
    public void bindData(@NonNull List<Channel> channels) {
        carousel.setItems(toCarouselItems(channels), getViewModel());
    }

    /**
     * Builds one item per channel, in list order, from its summary, name and group, with the last
     * flag always false. An empty list gives an empty item list.
     */
    private List<CarouselItem> toCarouselItems(List<Channel> channels) {
        List<CarouselItem> carouselItems = new ArrayList<>();
        for (Channel c : channels) {
            carouselItems.add(new CarouselItem(c.getSummary(), c.getName(), c.getGroup(), false));
        }
        return carouselItems;
    }

    @Override
    public int getLayoutRes() {
        return 18;
    }
}
