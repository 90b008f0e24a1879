/*
 * Builds a self-contained sticker picker: a ViewPager of pack pages under a TabLayout of pack
 * thumbnails. The view is its own LifecycleOwner so it can observe the view model's pack list.
 * Construction inflates the layout, wires the pager and tabs, then starts observing. Attach moves
 * the lifecycle to RESUMED and detach moves it back, so pack updates arrive only while the view is
 * attached. Each update replaces the pager's packs and rebuilds the tab icons. Taps from every
 * page go through one forwarding callback, which reads the callback field at tap time.
 */
package com.galnonix.oip.display.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.listener.PathCallback;
import com.galnonix.oip.viewmodel.sticker.StickerViewModel;
import com.fenrania.androidgallery.utility.ImageLoader;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class StickerLayout extends FrameLayout implements LifecycleOwner {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays null until setStickerCallback is called; taps made before then are dropped.
     */
    PathCallback callback;
    private LifecycleRegistry lifecycleRegistry;

    private StickerViewModel viewModel;
    private StickerPagerAdapter adapter;

    public StickerLayout(@NonNull Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        viewModel = new StickerViewModel();
        // This wrapper is passed instead of the field because the field is still null during
        // construction; it reads the field again on every tap.
        adapter = new StickerPagerAdapter(new PathCallback(){
            @Override
            public void onFileReady(String path) {
                if (callback != null) {
                    callback.onFileReady(path);
                }
            }
        });
        setContent(context);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycleRegistry = new LifecycleRegistry(this);
        viewModel = new StickerViewModel();
        adapter = new StickerPagerAdapter(new PathCallback(){
            @Override
            public void onFileReady(String path) {
                if (callback != null) {
                    callback.onFileReady(path);
                }
            }
        });
        setContent(context);
    }

    private void setContent(Context context) {
        LayoutInflater.from(context).inflate(AppResources.Layout.sticker_layout, this, true);
        setupViews();
        observeViewModel();
    }

    private void setupViews() {
        viewPager = findViewById(AppResources.Id.imagesViewPager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(AppResources.Id.thumbsTabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabAlpha(tab, 1f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabAlpha(tab, 0.4f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabAlpha(tab, 1f);
            }
        });
        // After this call the TabLayout builds its tabs from the adapter's pages and rebuilds them
        // whenever the adapter reports a change. This is why tab icons must be reapplied after
        // each setPacks.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Tabs that have no custom view yet are skipped; a tab only gets one in setupTabIcons.
     */
    void setTabAlpha(TabLayout.Tab tab, float alpha) {
        if (tab.getCustomView() != null) {
            tab.getCustomView().setAlpha(alpha);
        }
    }

    private void observeViewModel() {
        // The method reference stands in for a LifecycleOwner whose getLifecycle returns the
        // registry. The registry starts INITIALIZED, so nothing is delivered until
        // onAttachedToWindow.
        viewModel.getLiveData().observe(this::getLifecycleRegistry, this::updateStickerPacks);
    }

    private Lifecycle getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    private void updateStickerPacks(List<StickerPack> packs) {
        // A null list is ignored, and the pages already shown stay as they are.
        if (packs != null) {
            adapter.setPacks(packs);
            // This must come after setPacks: notifyDataSetChanged makes the TabLayout recreate its
            // tabs, which throws away any custom views set earlier.
            setupTabIcons(packs);
        }
    }

    private void setupTabIcons(List<StickerPack> packs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Tab i matches pack i because the tabs are built from the adapter, which now holds this
        // same list.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ImageView view = (ImageView)inflater.inflate(AppResources.Layout.stickers_tab_thumbnail, tabLayout, false);
                // The starting alpha has to match the selection listener (1 for the current page,
                // 0.4 for the rest), because that listener fires only on later selection changes.
                if (i == viewPager.getCurrentItem()) {
                    view.setAlpha(1f);
                }
                else {
                    view.setAlpha(0.4f);
                }
                tab.setCustomView(view);
                ImageLoader.loadImageFitCenter(view, packs.get(i).getThumbnailPath());
            }
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registry passes through CREATED and STARTED to RESUMED. At that point LiveData
        // becomes active and delivers its latest value.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping to CREATED pauses LiveData delivery until the view is attached again.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * The new callback replaces the old one for all pages at once; passing null stops forwarding.
     */
    public void setStickerCallback(PathCallback callback) {
        this.callback = callback;
    }
}
