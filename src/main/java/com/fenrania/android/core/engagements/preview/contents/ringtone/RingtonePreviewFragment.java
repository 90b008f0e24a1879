/*
 * Displays a ringtone's name with a short playback control made of a play/pause icon, a seek bar
 * and elapsed and total time labels, all driven by a RingtoneViewModel. newInstance attaches the
 * view model, onCreateView looks up the views, and both showContent and updateUI funnel into
 * bindRingtone, which prepares the player and binds the controls. Because the player prepares
 * asynchronously, playbackListener receives the view model's callbacks and rebinds or resets the
 * views as playback is prepared, advances and finishes.
 */
package com.fenrania.android.core.engagements.preview.contents.ringtone;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;
import com.fenrania.android.core.engagements.preview.contents.BaseContentPreviewFragment;

/**
 * The Ringtone Preview Fragment shows ringtone and its details.
 */

public class RingtonePreviewFragment extends BaseContentPreviewFragment {

    @NonNull
    public static final String TAG = "RingtonePreviewFragment";

    private TextView nameView;

    IconFont playPauseIcon;

    TextView currentTimeView;

    TextView totalTimeView;

    SeekBar seekBar;

    /**
     * Callbacks from the view model touch the views found in onCreateView, so they assume the view
     * hierarchy exists when playback events arrive.
     */
    private RingtoneViewModel.PlaybackListener playbackListener = new RingtoneViewModel.PlaybackListener() {
        @Override
        public void onPreviewFinished() {
            // Resets the controls to the start state: play icon, bar at zero and the time shown as
            // 00:00.
            playPauseIcon.setText(R.string.icon_play_audio);
            seekBar.setProgress(0);
            currentTimeView.setText(((RingtoneViewModel) getViewModel()).formatTime(0));
        }

        @Override
        public void onProgress(int seconds) {
            seekBar.setProgress(seconds);
            currentTimeView.setText(((RingtoneViewModel) getViewModel()).formatTime(seconds));
        }

        // Binding before preparation is a no-op in the view model, so this second bind is what
        // fills in the duration and enables the play button.
        @Override
        public void onPrepared(@NonNull MediaPlayer mp) {
            ((RingtoneViewModel) getViewModel()).bindSeekBar(seekBar, currentTimeView, totalTimeView, playPauseIcon);
        }
    };

    /**
     * Used instead of new RingtonePreviewFragment...
     */
    @NonNull
    public static RingtonePreviewFragment newInstance(@NonNull RingtoneViewModel ringtoneViewModel) {
        final RingtonePreviewFragment fragment = new RingtonePreviewFragment();
        fragment.setViewModel(ringtoneViewModel);
        return fragment;
    }

    @Override
    protected void showContent(@NonNull BaseContentModel contentModel) {
        bindRingtone((RingtoneModel) contentModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ringtone, container, false);
        bindViews(rootView);
        nameView = rootView.findViewById(R.id.ringtoneNameTextView);
        playPauseIcon = rootView.findViewById(R.id.playPauseIconFont);
        currentTimeView = rootView.findViewById(R.id.currentTimeTextView);
        totalTimeView = rootView.findViewById(R.id.totalTimeTextView);
        seekBar = rootView.findViewById(R.id.seekBar);

        return rootView;
    }

    @Override
    protected void updateUI(@NonNull Object model) {
        bindRingtone((RingtoneModel) model);
    }

    protected void bindRingtone(@NonNull RingtoneModel model) {
        super.showContent(model);
        // Names and plays the model held by the view model rather than the argument, so the two
        // must refer to the same ringtone.
        RingtoneModel ringtoneModel = ((RingtoneViewModel) getViewModel()).getModel();
        nameView.setText(ringtoneModel.getPath());
        // Tints only the progress track with the app's progress color.
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
        // In the two calls after this, preparePlayer builds the player only on its first call and
        // otherwise just swaps in this listener. The bindSeekBar call takes effect only when the
        // player is already prepared, as on a later rebind.
        seekBar.setPadding(0, 0, 0, 0);
        ((RingtoneViewModel) getViewModel()).preparePlayer(getContext(), playbackListener);
        ((RingtoneViewModel) getViewModel()).bindSeekBar(seekBar, currentTimeView, totalTimeView, playPauseIcon);
    }

}
