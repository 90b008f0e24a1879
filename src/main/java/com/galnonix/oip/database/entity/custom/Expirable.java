/*
 * Contract for identifiable items that carry a date and a sort order.
 */
package com.galnonix.oip.database.entity.custom;

import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.Date;

public interface Expirable extends Identifiable {
    public Date getDate();

    public int getSortOrder();
}
