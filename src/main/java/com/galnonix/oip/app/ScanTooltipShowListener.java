/*
 * Tooltip callback that writes the shown state into the preference store, using the key
 * ShowcaseActivity passes to shouldShow.
 */
package com.galnonix.oip.app;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;

final class ScanTooltipShowListener implements Tooltip.OnTooltipShowListener {
    final TooltipPreferenceStore preferenceStore;

    @Override
    public void onShow(Tooltip tooltip) {
        this.preferenceStore.markShown("tooltip_scan_menu_item_showcase");
    }

    ScanTooltipShowListener(TooltipPreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
