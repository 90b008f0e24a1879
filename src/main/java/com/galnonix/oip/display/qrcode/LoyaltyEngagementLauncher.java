/*
 * Starts an engagement for a scanned code, redirecting to a loyalty engagement when one is
 * pending. start first reads the locally stored loyalty tier for the engagement. When there is no
 * tier, or its type is -3, start fetches a loyalty uid and collects that loyalty over the network.
 * If this yields a pending engagement key, that engagement is launched instead of the requested
 * one. All these lookups run inline inside start, before any launch.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.android.networking.ApiResult;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.request.RequestCollectLoyalty;
import com.galnonix.oip.dataprovider.network.response.ResponseLoyalty;
import com.galnonix.oip.dataprovider.network.response.ResponseLoyaltyDetails;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;

public final class LoyaltyEngagementLauncher {
    /**
     * Filled by hasPendingLoyalty with the pending engagement's key. openLoyaltyFlow launches this
     * key, so it is only valid after hasPendingLoyalty returned true.
     */
    private String loyaltyUid;
    private ChannelAction.ChannelActionCallback callback;
    private final String engagementUid;
    private final String channelUid;

    public LoyaltyEngagementLauncher(String engagementUid, String channelUid) {
        this.engagementUid = engagementUid;
        this.channelUid = channelUid;
    }

    public final void start(FragmentActivity activity) {
        if (hasPendingLoyalty(activity)) {
            openLoyaltyFlow(activity);
        } else {
            openEngagementFlow(activity);
        }
    }

    private boolean hasPendingLoyalty(Context context) {
        LoyaltyType tier = DataProvider.getInstance()
                .getDatabase()
                .getLoyaltyDao()
                .getLoyaltyTypeByEngagementUid(engagementUid);

        // A stored tier of any other type means no redirection. Only a missing tier or type -3
        // triggers the network lookups.
        if ((tier == null || tier.getType() == -3)) {

            String loyaltyUid = new EngagementActionNetworkCall(context).getLoyaltyUid(engagementUid);
            if (!TextUtils.isEmpty(loyaltyUid)) {
                // The collected key overwrites the field. A null or empty key makes start fall
                // back to the requested engagement.
                this.loyaltyUid = collectLoyalty(context, loyaltyUid);
                return !TextUtils.isEmpty(this.loyaltyUid);
            }

        }

        return false;
    }

    private String collectLoyalty(Context context, String loyaltyUid) {
        ApiResult result = DataProvider.getInstance()
                .getApiExecutor()
                .executeSynchronousCall(context, new RequestCollectLoyalty(channelUid, loyaltyUid));

        // A missing result, data or campaign details yields null, which hasPendingLoyalty treats
        // as no pending loyalty.
        if (result != null) {
            ResponseLoyaltyDetails data = (ResponseLoyaltyDetails) result.getData();
            if (data != null) {
                ResponseLoyalty details = data.getCampaignDetails();
                if (details != null) {
                    Loyalty loyalty = details.generateModel();
                    // Only a collected loyalty whose type is also -3 is searched for an
                    // engagement; any other type returns null.
                    if (loyalty.getType().getType() == -3) {
                        Engagement engagement = currentPendingEngagement(loyalty);
                        return engagement != null ? engagement.getKey() : null;
                    }
                }
            }
        }

        return null;
    }

    private Engagement currentPendingEngagement(Loyalty loyalty) {
        // Returns the first engagement with type code 6 in list order, so with duplicates the
        // earlier one wins. A list with none returns null.
        for (Engagement engagement : loyalty.getEngagementList()) {
            if (engagement.getType().getCode() == 6) {
                return engagement;
            }
        }
        return null;
    }

    private void openLoyaltyFlow(final FragmentActivity activity) {
        new EngagementLauncher(loyaltyUid, channelUid).launch(activity);
        // The callback is optional and, when set, receives a null intent.
        if (callback != null) callback.onIntentReady(null);
    }


    private void openEngagementFlow(final FragmentActivity activity) {
        new EngagementLauncher(engagementUid, channelUid).launch(activity);
        if (callback != null) callback.onIntentReady(null);
    }
}
