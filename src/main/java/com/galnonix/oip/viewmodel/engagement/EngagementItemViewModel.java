package com.galnonix.oip.viewmodel.engagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.event.EventManager;
import com.galnonix.oip.display.engagement.EngagementGridActivity;
import com.galnonix.oip.utility.SafeClickListener;

public class EngagementItemViewModel extends EngagementListViewModel {
    /**
     * Cleared after the first triggerScrollEvent call whatever the category, so later calls send
     * nothing.
     */
    private boolean pendingScroll = true;

    public EngagementItemViewModel(EngagementType category, int limit) {
        super(category, limit);
    }

    public SafeClickListener createClickListener(Context context) {
        return new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Passes the category code here, whereas triggerScrollEvent branches on the
                // category id.
                Intent intent = EngagementGridActivity.createIntent(context, limit, category.getCode());
                context.startActivity(intent);
            }
        };
    }

    public void triggerScrollEvent(Context context) {
        if (pendingScroll) {
            // 1: promos, 6: coupons
            if (category.getId() == 1) {
                EventManager eventManager = EventManager.getInstance();
                eventManager.triggerEvent(context, eventManager.createScrollToPromoEvent(limit));
            } else if (category.getId() == 6) {
                EventManager eventManager = EventManager.getInstance();
                eventManager.triggerEvent(context, eventManager.createScrollToCouponEvent(limit));
            }

            pendingScroll = false;
        }
    }
}
