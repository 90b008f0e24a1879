/*
 * Immutable holder of one boolean, read through getValue.
 */
package com.eldetor.pro.callstatepresenter.signals;

public class BooleanValue {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
