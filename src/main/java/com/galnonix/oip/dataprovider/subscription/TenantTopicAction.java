/*
 * Interprets a tenant-wide push payload by running an executor step for each recognised key. The
 * steps are standard and carrier channel activation, broadcast refresh, broadcast removal, and the
 * FullFetch step. Only the broadcast steps can fail the action, and a failure returns false and
 * skips the steps after it.
 */
package com.galnonix.oip.dataprovider.subscription;

import java.util.Map;

public final class TenantTopicAction extends PushTopicAction {
    private final Map<String, String> data;

    public TenantTopicAction(Map<String, String> data) {
        super();
        this.data = data;
    }

    @Override
    public boolean pushAction() {
        TenantTopicActionExecutor executor = new TenantTopicActionExecutor();

        // Channel activation results are not checked, so these steps never fail the push.
        if (data.containsKey(TenantPayload.Companion.actionChannelAdded)) {
            executor.activatedStandardChannel(generateUidList(data.get(TenantPayload.Companion.actionChannelAdded)));
        }

        if (data.containsKey(TenantPayload.Companion.actionCarrierChannelAdded)) {
            executor.activatedCarrierChannel(generateUidList(data.get(TenantPayload.Companion.actionCarrierChannelAdded)));
        }

        // Either broadcast key triggers the same single refresh, so a payload carrying both runs
        // it only once.
        if (data.containsKey(TenantPayload.Companion.actionBroadcastUpdated)
                || data.containsKey(TenantPayload.Companion.actionBroadcastSingle)) {
            if (!executor.broadcastUpdated()) {
                return false;
            }
        }

        if (data.containsKey(TenantPayload.Companion.actionBroadcastRemoved)) {
            if (!executor.broadcastRemoved(generateUidList(data.get(TenantPayload.Companion.actionBroadcastRemoved)))) {
                return false;
            }
        }

        // FullFetch runs last and its result is ignored, so reaching it means the action reports
        // success.
        if (data.containsKey(TenantPayload.Companion.actionFullFetch)) {
            executor.partnerPointBucketChanged();
        }
        return true;
    }

    /**
     * Companion repeats these keys as static constants, and pushAction reads those copies, so both
     * sets must be kept in step.
     */
    public interface TenantPayload {

        String actionChannelAdded = "ChannelAdded";
        String actionFullFetch = "FullFetch";
        String actionBroadcastUpdated = "BroadcastUpdated";
        String actionBroadcastRemoved = "BroadcastRemoved";
        String actionBroadcastSingle = "SingleBroadcastUpdated";
        String actionCarrierChannelAdded = "CarrierChannelAdded";

        final class Companion {
            static final TenantTopicAction.TenantPayload.Companion INSTANCE = new TenantTopicAction.TenantPayload.Companion();
            public static final String actionChannelAdded = "ChannelAdded";
            public static final String actionCarrierChannelAdded = "CarrierChannelAdded";
            public static final String actionFullFetch = "FullFetch";
            public static final String actionBroadcastUpdated = "BroadcastUpdated";
            public static final String actionBroadcastSingle = "SingleBroadcastUpdated";
            public static final String actionBroadcastRemoved = "BroadcastRemoved";

            private Companion() {
            }
        }
    }
}
