package com.galnonix.messaging;

/**
 * Called once for each selection change, with the resulting multi-select state.
 */
public interface SelectedUsersListener {
    /**
     * Invoked when selected users change.
     *ユーザが選択されたときにコールバックされる
     * @param mode {@code true} if multiSelect Mode else {@code false}
     */
    void onSelectedUsersChange(boolean mode);
}
