/*
 * A "view all" card that opens the engagement grid with a source id and a filter id.
 * Companion.create sets the width and both ids in one call. bind applies the width at once and
 * makes both the card and its text start EngagementGridActivity, reading the ids only at tap time.
 * The width must therefore be set before bind, while the ids can still change until the card is
 * tapped.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.engagement.EngagementGridActivity;
import com.galnonix.oip.utility.ViewSafeClickKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class ViewAllEngagementsCardItem implements DisplayItem<Object> {

    /**
     * Card width in pixels for the layout params; it stays 0 unless a setter or create supplies a
     * value.
     */
    private int itemWidth;
    /**
     * This id and gridFilterId go to EngagementGridActivity.createIntent unchanged and are read on
     * each tap.
     */
    private int gridSourceId;
    private int gridFilterId;

    public final void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public final void setGridSourceId(int gridSourceId) {
        this.gridSourceId = gridSourceId;
    }

    public final void setGridFilterId(int gridFilterId) {
        this.gridFilterId = gridFilterId;
    }

    @Override
    public int getLayoutRes() {
        return 25;
    }

    @Override
    public void bindData(@NotNull Object data) {
    }

    @Override
    public void bind(@NotNull View rootView, @NotNull LifecycleOwner lifecycleOwner) {
        applyItemWidth(rootView);
        // Mask 1 leaves the click interval at its default value
        ViewSafeClickKt.setOnSafeClickListener(rootView, () -> {
            Context context = rootView.getContext();
            openEngagementGrid(context);
            return Unit.INSTANCE;
        });
        // The text view gets the same action as the card.
        View requireViewById = rootView.findViewById(AppResources.Id.viewAllTextView);
        ViewSafeClickKt.setOnSafeClickListener(requireViewById, () -> {
            Context context = rootView.getContext();
            openEngagementGrid(context);
            return Unit.INSTANCE;
        });
    }

    private  void applyItemWidth(View view) {
        // New params replace the view's existing ones, using the stored width and wrapping the
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    private void openEngagementGrid(Context context) {
        // Starts the activity from the view's context with an intent built from the two stored
        // ids.
        context.startActivity(EngagementGridActivity.createIntent(context, gridSourceId, gridFilterId));
    }

    public static final class Companion {
        private Companion() {
        }
        /**
         * Sets all three values before returning, so the item is ready to bind.
         */
        public final DisplayItem<?> create(int itemWidth, int gridSourceId, int gridFilterId){
            ViewAllEngagementsCardItem item = new ViewAllEngagementsCardItem();
            item.setItemWidth(itemWidth);
            item.setGridSourceId(gridSourceId);
            item.setGridFilterId(gridFilterId);
            return item;
        }
    }

    public ViewAllEngagementsCardItem() {
    }

    public static final Companion Companion = new Companion();
}
