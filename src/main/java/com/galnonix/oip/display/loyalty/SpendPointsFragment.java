/*
 * Engagement grid for spending points, with a text header above it built from the view model's
 * label source. Each emitted points string is turned into a label by formatSpendLabel and written
 * into one reused header view.
 */
package com.galnonix.oip.display.loyalty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.oip.R;
import com.galnonix.oip.display.engagement.EngagementGridFragment;
import com.galnonix.oip.viewmodel.loyalty.LoyaltySpendViewModel;

public class SpendPointsFragment extends EngagementGridFragment {

    public static final String TAG = "SpendPointsFragment";

    public static SpendPointsFragment newInstance(LoyaltySpendViewModel viewModel) {
        SpendPointsFragment spendPointsFragment = new SpendPointsFragment();
        spendPointsFragment.init(viewModel);
        return spendPointsFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observePoints();
    }

    private void observePoints() {
        LoyaltySpendViewModel viewModel = (LoyaltySpendViewModel) getViewModel();
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // and onViewCreated adds a new one for the next view.
        viewModel.getLabelSource().observe(getViewLifecycleOwner(), points -> showPoints(viewModel, points));
    }

    private void showPoints(LoyaltySpendViewModel viewModel, String points) {
        // An empty or null value falls back to the points_no_format string before formatting.
        String pointsFormatted = TextUtils.isEmpty(points) ? getString(R.string.points_no_format) : points;
        setHeaderText(viewModel.formatSpendLabel(getResources(), pointsFormatted));
    }

    /** Shows the text in a header above the grid, in the base fragment's header container. */
    private void setHeaderText(String text) {
        // The header is found by its tag, so later emissions update the same TextView instead of
        // adding another one to the container.
        TextView header = containerHeader.findViewWithTag(TAG);
        if (header == null) {
            header = new TextView(containerHeader.getContext());
            header.setTag(TAG);
            containerHeader.addView(header);
        }
        header.setText(text);
        containerHeader.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getEmptyTextTitleResId() {
        return R.string.spend_empty_title;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.spend_empty_text;
    }

    @Override
    protected String getTitle() {
        return "";
    }

}
