/*
 * Binds a content model to the preview screen's views. bindViews looks up and stores the views.
 * showContent then fills the image, title, expiration date, price text, shortfall text, action
 * button, bonus points and available icon from the model and from the ViewModel's state.
 * showContent runs on every onResume, whenever the ViewModel's refresh event emits a non-null
 * value, and from updateUI. bindViews must run before any of these, since each update writes to
 * the stored views.
 */
package com.fenrania.android.core.engagements.preview.contents;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.base.PreviewViewModel;
import com.fenrania.android.core.engagements.preview.utility.BonusPointsView;
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.Date;

/**
 * An abstract content preview screen fragment that binds a content model to its views.
 * @param <ContentModel> a type of the content item displayed by this {@code Fragment}.
 * @param <ViewModel> a {@link PreviewViewModel} type used to retrieve data on this screen.
 */
@SuppressWarnings("unchecked")
public abstract class BaseContentPreviewFragment<ViewModel extends PreviewViewModel<ContentModel>,
        ContentModel extends BaseContentModel>
        extends BaseDataFragment {

    protected ImageView thumbnailView;
    protected TextView titleView;
    protected TextView priceView;
    protected TextView needMorePointsView;
    protected TextView actionView;
    protected ConstraintLayout downloadButton;
    protected ExpirationDateView expirationDateView;
    protected ProgressBar progressBar;

    private ImageView availableIcon;
    private ImageView downloadedIcon;
    private BonusPointsView bonusPointsView;

    /**
     * Any non-null value from the refresh event, true or false, redraws the screen from the
     * ViewModel's current model; only null is ignored.
     */
    private void refreshFromViewModel(Boolean shouldRefresh) {
        if (shouldRefresh != null) {
            showContent((ContentModel) ((ViewModel) getViewModel()).getCurrentContentModel());
        }
    }

    /**
     * While an action runs, the action label is hidden and the spinner is shown. INVISIBLE rather
     * than GONE keeps both views occupying their space, so the layout does not shift. Otherwise
     * the button is rebound to the model before it is shown.
     */
    private void updateActionVisibility(ContentModel contentModel) {
        boolean actionInProgress = ((ViewModel) getViewModel()).isActionInProgress();
        if (actionInProgress) {
            actionView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            bindActionButton(contentModel);
            actionView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void bindActionButton(ContentModel contentModel) {
        FragmentActivity activity = getActivity();
        // Binding is skipped when the fragment has no activity, which leaves the previous binding
        // in place.
        if (activity != null) {
            new PreviewActionBinder<ContentModel>(activity, (ViewModel) getViewModel(), actionView,
                    downloadButton, downloadedIcon)
                    .bind(contentModel);
        }
    }

    /**
     * Picks one of three price messages: available when the content is unlocked or free,
     * points_not_available when the ViewModel reports that more points are needed, and
     * points_available otherwise. Only the middle case shows the shortfall view.
     */
    private void updatePointsState(@NonNull ContentModel contentModel) {
        boolean isAvailable = ((ViewModel) getViewModel()).isUnlocked()
                || ((ViewModel) getViewModel()).isFree();
        if (isAvailable) {
            setPriceText(AppResources.StringRes2.available, contentModel);
            updateNeedMorePoints(null);
        } else {
            boolean notEnoughPoints = ((ViewModel) getViewModel()).needsMorePoints();
            if (notEnoughPoints) {
                setPriceText(AppResources.StringRes2.points_not_available, contentModel);
                updateNeedMorePoints(contentModel);
            } else {
                setPriceText(AppResources.StringRes2.points_available, contentModel);
                updateNeedMorePoints(null);
            }
        }
    }

    private void updateBonusPoints(ContentModel contentModel) {
        bonusPointsView.setTitle(getString(AppResources.StringRes2.bonus_points_title_content));
        bonusPointsView.setBonusPointsText(contentModel.bonusPoints, contentModel.bonusLabel);
        bonusPointsView.setCarrierPointsText(contentModel.carrierPoints, contentModel.carrierLabel);
    }

    protected void bindViews(@NonNull View v) {
        thumbnailView = v.findViewById(AppResources.Id.thumbnailImageView);
        titleView = v.findViewById(AppResources.Id.titleTextView);
        priceView = v.findViewById(AppResources.Id.priceTextView);
        needMorePointsView = v.findViewById(AppResources.Id.needMorePointsTextView);
        actionView = v.findViewById(AppResources.Id.actionTextView);
        downloadButton = v.findViewById(AppResources.Id.downloadButtonBackground);
        expirationDateView = v.findViewById(AppResources.Id.expirationDateView);
        progressBar = v.findViewById(AppResources.Id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(v.getContext(), AppResources.ColorRes2.progress_bar_light),
                PorterDuff.Mode.SRC_IN);
        bonusPointsView = v.findViewById(AppResources.Id.bonusPointsView);
        availableIcon = v.findViewById(AppResources.Id.imageViewAvailableIcon);
        downloadedIcon = v.findViewById(AppResources.Id.imageViewDownloaded);
    }

    @Override
    public void onResume() {
        super.onResume();
        showContent((ContentModel) ((ViewModel) getViewModel()).getCurrentContentModel());
    }

    /**
     * Observing with the view lifecycle owner stops delivery once the view is destroyed, so
     * refreshFromViewModel does not run against released views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ViewModel) getViewModel()).getRefreshEvent().observe(getViewLifecycleOwner(), this::refreshFromViewModel);
    }

    @Override
    protected void updateUI(@NonNull Object data) {
        ContentModel content = (ContentModel) data;
        showContent(content);
    }

    /**
     * The resource string takes the points cost and unit as format arguments, for example 500 and
     * the unit text. A null model formats the string with no arguments.
     */
    private void setPriceText(@StringRes int resId, @Nullable ContentModel content) {
        if (content == null) {
            priceView.setText(getResources().getString(resId));
        } else {
            priceView.setText(getResources()
                    .getString(resId, content.pointsCost, content.pointsUnit));
        }
    }

    /**
     * Each call rewrites every bound view from the given model and the ViewModel's current flags,
     * and creates a fresh action binder.
     */
    protected void showContent(@NonNull ContentModel content) {
        ImageLoader.loadImageWithPlaceholderCenterCrop(thumbnailView, content.imageUrl,
                AppResources.Drawable2.octopus_watermark);

        titleView.setText(content.title);
        expirationDateView.setExpirationDate(content.expirationDate);

        updatePointsState(content);
        updateActionVisibility(content);
        updateBonusPoints(content);
        updateExpirationIcon(content.expirationDate);
    }

    private void updateNeedMorePoints(@Nullable ContentModel content) {
        if (content == null) {
            needMorePointsView.setVisibility(View.GONE);
        } else {
            // The shortfall is pointsCost minus pointsBalance. For example, a cost of 500 with a
            // balance of 320 shows 180 followed by the unit.
            needMorePointsView.setText(getResources().getString(
                    AppResources.StringRes2.need_more_points,
                    content.pointsCost - content.pointsBalance, content.pointsUnit));
            needMorePointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the available icon only when the content has not expired yet and no more points
     * are needed for it.
     */
    private void updateExpirationIcon(Date expirationDate) {
        // The icon is hidden once the current time is past the expiration date or the ViewModel
        // reports a points shortfall. At exactly the expiration instant, after() is false, so the
        // icon still shows.
        Date now = new Date();
        if ((now.after(expirationDate) || ((ViewModel) getViewModel()).needsMorePoints())) {
            availableIcon.setVisibility(View.GONE);
        } else {
            availableIcon.setVisibility(View.VISIBLE);
        }
    }
}
