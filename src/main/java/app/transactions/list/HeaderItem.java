package app.transactions.list;

import g.f.b.k;

/**
 * A header row whose data is its own text; isHeader is always true.
 */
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
		k.b(headerText, "headerText");
		this.headerText = headerText;
	}
}
