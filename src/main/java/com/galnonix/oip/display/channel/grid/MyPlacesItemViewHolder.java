/*
 * Shows one saved place: a logo and a name taken from the Channel, plus a description that follows
 * an address LiveData supplied by the caller. bind wires a tap to open the channel details, caches
 * the views and subscribes to the address. bindData fills the image and the name from the channel
 * passed to it. The description is never set in bindData and changes only when the LiveData emits.
 */
package com.galnonix.oip.display.channel.grid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.galnonix.oip.viewmodel.map.ChannelPreviewViewModel;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

import kotlin.Unit;

public final class MyPlacesItemViewHolder extends ViewModelItemHolder<Channel, ChannelPreviewViewModel> {

    /**
     * Used only to build the view model; bindData works from the data passed to it instead.
     */
    private Channel channel;
    private CircleImageView image;
    private TextView titleView;
    private TextView descriptionView;
    /**
     * Source of the address text; the holder observes it but never posts values to it.
     */
    private LiveData<String> addressLiveData;
    /**
     * The current observer is kept so that a later bind can unregister it before adding a new one.
     */
    private Observer<String> addressObserver;

    public MyPlacesItemViewHolder(Channel channel, LiveData<String>  addressLiveData) {
        this.addressLiveData = addressLiveData;
        this.channel = channel;
        if (this.channel != null){
            setViewModel(new ChannelPreviewViewModel(this.channel));
        }
    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner lifecycleOwner) {
        // Mask 1 leaves the click interval at its default value
        ViewSafeClickKt.setOnSafeClickListener(rootView, () -> {
            getViewModel().openChannelDetails(rootView.getContext());
            return Unit.INSTANCE;
        });
        this.image = rootView.findViewById(AppResources.Id.imageViewMyPlacesLogo);
        this.titleView = rootView.findViewById(AppResources.Id.textViewMyPlacesTitle);
        this.descriptionView = rootView.findViewById(AppResources.Id.textViewMyPlacesDescription);
        observeViewModel(lifecycleOwner);

        // Without a lifecycle owner no address observer is attached, and the description stays as
        // it was.
        if (lifecycleOwner != null){
            // Removing the previous observer first keeps one observer per holder, so repeated bind
            // calls do not pile extra observers onto the same LiveData.
            if (addressObserver != null) {
                addressLiveData.removeObserver(addressObserver);
            }
            addressObserver = new Observer<String>() {
                @Override
                public final void onChanged(String t) {
                    setDescription(t);
                }
            };
            // observe ties the subscription to the owner's lifecycle: updates arrive only while
            // the owner is at least started, and the observer is dropped when the owner is
            // destroyed.
            addressLiveData.observe(lifecycleOwner, addressObserver);
        }
    }


    @Override
    public void bindData(@NonNull Channel data) {
        ImageLoader.loadImageWithPlaceholderCenterCrop(image, data.getTitle(), AppResources.Drawable2.watermarked_placeholder);
        titleView.setText(data.getName());

    }

    private final void setDescription(String description) {
        descriptionView.setText(description);
    }

    @Override
    public int getLayoutRes() {
        return 29;
    }
}
