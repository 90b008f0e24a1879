/*
 * Turns one inbox conversation entry into ready-to-bind row text, visibility flags and colours,
 * and carries that result across Android parcels. Callers fill InboxListDisplayModelBuilder with a
 * MessageModel and flags, then call build(Context). build first packs the inputs into an
 * InboxListDataModel, then derives each display value from it through private format and get
 * helpers that read string, colour and drawable resources. The resulting InboxListDisplayModel
 * keeps the data model next to the derived values, and both classes write and read their fields in
 * one fixed parcel order. On the display model, only the selection flag can change after
 * construction.
 */
package com.galnonix.messaging.display_models;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.ShortNameFormatter;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class InboxListDisplayModel implements Parcelable
{
    /**
     * Inputs the display values were derived from; kept so a row can still reach the original
     * message and flags. It is written first in the parcel.
     */
    private InboxListDataModel dataModel;

    // Messages
    private String conversationName;
    private String messageText;
    private String timestamp;

    // Counts
    private String unreadCountText;
    private int unreadCount;
    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE), as do the other int fields
     * ending in Visibility.
     */
    private int countVisibility;

    private @DrawableRes int iconRes;

    private String iconText;
    private int iconVisibility;
    /**
     * A resolved colour value, not a resource id: build obtains it through ContextCompat.getColor,
     * so it can be applied to a view directly.
     */
    private int iconColor;

    // Attachments
    private String attachmentIcon;
    private int attachmentVisibility;

    // Status Display Module
    private String statusIcon;
    private int statusIconVisibility;
    /**
     * Resolved colour from getStatusColor: the error colour for status 2, the normal status colour
     * otherwise.
     */
    private int statusColor;

    // Highlighting
    private boolean highlighted;

    private Uri senderPhotoUri;
    private String summary;
    /**
     * Starts false and is changed only through setSelected. It is not written to the parcel, so a
     * restored model always starts unselected.
     */
    private boolean selected = false;
    private boolean silencedFlag;
    private String senderName;
    private @ColorInt int textColorValue;
    private @DrawableRes int replyIcon;

    /**
     * Package-private, so outside this package instances come only from the builder or from
     * CREATOR. Every value is stored as given, except senderName and textColorValue, which are
     * taken from dataModel.
     */
    InboxListDisplayModel(InboxListDataModel dataModel, String conversationName, String messageText, String timestamp,
                          String unreadCountText, int unreadCount, @DrawableRes int iconRes,
                          int countVisibility, String iconText, int iconVisibility, int iconColor, String attachmentIcon,
                          int attachmentVisibility, String statusIcon, int statusIconVisibility,
                          int statusColor, boolean highlighted, Uri senderPhotoUri,
                          String summary, boolean silencedFlag, @DrawableRes int replyIcon) {
        this.dataModel = dataModel;
        this.conversationName = conversationName;
        this.messageText = messageText;
        this.timestamp = timestamp;
        this.unreadCountText = unreadCountText;
        this.unreadCount = unreadCount;
        this.iconRes = iconRes;
        this.countVisibility = countVisibility;
        this.iconText = iconText;
        this.iconVisibility = iconVisibility;
        this.iconColor = iconColor;
        this.attachmentIcon = attachmentIcon;
        this.attachmentVisibility = attachmentVisibility;
        this.statusIcon = statusIcon;
        this.statusIconVisibility = statusIconVisibility;
        this.statusColor = statusColor;
        this.highlighted = highlighted;
        this.senderPhotoUri = senderPhotoUri;
        this.summary = summary;
        this.silencedFlag = silencedFlag;
        // Reads the nested class's private fields directly, which Java allows inside the enclosing
        // class. A null dataModel throws NullPointerException here.
        this.senderName = dataModel.senderName;
        this.textColorValue = dataModel.textColor;
        this.replyIcon = replyIcon;
    }

    /**
     * Must read values in exactly the sequence writeToParcel writes them, because a Parcel has no
     * field names. One read out of step shifts every later value into the wrong field.
     */
    private InboxListDisplayModel(Parcel in) {
        this.dataModel = in.readParcelable(InboxListDataModel.class.getClassLoader());
        this.conversationName = in.readString();
        this.messageText = in.readString();
        this.timestamp = in.readString();
        this.unreadCountText = in.readString();
        this.unreadCount = in.readInt();
        this.countVisibility = in.readInt();
        this.iconText = in.readString();
        this.iconVisibility = in.readInt();
        this.iconColor = in.readInt();
        this.attachmentIcon = in.readString();
        this.attachmentVisibility = in.readInt();
        this.statusIcon = in.readString();
        this.statusIconVisibility = in.readInt();
        this.statusColor = in.readInt();
        // Booleans travel as single bytes; any nonzero byte is read back as true.
        this.highlighted = in.readByte() != 0;
        this.senderPhotoUri = in.readParcelable(Uri.class.getClassLoader());
        this.summary = in.readString();
        this.silencedFlag = in.readByte() != 0;
        this.iconRes = in.readInt();
        this.senderName = in.readString();
        this.textColorValue = in.readInt();
        this.replyIcon = in.readInt();
    }

    public InboxListDataModel getDataModel() {
        return dataModel;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUnreadCountText() {
        return unreadCountText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCountVisibility() {
        return countVisibility;
    }

    public String getIconText() {
        return iconText;
    }

    public int getIconVisibility() {
        return iconVisibility;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getAttachmentIcon() {
        return attachmentIcon;
    }

    public int getAttachmentVisibility() {
        return attachmentVisibility;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public int getStatusIconVisibility() {
        return statusIconVisibility;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public Uri getSenderPhotoUri() {
        return senderPhotoUri;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSilenced() {
        return silencedFlag;
    }

    public int getTextColor() {
        return textColorValue;
    }

    public String getSenderName() {
        return senderName;
    }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public @DrawableRes int getReplyIcon() { return replyIcon; }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. The private Parcel constructor reads the same
        // sequence, so a field that is added or moved must change in both places together.
        dest.writeParcelable(this.dataModel, flags);
        dest.writeString(this.conversationName);
        dest.writeString(this.messageText);
        dest.writeString(this.timestamp);
        dest.writeString(this.unreadCountText);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.countVisibility);
        dest.writeString(this.iconText);
        dest.writeInt(this.iconVisibility);
        dest.writeInt(this.iconColor);
        dest.writeString(this.attachmentIcon);
        dest.writeInt(this.attachmentVisibility);
        dest.writeString(this.statusIcon);
        dest.writeInt(this.statusIconVisibility);
        dest.writeInt(this.statusColor);
        dest.writeByte((byte) (this.highlighted ? 1 : 0));
        dest.writeParcelable(this.senderPhotoUri, flags);
        dest.writeString(this.summary);
        dest.writeByte((byte) (this.silencedFlag ? 1 : 0));
        dest.writeInt(this.iconRes);
        dest.writeString(this.senderName);
        dest.writeInt(this.textColorValue);
        dest.writeInt(this.replyIcon);
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild instances and arrays
     * from a parcel.
     */
    public static final Creator<InboxListDisplayModel> CREATOR = new Creator<InboxListDisplayModel>() {
        @Override
        public InboxListDisplayModel createFromParcel(Parcel in) {
            return new InboxListDisplayModel(in);
        }

        @Override
        public InboxListDisplayModel[] newArray(int size) {
            return new InboxListDisplayModel[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            InboxListDisplayModel that = (InboxListDisplayModel) obj;
            if (!Objects.equals(that.senderName, this.senderName)) {
                return false;
            }
            if (!Objects.equals(that.conversationName, this.conversationName)) {
                return false;
            }
            if (!Objects.equals(that.timestamp, this.timestamp)) {
                return false;
            }
            if (that.selected != this.selected) {
                return false;
            }
            if (!Objects.equals(that.messageText, this.messageText)) {
                return false;
            }
            // Uses the getter, which returns the same field the other checks read directly.
            if (!Objects.equals(that.getSenderPhotoUri(), this.getSenderPhotoUri())) {
                return false;
            }
            if (!Objects.equals(that.unreadCountText, this.unreadCountText)) {
                return false;
            }

            if (that.unreadCount != this.unreadCount)
            {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal models always hash alike.
        // Keep the two lists in step when either changes.
        return Objects.hash(senderName, conversationName, timestamp, selected, messageText,
                senderPhotoUri, unreadCountText, unreadCount);
    }

    /**
     * Collects inputs through chained setters, each returning this. build must only run after
     * setMessage has been given a non-null message, since build dereferences it straight away.
     */
    public static class InboxListDisplayModelBuilder
    {
        private MessageModel message;
        private String conversationId;
        private @DrawableRes int iconRes;
        private int unreadCount;
        private boolean outgoing;
        private String statusText;
        private String subtitle;
        private boolean unread;
        private boolean silenced;
        private boolean pinned;
        private boolean muted;
        private @ColorInt int textColor;
        private boolean hasPreview;

        public InboxListDisplayModelBuilder setMessage(MessageModel message) {
            this.message = message;
            return this;
        }

        public InboxListDisplayModelBuilder setUnreadCount(int iconCount)
        {
            this.unreadCount = iconCount;
            return this;
        }

        public InboxListDisplayModelBuilder setOutgoing(boolean outgoing)
        {
            this.outgoing = outgoing;
            return this;
        }

        public InboxListDisplayModelBuilder setSubtitle(String subtitle)
        {
            this.statusText = subtitle;
            return this;
        }

        public InboxListDisplayModelBuilder setSilenced(boolean silenced)
        {
            this.pinned = silenced;
            return this;
        }

        public InboxListDisplayModelBuilder setPinned(boolean pinned)
        {
            this.silenced = pinned;
            return this;
        }

        /**
         * Snapshots the builder fields into a new InboxListDataModel, then computes each row value
         * from that snapshot rather than from the builder. Each helper is independent, so their
         * order of calls does not matter. Resources are read from context, so the strings, colours
         * and drawables follow the context's configuration.
         */
        public InboxListDisplayModel build(Context context)
        {
            InboxListDataModel dataModel = new InboxListDataModel(
                    this.message,
                    this.message.getSenderName(),
                    this.textColor,
                    this.iconRes,
                    this.unreadCount,
                    this.outgoing,
                    this.subtitle,
                    this.statusText,
                    this.unread,
                    this.silenced,
                    this.pinned,
                    this.muted,
                    this.hasPreview
                    );

            // Non-attachment messages get a null attachment here; formatPreview then receives -1
            // in place of a file size.
            MessageModel message = dataModel.getMessage();
            AttachmentMessageModel attachment = message instanceof AttachmentMessageModel
                    ? (AttachmentMessageModel) message : null;

            String name = dataModel.getMessage().getConversationName();
            String sender = dataModel.getMessage().getSenderName();

            // A sender name is passed only when the data model is muted, so only muted
            // conversations get a name prefix in the preview. A null message body becomes an empty
            // preview, which sends formatPreview down its attachment branch.
            String preview = formatPreview(context, 
                    message.getMessage() != null ? message.getMessage().toString() : "",
                    message.getStatus(), 
                    attachment != null ? attachment.getFileSize() : -1,
                    message.isSentMessage(), 
                    dataModel.isMuted() ? sender : "");

            String timestamp = formatTimestamp(context, dataModel);
            String countString = formatCount(dataModel.getUnreadCount());
            int countVisibility = getCountVisibility(dataModel.getUnreadCount());
            int showIcon = dataModel.getIconRes();
            String statusIconText = getStatusIconText(context, dataModel);
            int iconVisibility = getIconVisibility(dataModel);
            int iconColor = getIconColor(context, dataModel);
            String attachmentIcon = getAttachmentIcon(context, dataModel);
            int attachmentVisibility = getAttachmentVisibility(dataModel);
            String statusIcon = getStatusIcon(context, dataModel);
            int statusVisibility = getStatusVisibility(dataModel);
            int statusColor = getStatusColor(context, message.getStatus());
            boolean silenced = dataModel.isSilenced();
            Uri senderPhotoUri = dataModel.getMessage().getSenderPhotoUri();
            String summary = dataModel.getSubtitle();
            boolean selectedFlag = dataModel.isSilenced();
            // Chooses the replied or no-reply drawable from the builder's hasPreview flag.
            @DrawableRes int replyDrawable = this.hasPreview ?
                    R.drawable.ic_replied : R.drawable.ic_no_reply;

            // Arguments bind to the constructor by position only, and many neighbours share a type
            // (String or int). Any reordering here or in the constructor moves values between
            // fields without a compile error.
            return new InboxListDisplayModel(
                    dataModel,
                    name,
                    preview,
                    timestamp,
                    countString,
                    countVisibility,
                    showIcon,
                    showIcon != 0 ? View.VISIBLE : View.INVISIBLE,
                    statusIconText,
                    iconVisibility,
                    iconColor,
                    attachmentIcon,
                    attachmentVisibility,
                    statusIcon,
                    statusVisibility,
                    statusColor,
                    silenced,
                    senderPhotoUri,
                    summary,
                    selectedFlag,
                    replyDrawable);
        }

        /**
         * Returns the one-line preview. Non-empty text is cleaned, then either wrapped as a draft
         * (status 8) or prefixed with the abbreviated sender name. Empty text is replaced by a
         * resource sentence chosen from the fileSize value and the direction; otherwise the empty
         * string is returned unchanged.
         */
        private String formatPreview(Context context, String preview, int messageStatus, int fileSize, boolean isOutgoing, String senderName)
        {
            @Nullable Integer replyText = null;

            if (!TextUtils.isEmpty(preview)) {
                // Drops carriage returns, turns line feeds into spaces and trims, so "Hi\r\nthere
                // " becomes "Hi there" and fits on one line.
                preview = preview.replace("\r", "").replace("\n", " ").trim();
            }

            // Checks emptiness a second time because the trim above can reduce whitespace-only
            // text to an empty string.
            if (!TextUtils.isEmpty(preview)) {
                // R.string.draft is used as a format string with the cleaned preview as its
                // argument. The draft check comes before the sender prefix, so drafts never get a
                // name.
                if (messageStatus == 8) {
                    preview = String.format(context.getResources().getString(R.string.draft), preview);
                } else if (!TextUtils.isEmpty(senderName)) {
                    // Concatenates abbreviated name, colon resource and preview with no added
                    // space; any spacing must come from the colon resource itself.
                    preview = String.format("%s%s%s",
                            ShortNameFormatter.abbreviateName(context, senderName),
                            context.getResources().getString(R.string.colon),
                            preview);
                }
            } else {
                // Switches on the value passed as fileSize. build passes -1 for messages that are
                // not attachments; that matches no case, so replyText stays null and the empty
                // preview is returned.
                switch (fileSize) {
                    case 2:
                        replyText = isOutgoing ? R.string.you_sent_audio : R.string.sent_you_audio;
                        break;
                    case 0:
                        replyText = isOutgoing ? R.string.you_sent_image : R.string.sent_you_image;
                        break;
                    case 1:
                        replyText = isOutgoing ? R.string.you_sent_video : R.string.sent_you_video;
                        break;
                    case 6:
                        replyText = isOutgoing ? R.string.you_sent_audio_note : R.string.sent_you_audio_note;
                        break;
                    case 5:
                        replyText = isOutgoing ? R.string.you_sent_location : R.string.sent_you_location;
                        break;
                    case 9:
                        replyText = isOutgoing ? R.string.you_sent_mms : R.string.sent_you_mms;
                        break;
                    case 8:
                        replyText = isOutgoing ? R.string.you_sent_document : R.string.sent_you_document;
                        break;
                    case 4:
                        replyText = isOutgoing ? R.string.you_sent_contact : R.string.sent_you_contact;
                        break;
                    case 10:
                        replyText = isOutgoing ? R.string.you_sent_contacts : R.string.sent_you_contacts;
                        break;
                }
                if (replyText != null) {
                    // Incoming messages with a sender name read as the abbreviated name, a space,
                    // then the resource text lowercased in the device's default locale. Outgoing
                    // messages, or ones without a name, use the resource text as is.
                    if (!TextUtils.isEmpty(senderName) && !isOutgoing) {
                        preview = String.format("%s %s",
                                ShortNameFormatter.abbreviateName(context, senderName),
                                context.getResources().getString(replyText).toLowerCase(Locale.getDefault()));
                    } else {
                        preview = context.getResources().getString(replyText);
                    }
                }
            }

            return preview;
        }

        /**
         * Outgoing rows show the data model's status text in place of a time. Incoming rows show
         * the message timestamp, reformatted as a relative date when it parses.
         */
        private String formatTimestamp(Context context, InboxListDataModel dataModel)
        {
            String timestamp = "";

            if (dataModel.isOutgoing()) {
                timestamp = dataModel.getStatusText();
            } else {
                timestamp = dataModel.getMessage().getTimestamp();
                if (!TextUtils.isEmpty(timestamp)) {
                    // The pattern expects milliseconds and a literal trailing Z. When parseDate
                    // returns null, the raw timestamp string is shown unchanged.
                    Date date = DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timestamp);
                    if (date != null) {
                        timestamp = DateTimeUtility.formatRelativeDate(context, date);
                    }
                } else {
                    // Also covers a null timestamp, since TextUtils.isEmpty treats null as empty,
                    // so a null is never returned from this branch.
                    timestamp = "";
                }
            }

            return timestamp;
        }

        /**
         * Zero gives an empty string; other values are written out, capped at 999 with a plus
         * sign. For example 42 gives "42" and 1500 gives "999+". A negative count is written with
         * its sign, e.g. "-3".
         */
        private String formatCount(int unreadCount)
        {
            String countString = "";

            if (unreadCount == 0) {
                countString = "";
            } else {
                StringBuilder sb = new StringBuilder();
                if (unreadCount > 999) {
                    sb.append(999);
                    sb.append("+");
                } else {
                    sb.append(unreadCount);
                }
                countString = sb.toString();
            }

            return countString;
        }

        /**
         * Any nonzero count, including a negative one, is VISIBLE. Zero uses INVISIBLE rather than
         * GONE, so the badge keeps its layout space and the row does not shift.
         */
        private int getCountVisibility(int unreadCount)
        {
            int visibility = View.INVISIBLE;
            if (unreadCount != 0) {
                visibility = View.VISIBLE;
            }
            return visibility;
        }

        /**
         * Statuses 1, 2 and 6 map to the sending, failed and outbox icon strings; every other
         * status gives "". This matches the statuses getStatusVisibility shows.
         */
        private @Nullable String getStatusIcon(Context context, InboxListDataModel dataModel)
        {
            String statusIcon = "";
            switch (dataModel.getMessage().getStatus()) {
                case 1:
                    statusIcon = context.getString(R.string.icon_message_status_sending);
                    break;
                case 2:
                    statusIcon = context.getString(R.string.icon_message_status_failed);
                    break;
                case 6:
                    statusIcon = context.getString(R.string.icon_message_status_outbox);
                    break;
            }

            return statusIcon;
        }

        private int getStatusVisibility(InboxListDataModel dataModel)
        {
            // Determine visibility of the status icon
            int statusIconVisibility;
            // A negative unread count hides the status icon whatever the message status is.
            if (dataModel.getUnreadCount() < 0) // Nothing to show here.
            {
                statusIconVisibility = View.GONE;
            } else {
                switch (dataModel.getMessage().getStatus())
                {
                    case 0:
                        statusIconVisibility = View.GONE;
                        break;
                    case 1:
                    case 2:
                    case 6:
                        // Let's show it.
                        statusIconVisibility = View.VISIBLE;
                        break;

                    case 3:
                    case 4:
                        statusIconVisibility = View.GONE;
                        break;

                    default:
                        statusIconVisibility = View.GONE;
                }
            }
            return statusIconVisibility;
        }

        /**
         * Status 2 is the same status that gets the failed icon, so a failed message pairs that
         * icon with the error colour.
         */
        private int getStatusColor(Context context, int status)
        {
            int color = ContextCompat.getColor(context, R.color.icon_message_status_color);
            if (status == 2) {
                color = ContextCompat.getColor(context, R.color.icon_error_message_status_color);
            }

            return color;
        }

        /**
         * VISIBLE only when all three conditions hold: the message is an AttachmentMessageModel,
         * its status is not 10, and its file size is not -1.
         */
        private int getAttachmentVisibility(InboxListDataModel dataModel)
        {
            int visibility = View.GONE;
            MessageModel message = dataModel.getMessage();
            AttachmentMessageModel attachment = message instanceof AttachmentMessageModel
                    ? (AttachmentMessageModel) message : null;

            if (attachment != null &&
                    dataModel.getMessage().getStatus() != 10 &&
                    attachment.getFileSize() != -1) {
                visibility = View.VISIBLE;
            }

            return visibility;
        }

        /**
         * Picks an icon string from the attachment type. Non-attachments and status 10 get "".
         * This check omits the file-size test used by getAttachmentVisibility, so a -1 attachment
         * still gets the default icon while staying hidden.
         */
        private @Nullable String getAttachmentIcon(Context context, InboxListDataModel dataModel)
        {
            String attachmentIcon = "";

            MessageModel message = dataModel.getMessage();
            AttachmentMessageModel attachment = message instanceof AttachmentMessageModel
                    ? (AttachmentMessageModel) message : null;

            if (attachment != null && dataModel.getMessage().getStatus() != 10) {
                switch (attachment.getFileSize()) {
                    case 2:
                        // Needs a non-null file path. "voicemail.wav" is tested before
                        // "audionote", and any other audio file falls back to the music icon.
                        if (attachment.getFilePath().contains("voicemail.wav")) {
                            attachmentIcon = context.getString(R.string.icon_voicemail);
                        } else if (attachment.getFilePath().contains("audionote")) {
                            attachmentIcon = context.getString(R.string.icon_microphone);
                        } else {
                            attachmentIcon = context.getString(R.string.icon_music);
                        }
                        break;
                    case 0:
                        attachmentIcon = context.getString(R.string.icon_panorama);
                        break;
                    case 1:
                        attachmentIcon = context.getString(R.string.icon_camera);
                        break;
                    case 6:
                        attachmentIcon = context.getString(R.string.icon_microphone);
                        break;
                    case 5:
                        attachmentIcon = context.getString(R.string.icon_location);
                        break;
                    case 9:
                        attachmentIcon = context.getString(R.string.icon_mms);
                        break;
                    case 8:
                        attachmentIcon = context.getString(R.string.icon_document);
                        break;
                    // Values 4 and 10 share the contact icon, while formatPreview gives them
                    // separate singular and plural texts.
                    case 4:
                    case 10:
                        attachmentIcon = context.getString(R.string.icon_contact);
                        break;
                    // Any unlisted value, including -1, falls back to the panorama icon used for
                    // value 0.
                    default:
                        attachmentIcon = context.getString(R.string.icon_panorama);
                }
            }

            return attachmentIcon;
        }

        /**
         * Together with getIconVisibility and getStatusIconText, this decides the side icon from
         * the pinned and unread flags alone.
         */
        private int getIconColor(Context context, InboxListDataModel dataModel)
        {
            int selectedIconColor = ContextCompat.getColor(context, R.color.text_tertiary_color_amm);

            if (dataModel.isPinned()) {
                // icon color of the silenced icon
                selectedIconColor = ContextCompat.getColor(context, R.color.silenced_thread_color_amm);
            }

            return  selectedIconColor;
        }

        private int getIconVisibility(InboxListDataModel dataModel)
        {
            int showIconVisibility;
            // Either flag shows the icon; with neither set it is GONE, so it takes no layout
            // space.
            if (dataModel.isPinned() || dataModel.isUnread()) {
                showIconVisibility = View.VISIBLE;
            } else {
                showIconVisibility = View.GONE;
            }
            return showIconVisibility;
        }

        private String getStatusIconText(Context context, InboxListDataModel dataModel)
        {
            String iconText = "";

            // Pinned is checked first, so a row that is both pinned and unread gets the pinned
            // icon text.
            if (dataModel.isPinned()) {
                iconText = context.getString(R.string.icon_clear);
            } else if (dataModel.isUnread()) {
                iconText = context.getString(R.string.icon_context_menu_disable_notification);
            }

            return iconText;
        }
    }

    /**
     * Raw inputs for one row. The display helpers read these values, and they travel inside the
     * display model's parcel. conversationId is never stored on its own; it is always taken from
     * the message.
     */
    public static class InboxListDataModel implements Parcelable
    {
        private MessageModel message;
        private String senderName;
        private @DrawableRes int iconRes;
        private String conversationId;
        private int unreadCount;
        private boolean outgoing;
        private String statusText;
        private String subtitle;
        private boolean unread;
        private boolean silenced;
        private boolean pinned;
        private boolean muted;
        private @ColorInt int textColor;
        private boolean hasPreview;

        /**
         * Private, so only the enclosing class creates instances. The message must be non-null
         * because its conversation id is read first.
         */
        private InboxListDataModel(
                MessageModel message,
                String conversationName,
                @ColorInt int textColorValue,
                @DrawableRes int iconCount,
                int unreadCount,
                boolean outgoing,
                String statusText,
                String subtitle,
                boolean unread,
                boolean pinnedFlag,
                boolean silenced,
                boolean mutedFlag,
                boolean hasPreview) {

            this.conversationId = message.getConversationId();
            this.iconRes = iconCount;
            this.message = message;
            this.senderName = conversationName;
            this.textColor = textColorValue;
            this.unreadCount = unreadCount;
            this.outgoing = outgoing;
            this.statusText = statusText;
            this.subtitle = subtitle;
            this.unread = unread;
            this.pinned = pinnedFlag;
            this.silenced = silenced;
            this.muted = mutedFlag;
            this.hasPreview = hasPreview;
        }

        /**
         * conversationId is not in the parcel and is rebuilt from the restored message.
         * requireNonNull throws NullPointerException if the parcel held a null message.
         */
        private InboxListDataModel(Parcel in) {
            this.message = in.readParcelable(MessageModel.class.getClassLoader());
            this.conversationId = Objects.requireNonNull(this.message).getConversationId();
            this.iconRes = in.readInt();
            this.unreadCount = in.readInt();
            this.outgoing = in.readByte() != 0;
            this.statusText = in.readString();
            this.subtitle = in.readString();
            this.unread = in.readByte() != 0;
            this.pinned = in.readByte() != 0;
            this.silenced = in.readByte() != 0;
            this.muted = in.readByte() != 0;
            this.senderName = in.readString();
            this.textColor = in.readInt();
            this.hasPreview = in.readByte() != 0;
        }

        /**
         * Lets Android rebuild the nested model when InboxListDisplayModel reads it with
         * readParcelable.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public InboxListDataModel createFromParcel(Parcel in) {
                return new InboxListDataModel(in);
            }

            @Override
            public InboxListDataModel[] newArray(int size) {
                return new InboxListDataModel[size];
            }
        };

        public MessageModel getMessage() {
            return this.message;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isPinned() {
            return pinned;
        }

        public boolean isUnread() {
            return unread;
        }

        public boolean isSilenced() {
            return silenced;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getStatusText() {
            return statusText;
        }

        public boolean isOutgoing() {
            return outgoing;
        }

        public String getConversationId() {
            return this.conversationId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sequence must match the Parcel constructor above, one write per read.
            dest.writeParcelable(this.message, flags);
            dest.writeInt(this.iconRes);
            dest.writeInt(this.unreadCount);
            dest.writeByte((byte) (this.outgoing ? 1 : 0));
            dest.writeString(this.statusText);
            dest.writeString(this.subtitle);
            dest.writeByte((byte) (this.unread ? 1 : 0));
            dest.writeByte((byte) (this.pinned ? 1 : 0));
            dest.writeByte((byte) (this.silenced ? 1 : 0));
            dest.writeByte((byte) (this.muted ? 1 : 0));
            dest.writeString(this.senderName);
            dest.writeInt(this.textColor);
            dest.writeByte((byte) (this.hasPreview ? 1 : 0));
        }
    }
}
