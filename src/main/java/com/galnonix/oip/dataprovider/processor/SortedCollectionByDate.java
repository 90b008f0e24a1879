package com.galnonix.oip.dataprovider.processor;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.entity.contract.Scheduled;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/** <p>Useful class to sort data into a list. By performing engagement analysis a collection can have 1 or more of:<br><ul>
 * <li> list of engagements that are currently active and who will expire sometime in the future
 * <li> list of future engagements that will be active between two different dates
 * <li> list of engagements that are no longer active and whose end date is in the past </ul><br>
 *
 * <p>This class is used when analyzing Engagements and Loyalties, but it is used in different way.
 * For example for Engagements, we will use Active and Future lists when sorting, but for Loyalties
 * we will use only the Active list.
 *
 * <p> See DataProcessor#analyzeData().</p>
 * */

public class SortedCollectionByDate<T extends Scheduled> {
    /**
     * Lists are filled in input order. The getters return these same instances, not copies.
     */
    private List<T> listActive;
    private List<T> listExpired;
    private List<T> listFuture;

    public SortedCollectionByDate() {
        listActive = new LinkedList<>();
        listExpired = new LinkedList<>();
        listFuture = new LinkedList<>();
    }

    // adds an given engagement to the appropriate collection based on engagement activation and expiration dates
    void sort(T item, Date now) {
        // An item missing either date lands in no list and is silently dropped.
        if (item.getStartDate() != null && item.getEndDate() != null) {
            // before and after are strict, so an item whose start or end equals now counts as
            // active. For example, with start 10:00, end 12:00 and now 12:00, the item is active.
            if (now.before(item.getStartDate())) {
                // current date is before engagement activation
                listFuture.add(item);
            } else if (now.after(item.getEndDate())) {
                // current date is after engagement expiry
                listExpired.add(item);
            } else {
                // current date is after engagement activation and before expiry
                listActive.add(item);
            }
        }
    }

    public List<T> getListActive() {
        return listActive;
    }

    @VisibleForTesting
    public void setListActive(List<T> listActive) {
        // Replaces the reference, so later sort calls add active items to the injected list.
        this.listActive = listActive;
    }

    public List<T> getListExpired() {
        return listExpired;
    }

    public List<T> getListFuture() {
        return listFuture;
    }
}
