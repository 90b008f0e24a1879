/*
 * Callback invoked with the PointItem that was clicked.
 */
package com.galnonix.oip.payment;

import com.galnonix.oip.payment.model.PointItem;

public interface PointItemClickListener {
    void onPointItemClick(PointItem pointItem);
}
