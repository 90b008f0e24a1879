/*
 * View model wrapping a single PointInfo, handed to BaseViewModel at construction.
 */
package com.galnonix.oip.payment.model;

import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public final class PointViewModel extends BaseViewModel<PointInfo> {
    public PointViewModel(PointInfo point) {
        super(point);
    }
}
