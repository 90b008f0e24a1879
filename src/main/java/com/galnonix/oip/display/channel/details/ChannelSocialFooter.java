/*
 * Renders a channel's social networks as clickable icons laid out in centered rows of four, plus a
 * terms-of-service link whose visibility follows a LiveData. create configures the activity-scoped
 * ChannelInfoViewModel with the channel and the hide-links flag. bind finds the two layouts and
 * starts observing. Whenever bindData accepts a list, it rebuilds all icon rows from scratch.
 */
package com.galnonix.oip.display.channel.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.SocialNetwork;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.ListDiffer;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.channel.social_network.SocialNetworkImageView;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.channel.ChannelInfoViewModel;

import java.util.List;

public class ChannelSocialFooter extends ViewModelItemHolder<List<SocialNetwork>, ChannelInfoViewModel> {
	private TextView termsOfService;
	private LinearLayout socialLayout;
	/**
	 * Tracks the last list shown, so bindData can skip rebuilding when updateList returns -1.
	 */
	private ListDiffer<SocialNetwork> adapter = new ListDiffer<>();

	static DisplayItem create(FragmentActivity activity, Channel channel, Boolean hideLinks) {
		ChannelSocialFooter holder = new ChannelSocialFooter();
		ChannelInfoViewModel viewModel = ViewModelProviders.of(activity).get(ChannelInfoViewModel.class);
		viewModel.setChannel(channel);
		viewModel.setHideLinks(hideLinks);

		holder.setViewModel(viewModel);

		return holder;
	}

	@Override
	public void bindData(@NonNull List<SocialNetwork> models) {
		// Before bind, socialLayout is null and the list is dropped without updating the differ.
		if (socialLayout == null || adapter.updateList(models) == -1) {
			return;
		}

		Context context = socialLayout.getContext();
		socialLayout.removeAllViews();
		addSocialIcons(context, models);
	}

	/**
	 * Adds the icons in rows of four.
	 */
	private void addSocialIcons(Context context, List<SocialNetwork> socialNetworkModels) {
		LinearLayout row = null;

		// Example with six networks: at i=0 row one starts and takes items 0 to 3; at i=4 row one
		// is added to the layout and row two starts with items 4 and 5; the check after the loop
		// adds row two. An empty list creates no rows.
		for (int i = 0; i < socialNetworkModels.size(); i++) {
			if (i % 4 == 0) {
				if (row != null) {
					socialLayout.addView(row);
				}

				row = createRow(context);
			}

			addSocialIcon(context, socialNetworkModels.get(i), row);
		}

		if (row != null) {
			socialLayout.addView(row);
		}
	}

	private void addSocialIcon(Context context, SocialNetwork socialNetworkModel, LinearLayout row) {
		ImageView imageView = createSocialIcon(context, socialNetworkModel);
		imageView.setContentDescription(socialNetworkModel.getSubtitle());

		row.addView(imageView);
		imageView.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				// The click hands the captured network to the view model along with the row's
				// context.
				getViewModel().onItemClick(row.getContext(), socialNetworkModel);
			}
		});
	}

	private LinearLayout createRow(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		return linearLayout;
	}

	@Override
	public void bind(@NonNull View view, LifecycleOwner owner) {
		socialLayout = view.findViewById(AppResources.Id.layoutChannelFooterSocial);
		termsOfService = view.findViewById(AppResources.Id.textViewTermsOfService);

		observeSocialNetworks(owner);
		observeViewModel(owner);
	}

	private ImageView createSocialIcon(Context context, SocialNetwork channelTag) {
		SocialNetworkImageView imageView = new SocialNetworkImageView(context);
		imageView.setupSocialNetwork(channelTag.getTitle());

		return imageView;
	}

	private void observeSocialNetworks(LifecycleOwner owner) {
		// Each value of the view model's getChannelTitle is treated as the terms URL.
		getViewModel().getChannelTitle().observe(owner, this::updateTerms);
	}

	private void updateTerms(String url) {
		if (TextUtils.isEmpty(url)) {
			termsOfService.setVisibility(View.GONE);
			// Clearing the listener stops a hidden link from still opening an earlier URL.
			termsOfService.setOnClickListener(null);
		} else {
			termsOfService.setVisibility(View.VISIBLE);
			// A new listener is set for each value, so a click opens the latest URL.
			termsOfService.setOnClickListener(new SafeClickListener() {
				@Override
				public void onSafeClick(View view) {
					getViewModel().openWebUrl(view.getContext(), url);
				}
			});
		}
	}

	@Override
	public int getLayoutRes() {
		return 3;
	}
}
