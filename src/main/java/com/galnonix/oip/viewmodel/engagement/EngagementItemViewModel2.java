package com.galnonix.oip.viewmodel.engagement;

import com.galnonix.oip.database.entity.custom.ContentSummary;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

/**
 * View model to show engaement item on UI.
 */
public class EngagementItemViewModel2 extends BaseViewModel<ContentSummary> {


    /**
     * Wraps a ContentSummary; adds nothing to BaseViewModel.
     */
    public EngagementItemViewModel2(ContentSummary item) {
        super(item);
    }
}
