package com.galnonix.oip.viewmodel.engagement;

import com.galnonix.oip.database.entity.custom.ContentSummary;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

/**
 * View model to show engaement item on UI.
 */
public class EngagementCardViewModel extends BaseViewModel<ContentSummary> {


    /**
     * Wraps a ContentSummary; adds nothing to BaseViewModel.
     */
    public EngagementCardViewModel(ContentSummary item) {
        super(item);
    }
}
