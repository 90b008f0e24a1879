/*
 * Confirms and then makes an audio file the device's default ringtone. newInstance stores the
 * title and duration in the arguments next to the content path, and getPositiveListener hands the
 * confirm click to setAsRingtone. setAsRingtone looks up the file in the media store, registers it
 * through buildValues when no row exists, sets it as the default ringtone and reads the setting
 * back to decide which toast to show.
 */
package com.fenrania.android.core.engagements.preview.contents.ringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.contents.SetContentDialogFragment;

import java.io.File;

/**
 * Alert window for setting an audio file as a ringtone.
 */

public class SetRingtoneDialogFragment extends SetContentDialogFragment {

    /**
     * The query's projection holds only the _ID column, so the id sits at index 0.
     */
    public static final int FIRST_COLUMN_INDEX = 0;

    private void setAsRingtone(@NonNull DialogInterface dialog, int which) {
        final File ringtoneFile = new File(getContentPath());
        // Picks the media store table that matches the file's location.
        final Uri toneUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        final Context context = getContext();
        final ContentResolver contentResolver = context.getContentResolver();

        // Looks for an existing media row whose DATA column equals the file's absolute path; the
        // cursor is closed when the block ends.
        try (final Cursor ringtoneCursor = contentResolver.query(toneUri,
                new String[]{BaseColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{ringtoneFile.getAbsolutePath()},
                null)) {

            final Uri ringtoneUri;
            if (ringtoneCursor.moveToFirst()) {
                final int ringtoneID = ringtoneCursor.getInt(FIRST_COLUMN_INDEX);
                // An existing row is addressed by appending its id to the table URI.
                ringtoneUri = toneUri.buildUpon().appendPath(String.valueOf(ringtoneID)).build();
            } else {
                final ContentValues values = buildValues(ringtoneFile);
                // The insert may return null, which ends in the failure toast below.
                ringtoneUri = contentResolver.insert(toneUri, values);
            }

            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            // The setting is read back, so success is reported only when the stored default
            // matches the URI just written.
            Uri finalUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            if (ringtoneUri != null && ringtoneUri.equals(finalUri)) {
                UiUtils.showToast(context, R.string.ringtone_successfully_set);
            } else {
                UiUtils.showToast(context, R.string.failed_to_set_ringtone);
            }
        }
    }

    private String getTitle() {
        // Reads the title stored by newInstance, so the fragment must be created through that
        // factory.
        return getArguments().getString("extra_title");
    }

    @NonNull
    public static SetRingtoneDialogFragment newInstance(@Nullable String contentPath, @Nullable String title, int duration) {
        final SetRingtoneDialogFragment fragment = new SetRingtoneDialogFragment();
        final Bundle arguments = createArguments(contentPath);
        arguments.putString("extra_title", title);
        arguments.putInt("duration", duration);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.set_ringtone;
    }

    @Override
    protected int getMessageResId() {
        return R.string.set_ringtone_text;
    }

    @NonNull
    @Override
    protected DialogInterface.OnClickListener getPositiveListener() {
        return (dialog, which) -> setAsRingtone(dialog, which);
    }

    @NonNull
    private ContentValues buildValues(File ringtoneFile) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, getTitle());
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        // The MIME type is fixed regardless of the file's actual format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The duration is the value passed to newInstance; from the view model it is the player's
        // duration in milliseconds.
        values.put(MediaStore.Audio.Media.DURATION, getDuration());
        // Flags the entry as a ringtone only, so it is not listed as a notification, alarm or
        // music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        return values;
    }

    private int getDuration() {
        return getArguments().getInt("duration");
    }
}
