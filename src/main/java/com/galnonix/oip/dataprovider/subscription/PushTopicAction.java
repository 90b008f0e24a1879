package com.galnonix.oip.dataprovider.subscription;

import g.k.g_2;

import java.util.List;

public abstract class PushTopicAction {
    private final String separator = " ";

    /**
     * Null data gives null, which ChannelTopicActionExecutor treats as nothing to do.
     */
    public final List<String> generateUidList(String data) {
        return data != null ? g_2.b((CharSequence) data, new String[]{this.separator}, false, 0, 6, null) : null;
    }

    public abstract boolean pushAction();
}
