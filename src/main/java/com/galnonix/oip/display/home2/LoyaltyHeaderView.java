/*
 * Fills a home-screen loyalty header with the user's name and photo, a points line, the current
 * level name, a tinted level background, a next-level subtitle and a progress bar.
 * Companion.create attaches a fragment-scoped LoyaltyHeaderViewModel. bind caches the child views,
 * wires click targets and only then starts observing, so every later bindData call finds its views
 * set. bindData renders each emitted LoyaltyHeaderModel but reads level details from the view
 * model's getters rather than from the model, relying on the view model having computed them for
 * that same emission. The photo, name, points and greeting open the user profile, and the levels
 * summary opens loyalty details.
 */
package com.galnonix.oip.display.home2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyHeaderModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.user.UserProfileActivity;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.io.Serializable;

import kotlin.Unit;

public final class LoyaltyHeaderView extends ViewModelItemHolder<LoyaltyHeaderModel, LoyaltyHeaderViewModel> {

    public static final Companion Companion = new Companion();

    private ImageView userPhotoView;
    private TextView usernameView;
    private TextView pointsView;
    private TextView levelsTitleView;
    private TextView levelsSubtitleView;
    private ImageView levelSummaryView;
    private ProgressBar levelProgressBar;
    private TextView helloView;
    private View levelsSummaryView;

    @Override
    public void bind(View rootView, LifecycleOwner lifecycleOwner) {
        userPhotoView = rootView.findViewById(R.id.imageViewUserPhoto);
        usernameView = rootView.findViewById(R.id.textViewUsername);
        pointsView = rootView.findViewById(R.id.textViewPoints);
        levelsTitleView = rootView.findViewById(R.id.textViewLevelsTitle);
        levelsSubtitleView = rootView.findViewById(R.id.textViewLevelsSubtitle);
        levelSummaryView = rootView.findViewById(R.id.levelSummaryBackground);
        levelProgressBar = rootView.findViewById(R.id.levelProgressBar);
        helloView = rootView.findViewById(R.id.textViewHello);
        levelsSummaryView = rootView.findViewById(R.id.home_loyalty_header_levels_summary);

        // Four views share the profile action. setOnSafeClickListener takes a Kotlin function, so
        // each lambda must return Unit.INSTANCE.
        ViewSafeClickKt.setOnSafeClickListener(userPhotoView, () -> {
            openUserProfile();
            return Unit.INSTANCE;
        });
        ViewSafeClickKt.setOnSafeClickListener(usernameView, () -> {
            openUserProfile();
            return Unit.INSTANCE;
        });
        ViewSafeClickKt.setOnSafeClickListener(pointsView, () -> {
            openUserProfile();
            return Unit.INSTANCE;
        });
        ViewSafeClickKt.setOnSafeClickListener(levelsSummaryView, () -> {
            openLoyaltyDetails();
            return Unit.INSTANCE;
        });
        ViewSafeClickKt.setOnSafeClickListener(helloView, () -> {
            openUserProfile();
            return Unit.INSTANCE;
        });

        // Observation starts last so that no data arrives before every view and listener is in
        // place.
        observeViewModel(lifecycleOwner);
    }

    private void openUserProfile() {
        Intent intent = new Intent(userPhotoView.getContext(), UserProfileActivity.class);
        userPhotoView.getContext().startActivity(intent);
    }

    private void openLoyaltyDetails() {
        Intent intent = new Intent(pointsView.getContext(), LoyaltyDetailsActivity.class);
        LoyaltyHeaderModel value = getViewModel().getData().getValue();
        // The id is boxed to Integer and cast to Serializable so that putExtra stores it as a
        // serializable extra. If the view model has not emitted a model yet, null is stored
        // instead.
        intent.putExtra("extra_loyalty_id", (Serializable) (value != null ? Integer.valueOf(value.getId()) : null));
        pointsView.getContext().startActivity(intent);
    }

    @Override
    public void bindData(@NonNull LoyaltyHeaderModel currentLoyalty) {
        bindUserInfo();
        bindPoints(currentLoyalty);
        bindLevels(currentLoyalty);
        updateProgress();
    }

    /**
     * This method is public and guarded on usernameView, so calling it before bind does nothing.
     * The user is read from stored preferences on each call. A missing name keeps the previous
     * text. A missing photo URI is replaced on that user object so the loader is never given null,
     * and the default profile drawable serves as placeholder.
     */
    public void bindUserInfo() {
        if (usernameView != null) {
            User user = DataProvider.getInstance().getUserDataFromPreferences();
            if (user.getName() != null) {
                usernameView.setText(padWithSpace(user.getName()));
            }
            if (user.getUserPhotoUri() == null) {
                user.setUserPhotoUri("");
            }
            ImageLoader.loadImageWithPlaceholderCenterCrop(userPhotoView, user.getUserPhotoUri(), R.drawable.ic_default_profile);
        }
    }

    private String padWithSpace(String text) {
        return text + " ";
    }

    private void bindPoints(@NonNull LoyaltyHeaderModel currentLoyalty) {
        String points = pointsView.getResources().getString(R.string.points_no_format);
        // The model's start-time value and the localized points word fill the bold-number
        // template. The result is parsed as HTML so its markup renders as styling rather than as
        // literal tags.
        String bold = pointsView.getResources().getString(R.string.points_bold_number, currentLoyalty.getStartTime(), points);
        pointsView.setText(HtmlCompat.fromHtml(bold, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    private void bindLevels(@NonNull LoyaltyHeaderModel currentLoyalty) {
        levelsTitleView.setText(levelsTitleView.getResources().getString(R.string.level_name, getViewModel().getCurrentLevelName()));
        // The model's amount value is used directly as a packed color int for the background tint.
        tintLevelBackground(currentLoyalty.getAmount());
        bindLevelSubtitle();
        applyLabelFont(currentLoyalty);
    }

    private void updateProgress() {
        PointOffer currentLevel = getViewModel().getCurrentLevel();
        PointOffer nextLevel = getViewModel().getNextLevel();
        // With a next level, the bar spans only the gap between the two level thresholds. For
        // thresholds 100 and 250 with 60 points still needed, max is 150 and progress is 90. This
        // path also needs a current level. At the top level the bar is filled to whatever max it
        // already has.
        if(nextLevel != null){
            int pointsUntilNext = getViewModel().getPointsUntilNextLevel();
            int progressMax = nextLevel.getQuantity() - currentLevel.getQuantity();

            levelProgressBar.setMax(progressMax);
            levelProgressBar.setProgress(progressMax - pointsUntilNext);
        } else {
            levelProgressBar.setProgress(levelProgressBar.getMax());
        }
    }

    private void tintLevelBackground(int levelTintColor) {
        ImageViewCompat.setImageTintList(levelSummaryView, ColorStateList.valueOf(levelTintColor));
    }

    private void bindLevelSubtitle() {
        String nextLevelName = getViewModel().getNextLevelName();
        // A null next-level name means the top level, which shows the maximum-level text instead
        // of a points countdown.
        if (nextLevelName != null) {
            int pointsUntilNext = getViewModel().getPointsUntilNextLevel();
            String points = pointsView.getResources().getString(R.string.points_no_format);
            levelsSubtitleView.setText(levelsSubtitleView.getContext().getString(R.string.points_to_next_level, pointsUntilNext, points, nextLevelName));
        } else {
            levelsSubtitleView.setText(R.string.maximum_level_reached);
        }
    }

    // A value of 1 selects the dark label colors, anything else the light ones
    private void applyLabelFont(@NonNull LoyaltyHeaderModel currentLoyalty) {
        // The null check comes first so a missing balance is never unboxed. A missing balance
        // falls through to the light colors.
        if (currentLoyalty.getBalance() == null || currentLoyalty.getBalance() != 1) {
            applyTextColor(levelsTitleView, R.color.light_loyalty_card_info_label_font);
            applyTextColor(levelsSubtitleView, R.color.light_loyalty_card_info_label_font);
        } else {
            applyTextColor(levelsTitleView, R.color.dark_loyalty_card_info_label_font);
            applyTextColor(levelsSubtitleView, R.color.dark_loyalty_card_info_label_font);
        }
    }

    private void applyTextColor(TextView textView, @ColorRes int resource) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), (resource)));
    }

    @Override
    public int getLayoutRes() {
        return 32;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * ViewModelProviders.of scopes the view model to the fragment, so repeated create calls
         * for one fragment share one view model and its level state.
         */
        public LoyaltyHeaderView create(Fragment fragment) {
            LoyaltyHeaderView view = new LoyaltyHeaderView();
            LoyaltyHeaderViewModel viewModel = ViewModelProviders.of(fragment).get(LoyaltyHeaderViewModel.class);
            view.setViewModel(viewModel);
            return view;
        }
    }
}
