/*
 * Shows one ViewPager page per pending permission, with a row of indicator dots, left and right
 * arrows, and a confirm button that starts the view model's permission check. onCreateView builds
 * the dots and reads their colors and sizes once. onViewCreated wires the pager, adapter and
 * arrows, and onResume reveals the arrows only when there is more than one page. Swipes and arrow
 * clicks feed highlightDot and updateArrows, which rely on dot i matching page i.
 */
package com.galnonix.validation.permission;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.validation.ValidationFonts;
import com.galnonix.oip.utility.OipIconFont;

/**
 * Explains how the permissions will be used (when "Why?" button is clicked)
 */

public class PermissionsExplainedFragment extends Fragment {

    /**
     * PermissionViewModel looks this tag up to reuse the fragment and to test whether it is
     * visible.
     */
    public static final String TAG = "PermissionsExplainedFragment";

    private ViewPager pager;
    private PermissionPagerAdapter adapter;
    private View leftArrow;
    private View rightArrow;
    private LinearLayout indicatorLayout;
    private int selectedColor;
    private int unselectedColor;
    private float selectedDotSize;
    private float unselectedDotSize;
    private PermissionViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ValidationFonts.layout.permissions_explained_fragment, container, false);
        // Scoped to the activity, so this is the same instance PermissionActivity filled from its
        // intent.
        viewModel = ViewModelProviders.of(getActivity()).get(PermissionViewModel.class);
        view.findViewById(ValidationFonts.id.confirmTextView).setOnClickListener(this::onConfirmClicked);

        //initialize indicator layout and lookup the colors so we don't have to look them up every time we change tabs
        indicatorLayout = view.findViewById(ValidationFonts.id.permissionViewPagerIndicatorLayout);
        selectedColor = getResources().getColor(ValidationFonts.color.permission_selected_icon);
        unselectedColor = getResources().getColor(ValidationFonts.color.permission_unselected_icon);
        selectedDotSize = getResources().getDimension(ValidationFonts.dimen.permission_dots_selected_size);
        unselectedDotSize = getResources().getDimension(ValidationFonts.dimen.permission_dots_unselected_size);
        int padding = (int) getResources().getDimension(ValidationFonts.dimen.permission_dots_padding);

        //initialize indicator dots
        for (int i = 0; i < viewModel.getPermissions().size(); i++) {
            OipIconFont dot = new OipIconFont(view.getContext());
            // Every dot uses the same glyph; only color and size mark the current page.
            dot.setText(ValidationFonts.string.icon_octopus);
            if (i == 0) { //highlight the first dot
                dot.setTextColor(selectedColor);
                dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedDotSize);
            } else {
                dot.setTextColor(unselectedColor);
                dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedDotSize);
            }
            dot.setPadding(padding, padding, padding, padding);
            indicatorLayout.addView(dot);
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        return view;
    }

    private void onConfirmClicked(View view) {
        viewModel.checkPermissionsFlow(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        //show left and right navigation arrows if we have multiple items
        if (viewModel.getPermissions() != null && viewModel.getPermissions().size() > 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            updateArrows();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(ValidationFonts.id.permissionsViewPager);
        // The adapter reads the view model's list directly, so page count and dot count come from
        // one source.
        adapter = new PermissionPagerAdapter(view.getContext(), viewModel.getPermissions());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {
                // Runs on every scroll frame, so arrow visibility follows the page during a swipe,
                // not only after it settles.
                updateArrows();
            }

            @Override
            public void onPageSelected(int position) {
                // Highlighting happens only when a page becomes selected, not while scrolling.
                highlightDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        leftArrow = view.findViewById(ValidationFonts.id.arrow_left);
        rightArrow = view.findViewById(ValidationFonts.id.arrow_right);
        rightArrow.setOnClickListener(this::onNextClicked);
        leftArrow.setOnClickListener(this::onPreviousClicked);
    }

    private void onNextClicked(View view) {
        // The guard allows the last page, and ViewPager clamps an index past the end, so on the
        // last page the current page does not change.
        if (getCurrentPage() < adapter.getCount()) {
            pager.setCurrentItem(getCurrentPage() + 1);
            updateArrows();
        }
    }

    private void onPreviousClicked(View view) {
        // On the first page the click does nothing.
        if (getCurrentPage() > 0) {
            pager.setCurrentItem(getCurrentPage() - 1);
            updateArrows();
        }
    }

    private int getCurrentPage() {
        return pager.getCurrentItem();
    }

    void highlightDot(int position) {
        resetDots();
        // Needs a dot at this index; the dot loop in onCreateView provides one per page.
        OipIconFont dot = (OipIconFont) indicatorLayout.getChildAt(position);
        dot.setTextColor(selectedColor);
        dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedDotSize);
    }

    private void resetDots() {
        // Every dot is reset first, so exactly one dot is highlighted after highlightDot.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            OipIconFont dot = (OipIconFont) indicatorLayout.getChildAt(i);
            dot.setTextColor(unselectedColor);
            dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedDotSize);
        }
    }

    void updateArrows() {
        // Example with three pages: page 0 hides the left arrow and shows the right, page 1 shows
        // both, and page 2 shows the left and hides the right. An arrow is made visible only when
        // it is currently INVISIBLE.
        if (getCurrentPage() == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else if (leftArrow.getVisibility() == View.INVISIBLE) {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (getCurrentPage() == adapter.getCount() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (rightArrow.getVisibility() == View.INVISIBLE) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

}
