package com.galnonix.oip.viewmodel.engagement;

/**
 * Sync request given at open, holding the id passed as expandableId in query. takeSyncRequest
 * hands it out once.
 */
public class PendingSync {
    private boolean pending;
    private String query;

    PendingSync(boolean pending, String query){
        this.pending = pending;
        this.query = query;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
