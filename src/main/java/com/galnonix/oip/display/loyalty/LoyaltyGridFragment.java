/*
 * Shows loyalty programs as single-column grid cards with a title, a search hint and a scan menu
 * item. Each data row is cast to LoyaltyProgram and turned into a card by
 * BaseLoyaltyCard.createCard. The list and scan actions use the view model passed to newInstance,
 * which the casts in getListViewModel and onScanClicked need to be both a FilterableListViewModel
 * of programs and a LoyaltyListViewModel.
 */
package com.galnonix.oip.display.loyalty;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.display.fragment.base.BaseVerticalGridFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyListViewModel;

public class LoyaltyGridFragment extends BaseVerticalGridFragment {

    public static final String TAG = "LoyaltyGridFragment";

    public static Fragment newInstance(LoyaltyListViewModel viewModel) {
        LoyaltyGridFragment loyaltyGridFragment = new LoyaltyGridFragment();
        loyaltyGridFragment.setViewModel(viewModel);
        return loyaltyGridFragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.engagement_type_loyalty);
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(R.string.search_loyalties);
    }

    @Override
    protected DisplayItem createItemFromData(Identifiable item) {
        // Every item passed in must be a LoyaltyProgram; any other type fails here with a
        // ClassCastException.
        LoyaltyProgram program = (LoyaltyProgram) item;
        return createItem(program);
    }

    protected DisplayItem createItem(LoyaltyProgram program) {
        // Subclasses can override this to build a different card for the same program.
        return BaseLoyaltyCard.createCard(program, false, -1);
    }

    @Override
    protected FilterableListViewModel<LoyaltyProgram> getListViewModel() {
        return (FilterableListViewModel<LoyaltyProgram>) getViewModel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.loyalty_grid, menu);
        MenuItem itemScan = menu.findItem(R.id.itemScan);
        // The icon is tinted white before the click handler is attached. The handler returns the
        // result of openMyId as whether the click was handled.
        DrawableCompat.setTint(itemScan.getIcon(), Color.WHITE);
        itemScan.setOnMenuItemClickListener(this::onScanClicked);
    }

    private boolean onScanClicked(MenuItem item) {
        return ((LoyaltyListViewModel) getViewModel()).openMyId(getContext());
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }
}
