/*
 * Shows the purchasable point offers in a two-column grid under a header with the balance and
 * level progress. onCreate gets a PointPaymentViewModel scoped to this fragment, asks it to load
 * engagements and opens the billing connection with this fragment as callback; onDestroy closes it
 * again. onViewCreated observes the wallet and level-state LiveData to fill the header texts.
 * Billing product details flow into the view model, and a tap on an item starts a purchase through
 * it.
 */
package com.galnonix.oip.payment.points;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.Purchase;
import com.galnonix.oip.database.entity.custom.PointsWallet;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.level.LevelStateManager;
import com.galnonix.oip.display.fragment.base.BaseVerticalFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.payment.model.PointItem;
import com.galnonix.oip.payment.BillingDeliveryCallback;
import com.galnonix.oip.payment.PointItemClickListener;
import com.galnonix.oip.payment.PointPaymentViewModel;
import com.galnonix.oip.utility.GridSpacingItemDecoration;

import java.util.List;

public final class PurchasePointsFragment extends BaseVerticalFragment implements PointItemClickListener, BillingDeliveryCallback {
    private TextView pointBalanceText;
    private TextView pointLevelText;
    private TextView pointsHeaderTitle;
    private TextView infoAboutNextLevelText;
    /**
     * The layout manager and the spacing decoration both use this value of 2, so columns and gaps
     * stay aligned.
     */
    private final int spanCount;

    public PurchasePointsFragment() {
        spanCount = 2;
    }

    @Override
    public DisplayItem createItemFromData(Identifiable data) {
        // The cast assumes every row the base list supplies is a PointItem; any other Identifiable
        // throws ClassCastException here.
        return createPointItem((PointItem) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model outlives configuration changes, but this onCreate runs again after
        // recreation, so loading and startConnection repeat on the same model.
        setViewModel(ViewModelProviders.of(this).get(PointPaymentViewModel.class));
        ((PointPaymentViewModel) getViewModel()).loadActivatedEngagements(getContext());
        PointPaymentViewModel viewModel = (PointPaymentViewModel) getViewModel();
        Context context = getContext();
        // The application context keeps the billing connection from holding a reference to the
        // activity.
        Context applicationContext = context.getApplicationContext();
        // Passing this as the BillingDeliveryCallback routes billing results into
        // deliveredProductDetails and deliveredPurchaseHistory.
        viewModel.startConnection(applicationContext, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getListLayout(), so the header views below must exist in
        // fragment_points or these lookups return null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        pointLevelText = (TextView) rootView.findViewById(AppResources.id.pointsLevel);
        pointBalanceText = (TextView) rootView.findViewById(AppResources.id.userPointsBalanceText);
        pointsHeaderTitle = (TextView) rootView.findViewById(AppResources.id.pointsHeaderTitle);
        infoAboutNextLevelText = (TextView) rootView.findViewById(AppResources.id.infoAboutNextLevelText);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PointPaymentViewModel) getViewModel()).getLoyaltyHeaderLiveData().observe(getViewLifecycleOwner(), new Observer<PointsWallet>() {
            @Override
            public void onChanged(PointsWallet wallet) {
                // The current points, as the home's loyalty header reads them (the query's
                // currentPoints). A null wallet makes String.valueOf receive a null Long, so the
                // text shows "null".
                pointBalanceText.setText(String.valueOf(wallet != null ? Long.valueOf(wallet.getStartTime()) : null));
            }
        });
        ((PointPaymentViewModel) getViewModel()).getLevelStates().observe(getViewLifecycleOwner(), new Observer<LevelStateManager>() {
            @Override
            public void onChanged(LevelStateManager manager) {
                // fromChat stays null unless the hosting activity, its intent and the extras are
                // all present.
                Boolean fromChat = null;
                // A null manager or a missing next level skips to the maximum-level branch at the
                // end.
                if ((manager != null ? manager.getNextLevel() : null) != null) {
                    PointOffer nextLevel = manager.getNextLevel();
                    // A next level without a name also falls through to the maximum-level text.
                    if (nextLevel.getName() != null) {
                        Resources resources = getResources();
                        PointOffer currentLevel = manager.getCurrentLevel();
                        // If there is no current level, the format receives null as its argument,
                        // and the name slot renders it as text.
                        pointLevelText.setText(resources.getString(AppResources.string.level_member_format_purchase_points,
                                currentLevel != null ? currentLevel.getName() : null));
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Intent intent = activity.getIntent();
                            if (intent != null) {
                                Bundle extras = intent.getExtras();
                                if (extras != null) {
                                    // getBoolean gives false when the bundle lacks the key, so
                                    // only an explicit true counts as opened from chat.
                                    fromChat = extras.getBoolean("CHAT_EXTRA");
                                }
                            }
                        }
                        // Coming from a chat shows a fixed description and skips the
                        // points-remaining text entirely.
                        if (fromChat != null && fromChat) {
                            infoAboutNextLevelText.setText(getString(AppResources.string.description_hardcoded_point_value_with_chat));
                            return;
                        }
                        manager.getPointsUntilNextLevel();
                        // The resources come from the application context held by DataProvider,
                        // not from the fragment.
                        Resources appResources = DataProvider.getInstance().getApplicationContext().getResources();
                        int pointsUntilNextLevel = manager.getPointsUntilNextLevel();
                        // The count selects the plural form, e.g. 1 picks the "one" form and 250
                        // picks "other" in English, and the same count plus the next level's name
                        // fill the format arguments.
                        infoAboutNextLevelText.setText(appResources.getQuantityString(AppResources.plurals.info_about_next_level,
                                pointsUntilNextLevel, manager.getPointsUntilNextLevel(), manager.getNextLevel().getName()));
                        return;
                    }
                }
                // No further level to reach
                Context applicationContext = DataProvider.getInstance().getApplicationContext();
                // The current level name is not shown in this case; the text is replaced by the
                // maximum-level message.
                pointLevelText.setText(applicationContext.getResources().getString(AppResources.string.maximum_level_reached));
                // Clearing the text removes any next-level hint left over from an earlier
                // emission.
                infoAboutNextLevelText.setText("");
            }
        });
    }

    @Override
    protected void setupListVerticalPadding() {
        super.setupListVerticalPadding();
        Context context = getContext();
        Resources resources;
        int dimensionPixelSize;
        // Without an attached context the spacing falls back to 0 pixels.
        if (context != null && (resources = context.getResources()) != null) {
            dimensionPixelSize = resources.getDimensionPixelSize(AppResources.dimen.points_list_item_spacing);
        } else {
            dimensionPixelSize = 0;
        }
        // The decoration is added each time this method runs and shares spanCount with
        // getLayoutManager.
        listVertical.addItemDecoration(new GridSpacingItemDecoration(spanCount, dimensionPixelSize, true, 0));
    }

    protected DisplayItem<?> createPointItem(PointItem data) {
        // The view holder receives this fragment as its PointItemClickListener, so taps on a cell
        // reach onPointItemClick.
        return (DisplayItem) PurchasePointViewHolder.Companion.create(data, this);
    }

    @Override
    protected int getListLayout() {
        return AppResources.layout.fragment_points;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Vertical, not reversed: items fill two per row from the top.
        return new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
    }

    /**
     * Null or empty lists and any type other than one-time products leave the offers in the view
     * model unchanged.
     */
    @Override
    public void deliveredProductDetails(String skuType, int responseCode, List<? extends SkuDetails> list) {
        // Only one-time in-app products are offered here
        if (list != null && !list.isEmpty() && "inapp".equals(skuType)) {
            ((PointPaymentViewModel) getViewModel()).updateSubscriptions((List<SkuDetails>) list);
        }
    }

    /**
     * Ends the billing connection before super.onDestroy, pairing with startConnection in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        ((PointPaymentViewModel) getViewModel()).endConnection();
        super.onDestroy();
    }

    @Override
    public void onPointItemClick(PointItem pointData) {
        PointPaymentViewModel viewModel = (PointPaymentViewModel) getViewModel();
        FragmentActivity activity = getActivity();
        // The chosen item goes to the view model together with the hosting activity; getActivity()
        // is null once the fragment is detached.
        viewModel.startPurchase(activity, pointData);
    }

    /**
     * Purchase history results are ignored on this screen.
     */
    @Override
    public void deliveredPurchaseHistory(String skuType, int responseCode, List<? extends Purchase> list) {
    }
}
