/*
 * Identifiable item that also exposes a price and a value as strings.
 */
package com.galnonix.oip.payment.model;

import com.galnonix.oip.database.entity.contract.Identifiable;

public interface PointInfo extends Identifiable {
    String getPrice();

    String getValue();
}
