/*
 * Common type for list entries: isHeader tells headers from rows, and getData returns each entry's
 * payload.
 */
package app.transactions.list;

public interface ListItem<Data> {

	boolean isHeader();

	Data getData();
}
