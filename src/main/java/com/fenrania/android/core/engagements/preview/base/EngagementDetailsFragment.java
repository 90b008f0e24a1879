/*
 * Shows one engagement's title, description and header image with an activate button. newInstance
 * stores the view model, onCreateView inflates the layout and keeps its views, and the base class
 * then calls updateUI with each model the view model publishes; a tap on the button goes back to
 * the view model's onActivate.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.androidgallery.utility.ImageLoader;

public class EngagementDetailsFragment extends BaseDataFragment<EngagementModel, EngagementViewModel> {

    @NonNull
    public static final String TAG = "EngagementDetailsFragment";

    private ImageView headerImage;
    private TextView titleText;
    private Button activateButton;
    private TextView descriptionText;

    private void onActivateClicked(View view) {
        getViewModel().onActivate(view.getContext());
    }

    @NonNull
    public static EngagementDetailsFragment newInstance(@NonNull EngagementViewModel viewModel) {
        EngagementDetailsFragment fragment = new EngagementDetailsFragment();
        fragment.init(viewModel);
        return fragment;
    }

    /**
     * Must run before the view is created, since the base class observes the view model in
     * onViewCreated.
     */
    public void init(@NonNull EngagementViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Override
    public @NonNull
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layoutView = inflater.inflate(AppResources.Layout2.fragment_engagement_details, container, false);

        headerImage = layoutView.findViewById(AppResources.Id.imageHeader);
        titleText = layoutView.findViewById(AppResources.Id.textCardTitle);
        activateButton = layoutView.findViewById(AppResources.Id.buttonActivate);
        descriptionText = layoutView.findViewById(AppResources.Id.textCardDescription);

        return layoutView;
    }

    @Override
    public void updateUI(@NonNull EngagementModel model) {

        titleText.setText(model.title);

        // Set on each update; the new listener replaces the old one, so repeated updates don't
        // stack click handlers.
        activateButton.setOnClickListener(view -> onActivateClicked(view));

        descriptionText.setText(model.description);

        ImageLoader.loadImageWithPlaceholderCenterCrop(
                headerImage,
                model.imageUrl,
                AppResources.Drawable2.banner_placeholder);
    }
}
