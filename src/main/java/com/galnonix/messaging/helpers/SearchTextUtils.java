/*
 * Text helpers for search: highlighting the first match in a string, and building regex patterns
 * that tolerate formatting.
 */
package com.galnonix.messaging.helpers;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Pattern;

public class SearchTextUtils {

	/**
	 * Highlights only the first match, comparing case-insensitively. Bold and
	 * a foreground color are applied to that one range. searchText is matched literally
	 * by split. Example: subject "Hello World", search "wor" gives split ["Hello ", "ld"], so
	 * start = 6 and end = 11 - 2 = 9, and "Wor" is highlighted.
	 */
	public static Spannable highlightMatch(String subject, String searchText, int foregroundColor) {
		if (TextUtils.isEmpty(subject)) {
			return new SpannableString("");
		}

		SpannableString spannable = new SpannableString(subject);
		if (TextUtils.isEmpty(searchText)) {
			return spannable;
		}

		// A limit of 2 keeps empty leading or trailing pieces, so a match at the very start or end
		// still yields two parts. With no match, split returns one element.
		String[] split = Pattern.compile(Pattern.quote(searchText),
				Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).split(subject, 2);
		if (split.length != 2) {
			return spannable;
		}

		int start = split[0].length();
		// end is taken from the remainder rather than from searchText's length.
		int end = subject.length() - split[1].length();


		spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return spannable;
	}

	/**
	 * Strip ' ' '-' '+' '/' '(' ')' from phone number
	 *
	 * @param phone String
	 * @return filtered phone number string
	 */
	public static String stripPhoneFormatting(String phone) {
		// The class also contains '|', so vertical bars are removed too. Example: "+1 (555)
		// 123-4567" gives "15551234567".
		return TextUtils.isEmpty(phone) ? "" : phone.replaceAll("[ |+|\\-|(|)|/]+", "");
	}

	public static String buildPhoneRegex(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		String value = stripPhoneFormatting(phone);
		if (TextUtils.isEmpty(value)) {
			// The input held only separators, so a leading '+' is all that is left to match.
			return phone.startsWith("+") ? "\\+" : "";
		}

		StringBuilder phoneRegex = new StringBuilder();
		for (int i = 0; i < value.length() - 1; i++) {
			// Every character except the last is followed by a class that allows any run of
			// separators, so the digits may be split by spaces, dashes, brackets and so on.
			// Example: "+12" becomes \+ * then 1, the separator class, then 2.
			phoneRegex.append(value.charAt(i)).append("[ |\\+|\\-|\\(|\\)|/]*");
		}

		phoneRegex.append(value.charAt(value.length() - 1));
		return (phone.startsWith("+") ? "\\+ *" : "") + phoneRegex.toString();
	}

	/**
	 * Each character becomes either a literal, escaped if it is a regex metacharacter, or a
	 * bracket class made of the character plus every non-empty alternative that the four
	 * DiacriticMappings maps return for its upper-case form. " *" goes between characters, so
	 * spaces in the subject are skipped. Example with no mappings: "a.b" gives "a *\. *b".
	 */
	public static String buildFuzzyPattern(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		StringBuilder pattern = new StringBuilder();
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			StringBuilder or = new StringBuilder();
			or.append(!TextUtils.isEmpty(DiacriticMappings.latin1Map.get(Character.toUpperCase(c))) ?
					"|" + DiacriticMappings.latin1Map.get(Character.toUpperCase(c)) : "");

			or.append(!TextUtils.isEmpty(DiacriticMappings.latinExtendedAMap.get(Character.toUpperCase(c))) ?
					"|" + DiacriticMappings.latinExtendedAMap.get(Character.toUpperCase(c)) : "");

			or.append(!TextUtils.isEmpty(DiacriticMappings.latinExtendedBMap.get(Character.toUpperCase(c))) ?
					"|" + DiacriticMappings.latinExtendedBMap.get(Character.toUpperCase(c)) : "");

			or.append(!TextUtils.isEmpty(DiacriticMappings.ipaMap.get(Character.toUpperCase(c))) ?
					"|" + DiacriticMappings.ipaMap.get(Character.toUpperCase(c)) : "");

			// An empty or missing entry in a map adds nothing, so the literal branch is used only
			// when none of the four maps has an entry.
			if (or.toString().equals("")) {
				if (Character.toString(c).equals("\\") ||
						Character.toString(c).equals("^") ||
						Character.toString(c).equals("$") ||
						Character.toString(c).equals(".") ||
						Character.toString(c).equals("|") ||
						Character.toString(c).equals("?") ||
						Character.toString(c).equals("*") ||
						Character.toString(c).equals("+") ||
						Character.toString(c).equals("(") ||
						Character.toString(c).equals(")") ||
						Character.toString(c).equals("[") ||
						Character.toString(c).equals("]") ||
						Character.toString(c).equals("{") ||
						Character.toString(c).equals("}")) {
					pattern.append("\\");
				}
				pattern.append(c);
			} else {
				pattern.append("[")
						.append(c)
						.append(or.toString())
						.append("]");
			}

			// There is no " *" after the last character, so trailing spaces are not absorbed.
			if (i < text.length() - 1) {
				pattern.append(" *");
			}
		}
		return pattern.toString();
	}
}
