/*
 * Forwards a comment-wall push to TaskAddCommentWallNotification, passing seven values from the
 * data map in a fixed order. Any key that is missing arrives as a null argument.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;

import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddCommentWallNotification;

import java.util.Map;

public class CommentWallPushReceiver {
    private final Context context;

    public CommentWallPushReceiver(Context context) {
        this.context = context;
    }

    public final void handlePushData(Map<String, String> data) {
        new TaskAddCommentWallNotification(this.context, data.get("SenderName"), data.get("SenderPhotoURL"), data.get("ChannelUID"), data.get("CommentUID"), data.get("ReplyCommentUID"), data.get("TopicType"), data.get("TopicUID")).execute();
    }
}
