/*
 * Holds one string value fixed at construction.
 */
package unnamed;

public class ContactHolder {
    private final String value;

    public ContactHolder(String value) {
        this.value = value;
    }
}
