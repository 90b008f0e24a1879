/*
 * Plays one video full screen and closes with RESULT_OK when the user taps skip or when playback
 * ends. Launcher builds the start intent with the video as a one-item list. onCreate wires the
 * skip button, and onResume finds the preview fragment by tag, turns off its rewind after playback
 * and observes its completion flag. Both paths end in finishActivity, which sets the result before
 * finishing.
 */
package com.galnonix.oip.app.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galnonix.oip.utility.ViewSafeClickKt;
import com.fenrania.androidgallery.preview.PreviewActivity;
import com.fenrania.androidgallery.preview.PreviewFragment;
import com.fenrania.androidgallery.preview.PreviewFragmentViewModel;
import com.fenrania.androidgallery.preview.PreviewGalleryModel;
import com.fenrania.influencer.aylenmilla.enduser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class VideoPreviewActivity extends PreviewActivity {
    public static final Launcher launcher = new Launcher(null);
    private PreviewFragment previewFragment;
    private Button skipButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_preview);
        View findViewById = findViewById(R.id.buttonSkip);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.buttonSkip)");
        this.skipButton = (Button) findViewById;
        Button button = this.skipButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skipButton");
        }
        // Adapts the skip action to the no-argument function that setOnSafeClickListener takes;
        // invoke must return Unit to fit that function type.
        final class SkipClickAction extends Lambda<Unit> implements Function0<Unit> {
            SkipClickAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                onSkipClicked();
                return Unit.INSTANCE;
            }

            public final void onSkipClicked() {
                VideoPreviewActivity.finishActivity(VideoPreviewActivity.this);
            }
        }
        ViewSafeClickKt.setOnSafeClickListener(button, new SkipClickAction());
        // Lets the window extend past the screen's decor limits so the video can fill the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static final void finishActivity(VideoPreviewActivity activity) {
        activity.setOkAndFinish();
    }

    private final void setOkAndFinish() {
        // A skip and a finished playback give the caller the same result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is looked up on each resume. When the tag finds no fragment, the steps
        // below are skipped and only the skip button can close the screen.
        this.previewFragment = (PreviewFragment) getSupportFragmentManager().findFragmentByTag(getString(com.galnonix.messaging.views.R.string.preview_fragment_tag));
        PreviewFragment previewFragment2 = this.previewFragment;
        if (previewFragment2 != null) {
            PreviewFragmentViewModel viewModel = previewFragment2.getViewModel();
            if (viewModel != null) {
                // Playback is not rewound to the start on completion, since the screen closes at
                // that point.
                viewModel.setReturnToBeginAfterFinishPlaying(false);
            }
        }
        PreviewFragment previewFragment3 = this.previewFragment;
        if (previewFragment3 != null) {
            MutableLiveData<Boolean> complitionLiveData = previewFragment3.getComplitionLiveData();
            if (complitionLiveData != null) {
                complitionLiveData.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean finished) {
                        Intrinsics.checkExpressionValueIsNotNull(finished, "it");
                        // Only true closes the screen. A false value is ignored, and a null value
                        // fails the check above.
                        if (finished.booleanValue()) {
                            VideoPreviewActivity.finishActivity(VideoPreviewActivity.this);
                        }
                    }
                });
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * For a video string v, the extras hold the one-element list [PreviewGalleryModel(v, ...)]
         * under preview_promo_models and position 0, so the preview opens on that video.
         * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
         * in the task.
         */
        public final Intent createIntent(Context context, String video) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(video, "video");
            PreviewGalleryModel previewGalleryModel = new PreviewGalleryModel(video, "", "", "", 2);
            ArrayList arrayList = new ArrayList();
            arrayList.add(previewGalleryModel);
            Intent intent = new Intent(context, VideoPreviewActivity.class);
            intent.putExtra("preview_promo_models", arrayList);
            intent.putExtra("preview_position", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }
}
