/*
 * Items are copied from the host intent into the view model once and kept there across recreation.
 * One ExoPlayer is built per view and attached to whichever video page is current. A video link
 * that the view model resolves arrives as live data and starts playback. Selecting a page stores
 * its position, stops playback, updates the host title and, for a video page, rebinds the player
 * and requests the link. The player pauses in onPause and is released in onDestroyView.
 */
package com.fenrania.androidgallery.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.utility.ImageLoader;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Pages through the items of the host's intent (PreviewActivity's extras), images fitted to the
 * screen and videos played in one player. The host's title follows the page shown, and
 * getComplitionLiveData turns true when a video has played to its end.
 */
public class PreviewFragment extends Fragment {

    private final MutableLiveData<Boolean> complitionLiveData = new MutableLiveData<>();
    private PreviewFragmentViewModel viewModel;
    private ViewPager pager;
    private SimpleExoPlayer player;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Items load from the intent only while the view model's list is empty, so after a
        // rotation the kept list and position win. An intent without a list passes null to
        // setItems.
        if (getViewModel().getItems().isEmpty()) {
            viewModel.setItems(requireActivity().getIntent().getParcelableArrayListExtra(PreviewActivity.PREVIEW_MODELS_KEY),
                    requireActivity().getIntent().getIntExtra(PreviewActivity.PREVIEW_POSITION_KEY, 0));
        }
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    // When the view model asks for it, a finished video is rewound to position 0
                    // without autoplay. Completion is reported in both cases.
                    if (viewModel.isReturnToBeginAfterFinishPlaying()) {
                        player.setPlayWhenReady(false);
                        player.seekTo(0);
                    }
                    complitionLiveData.setValue(true);
                }
            }
        });
        // Each new link replaces the player's media and starts playing. The observer is tied to
        // the view lifecycle, so it stops with the view, which is also when the player is
        // released.
        viewModel.getVideoLinkLiveData().observe(getViewLifecycleOwner(), link -> {
            player.setMediaItem(MediaItem.fromUri(link));
            player.prepare();
            player.setPlayWhenReady(true);
        });
        pager = view.findViewById(R.id.previewViewPager);
        pager.setAdapter(new ItemsAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showItem(position);
            }
        });
        pager.setCurrentItem(viewModel.getPosition(), false);
        // The pager lays its pages out later; the first item is shown once they exist.
        pager.post(() -> showItem(pager.getCurrentItem()));
    }

    private void showItem(int position) {
        // The position is stored first so that getCurrentItem returns the page just selected. The
        // player stops even when there is no item, so an image page never keeps an earlier video
        // playing.
        viewModel.setPosition(position);
        PreviewGalleryModel item = viewModel.getCurrentItem();
        player.stop();
        if (item == null) {
            return;
        }
        if (getActivity() instanceof PreviewInterface) {
            ((PreviewInterface) getActivity()).setToolbarTitle(item.getTitle());
        }
        // instantiateItem tags each page with its position, so this finds the live view. A page
        // not yet created gives null and gets no player.
        View page = pager.findViewWithTag(position);
        if (page instanceof PlayerView) {
            ((PlayerView) page).setPlayer(null);
            ((PlayerView) page).setPlayer(player);
            // The resolved link comes back through getVideoLinkLiveData, whose observer then
            // prepares the player and starts it.
            viewModel.resolveVideoLink(requireContext(), item.getUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pauses without stopping, so the position is kept. Nothing restarts playback on
        // resume.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view builds its own player in onViewCreated, so the old one must be freed here or
        // it would outlive its view.
        player.release();
    }

    @NonNull
    public PreviewFragmentViewModel getViewModel() {
        // The lookup is lazy so that onViewCreated and the host's share button can both reach the
        // view model. It is scoped to this fragment, so it outlives view recreation.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(PreviewFragmentViewModel.class);
        }
        return viewModel;
    }

    @NonNull
    public MutableLiveData<Boolean> getComplitionLiveData() {
        return complitionLiveData;
    }

    private class ItemsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The adapter reads the view model's list on every call and keeps no copy, so a
            // changed list needs notifyDataSetChanged.
            return viewModel.getItems().size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PreviewGalleryModel item = viewModel.getItems().get(position);
            View page;
            if (item.getPromoType() == PreviewGalleryModel.PreviewType.VIDEOS) {
                PlayerView playerView = new PlayerView(container.getContext());
                // A video whose thumbnail string is empty falls back to its own URL for the
                // preview frame.
                ImageLoader.loadThumbnailIntoVideoView(playerView, item.getThumbnail().isEmpty() ? item.getUrl() : item.getThumbnail());
                page = playerView;
            } else {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoader.loadImageFitCenter(imageView, item.getUrl());
                page = imageView;
            }
            // showItem looks up this position tag with findViewWithTag.
            page.setTag(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A removed video page lets go of the shared player so the player is not left bound to
            // a detached view.
            if (object instanceof PlayerView) {
                ((PlayerView) object).setPlayer(null);
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
