/*
 * Shows a searchable, filterable list of ways to earn points, backed by a HowToEarnViewModel that
 * also serves as the list's FilterableListViewModel. After the base view is built, a header with
 * an info line and a filter spinner is inflated into containerHeader. Choosing a spinner entry
 * passes its id to the view model, and the resulting list comes back through updateUI. Each entry
 * becomes a HowToEarnCard sharing the view model's refresh trigger, and the filter layout is
 * revealed once a non-empty list arrives.
 */
package com.galnonix.oip.display.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.display.coupon.CouponFilterAdapter;
import com.galnonix.oip.display.coupon.CouponFilterItem;
import com.galnonix.oip.display.fragment.base.SearchFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.oip.viewmodel.loyalty.HowToEarnViewModel;

import java.util.ArrayList;
import java.util.List;

public class EarnPointsFragment extends SearchFragment {

    public static final String TAG = "EarnPointsFragment";
    private LinearLayout filterLayout;


    public static Fragment newInstance(HowToEarnViewModel viewModel) {
        EarnPointsFragment fragment = new EarnPointsFragment();
        fragment.applyViewModel(viewModel);
        return fragment;
    }

    /**
     * Package-private so the hosting activity can hand a view model to a fragment it finds by tag.
     */
    void applyViewModel(HowToEarnViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Override
    protected String getTitle() {
        return ((HowToEarnViewModel) getViewModel()).getTitle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated and attached to containerHeader after super.onViewCreated, and
        // setupFilterHeader then looks up its views there, so this order must hold.
        LayoutInflater.from(view.getContext())
                .inflate(AppResources.Layout.item_how_to_earn_filter, containerHeader, true);

        setupFilterHeader(((HowToEarnViewModel) getViewModel()).getPointName());
        disableFiltersIfNeeded();
    }

    /**
     * Hides the filter spinner when the app resources disable the earn points screen filters.
     */
    public void disableFiltersIfNeeded() {
        // Runs after setupFilterHeader, so the spinner keeps its adapter and listener and is only
        // hidden.
        if (getResources().getBoolean(AppResources.AppBools.disable_earn_points_screen_filters)) {
            Spinner spinnerFilter = containerHeader.findViewById(AppResources.Id.spinnerFilter);
            spinnerFilter.setVisibility(View.GONE);
        }
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(AppResources.StringResources.search_hint);
    }


    @Override
    protected FilterableListViewModel<HowToEarnModel> getListViewModel() {
        return (FilterableListViewModel<HowToEarnModel>) getViewModel();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateUI(@NonNull Object dataList) {
        // The cast makes this call resolve to the List overload below, which adds the
        // filter-layout step to the base update.
        updateUI((List<HowToEarnModel>) dataList);
    }

    @Override
    protected int getEmptyTextTitleResId() {
        return AppResources.StringResources.nothing_to_display;
    }

    @Override
    protected int getEmptyTextResId() {
        return AppResources.StringResources.how_to_earn_empty_text;
    }

    @Override
    protected DisplayItem createItemFromData(Identifiable dataItem) {
        return createItem((HowToEarnModel) dataItem);

    }

    protected DisplayItem createItem(HowToEarnModel dataItem) {
        // Every card gets the same refresh trigger, so one posted value reaches all cards,
        // including the one the activity posts after a result.
        return HowToEarnCard.createCard(dataItem, ((HowToEarnViewModel) getViewModel()).getRefreshTrigger());

    }

    @Override
    public void updateUI(@NonNull List dataList) {
        // filterLayout is only ever made visible here, never hidden, and it is assigned in
        // setupFilterHeader, so this relies on onViewCreated having run first; an empty list
        // leaves it unchanged.
        super.updateUI(dataList);
        if (!dataList.isEmpty()) {
            filterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupListVerticalPadding() {
        // Left, top and right padding are zeroed while the existing bottom padding is kept.
        listVertical.setPadding(0, 0, 0, listVertical.getPaddingBottom());
    }

    private void setupFilterHeader(String pointName) {
        TextView infoText = containerHeader.findViewById(AppResources.Id.howToEarnInfoTextView);
        // The point name is substituted into the find_way_to_earn format string.
        infoText.setText(String.format(getString(AppResources.StringResources.find_way_to_earn), pointName));

        Spinner spinnerFilter = containerHeader.findViewById(AppResources.Id.spinnerFilter);
        final CouponFilterAdapter adapter = new CouponFilterAdapter(getContext(), buildFilterOptions());
        adapter.setDropDownViewResource(AppResources.Layout.filter_spinner_drop_down_item_octopus);
        spinnerFilter.setAdapter(adapter);
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // The position selects an item whose id, not the position, goes to the view model:
                // position 2 gives 5 and position 5 gives 9. A Spinner also reports its initial
                // selection once laid out, so id 1 is normally sent without user input.
                int filterId = ((CouponFilterItem) adapter.getItem(position)).getId();
                adapter.setSelectedId(filterId);
                ((HowToEarnViewModel) getViewModel()).setFilterType(filterId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // not being used
            }
        });
        containerHeader.setVisibility(View.VISIBLE);

        // Assigned last; updateUI reads this field.
        filterLayout = containerHeader.findViewById(AppResources.Id.howToEarnFilterLayout);
    }

    @NonNull
    private ArrayList<CouponFilterItem> buildFilterOptions() {
        // List order is spinner order and the first entry is the default selection; the ids are
        // fixed values for setFilterType, with 9 placed before 8.
        ArrayList<CouponFilterItem> options = new ArrayList<>();

        options.add(new CouponFilterItem(1, getString(AppResources.StringResources.all)));
        options.add(new CouponFilterItem(4, getString(AppResources.StringResources.actions)));
        options.add(new CouponFilterItem(5, getString(AppResources.StringResources.coupons)));
        options.add(new CouponFilterItem(6, getString(AppResources.StringResources.promos)));
        options.add(new CouponFilterItem(7, getString(AppResources.StringResources.contents)));
        options.add(new CouponFilterItem(9, getString(AppResources.StringResources.post_engagement)));
        options.add(new CouponFilterItem(8, getString(AppResources.StringResources.channels)));

        return options;
    }

}
