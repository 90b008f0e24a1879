/*
 * Holds a text and a boolean flag, both set at construction and read through package-private
 * getters; no setter changes them.
 */
package unnamed;

public class FlaggedText {

    private boolean flag;
    private final String text;

    FlaggedText(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    boolean getFlag() {
        return flag;
    }

    String getText() {
        return text;
    }
}
