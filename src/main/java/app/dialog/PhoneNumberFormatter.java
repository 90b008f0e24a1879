/*
 * Formats a phone number for display with Android's PhoneNumberUtils. Long numbers that lack a
 * leading plus have one added first. A blank input, or a null result from formatting, returns the
 * stored number unchanged.
 */
package app.dialog;

import android.telephony.PhoneNumberUtils;

import com.galnonix.utilitylibrary.AndroidVersion;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class PhoneNumberFormatter {

	public final String phoneNumber;

	public final String format() {
		String formatted;
		if (!StringsKt.isBlank(phoneNumber)) {
			String phoneNumber = this.phoneNumber;
			if (needsPlusPrefix(phoneNumber)) {
				phoneNumber = '+' + phoneNumber;
			}
			// From Lollipop on, the default locale's country is the region for numbers without a
			// country code; older versions use the single-argument overload.
			if (AndroidVersion.isAtLeastLollipop()) {
				Locale locale = Locale.getDefault();
				Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
				formatted = PhoneNumberUtils.formatNumber(phoneNumber, locale.getCountry());
			} else {
				formatted = PhoneNumberUtils.formatNumber(phoneNumber);
			}
			// Fall back to the unformatted input when formatting fails
			if (formatted == null) {
				// The fallback is the original field, so any plus added above is dropped as well.
				formatted = this.phoneNumber;
			}
		} else {
			formatted = this.phoneNumber;
		}
		return formatted;
	}

	// Long numbers without a leading plus are treated as international.
	public final boolean needsPlusPrefix( String text) {
		// An 11-character string without a plus qualifies. A 10-character string, or one already
		// starting with plus, does not.
		if (text.length() >= 11 && !StringsKt.startsWith(text, "+", false))
			return true;
		return false;
	}

	public PhoneNumberFormatter( String phoneNumber) {
		Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
		this.phoneNumber = phoneNumber;
	}
}
