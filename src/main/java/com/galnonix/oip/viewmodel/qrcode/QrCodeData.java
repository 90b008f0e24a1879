/*
 * Holds a user together with the encoded QR text; the constructor is package-private, so instances
 * are made inside this package, as QrCodeViewModel does.
 */
package com.galnonix.oip.viewmodel.qrcode;

import com.galnonix.oip.dataprovider.user.User;

public class QrCodeData {
	private final User user;
	private final String qrContent;

	QrCodeData(final User user, final String qrContent) {
		this.user = user;
		this.qrContent = qrContent;
	}

	public User getUser() {
		return user;
	}

	public String getQrContent() {
		return qrContent;
	}
}
