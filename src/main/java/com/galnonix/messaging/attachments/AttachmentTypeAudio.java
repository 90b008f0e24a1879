/*
 * Renders an audio attachment and drives playback through an `AudioPlayback` controller supplied
 * by `setPlayerController`. `setup` shows a storage-permission notice when permissions are
 * missing. Otherwise it tags the buttons, applies colors, sets visibility by the model's progress
 * value, and picks the play/pause icon. Clicks on the start and play buttons call `play`/`pause`
 * on the controller, and user drags on the seek bar call `seekTo`. A model with progress 1 and an
 * existing file reaches `setupMediaControls`, which calls the controller directly, so the
 * controller must be set before such a model is set up.
 */
package com.galnonix.messaging.attachments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.AudioMessageModel;
import com.galnonix.messaging.playback.AudioInfo;
import com.galnonix.messaging.playback.AudioPlayback;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.io.File;

public class AttachmentTypeAudio extends AttachmentViewBase<AudioMessageModel, MessageListener> {
    private IconFont startButton;
    private IconFont playButton;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private AudioPlayback playerController;
    private View progressHolder2;
    private ViewGroup mediaControls;
    private View storagePermissionHolder;
    private TextView storagePermissionText;

    public AttachmentTypeAudio(Context context) {
        super(context);
    }

    public AttachmentTypeAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentTypeAudio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayerController(AudioPlayback playerController) {
        // The controller may stay null; the click handler, the seek listener and
        // `updatePlayPauseButton` all return early in that case.
        this.playerController = playerController;
    }

    @Override
    void initViews(Context context) {
        super.initViews(context);

        startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
        startButton.setOnLongClickListener(this);

        playButton = findViewById(R.id.audio_message_item_play_button);
        playButton.setOnClickListener(this);
        playButton.setOnLongClickListener(this);

        totalTimeText = findViewById(R.id.text_total_time);
        currentTimeText = findViewById(R.id.text_current_time);
        progressHolder2 = findViewById(R.id.progressbar_holder);
        seekBar = findViewById(R.id.seek_bar);
        mediaControls = findViewById(R.id.media_controls_holder);
        storagePermissionText = findViewById(R.id.storage_permission_text_view);
        storagePermissionHolder = findViewById(R.id.storage_permission_holder);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic `setProgress` calls in `setupMediaControls` arrive with `fromUser`
                // false and are ignored, so only user drags seek.
                if (!fromUser || playerController == null) {
                    return;
                }

                playerController.seekTo(progress);
                AttachmentTypeAudio.this.currentTimeText.setText(DateTimeUtility.formatDuration(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oki_audio_message_item;
    }

    @Override
    public void setup(PresentableMessage<AudioMessageModel, MessageListener> messagePresentable) {
        super.setup(messagePresentable);
        if (PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.storagePermissions)) {
            // Both buttons carry the presentable under `R.id.message_tag`.
            startButton.setTag(R.id.message_tag, messagePresentable);
            playButton.setTag(R.id.message_tag, messagePresentable);
            setVisibility(VISIBLE);
            progressHolder.setVisibility(GONE);

            typeIcon.setText(getAttachmentIcon());
            setupViewColors(messagePresentable);
            setupViewState(messagePresentable);
            updatePlayPauseButton();
            storagePermissionHolder.setVisibility(GONE);
            typeHolder.setVisibility(VISIBLE);
        } else {
            // Without permissions, only the notice is shown, colored with the secondary text
            // color; colors, state and buttons are left as they are.
            storagePermissionHolder.setVisibility(VISIBLE);
            typeHolder.setVisibility(GONE);
            int textColor = getSecondaryTextColor(messagePresentable);
            storagePermissionText.setTextColor(textColor);
            progressHolder2.setVisibility(GONE);
        }
    }

    protected int getAttachmentIcon() {
        return R.string.icon_audio;
    }

    private void setupViewColors(PresentableMessage<AudioMessageModel, MessageListener> presentable) {
        AudioMessageModel model = presentable.getModel();
        int iconColor = getPrimaryColor(presentable);
        int accentColor = getContrastColor(presentable);
        int timerColor = getTimerColor(presentable);
        infoText.setTextColor(getInfoTextColor(presentable));
        typeIcon.setTextColor(getTertiaryTextColor(presentable));
        playButton.setTextColor(accentColor);
        // `SRC_IN` tints only the drawn pixels of the progress drawable with the primary color.
        seekBar.getProgressDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        seekBar.setPadding(0, 0, 0, 0);
        currentTimeText.setTextColor(timerColor);
        totalTimeText.setTextColor(timerColor);
        int startButtonBackgroundColorId = model.isSentMessage() ? R.color.attachment_start_background_color_sent : R.color.attachment_start_background_color_received;
        ViewCompat.setBackground(startButton, UiUtils.tintDrawable(getContext(), startButton.getBackground(), startButtonBackgroundColorId, null));
        int startButtonIconColorId = model.isSentMessage() ? R.color.attachment_start_icon_color_sent : R.color.attachment_start_icon_color_received;
        startButton.setTextColor(ContextCompat.getColor(getContext(), startButtonIconColorId));
    }

    @SuppressLint("NewApi")
    private void setupViewState(PresentableMessage<AudioMessageModel, MessageListener> presentable) {
        AudioMessageModel model = presentable.getModel();
        // The progress value selects which views are shown; values without a case (for example 3)
        // leave every view as it was.
        int state = model.getProgress();
        File file = new File(model.getSource());
        switch (state) {
            // State 2: vertical layout, download icon, and no playback controls or info text.
            case 2:
                typeHolder.setOrientation(LinearLayout.VERTICAL);
                progressHolder.setVisibility(GONE);
                typeIcon.setVisibility(VISIBLE);
                typeIcon.setText(R.string.icon_file_download);
                startButton.setVisibility(GONE);
                mediaControls.setVisibility(GONE);
                infoText.setVisibility(GONE);
                break;
            // State 5: shows the expired-URL text and hides the controls and the start button.
            case 5:
                infoText.setText(getContext().getString(R.string.file_url_expired));
                infoText.setVisibility(VISIBLE);
                mediaControls.setVisibility(GONE);
                startButton.setVisibility(GONE);
                break;
            // States -2 and 0 share one branch: vertical layout and icon only, with the second
            // progress holder, the controls and the text hidden.
            case -2:
            case 0:
                typeHolder.setOrientation(LinearLayout.VERTICAL);
                progressHolder2.setVisibility(GONE);
                typeIcon.setVisibility(VISIBLE);
                startButton.setVisibility(GONE);
                mediaControls.setVisibility(GONE);
                infoText.setVisibility(GONE);
                break;
            // State 4: horizontal layout with the icon, text, start button and controls all
            // hidden.
            case 4:
                typeHolder.setOrientation(LinearLayout.HORIZONTAL);
                infoText.setText("");
                typeIcon.setVisibility(GONE);
                typeHolder.setVisibility(VISIBLE);
                startButton.setVisibility(GONE);
                mediaControls.setVisibility(GONE);
                infoText.setVisibility(GONE);
                break;
            case 1:
                typeHolder.setOrientation(LinearLayout.HORIZONTAL);
                typeHolder.setVisibility(VISIBLE);
                // Ensure that all relevant views are showing
                typeIcon.setVisibility(VISIBLE);
                infoText.setVisibility(VISIBLE);
                // State 1 with a missing file shows "not found" and hides the controls; only an
                // existing file gets the name and the playback controls.
                if (!file.exists()) {
                    infoText.setText(getContext().getString(R.string.file_not_found));
                    mediaControls.setVisibility(GONE);
                    startButton.setVisibility(GONE);
                } else {
                    typeIcon.setText(R.string.icon_audio);
                    setupSongInfoText(model);
                    setupMediaControls(model);
                }
                break;
        }
    }

    private void setupMediaControls(AudioMessageModel model) {
        File file = new File(model.getSource());
        AudioInfo audioInfo = playerController.getCurrentInfo();
        // The controls are shown only when the controller's current track has this message's id
        // and is not stopped. For example, with a duration of 90000 and a position of 30000, the
        // seek bar gets max 90000 and progress 30000, and both labels are formatted by
        // `formatMillis`.
        if (audioInfo != null && model.getMessageId() == audioInfo.getMessageId() && !audioInfo.isStopped()) {
            startButton.setVisibility(GONE);
            mediaControls.setVisibility(VISIBLE);
            seekBar.setMax(audioInfo.getDuration());
            seekBar.setProgress(audioInfo.getPosition());
            totalTimeText.setText(DateTimeUtility.formatMillis(audioInfo.getDuration()));
            currentTimeText.setText(DateTimeUtility.formatMillis(audioInfo.getPosition()));
        } else if (file.exists()) {
            mediaControls.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
        } else {
            mediaControls.setVisibility(GONE);
            startButton.setVisibility(GONE);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttachmentClick(View v, PresentableMessage message) {
        // Without storage permissions the click goes to the message listener instead of the
        // player.
        if (PermissionHelper.hasAllPermissions(v.getContext(), PermissionHelper.storagePermissions)) {
            int id = v.getId();
            AudioMessageModel model = (AudioMessageModel) message.getModel();
            if (id == R.id.start_button) {
                if (playerController == null) {
                    return;
                }
                // The start button always plays from position 0.
                playerController.play(model.getMessageId(), model.getSource(), 0);
            } else if (id == R.id.audio_message_item_play_button) {
                if (playerController == null) {
                    return;
                }
                // The play button toggles playback: it pauses while playing, and otherwise resumes
                // from the seek bar's current progress.
                if (playerController.isPlaying()) {
                    playerController.pause();
                } else {
                    playerController.play(model.getMessageId(), model.getSource(), seekBar.getProgress());
                }
            }
        } else {
            if (message.getListener() != null) {
                message.getListener().onMessageClick(v.getContext(), message.getModel());
            }
        }
    }

    @Override
    public void onAttachmentLongClick(View v, PresentableMessage message) {
        // A long click opens the view's context menu.
        v.showContextMenu();
    }

    private void updatePlayPauseButton() {
        if (playerController == null) {
            return;
        }

        AudioInfo audioInfo = playerController.getCurrentInfo();
        // The play icon appears when there is no current info or playback is paused; any other
        // state, including stopped, shows the pause icon.
        if (audioInfo == null || audioInfo.isPaused()) {
            playButton.setText(R.string.icon_play_audio);
        } else {
            playButton.setText(R.string.icon_pause_audio);
        }
    }

    protected void setupSongInfoText(AudioMessageModel model) {
        String filePath = model.getSource();
        // Uses the last path segment, so "music/track.mp3" shows "track.mp3"; a null or empty
        // source falls back to the generic music label.
        String fileName = !TextUtils.isEmpty(filePath) ? new File(filePath).getName() : getContext().getString(R.string.music_attachment);
        infoText.setText(fileName);
    }
}
