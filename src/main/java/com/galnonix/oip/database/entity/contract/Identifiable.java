package com.galnonix.oip.database.entity.contract;

/**
 * An item that list screens can tell apart from others: by its key (a server uid), its database
 * id, and a check whether two items show the same content.
 */
public interface Identifiable {
    String getKey();

    int getId();

    boolean isSameAs(Identifiable other);
}
