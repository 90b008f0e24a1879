/*
 * List entry that always reports itself as a header. Its data is its non-null header text.
 */
package app.transactions.list;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem implements ListItem<String> {

	public final String headerText;

	@Override
	public String getData() {
		return headerText;
	}

	@Override
	public boolean isHeader() {
		return true;
	}

	public HeaderItem( String headerText) {
		Intrinsics.checkParameterIsNotNull(headerText, "headerText");
		this.headerText = headerText;
	}
}
