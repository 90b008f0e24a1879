/*
 * Immutable holder for one emoji's code string; EmojiHelper turns it into a drawable name.
 */
package com.galnonix.utilitylibrary.emojis;

public class EmojiCode {

    private final String code;

    public EmojiCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
