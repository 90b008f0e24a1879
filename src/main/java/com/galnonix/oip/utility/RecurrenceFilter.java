/*
 * Filters expirable items down to those still valid now. filterValid takes the current time once,
 * tests every item against it with isValidAt, and logs the key of each item it drops.
 */
package com.galnonix.oip.utility;

import com.galnonix.oip.database.entity.custom.Expirable;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecurrenceFilter
{
    public <Data extends Expirable> List<Data> filterValid(List<Data> input)
    {
        List<Data> output = new ArrayList<>();
        // A single "now" is used for the whole list, so every item is judged at the same instant.
        Date today = new Date();
        for(Data inputItem : input)
        {
            if(!isValidAt(inputItem, today))
            {
                Logger.logDebug("RecurrenceFilter", "Validity not met : " + inputItem.getKey());
                continue;
            }
            output.add(inputItem);
        }
        return output;
    }

    public boolean isValidAt(Expirable item, Date date)
    {
        // An item with no date or with a sortOrder of zero or less never expires.
        if(item.getDate() == null || item.getSortOrder() <= 0)
        {
            return true;
        }
        // sortOrder is read as a number of seconds added to the item's date. With date t and
        // sortOrder 90, the item expires at t + 90000 ms. It is still valid just before that
        // moment and invalid exactly at it, because after() is strict.
        long expirePoint =  item.getDate().getTime() + (item.getSortOrder() * 1000L);
        Date expireDate = new Date(expirePoint);
        return expireDate.after(date);
    }
}
