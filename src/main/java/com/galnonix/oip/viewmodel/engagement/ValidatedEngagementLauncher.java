/*
 * Opens an engagement strictly as a promo. It loads the engagement through the
 * available-engagement query (event type 1) and opens it under a request code the caller chooses.
 * Its launch checks only validity, opening the promo or showing the not-valid dialog, and skips
 * the base class's lifecycle, lock and type dispatch.
 */
package com.galnonix.oip.viewmodel.engagement;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.viewmodel.engagement.content.promo.PromoEngagementHelper;
import com.fenrania.android.core.engagements.preview.promo.PromoModel;

/**
 * Engagement Launcher with validation.
 */
public class ValidatedEngagementLauncher extends EngagementLauncher {

    private int requestCode;

    /**
     * Constructor
     *  @param engagementId   primary key.
     * @param requestCode request code to identify result.
     */
    public ValidatedEngagementLauncher(int engagementId, int requestCode) {
        super(engagementId, 1);
        this.requestCode = requestCode;
    }

    @Override
    public void launch(FragmentActivity activity) {
        if (isValid()) {
            PromoModel model = buildPromoModel();
            PromoEngagementHelper helper = new PromoEngagementHelper(model, engagement.getUid(), engagement.getId(), engagement.isSingleUse());
            helper.openPromo(activity, requestCode);
        } else {
            showInvalidDialog(activity);
        }
    }
}
