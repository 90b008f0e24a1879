/*
 * Hosts a loyalty page and a coupon page in a view pager, with tabs, a scan action and one search
 * action shared by both pages. On first launch the pages wait for the first availability value,
 * which decides whether the loyalty page exists. After recreation the saved flag and the kept
 * fragments are used instead. initFragments then attaches the view models, setupViewPager builds
 * the pages, and the search action view is handed to the fragment of the visible page.
 */
package com.galnonix.oip.display.loyalty;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.R;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.coupon.MyRewardsCouponFragment;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.viewmodel.coupon.ChannelFilterViewModel;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyAllListViewModel;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyAvailabilityViewModel;
import com.fenrania.androidgallery.gallery.adapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class MyRewardsActivity extends NavigableActivity {

    /**
     * These fields are filled in onCreate or by initFragments and read by the menu and pager
     * callbacks. loyaltyFragment is only created by initFragments when showLoyalties is true.
     */
    MyRewardsCouponFragment couponFragment;
    MyRewardsLoyaltyFragment loyaltyFragment;
    MenuItem searchItem;
    MenuItem scanItem;
    /**
     * Defaults to true, so loyalties are shown when the first availability value is null. It is
     * saved in onSaveInstanceState under display_loyalties.
     */
    boolean showLoyalties = true;
    
    /**
     * Set once the search action view has been given to a fragment, so setupSearchView does this
     * at most once.
     */
    private boolean searchSetupDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewards);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableHomeButton();

        if (savedInstanceState == null) {
            // Sets up the pages once, on the first emitted value
            LiveData<Boolean> liveData = ViewModelProviders.of(this).get(LoyaltyAvailabilityViewModel.class).getData();
            liveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean hasLoyalties) {
                    onLoaded(hasLoyalties);
                }

                public void onLoaded(@Nullable Boolean hasLoyalties) {
                    if (hasLoyalties != null) {
                        showLoyalties = hasLoyalties;
                    }
                    initFragments();
                    setupViewPager();
                    // Removing the observer keeps later availability changes from building the
                    // pages a second time.
                    liveData.removeObserver(this);
                }
            });
        } else {
            // The saved flag and the fragments kept by the fragment manager are reused, so
            // initFragments only reattaches activity-scoped view models instead of creating new
            // fragments.
            showLoyalties = savedInstanceState.getBoolean("display_loyalties", true);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyRewardsCouponFragment) {
                    couponFragment = (MyRewardsCouponFragment) fragment;
                } else if (fragment instanceof MyRewardsLoyaltyFragment) {
                    loyaltyFragment = (MyRewardsLoyaltyFragment) fragment;
                }
            }
            initFragments();
            setupViewPager();
        }
    }

    void initFragments() {
        ViewModelProvider provider = ViewModelProviders.of(this);

        if (showLoyalties) {
            LoyaltyAllListViewModel loyaltyViewModel = provider.get(LoyaltyAllListViewModel.class);
            if (loyaltyFragment == null) {
                loyaltyFragment = MyRewardsLoyaltyFragment.newInstance(loyaltyViewModel);
            } else {
                loyaltyFragment.init(loyaltyViewModel);
            }
        }

        ChannelFilterViewModel couponViewModel = provider.get(ChannelFilterViewModel.class);
        if (couponFragment == null) {
            couponFragment = MyRewardsCouponFragment.newInstance(couponViewModel);
        } else {
            couponFragment.init(couponViewModel);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_my_rewards, menu);
        scanItem = menu.findItem(R.id.action_scan);
        DrawableCompat.setTint(scanItem.getIcon(), Color.WHITE);
        scanItem.setOnMenuItemClickListener(this::onScanClick);
        this.searchItem = menu.findItem(R.id.action_search);
        // The scan item is hidden while the search action view is attached to the window and shown
        // again when it detaches.
        searchItem.getActionView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                scanItem.setVisible(false);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                scanItem.setVisible(true);
            }
        });

        // On first launch the pages wait for live data, so either the menu or the pages can be
        // ready first. setupSearchView runs from both places and acts once both the search item
        // and a fragment exist.
        setupSearchView();

        OipAnalytics.getInstance().getActionTracker().trackMyRewardsSearch();
        return true;
    }

    private boolean onScanClick(MenuItem item) {
        MyIdActivity.start(this);
        OipAnalytics.getInstance().getActionTracker().trackMyRewardsToolbarScanQr();
        return true;
    }

    private void setupSearchView() {
        if (searchItem != null && !searchSetupDone) {
            // The loyalty fragment takes the search first because, when it is present, it is the
            // page at index 0.
            if (loyaltyFragment != null) {
                loyaltyFragment.setupSearchActionView(searchItem);
                searchSetupDone = true;
            } else if (couponFragment != null) {
                couponFragment.setupSearchActionView(searchItem);
                searchSetupDone = true;
            }
        }
    }

    void setupViewPager() {
        ViewPager viewPager;
        viewPager = findViewById(R.id.viewPagerFragments);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a page change, an expanded search is collapsed and its view reset, and then
                // the search is handed to the fragment of the new page.
                if (searchItem != null) {
                    if (searchItem.isActionViewExpanded()) {
                        searchItem.collapseActionView();
                        ((SearchView) searchItem.getActionView()).onActionViewCollapsed();
                    }
                    // Position 0 is the loyalty page only when loyalties are shown; otherwise the
                    // single page at 0 is the coupon page.
                    if (position == 0 && showLoyalties) {
                        loyaltyFragment.setupSearchActionView(searchItem);
                    } else {
                        couponFragment.setupSearchActionView(searchItem);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Pages are added in order, so the loyalty page, when present, lands at index 0 and the
        // coupon page after it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (showLoyalties) {
            adapter.addFrag(loyaltyFragment, "MyRewardsLoyaltyFragment");
        }
        adapter.addFrag(couponFragment, "MyRewardsCouponFragment");
        viewPager.setAdapter(adapter);

        // When only the coupon page exists, no tabs are set up.
        if (showLoyalties) {
            setupTabs(viewPager);
        }

        // Covers the case where the menu was created before the pages existed.
        setupSearchView();
    }

    private void setupTabs(ViewPager viewPager) {
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setVisibility(View.VISIBLE);

        final int selectedColor = ContextCompat.getColor(this, R.color.my_rewards_tab_selected_color);
        final int unselectedColor = ContextCompat.getColor(this, R.color.my_rewards_tab_not_selected_color);

        // Each tab's text sits in a custom view found through R.id.tabText. The loyalty tab starts
        // with the selected color because the pager starts on page 0.
        TextView loyaltiesTab = tabs.getTabAt(0).getCustomView().findViewById(R.id.tabText);
        loyaltiesTab.setText(R.string.loyalties);
        loyaltiesTab.setAllCaps(true);
        loyaltiesTab.setTextColor(selectedColor);

        TextView couponsTab = tabs.getTabAt(1).getCustomView().findViewById(R.id.tabText);
        couponsTab.setText(R.string.coupons);
        couponsTab.setAllCaps(true);

        // Each list of available items from the availability view model updates the count bubble
        // on the tab at index 1.
        ViewModelProviders.of(this).get(LoyaltyAvailabilityViewModel.class).getAvailableItems()
                .observe(this, list -> onLoyaltiesLoaded(list));

        // These two listeners keep tab selection and pager position in step in both directions.
        // The extra page listener below recolors the tab texts.
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    loyaltiesTab.setTextColor(selectedColor);
                    couponsTab.setTextColor(unselectedColor);
                } else if (position == 1) {
                    loyaltiesTab.setTextColor(unselectedColor);
                    couponsTab.setTextColor(selectedColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onLoyaltiesLoaded(List programList) {
        setNewCount(programList.size());
    }

    public void setNewCount(int count) {
        // Without loyalties no tabs were set up, so the count is ignored.
        if (!showLoyalties) {
            return;
        }

        TabLayout tabs = findViewById(R.id.tabLayout);
        TextView text = tabs.getTabAt(1).getCustomView().findViewById(R.id.textViewNewCount);
        if (count > 0) {
            // Counts above 99 use the larger bubble size and the max label formatted with 99. For
            // example, 150 shows that label, while 5 shows "5" in the normal bubble.
            int size_px = (int) getResources().getDimension(count > 99 ? R.dimen.tab_new_max_count_bubble_size : R.dimen.tab_new_count_bubble_size);
            String countText = count > 99 ? getString(R.string.max_messages_inbox_label, 99) : String.valueOf(count);

            ViewGroup.LayoutParams layoutParams = text.getLayoutParams();
            layoutParams.height = size_px;
            layoutParams.width = size_px;
            text.setLayoutParams(layoutParams);
            text.setText(countText);
            // The text is made visible in a posted runnable, after its new size and label have
            // been set.
            text.post(() -> showBubble(text));
        } else {
            text.setVisibility(View.GONE);
        }
    }

    private static void showBubble(TextView text) {
        text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back.
        outState.putBoolean("display_loyalties", showLoyalties);
        super.onSaveInstanceState(outState);
    }
}
