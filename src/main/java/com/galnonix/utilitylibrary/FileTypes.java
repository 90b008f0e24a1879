/*
 * Sorts MIME type strings by case-insensitive prefix or exact match. Every test goes through
 * lower, which turns null into an empty string, so null answers false everywhere. Voice notes use
 * the "audionote" prefix, which does not start with "audio/", so a voice note counts as neither
 * audio nor media.
 */
package com.galnonix.utilitylibrary;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Sorts attachment MIME types into the kinds the attachment folders and types are named for.
 */
public final class FileTypes {

    /**
     * Lowercase extensions without a leading dot, matched after lower, so ".mp4" misses but "MP4"
     * matches.
     */
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mkv", "webm", "avi", "mov", "m4v", "wmv", "flv", "mpeg", "mpg"));

    private FileTypes() {
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    /** Voice notes carry the "audionote/" type (see MimeTypeUtils). */
    public static boolean isVoiceNote(String mimeType) {
        return lower(mimeType).startsWith("audionote");
    }

    public static boolean isAudio(String mimeType) {
        return lower(mimeType).startsWith("audio/");
    }

    public static boolean isVideo(String mimeType) {
        return lower(mimeType).startsWith("video/");
    }

    public static boolean isImage(String mimeType) {
        return lower(mimeType).startsWith("image/");
    }

    public static boolean isContact(String mimeType) {
        String type = lower(mimeType);
        return type.equals("text/x-vcard") || type.equals("text/vcard");
    }

    public static boolean isDocument(String mimeType) {
        String type = lower(mimeType);
        // Contacts are ruled out first: "text/vcard" is a contact, while "text/plain" is a
        // document.
        return !isContact(type) && (type.startsWith("application/") || type.startsWith("text/"));
    }

    public static boolean isMedia(String mimeType) {
        return isImage(mimeType) || isVideo(mimeType) || isAudio(mimeType);
    }

    /** Takes a MIME type or a bare file extension. */
    public static boolean isVideoFormat(String mimeTypeOrExtension) {
        String value = lower(mimeTypeOrExtension);
        // A slash selects the MIME path, so "Video/MP4" counts as video; with no slash the set is
        // searched, so "MKV" is found.
        return value.contains("/") ? isVideo(value) : VIDEO_EXTENSIONS.contains(value);
    }
}
