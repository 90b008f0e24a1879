/*
 * Callback that receives the list position of a clicked attachment message.
 */
package com.galnonix.messaging;

public interface AttachmentClickListener {
    void onAttachmentMessageClick(int position);
}
