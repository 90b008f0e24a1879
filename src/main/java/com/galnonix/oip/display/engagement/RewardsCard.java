/*
 * Shows a rewards header over a horizontal list of coupon cards, one per ScheduledEngagement,
 * through createItem. The view model is a CouponValidityLiveData obtained from the fragment's
 * ViewModelProvider inside create. bind sets the header title and makes a tap on it open
 * SpendPointsActivity with the view model's category id. create must therefore run before bind, so
 * that getViewModel returns a CouponValidityLiveData when the header is tapped.
 */
package com.galnonix.oip.display.engagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.display.engagement.coupon.CouponCardItem;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.HorizontalListHolder;
import com.galnonix.oip.display.loyalty.SpendPointsActivity;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.engagement.CouponValidityLiveData;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardsCard extends HorizontalListHolder<List<ScheduledEngagement>, ScheduledEngagement, CouponValidityLiveData> {

    /**
     * Holds the factory method and is built once, with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public void bind(View view, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(view, "rootView");
        // The base holder binds the root view and lifecycle owner first. After that, the title and
        // its tap handler are attached.
        super.bind(view, lifecycleOwner);
        setTitleRes(AppResources.StringResources.rewards, (SafeClickListener) new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "v");
                RewardsCard rewardsCard = RewardsCard.this;
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "v.context");
                rewardsCard.openSpendPoints(context);
            }
        });
    }

    public final void openSpendPoints(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent(context, SpendPointsActivity.class);
        // The view model's category id goes under the key "extra_loyalty_id". The cast throws
        // ClassCastException if the view model is not a CouponValidityLiveData.
        intent.putExtra("extra_loyalty_id", ((CouponValidityLiveData) getViewModel()).getCategoryId());
        context.startActivity(intent);
    }

    @Override
    protected DisplayItem<?> createItem(ScheduledEngagement scheduledEngagement, int position) {
        Intrinsics.checkParameterIsNotNull(scheduledEngagement, "couponEngagement");
        // Every reward becomes a coupon card with width 0 and showChannel false, so its channel
        // line is GONE.
        DisplayItem<?> create = CouponCardItem.create(scheduledEngagement, 0, false);
        Intrinsics.checkExpressionValueIsNotNull(create, "CouponCardItem.getCardIt…ARD_WIDTH_NOT_SET, false)");
        return create;
    }

    @Override
    public int getLayoutRes() {
        return 14;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The id only reaches a new CouponValidityLiveData.
         */
        public final RewardsCard create(Fragment fragment, int id) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            RewardsCard rewardsCard = new RewardsCard();
            // The factory creates the view model for the given id when the provider needs one
            rewardsCard.setViewModel(ViewModelProviders.of(fragment, (ViewModelProvider.Factory) new CreatorViewModelFactory((Function0) () -> new CouponValidityLiveData(id))).get(CouponValidityLiveData.class));
            return rewardsCard;
        }

        /**
         * Delegates to the private constructor. The Companion field calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static shortcut that forwards to Companion.create with the same arguments.
     */
    public static final RewardsCard create(Fragment fragment, int id) {
        return Companion.create(fragment, id);
    }

}
