/*
 * Builds and posts Android notifications for new or failed messages described by a
 * NotificationModel. show() hands a NotificationTask to TaskExecutor2, and the task takes a
 * builder from the core NotificationHelper. It then fills the builder either for one message
 * (title, big text, optional mark-as-read action, ticker) or for several (count, shared
 * conversation name, content or group intent). When a sender avatar applies, posting waits for
 * Glide: the load is posted to the main looper and the notification is posted from its success or
 * failure callback. The notification id is the model's id, plus one when the first message has
 * failed.
 */
package com.galnonix.messaging.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.BitmapUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

public class NotificationHelper {

    public static void show(Context context, NotificationModel notificationModel) {
        // Returns right after handing off the task; the notification is posted later from
        // NotificationTask.run or from an avatar callback.
        TaskExecutor2.execute(new NotificationTask(context, notificationModel));
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    // maps an attachment type code to its notification text
    private static int getAttachmentStringResId(int attachmentCode) {
        int stringVal;
        // Any code not listed here, such as 3 or 7, falls back to the generic attachment string.
        switch (attachmentCode) {
            case -2:
                stringVal = R.string.sent_you_multiple_attachments;
                break;
            case 0:
                stringVal = R.string.sent_you_image;
                break;
            case 1:
                stringVal = R.string.sent_you_video;
                break;
            case 2:
                stringVal = R.string.sent_you_audio;
                break;
            case 8:
                stringVal = R.string.sent_you_document;
                break;
            case 5:
                stringVal = R.string.sent_you_location;
                break;
            case 6:
                stringVal = R.string.sent_you_audio_note;
                break;
            case 4:
                stringVal = R.string.sent_you_contact;
                break;
            case 10:
                stringVal = R.string.sent_you_contacts;
                break;
            case 9:
                stringVal = R.string.sent_you_mms;
                break;
            default:
                stringVal = R.string.send_you_attachment;
                break;
        }
        return stringVal;
    }

    /**
     * Failed messages get a fixed text chosen by direction, download failure for received and send
     * failure for sent; otherwise the result is "message from", the conversation name, a CRLF,
     * then the text.
     */
    private static CharSequence buildTickerText(Context context, MessageModel message) {
        if (isFailed(message)) {
            if (!message.isSentMessage()) {

                return context.getString(R.string.failed_to_download_message);
            } else {

                return context.getString(R.string.failed_to_send_message);
            }
        }
        String messageFrom = context.getResources().getString(R.string.message_from);
        String messageToShow;
        String messageText = TextUtils.isEmpty(message.getMessage()) ?
                "" : message.getMessage().toString().trim();
        // A message whose text is blank after trimming but which is an attachment shows its
        // attachment type string instead of an empty line.
        if (TextUtils.isEmpty(messageText) && message instanceof AttachmentMessageModel) {
            messageToShow = context.getString(getAttachmentStringResId(((AttachmentMessageModel) message).getFileSize()));

        } else {
            // Unlike the branch above, this keeps the untrimmed text.
            messageToShow = TextUtils.isEmpty(message.getMessage()) ? "" : message.getMessage().toString();
        }

        // Caps the text at 100 characters plus an ellipsis; a 150-character text becomes its first
        // 100 characters followed by "...", 103 in all.
        if (messageToShow.length() > 100) {
            messageToShow = messageToShow.substring(0, 100) + "...";
        }
        return messageFrom + " " + message.getConversationName() + "\r\n" + messageToShow;
    }

    // status 2 marks a failed message
    private static boolean isFailed(MessageModel message) {
        return message.getStatus() == 2;
    }

    private static class NotificationTask implements Runnable {

        private Context context;
        private NotificationModel model;
        /**
         * Main-looper handler, used because Glide's into() must be called on the main thread
         * whatever thread run() executes on.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        NotificationTask(Context context, NotificationModel model) {
            // Keeps the application context, so the queued task does not hold on to an Activity.
            this.context = context.getApplicationContext();
            this.model = model;
        }

        @Override
        public void run() {
            NotificationCompat.Builder childBuilder = com.galnonix.messaging.core.notification.NotificationHelper.getInstance().buildMessageNotification(context);
            childBuilder.setOnlyAlertOnce(model.isOnlyAlertOnce());
            UiUtils.acquireWakeLock(context, 3000, "NotificationUtility");
            if (AndroidVersion.supportsNotificationColor()) {
                childBuilder.setColor(ContextCompat.getColor(context, R.color.primary_amm));
            }
            childBuilder.setAutoCancel(true);
            // The messages array must hold at least one entry, since populateSingle reads index 0
            // and notifyWith always reads index 0.
            if (model.getMessages().length > 1) {
                populateGroup(childBuilder);
            } else {
                populateSingle(childBuilder);
            }
        }


        private void populateSingle(NotificationCompat.Builder childBuilder) {
            MessageModel iMessage = model.getMessages()[0];
            String title = getSenderTitle(context, iMessage);
            childBuilder.setContentTitle(title);
            // Subtext shows the conversation name only for group chats whose conversation id
            // differs from the sender id.
            if (iMessage.isGroup() && !TextUtils.equals(iMessage.getConversationId(), iMessage.getSenderId())) {
                childBuilder.setSubText(iMessage.getConversationName());
            }
            childBuilder.setContentIntent(model.getContentIntent());

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(iMessage.getMessage());
            childBuilder.setStyle(style);
            Intent actionIntent = model.getActionIntent();
            if (actionIntent != null) {
                // Adds the mark-as-read action with icon 0, wrapping actionIntent as a service
                // PendingIntent.
                childBuilder.addAction(0, context.getString(R.string.mark_as_read), createActionIntent(context, actionIntent));
            }


            childBuilder.setContentText(getPreviewText(context, iMessage));
            childBuilder.setTicker(buildTickerText(context, model.getMessages()[0]));
            // No notify call here: the notification is posted only once the avatar load succeeds
            // or fails.
            postAvatarLoad(childBuilder, iMessage.getSenderPhotoUri());
        }

        /**
         * Either callback ends in notifyWith, so one notification is posted per load. On failure
         * the default avatar resource is used, and the finally block still posts if decoding that
         * resource throws.
         */
        private void loadAvatarAndNotify(Uri senderPhotoUri, NotificationCompat.Builder builder) {
            Glide.with(context)
                    .asBitmap()
                    .load(senderPhotoUri)
                    .apply(RequestOptions.circleCropTransform())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setLargeIconAndNotify(resource, transition);
                        }

                        public void setLargeIconAndNotify(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                            builder.setLargeIcon(resource);
                            notifyWith(builder.build());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Logger.logError("NotificationUtility", "An error occurred during getting a bitmap from the uri");
                            try {
                                Bitmap defaultAvatar = BitmapUtils.fromDrawableResource(context, R.drawable.default_avatar_icon);
                                builder.setLargeIcon(defaultAvatar);
                            } finally {
                                notifyWith(builder.build());
                            }
                        }
                    });
        }

        private void postAvatarLoad(final NotificationCompat.Builder builder, final Uri senderPhotoUri) {
            // The builder is shared with the later Glide callback, so it should not be changed
            // after this call.
            handler.post(() -> loadAvatarAndNotify(senderPhotoUri, builder));
        }

        /**
         * Fills the summary with the count, the "N messages" text, a fixed title and the shared
         * conversation name as subtext, which is null when conversations differ. The content
         * intent is used if all messages share one conversation, else the group intent.
         */
        private void populateGroup(NotificationCompat.Builder parentBuilder) {
            int numMessages = model.getMessages().length;
            parentBuilder.setNumber(numMessages);
            parentBuilder.setContentText(context.getString(R.string.multiple_messages, numMessages));
            parentBuilder.setContentTitle(context.getString(R.string.new_msg));
            parentBuilder.setSubText(findConversationName());
            if (isSameConversation(model.getMessages())) {
                parentBuilder.setContentIntent(model.getContentIntent());
            } else {
                parentBuilder.setContentIntent(model.getGroupIntent());
            }
            SenderInfo senderInfo = findSenderInfo();
            // Only a single sender gets an avatar load; mixed senders clear the large icon and
            // post at once.
            if (senderInfo.sameSender) {
                postAvatarLoad(parentBuilder, senderInfo.getPhotoUri());
            } else {
                parentBuilder.setLargeIcon(null);
                notifyWith(parentBuilder.build());
            }
        }

        /**
         * Looks for a second distinct sender id and keeps the first sender's photo. With ids [a,
         * a, b], sameSender turns false at b; with [a, a] it stays true and keeps a's photo. A
         * leading null id does not fix the sender, so [null, b] yields true with b's photo.
         */
        private SenderInfo findSenderInfo() {
            String firstSenderId = null;
            Uri senderIconUri = null;
            boolean sameSender = true;
            for (MessageModel message : model.getMessages()) {
                if (message.getSenderId() != null && message.getSenderId().equals(firstSenderId)) {
                    continue;
                }
                String senderId = message.getSenderId();
                if (firstSenderId != null) {
                    sameSender = false;
                    break;
                }
                firstSenderId = senderId;
                senderIconUri = message.getSenderPhotoUri();
            }
            return new SenderInfo(sameSender, senderIconUri);
        }

        // the conversation name when all messages share one conversation, else null
        private String findConversationName() {
            String first = null, firstConversationId = null;

            for (MessageModel message : model.getMessages()) {
                // Same scan as findSenderInfo, applied to conversation ids and returning at the
                // first second distinct id.
                if (message.getConversationId() != null && message.getConversationId().equals(firstConversationId)) {
                    continue;
                }
                String conversationId = message.getConversationId();
                if (firstConversationId != null) {
                    return null;
                }
                firstConversationId = conversationId;
                first = message.getConversationName();
            }
            return first;
        }

        private void notifyWith(Notification notification) {
            // A failed first message posts under id+1, so the failure notice gets its own slot
            // instead of replacing the normal one; for example id 40 posts as 41 when messages[0]
            // has status 2.
            int id = isFailed(model.getMessages()[0]) ? model.getNotificationId() + 1 : model.getNotificationId();
            getNotificationManager(context).notify(id, notification);
        }

        private class SenderInfo {

            private final boolean sameSender;
            private Uri senderPhotoUri;

            SenderInfo(boolean sameSender, Uri senderPhotoUri) {
                this.sameSender = sameSender;
                this.senderPhotoUri = senderPhotoUri;
            }

            public Uri getPhotoUri() {
                return senderPhotoUri;
            }

        }

    }



    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes calls with matching intents share one
     * PendingIntent whose extras are replaced by the latest call.
     */
    private static PendingIntent createActionIntent(Context context, Intent actionIntent) {
        return PendingIntent.getService(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static boolean isSameConversation(MessageModel[] messages) {
        // A null or single-element array counts as one conversation; otherwise each later id is
        // compared with the first through equals, so later ids must be non-null.
        if (messages == null || messages.length <= 1)
            return true;
        else {
            String conversation = messages[0].getConversationId();
            for (int i = 1; i < messages.length; i++)
                if (!messages[i].getConversationId().equals(conversation))
                    return false;
        }
        return true;
    }

    private static CharSequence getPreviewText(Context context, MessageModel message) {
        // Attachments always show their type string, even when they carry text; other messages
        // show the trimmed text or an empty string.
        if (message instanceof AttachmentMessageModel)
            return context.getString(getAttachmentStringResId(((AttachmentMessageModel) message).getFileSize()));
        else
            return TextUtils.isEmpty(message.getMessage()) ? "" : message.getMessage().toString().trim();
    }

    private static String getSenderTitle(Context context, MessageModel message) {
        // A failed message gets the generic failure title in place of the sender name.
        if (!isFailed(message)) {
            return message.getSenderName();
        } else {
            return context.getResources().getString(R.string.message_failed);
        }
    }
}
