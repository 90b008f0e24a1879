/*
 * First screen of the flow. It shows a title with the app name in upper case and a row of icons,
 * one per pending permission. A "why" link swaps in the explanation fragment, and a forward button
 * starts the permission check. Both read the activity-scoped PermissionViewModel, so the name and
 * list come from the launch intent parsed by PermissionActivity.
 */
package com.galnonix.validation.permission;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.validation.ValidationFonts;
import com.galnonix.oip.utility.OipIconFont;

import java.util.Locale;

/**
 * Explains why we need the permissions
 */
public class PermissionsWelcomeFragment extends Fragment {

    public static final String TAG = "PermissionsWelcomeFragment";

    private PermissionViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ValidationFonts.layout.permission_welcome_fragment, container, false);
        viewModel = ViewModelProviders.of(getActivity()).get(PermissionViewModel.class);
        TextView titleTextView = view.findViewById(ValidationFonts.id.titleTextView);
        // The app name is upper-cased with the default locale and inserted into the title format.
        // It must already be set in the view model when this view is created.
        String title = String.format(getString(ValidationFonts.string.would_you_like_to_enjoy_the_best_has_to_offer), viewModel.getAppName().toUpperCase(Locale.getDefault()));
        titleTextView.setText(title);
        LinearLayout permissionsLogoContainer = view.findViewById(ValidationFonts.id.permissionsLogoContainer);
        int selectedColor = getResources().getColor(ValidationFonts.color.permission_selected_icon);
        int rightMargin = (int) getResources().getDimension(ValidationFonts.dimen.permission_welcome_logo_right_padding);
        // Resource dimensions come back in pixels, which is why the icon size is set with
        // COMPLEX_UNIT_PX.
        float textSize = getResources().getDimension(ValidationFonts.dimen.permission_welcome_logo_size);

        // An empty list leaves the logo row empty.
        for (PermissionModel item : viewModel.getPermissions()) {
            IconFont iconFont = new IconFont(view.getContext());
            iconFont.setTextColor(selectedColor);
            iconFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Padding only on the right spaces the icons along the row.
            iconFont.setPadding(0, 0, rightMargin, 0);
            iconFont.setText(item.getIcon());
            permissionsLogoContainer.addView(iconFont);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        View whyTextView = view.findViewById(ValidationFonts.id.whyTextView);
        // Listeners are attached only while the fragment has an activity; otherwise both buttons
        // stay inert.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The activity's fragment manager is captured so showExplainedFragment replaces
            // content in the activity's container.
            whyTextView.setOnClickListener(view1 -> onWhyClicked(fragmentManager, view1));
            OipIconFont forwardIconFont = view.findViewById(ValidationFonts.id.forwardIconFont);
            forwardIconFont.setOnClickListener(this::onForwardClicked);
        }
    }

    private void onWhyClicked(FragmentManager fragmentManager, View view) {
        viewModel.showExplainedFragment(fragmentManager);
    }

    private void onForwardClicked(View view) {
        viewModel.checkPermissionsFlow(getActivity());
    }

}
