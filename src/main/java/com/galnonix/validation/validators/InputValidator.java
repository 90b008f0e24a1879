package com.galnonix.validation.validators;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Internal class that validates some input strings.
 */
public final class InputValidator {

    /**
     * Returns true if the name still has characters after trimming leading and trailing
     * whitespace and control characters.
     */
    public final boolean isValidName(String name) {
        // Scans inward from both ends, treating any char <= ' ' (space and control characters) as
        // blank. For "  ab \n" start stops at 2 and end at 3, giving "ab". For an all-blank or
        // empty string start passes end, the substring is empty and the result is false. name must
        // not be null.
        int start = 0;
        int end = name.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            final boolean spacePattern = name.charAt(!startFound ? start : end) <= ' ';

            if (!startFound) {
                if (!spacePattern) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!spacePattern) {
                    break;
                } else {
                    end--;
                }
            }
        }
        return !TextUtils.isEmpty(name.subSequence(start, end + 1).toString());
    }

    /**
     * Check if a given email is valid
     *
     * @param email the email to validate
     * @return true if the email field is valid.
     */
    public final boolean isValidEmail(String email) {
        // A null or empty email returns false before the pattern is run.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns true if the given password matches the following criteria:
     * One digit from 0-9
     * One lowercase letter
     * One character matching [!@#$%^&*+=?-\\.;:]
     * 8-32 characters
     *
     * @param password to validate.
     * @return true if the password is valid, false otherwise.
     */
    public final boolean isValidPassword(String password) {
        // Needs at least one digit, one lowercase letter and one character from the bracket class,
        // with 8 to 32 characters in total. '.' does not match line terminators, so a password
        // containing a newline fails.
        final Pattern pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[!@#$%^&*+=?\\-\\\\.;:]).{8,32}$");
        return !TextUtils.isEmpty(password) && pattern.matcher(password).matches();
    }

    /**
     * Check two passwords match
     *
     * @param password       new password to validate
     * @param repeatPassword the repeated password
     * @return true if the two passwords are equal.
     */
    public final boolean passwordsMatch(String password, String repeatPassword) {
        // Also true when both values are null.
        return TextUtils.equals(password, repeatPassword);
    }
}
