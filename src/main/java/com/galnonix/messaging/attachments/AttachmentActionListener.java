/*
 * Callbacks through which attachment views handle taps and long presses on a presentable message's
 * attachment.
 */
package com.galnonix.messaging.attachments;

import android.view.View;

import com.galnonix.messaging.presentable.PresentableMessage;

interface AttachmentActionListener {

    void onAttachmentClick(View view, PresentableMessage message);
    void onAttachmentLongClick(View view, PresentableMessage message);

}
