/*
 * Fills a channel card with the channel's name, language text, follower count, logo, image
 * carousel and description, and hosts a follow button and the channel detail buttons. The
 * five-argument create builds the presenter with an activity-scoped ChannelItemViewModel plus
 * FollowButtonPresenter and ChannelDetailsButtons children, and the six-argument create also
 * attaches a follow-state LiveData. bind must run before bindData, because bindData writes to the
 * view fields that bind looks up. Description visibility is decided in two places: in bindData
 * from the muted and following flags, and in the follow-state observer that bind registers.
 */
package com.galnonix.oip.display.channel.details;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.carousel.CarouselItem;
import com.galnonix.carousel.ImageCarousel;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.ChannelMetadata;
import com.galnonix.oip.database.entity.custom.ChannelWithItems;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.channel.details.buttons.ChannelDetailsButtons;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.channel.ChannelItemViewModel;
import com.galnonix.oip.viewmodel.engagement.PendingSync;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelCardPresenter extends ViewModelItemHolder<ChannelWithItems, ChannelItemViewModel> {
	private ImageCarousel imageCarousel;
	private IconFont followersIcon;
	private TextView followersView;
	private TextView titleView;
	private ImageView logoView;
	private TextView partnerNameView;
	private View followersSeparator;
	private FollowButtonPresenter followButton;
	private TextView descriptionView;
	private ChannelDetailsButtons followPresenter;

	static DisplayItem create(FragmentActivity activity, int channelId, String channelTitle, PendingSync pendingSync, boolean isFollowing) {
		ChannelCardPresenter dividerPresenter = new ChannelCardPresenter();
		// The factory runs only when the activity holds no ChannelItemViewModel yet; otherwise
		// ViewModelProviders returns the stored instance and the channelId, channelTitle and
		// isFollowing passed here are not used.
		ChannelItemViewModel itemViewModel = ViewModelProviders.of(activity, new CreatorViewModelFactory(() -> createViewModel(channelId, channelTitle, isFollowing)))
				.get(ChannelItemViewModel.class);
		dividerPresenter.setViewModel(itemViewModel);
		dividerPresenter.followButton = FollowButtonPresenter.create(activity, channelId, channelTitle, pendingSync);
		dividerPresenter.followPresenter = ChannelDetailsButtons.factory.create(activity, channelId, channelTitle);

		return dividerPresenter;
	}

	private static ChannelItemViewModel createViewModel(int channelId, String channelTitle, boolean isFollowing) {
		return new ChannelItemViewModel(channelId, channelTitle, isFollowing);
	}

	static DisplayItem create(FragmentActivity fragmentActivity, int channelId, String channelTitle, PendingSync pendingSync, boolean isFollowing, LiveData<Boolean> viewModel) {
		// The cast holds because the other create overload always returns a ChannelCardPresenter.
		ChannelCardPresenter presenter = (ChannelCardPresenter) create(fragmentActivity, channelId, channelTitle, pendingSync, isFollowing);
		// Once a follow state is set, bindData no longer hides the description for a muted,
		// unfollowed channel, and the observer added in bind drives it instead.
		presenter.getViewModel().setFollowState(viewModel);

		return presenter;
	}

	@Override
	public void bindData(@NonNull ChannelWithItems channelWithItems) {
		titleView.setText(channelWithItems.getName());
		partnerNameView.setText(channelWithItems.getLanguage());
		updateFollowers(channelWithItems);
		ImageLoader.loadImageWithPlaceholderCenterCrop(logoView, channelWithItems.getShareUrl(), AppResources.Drawable2.octopus_icon_gray);

		imageCarousel.setItems(buildCarouselItems(channelWithItems), null);
		descriptionView.setText(channelWithItems.getDescription());

		// If the channel is muted and not followed, hide the description unless a follow state drives it
		if (channelWithItems.isMuted() && !getViewModel().getFollowing() ) {
			if (getViewModel().getFollowState() == null) {
				descriptionView.setVisibility(View.GONE);
			}
		} else {
			descriptionView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the follower count unless the channel is already followed.
	 * @param channel Channel
	 */
	private void updateFollowers(ChannelWithItems channel) {
		if (channel.isFollowed()) {
			// INVISIBLE rather than GONE keeps the follower row's space, so the card's layout does
			// not shift when the followed flag changes.
			followersView.setVisibility(View.INVISIBLE);
			followersIcon.setVisibility(View.INVISIBLE);
			followersSeparator.setVisibility(View.INVISIBLE);
		} else {
			followersView.setText(channel.getSubscriberText());
			followersView.setVisibility(View.VISIBLE);
			followersIcon.setVisibility(View.VISIBLE);
			followersSeparator.setVisibility(View.VISIBLE);
		}
	}

	private List<CarouselItem> buildCarouselItems(ChannelWithItems channelWithItems) {
		List<CarouselItem> carouselItems = new ArrayList<>();
		// A null tag list and an empty one both fall to the website branch, so the result always
		// has at least one item; for three tags it holds three items in tag order.
		List<ChannelMetadata> channelTagList = channelWithItems.getItems();

		// Create carousel items from channel tags if available
		if (channelTagList != null && !channelTagList.isEmpty()) {
			for (ChannelMetadata channelTag : channelWithItems.getItems()) {
				carouselItems.add(new CarouselItem(channelTag.getValue()));
			}

		} else {
			// otherwise, create a carousel item using the channel website
			carouselItems.add(new CarouselItem(channelWithItems.getWebsite()));
		}

		return carouselItems;
	}

	@Override
	public void bind(@NonNull View view, LifecycleOwner owner) {
		imageCarousel = view.findViewById(AppResources.Id.imageCarousel);
		logoView = view.findViewById(AppResources.Id.imageViewLogo);
		titleView = view.findViewById(AppResources.Id.textCardTitle);
		partnerNameView = view.findViewById(AppResources.Id.textPartnerName);
		FrameLayout followButton = view.findViewById(AppResources.Id.layout_follow_button_holder);

		followersSeparator = view.findViewById(AppResources.Id.partnerNameAndFollowersSeparator);
		followersView = view.findViewById(AppResources.Id.textNumberOfFollowers);
		followersIcon = view.findViewById(AppResources.Id.iconNumberOfFollowers);
		descriptionView = view.findViewById(AppResources.Id.textDescription);
		// The movement method makes links inside the description text respond to taps.
		descriptionView.setMovementMethod(LinkClickMovementMethod.Companion.getPrimaryInstance());

		// When already following, the detail buttons are not bound and the follow button holder is
		// hidden, but bindFollowButton below still inflates the button into that hidden holder.
		if (!getViewModel().getFollowing()) {
			followPresenter.bind(view, owner);
		} else {
			followButton.setVisibility(View.GONE);
		}

		bindFollowButton(view, owner);

		LiveData<Boolean> state = getViewModel().getFollowState();

		if (state != null) {
			// Each emitted value shows or hides the description while the owner's lifecycle allows
			// observation.
			state.observe(owner, this::setDescriptionVisible);
		}

		observeViewModel(owner);
	}

	private void setDescriptionVisible(Boolean visible) {
		if (visible) {
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}
	}

	private void bindFollowButton(View view, LifecycleOwner owner) {
		FrameLayout buttonLayout = view.findViewById(AppResources.Id.layout_follow_button_holder);
		// Clearing first keeps repeated binds from stacking several follow buttons in the holder.
		buttonLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(buttonLayout.getContext());
		// With attachToRoot true, inflate returns the holder itself rather than the inflated
		// child, so followButton.bind looks up its views inside the holder.
		View button = inflater.inflate(followButton.getLayoutId(), buttonLayout, true);
		followButton.bind(button, owner);
	}

	@Override
	public int getLayoutRes() {
		return 4;
	}
}
