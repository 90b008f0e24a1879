/*
 * Home screen list that renders categories from a CategoryViewModel as vertical display items,
 * switching layout and behaviour on the simple-home resource flag. The view model is created
 * before the base view is built. On first app start a loading dialog covers the list until
 * updateUI dismisses it. Fixed items such as the header, home buttons and preview sections are
 * placed around the category rows. Lifecycle callbacks refresh data, rebind the loyalty header and
 * handle notification intents.
 */
package com.galnonix.oip.display.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.fragment.base.BaseVerticalFragment;
import com.galnonix.oip.display.home.EngagementPreviewSection;
import com.galnonix.oip.display.home.HomeButtonsBinding;
import com.galnonix.oip.display.home.MyMediaSocialSection;
import com.galnonix.oip.display.home2.ChannelCarouselView;
import com.galnonix.oip.display.home2.LoyaltyHeaderView;
import com.galnonix.oip.display.channel.grid.ChannelListPresenter;
import com.galnonix.oip.display.channel.grid.VerticalChannelCardList;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.user.ShowMyProfileDialog;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.home.CategoryViewModel;
import com.galnonix.oip.viewmodel.home.HomeButtonsGridItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Home fragment implementation.
 */
public class HomeFragment extends BaseVerticalFragment<Category, CategoryViewModel> {

    /**
     * Set only when the loyalty header is built, so onResume can rebind user info; it stays null
     * otherwise.
     */
    @Nullable
    private LoyaltyHeaderView loyaltyHeader;
    /**
     * Non-null only from the first-start show until a qualifying updateUI dismisses it.
     */
    @Nullable
    private LoadingBarDialogFragment loadingDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OipAnalytics.getInstance().getScreenTracker().trackHomeStandalone();
        // The factory passes the simple-home flag into the view model, and the view model is set
        // before super.onCreateView runs.
        setViewModel(ViewModelProviders.of(this, new CreatorViewModelFactory<>(this::createViewModel)).get(CategoryViewModel.class));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private CategoryViewModel createViewModel() {
        return new CategoryViewModel(isSimpleHomeFragment());
    }

    @Override
    protected void setupListVerticalPadding() {
        // Forces top padding to 0 while keeping the other sides.
        listVertical.setPadding(listVertical.getPaddingLeft(), 0, listVertical.getPaddingRight(), listVertical.getPaddingBottom());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = view.getContext();

        // First start shows the loading dialog instead of refreshing; later starts refresh hot and
        // new channels only in the full layout.
        if (PreferenceUtility.isAppFirstTimeStared(context)) {
            loadingDialog = LoadingBarDialogFragment.newInstance(true);
            loadingDialog.show(getChildFragmentManager(), "LoadingBarDialogFragment");
        } else if (!isSimpleHomeFragment()) {
            getViewModel().refreshHotAndNewChannels(context);
        }

        //Call super after showing loading bar
        super.onViewCreated(view, savedInstanceState);

        //Show update profile dialog only once
        if (!PreferenceUtility.wasShowMyProfileDialogShown(context)
                && TextUtils.isEmpty(PreferenceUtility.getGooglePlayReferrer(context))
                && getResources().getBoolean(AppResources.AppBools.show_update_profile_dialog)) {
            // Shown at most once, and only when there is no referrer and the resource flag allows
            // it; the shown mark is saved immediately so later launches skip it.
            ShowMyProfileDialog.getInstance().show(getFragmentManager(), ShowMyProfileDialog.Companion.getTag());
            PreferenceUtility.setShowMyProfileDialogAsShown(context);
            OipAnalytics.getInstance().getActionTracker().trackProfileDialogOpen();
        }
    }

    @Override
    protected List<DisplayItem> getVerticalItems(List<Category> categoryList) {
        List<DisplayItem> displayItems = new ArrayList<>();
        // The first row is either the loyalty header or the channel carousel, never both.
        if (getResources().getBoolean(AppResources.AppBools.home_screen_display_loyalty_header)) {
            loyaltyHeader = LoyaltyHeaderView.Companion.create(this);
            displayItems.add(loyaltyHeader);
        } else {
            displayItems.add(ChannelCarouselView.create(this));
        }
        FragmentActivity activity = getActivity();
        // Home buttons need the activity because their view model is scoped to it, so other users
        // within the same activity get the same instance.
        if (activity != null) {
            final HomeButtonsGridItemViewModel homeButtonsGridItemViewModel = ViewModelProviders.of(getActivity()).get(HomeButtonsGridItemViewModel.class);
            displayItems.add(new HomeButtonsBinding(homeButtonsGridItemViewModel));
        }
        // The simple layout adds two engagement preview sections before the category rows.
        if (isSimpleHomeFragment() && activity != null) {
            displayItems.add(EngagementPreviewSection.FACTORY.create(activity));
            displayItems.add(EngagementPreviewSection.FACTORY.createAlternate(activity));
        }

        // Category rows from the base class follow the fixed items; the social section goes last
        // and checks the same flag as isSimpleHomeFragment.
        displayItems.addAll(super.getVerticalItems(categoryList));
        if (getResources().getBoolean(AppResources.AppBools.enable_simple_home_screen)) {
            displayItems.add(MyMediaSocialSection.FACTORY.create(this));
        }
        return displayItems;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Override
    public DisplayItem createItemFromData(Category category) {
        // In the simple layout the category is ignored and each row is a new vertical card list.
        if (isSimpleHomeFragment()) {
            return VerticalChannelCardList.Companion.create();
        }
        return ChannelListPresenter.create(category);
    }

    @Override
    protected void setupPullToRefresh() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        getViewModel().syncChannels(swipeRefreshLayout.getContext().getApplicationContext());
        // The spinner is hidden as soon as syncChannels returns.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateUI(@NonNull List<Category> list) {
        super.updateUI(list);
        // The simple layout keeps the loading dialog until a non-empty list arrives; the full
        // layout dismisses it on any update, even an empty one.
        if (isSimpleHomeFragment()) {
            if (!list.isEmpty()) {
                dismissLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes later calls no-ops.
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds user info on each resume, only when the loyalty header was built.
        if (loyaltyHeader != null) {
            loyaltyHeader.bindUserInfo();
        }

        // The simple layout refreshes everything on every resume; otherwise a refresh happens only
        // when forced sync on app start is set.
        if (isSimpleHomeFragment() || PreferenceUtility.isForcedSyncOnAppStart(getContext())) {
            getViewModel().refreshAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notification intents are handled on each start of the fragment.
        getViewModel().handleNotificationIntent(getActivity());
    }

    protected boolean isSimpleHomeFragment() {
        return getResources().getBoolean(AppResources.AppBools.enable_simple_home_screen);
    }

    @Override
    protected void showEmptyScreen() {
        super.showEmptyScreen();
        // The simple layout hides the empty-state icon when the layout contains one.
        if (isSimpleHomeFragment()) {
            final View emptyIcon = layoutEmptyList.findViewById(AppResources.Id.emptyIcon);
            if (emptyIcon != null) {
                emptyIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getEmptyTextTitleResId() {
        // The simple layout uses one shared string for both the empty title and the body.
        if (isSimpleHomeFragment()) {
            return AppResources.StringResources.no_text_for_empty_screen;
        }
        return AppResources.StringResources.home_no_data_title;
    }

    @Override
    protected int getEmptyTextResId() {
        if (isSimpleHomeFragment()) {
            return AppResources.StringResources.no_text_for_empty_screen;
        }
        return AppResources.StringResources.home_no_data_description;
    }
}
