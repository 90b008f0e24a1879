/*
 * Tooltip callback that writes the dismissed state into the preference store, under the same key
 * ShowcaseActivity checks before showing the scan tooltip.
 */
package com.galnonix.oip.app;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;

final class ScanTooltipDismissListener implements Tooltip.OnTooltipDismissListener {
    final TooltipPreferenceStore preferenceStore;

    @Override
    public void onDismiss(Tooltip tooltip) {
        this.preferenceStore.markDismissed("tooltip_scan_menu_item_showcase");
    }

    ScanTooltipDismissListener(TooltipPreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
