/*
 * A mutable value object for one state of the screen: whether the account was added, which fields
 * failed validation, and the selected account type. equals and hashCode compare all three fields,
 * so two states with the same values count as equal.
 */
package addbankaccount.ui;

import java.util.Objects;

/**
 * View state of the add bank account screen.
 * */
public final class AddBankAccountViewData {
    public boolean addedSuccessfully;
    public ValidationErrors error;
    public int selectedAccountType;

    public AddBankAccountViewData(boolean addedSuccessfully, ValidationErrors error, int selectedAccountType) {
        this.addedSuccessfully = addedSuccessfully;
        this.error = error;
        this.selectedAccountType = selectedAccountType;
    }

    /**
     * Initial state: not added, no errors, account type 0.
     */
    public AddBankAccountViewData() {
        this(false, null, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddBankAccountViewData)) {
            return false;
        }
        AddBankAccountViewData other = (AddBankAccountViewData) o;
        // error is compared with Objects.equals, so two states that both have null errors can
        // still be equal.
        return addedSuccessfully == other.addedSuccessfully
            && Objects.equals(error, other.error)
            && selectedAccountType == other.selectedAccountType;
    }

    @Override
    public int hashCode() {
        // Example: addedSuccessfully true, error null, account type 2 gives (1*31 + 0)*31 + 2 =
        // 963.
        int result = (addedSuccessfully ? 1 : 0) * 31;
        return (result + (error != null ? error.hashCode() : 0)) * 31 + selectedAccountType;
    }

    @Override
    public String toString() {
        return "AddBankAccountViewData(addedSuccessfully=" + addedSuccessfully + ", error=" + error
            + ", selectedAccountType=" + selectedAccountType + ")";
    }
}
