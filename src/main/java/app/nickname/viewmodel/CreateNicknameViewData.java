/*
 * Mutable UI state for the create-nickname screen: whether creation succeeded and which fields
 * carry validation errors. A mask constructor fills in defaults, and the no-argument constructor
 * uses it to yield success false with no error.
 */
package app.nickname.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNicknameViewData {
    public DefaultError error;
    public boolean success;

    public CreateNicknameViewData(boolean success, DefaultError error) {
        this.success = success;
        this.error = error;
    }

    // Each set bit of mask replaces the matching argument by its default
    public CreateNicknameViewData(boolean success, DefaultError error, int mask) {
        // Bit 1 forces success to false and bit 2 forces error to null. The default constructor
        // passes 3, so both are replaced whatever values it supplies.
        this((mask & 1) != 0 ? false : success, (mask & 2) != 0 ? null : error);
    }

    public CreateNicknameViewData() {
        this(false, null, 3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CreateNicknameViewData) {
                CreateNicknameViewData createNicknameViewData = (CreateNicknameViewData) obj;
                if (this.success == createNicknameViewData.success && Intrinsics.areEqual(this.error, createNicknameViewData.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // success contributes 1 or 0, so a successful state with no error hashes to 31.
        int hashCode = (this.success ? 1 : 0) * 31;
        DefaultError defaultError = this.error;
        return hashCode + (defaultError != null ? defaultError.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CreateNicknameViewData(success=");
        sb.append(this.success);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
