/*
 * Mutable state for the home screen: balance text, wallet number and an optional UI error, with
 * value equality, hashing and text form over all three fields.
 */
package app.home.ui;

import app.core.mapping.UiState;

import java.util.Objects;

public final class HomeModel {

    /**
     * Fields are public and mutable, so a model kept in a hash set or map key changes its hash
     * whenever one is reassigned.
     */
    public String balance;
    public String walletNumber;
    public UiState error;

    public HomeModel(String balance, String walletNumber, UiState error) {
        this.balance = balance;
        this.walletNumber = walletNumber;
        this.error = error;
    }

    // each set bit in defaults replaces the matching argument with its default value
    public HomeModel(String balance, String walletNumber, UiState error, int defaults) {
        this(((defaults & 1) != 0) ? "" : balance, ((defaults & 2) != 0) ? "" : walletNumber, ((defaults & 4) != 0) ? null : error);
    }

    public HomeModel() {
        // Mask 7 sets bits 1, 2 and 4, so every argument is replaced: balance and walletNumber
        // become empty strings and error becomes null.
        this(null, null, null, 7);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HomeModel) {
                HomeModel other = (HomeModel) obj;
                return Objects.equals(balance, other.balance)
                        && Objects.equals(walletNumber, other.walletNumber)
                        && Objects.equals(error, other.error);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Computes (h(balance) * 31 + h(walletNumber)) * 31 + h(error), with a null field counting as
     * 0, so equal models always give equal hashes.
     */
    public int hashCode() {
        String text = balance;
        int result;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        text = walletNumber;
        int walletHash;
        if (text != null) {
            walletHash = text.hashCode();
        } else {
            walletHash = 0;
        }

        result = (result + walletHash) * 31;
        UiState errorValue = error;
        return result + (errorValue != null ? errorValue.hashCode() : 0);
    }

    public String toString() {
        return "HomeModel(balance=" + balance + ", walletNumber=" + walletNumber + ", error=" + error + ")";
    }

}
