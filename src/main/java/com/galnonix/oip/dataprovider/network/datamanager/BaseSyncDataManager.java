/*
 * Provides the list diffs shared by sync managers: server minus local gives new data, local minus
 * server gives data to remove, and a subclass matcher picks the server items to update.
 */
package com.galnonix.oip.dataprovider.network.datamanager;

import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSyncDataManager<ResponseData, Data extends Identifiable> {

    public abstract void analyzeData(ResponseData data);

    /**
     * Relies on Data equals through removeAll; for example server [A,B] and local [B,C] give [A].
     */
    public List<Data> getNewData(List<Data> serverData, List<Data> localData) {
        List<Data> inputDataList = new ArrayList<>(serverData);
        inputDataList.removeAll(localData);

        return inputDataList;
    }

    /**
     * With the same example the result is [C].
     */
    public List<Data> getNotUsedData(List<Data> serverData, List<Data> localData) {
        List<Data> localBackupList = new ArrayList<>(localData);
        localBackupList.removeAll(serverData);

        return localBackupList;
    }

    /**
     * Stops at the first local match per server item; the matcher may copy local values onto the
     * server item, and the HashSet drops duplicates and loses input order.
     */
    public List<Data> getUpdateData(List<Data> serverData, List<Data> localData) {
        Set<Data> updateData = new HashSet<>();
        for (Data selectedServerData : serverData) {
            for (Data selectedLocalData : localData) {
                if (matchServerWithLocalData(selectedServerData, selectedLocalData)) {
                    updateData.add(selectedServerData);
                    break;
                }
            }
        }

        return new ArrayList<>(updateData);
    }

    abstract boolean matchServerWithLocalData(Data serverData, Data localData);
}
