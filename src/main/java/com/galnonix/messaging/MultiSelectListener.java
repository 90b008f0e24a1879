package com.galnonix.messaging;

/**
 * Invoked when user long click on any item.Notify registered controllers and perform additional operations on the trigger
 */

public interface MultiSelectListener {
    /**
     * Takes no arguments and only signals that multi-select started.
     */
    void onMultiSelectTriggered();
}
