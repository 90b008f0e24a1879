/*
 * Grid of the user's reward coupons, built on the shared vertical grid fragment with a
 * ChannelFilterViewModel that supplies the filtered list. After the base view is created, a filter
 * spinner is inflated into the header. Picking an entry marks it in the adapter and passes its id
 * to the view model as the filter mode. Each ScheduledEngagement becomes a coupon card at the
 * grid's card width. Title and toolbar are hidden, and coupon-specific empty-state texts are used
 * when no search query is active.
 */
package com.galnonix.oip.display.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.display.engagement.coupon.CouponCardItem;
import com.galnonix.oip.display.fragment.base.BaseVerticalGridFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.oip.viewmodel.coupon.ChannelFilterViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyRewardsCouponFragment extends BaseVerticalGridFragment {
    public static final String TAG = "MyRewardsCouponFragment";

    @Override
    protected DisplayItem createItemFromData(Identifiable data) {
        return createItem((ScheduledEngagement) data);
    }

    public static MyRewardsCouponFragment newInstance(ChannelFilterViewModel viewModel) {
        MyRewardsCouponFragment fragment = new MyRewardsCouponFragment();
        // newInstance and init both go through setViewModel, so a host can give a view model to an
        // existing instance as well as to a new one.
        fragment.init(viewModel);
        return fragment;
    }

    public void init(ChannelFilterViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is made visible first. Inflating with attachToRoot true adds the filter row
        // straight into containerHeader, so the following findViewById on the header finds the
        // spinner.
        containerHeader.setVisibility(View.VISIBLE);
        LayoutInflater.from(view.getContext()).inflate(AppResources.Layout2.item_coupon_filter, containerHeader, true);
        setupFilterSpinner(containerHeader.findViewById(AppResources.Id.spinnerFilter));
    }

    private void setupFilterSpinner(Spinner spinner) {
        // Filter modes: 1 = all, 2 = available, 3 = unavailable
        List<CouponFilterItem> items = new ArrayList<>();
        // The list order sets the spinner positions 0 to 2, and the ids 1 to 3 are the filter
        // modes sent to the view model.
        items.add(new CouponFilterItem(1, getString(AppResources.StringResources.all)));
        items.add(new CouponFilterItem(2, getString(AppResources.StringResources.available)));
        items.add(new CouponFilterItem(3, getString(AppResources.StringResources.unavailable)));
        final CouponFilterAdapter adapter = new CouponFilterAdapter(getContext(), items);
        adapter.setDropDownViewResource(AppResources.Layout2.filter_spinner_drop_down_item_octopus);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking position 1 gives id 2, the available mode. The adapter
                // highlights that row on its next drop-down bind, and the view model filters by
                // mode 2.
                int selectedId = adapter.getItem(position).getId();
                adapter.setSelectedId(selectedId);
                ((ChannelFilterViewModel) getViewModel()).setFilterMode(selectedId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    protected DisplayItem createItem(ScheduledEngagement data) {
        // true is passed here where the engagement grids pass false for the same CouponCardItem
        // parameter.
        return CouponCardItem.create(data, cardWidth, true);
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(AppResources.StringResources.search_coupons);
    }

    @Override
    protected FilterableListViewModel<ScheduledEngagement> getListViewModel() {
        // The raw cast assumes the view model given to init is a FilterableListViewModel. Element
        // types are not checked here, so an item that is not a ScheduledEngagement fails only at
        // the cast in createItemFromData.
        return (FilterableListViewModel) getViewModel();
    }

    @Override
    protected int getEmptyTextTitleResId() {
        // With an empty query the list can only be empty because there are no coupons, so the
        // coupon texts are used. While a query is active, the base class's texts apply.
        return isQueryEmpty() ? AppResources.StringResources.no_coupons_title : super.getEmptyTextTitleResId();
    }

    @Override
    protected int getEmptyTextResId() {
        return isQueryEmpty() ? AppResources.StringResources.no_coupons_text : super.getEmptyTextResId();
    }

    @Override
    protected void setupListVerticalPadding() {
        super.setupListVerticalPadding();
        // After the base setup, the top padding is replaced with no_margin; the left, right and
        // bottom padding keep their base values.
        int topPadding = (int) getResources().getDimension(AppResources.DimenResources.no_margin);
        listVertical.setPadding(listVertical.getPaddingLeft(), topPadding, listVertical.getPaddingRight(), listVertical.getPaddingBottom());
    }

    @Override
    protected String getTitle() {
        // No title string is needed, because shouldShowTitle returns false.
        return null;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }
}
