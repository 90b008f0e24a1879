/*
 * Shows one tutorial page: a title, a body text and either an image or a video, all described by
 * an argument bundle built with getTutorialPageBundle. onCreate copies the bundle into fields, and
 * onCreateView applies them to the inflated views. setUserVisibleHint starts the video when the
 * page becomes visible and pauses it when the page is hidden.
 */
package com.galnonix.oip.display.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galnonix.oip.AppResources;

public class TutorialPageFragment extends Fragment {

    private int titleResId;
    private int textResId;
    private Integer drawableResId;
    private VideoView videoView;
    private String videoPath;
    private boolean shouldShowVideo;

    /**
     * These keys must match the ones read in onCreate. The video path goes under the video key and
     * may be null, as it is for all three pages the holder builds.
     */
    public static Bundle getTutorialPageBundle(int titleResId, int textResId, int drawableResId, String videoPath, boolean shouldShowVideo){
        Bundle bundle = new Bundle();
        bundle.putInt("title_resource_id", titleResId);
        bundle.putInt("text_resource_id", textResId);
        bundle.putInt("drawable_resource_id", drawableResId);
        bundle.putString("video_resource_id", videoPath);
        bundle.putBoolean("should_show_video", shouldShowVideo);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code expects getArguments to be non-null, so the fragment has to be created with a
        // bundle from getTutorialPageBundle.
        Bundle data = getArguments();
        titleResId = data.getInt("title_resource_id");
        textResId = data.getInt("text_resource_id");
        // getInt returns 0 for a missing key, and the int is boxed into drawableResId.
        drawableResId = data.getInt("drawable_resource_id");
        videoPath = data.getString("video_resource_id");
        shouldShowVideo = data.getBoolean("should_show_video");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.tutorial_page, container, false);
        ((TextView)view.findViewById(AppResources.Id.tutorialPageTitleTextView)).setText(titleResId);
        ((TextView)view.findViewById(AppResources.Id.tutorialPageTextView)).setText(textResId);
        ImageView imageView = view.findViewById(AppResources.Id.tutorialPageImageView);
        videoView = view.findViewById(AppResources.Id.tutorialPageVideoView);
        if(shouldShowVideo){
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
            // Visibility can be reported before this view exists, while videoView is still null
            // and setUserVisibleHint returns early. So playback starts here if the page is already
            // visible when its view is built.
            if(getUserVisibleHint()){
                videoView.setKeepScreenOn(true);
                videoView.start();
            }
        }else{
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imageView.setImageResource(drawableResId);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView there is no view to play or pause, so the hint only updates the
        // fragment's state.
        if(videoView == null) return;
        if(isVisibleToUser) {
            videoView.setKeepScreenOn(true);
            videoView.start();
        } else {
            // Pause happens only if the video is actually playing; keep-screen-on is always released.
            videoView.setKeepScreenOn(false);
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }
}
