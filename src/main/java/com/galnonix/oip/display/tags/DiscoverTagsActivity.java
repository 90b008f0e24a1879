/*
 * Hosts the tag pages in a ViewPager with a TabLayout, a filter summary bar, a search and filter
 * menu, and pull to refresh. onCreate finds the views, reads the last chosen tag from preferences,
 * and gets the ChannelTagViewModel scoped to this activity. It observes two LiveData streams: the
 * tag list feeds updatePagerAdapter, and the selected filter tags feed updateFilterLabels. Tabs
 * appear only when there is more than one tag and the view model reports that some tags are
 * selected. Selecting a page updates currentPage and saves that tag as the last selected one.
 * Static helpers at the bottom let the anonymous listeners reach private members.
 */
package com.galnonix.oip.display.tags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.channels.ChannelTagViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * An activity wrapper for viewpager. Contains tablayout to show all tags selected by user.
 * Viewpager has adapter for fragment for channel tags.
 */
public final class DiscoverTagsActivity extends NavigableActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager viewPager;
    public ChannelTagViewModel viewModel;
    /**
     * Index of the visible page; onPageSelected updates it and it is saved and restored under
     * keySelectedPage.
     */
    private int currentPage;
    public TabLayout tabLayout;
    public SearchMenuController filterSearchItem;
    /**
     * Read from preferences in onCreate; cleared to noTagSelected once matched, so it steers the
     * opening page only once.
     */
    private String lastSelectedTag;
    /**
     * Built in the constructor from the support fragment manager and attached to the pager when
     * the first non-null tag list arrives.
     */
    private final TagPagerAdapter pagerAdapter;
    private LinearLayout filterLayout;
    /**
     * Set to 1 in the constructor; hasSingleTag compares the tag count against it.
     */
    private final int singleTagCount;
    private final String keySelectedPage = "key_selected_page";
    private final String noTagSelected = "";
    /**
     * Index returned by findLastSelectedIndex when no tag value matches.
     */
    private int defaultPageIndex;
    /**
     * Guard so that setupTabs registers its listeners only once, although it can run several
     * times.
     */
    private boolean tabListenersAdded;

    public final ChannelTagViewModel getViewModel() {
        return this.viewModel;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final TabLayout getTabLayout() {
        return this.tabLayout;
    }

    public final SearchMenuController getFilterSearchItem() {
        return this.filterSearchItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below.
        this.setContentView(AppResources.Layout2.activity_discover_tags);
        initSwipeRefresh();
        View pagerView = this.findViewById(AppResources.Id.viewPagerFragments);
        this.viewPager = (ViewPager) pagerView;
        View tabView = this.findViewById(AppResources.Id.tabLayout);
        this.tabLayout = (TabLayout) tabView;
        this.setSupportActionBar((Toolbar) this.findViewById(AppResources.Id.toolbar));
        this.enableHomeButton();
        String savedTag = PreferenceUtility.getLastSelectedTag(this);
        this.lastSelectedTag = savedTag;
        ViewModel vtagmodel = ViewModelProviders.of((FragmentActivity) this).get(ChannelTagViewModel.class);
        this.viewModel = (ChannelTagViewModel) vtagmodel;
        // Every emitted tag list goes to updatePagerAdapter through the static updateTags helper.
        this.viewModel.getData().observe((LifecycleOwner) this, new Observer() {
            @Override
            public final void onChanged(Object receiver) {
                this.handleTags((List<ChannelTag>) receiver);
            }

            public final void handleTags(List<ChannelTag> list) {
                updateTags(DiscoverTagsActivity.this, list);
            }
        });
        this.viewModel.getSelectedFilterTags().observe((LifecycleOwner) this, new Observer() {
            @Override
            public final void onChanged(Object receiver) {
                this.handleSelectedTags((List<ChannelTag>) receiver);
            }

            public final void handleSelectedTags(List list) {
                updateFilterLabels(DiscoverTagsActivity.this, list);
            }
        });

        Context context = this.getApplicationContext();
        // Gets the application context and the shared view model; the menu is wired later in
        // onCreateOptionsMenu.
        this.filterSearchItem = new SearchMenuController(context, this.viewModel);
    }

    private void initSwipeRefresh() {
        View refreshView = this.findViewById(AppResources.Id.swipeRefreshLayout);
        this.swipeRefreshLayout = (SwipeRefreshLayout) refreshView;
        SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(( Context) this,AppResources.ColorResources.swipe_to_refresh_color));
        // The boolean resource decides whether pull to refresh is enabled at all.
        boolean isVisible = getResources().getBoolean(AppResources.AppBools.enable_discover_screen_pull_to_refresh);
        refreshLayout = swipeRefreshLayout;
        refreshLayout.setEnabled(isVisible);
        refreshLayout = swipeRefreshLayout;
        refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A refresh asks the view model to remove the current page's tag, then turns the
                // spinner off at once instead of waiting for new data.
                getViewModel().removeTag(getCurrentPage());
                getSwipeRefreshLayout(DiscoverTagsActivity.this).setRefreshing(false);
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(AppResources.AppMenus.activity_discover_tags, menu);
        SearchMenuController searchMenuController = this.filterSearchItem;
        // The filter item opens FilterTagsActivity; returning true marks the click as handled.
        searchMenuController.setupFilterMenu(menu, (MenuItem.OnMenuItemClickListener) (new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                Intent intent = new Intent(DiscoverTagsActivity.this, FilterTagsActivity.class);
                DiscoverTagsActivity.this.startActivity(intent);
                return true;
            }
        }));
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // currentPage is overwritten only when the key is present; otherwise it keeps its current
        // value.
        if (savedInstanceState != null && savedInstanceState.containsKey(keySelectedPage)) {
            this.currentPage = savedInstanceState.getInt(keySelectedPage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(keySelectedPage, currentPage);
    }

    /**
     * A null list is ignored. The first non-null list attaches the adapter and sets up the tabs.
     * After that, each list is compared before and after setTags, and a change in single-tag state
     * (for example, going from 1 tag to 3) re-runs the tab setup and collapses the search view.
     */
    private void updatePagerAdapter(List<ChannelTag> tags) {
        if (tags != null) {
            if (this.viewPager.getAdapter() == null) {
                pagerAdapter.setTags(tags);
                this.viewPager.setAdapter((PagerAdapter) pagerAdapter);
                updateTabVisibility(tags);
            }
            boolean isOldSingleTag = pagerAdapter.isSingleTag();
            pagerAdapter.setTags(tags);
            if (isOldSingleTag != pagerAdapter.isSingleTag()) {
                updateTabVisibility(tags);
                this.filterSearchItem.collapseSearchView();
            }
        }

    }

    private void updateTabVisibility(List<ChannelTag> tags) {
        if (this.shouldHideTabs())
            this.tabLayout.setVisibility(View.GONE);
        else {
            this.setupTabs();
            this.selectInitialPage(tags);
        }

    }

    /**
     * A pending lastSelectedTag is applied in a posted Runnable, so the pager selects it after the
     * current message finishes. Without one, the restored currentPage is used when it is within
     * the list.
     */
    private void selectInitialPage(List<ChannelTag> tags) {
        ViewPager pager;
        if (!TextUtils.isEmpty(this.lastSelectedTag))
            this.viewPager.post(new Runnable() {
                @Override
                public final void run() {
                    DiscoverTagsActivity.getViewPager(DiscoverTagsActivity.this).setCurrentItem(
                            DiscoverTagsActivity.indexOfLastSelected(DiscoverTagsActivity.this, tags));
                }
            });
        else if (this.currentPage < tags.size()) {
            pager = this.viewPager;
            pager.setCurrentItem(this.currentPage);
        } else {
            pager = this.viewPager;
            pager.setCurrentItem( tags.size());
        }

    }

    private int findLastSelectedIndex(List<ChannelTag> tags) {

        // Values are compared with TextUtils.equals, which accepts nulls; indexOf returns the
        // first element equal to the match.
        for (ChannelTag it : tags) {
            if (TextUtils.equals(this.lastSelectedTag, it.getValue())) {
                this.lastSelectedTag = this.noTagSelected;
                return tags.indexOf(it);
            }
        }
        return defaultPageIndex;
    }

    private void updateFilterLabels(List<ChannelTag> filteredTags) {
        // True only on the first call, because filterLayout is null until it is looked up just
        // below.
        boolean initialUpdate = this.filterLayout == null;
        filterLayout = this.findViewById(AppResources.Id.filterLayout);
        TextView filterLabel = (TextView) this.findViewById(AppResources.Id.filterLabel);
        TextView filterTextList = (TextView) this.findViewById(AppResources.Id.filterTextList);
        // With, for example, two filter tags, the label, the list text and the layout become
        // visible and the menu filter is marked active; null or empty hides all three.
        if (filteredTags != null && !filteredTags.isEmpty()) {
            filterLabel.setVisibility(View.VISIBLE);
            filterTextList.setVisibility(View.VISIBLE);
            filterLabel.setText(buildFilterLabel(filteredTags));
            filterTextList.setText(this.buildFilterText(filteredTags));
            LinearLayout layout = this.filterLayout;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            this.filterSearchItem.setFilterActive(true);
        } else {
            filterLabel.setVisibility(View.GONE);
            filterTextList.setVisibility(View.GONE);
            LinearLayout layout = this.filterLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            this.filterSearchItem.setFilterActive(false);
        }

        // After the first call, each change in the filter tags calls removeTag with
        // allTagsPosition.
        if (!initialUpdate) {
            viewModel.removeTag(allTagsPosition);
        }
    }

    private int allTagsPosition;

    private String buildFilterLabel(List<ChannelTag> filteredTags) {
        DataProvider dataProvider = DataProvider.getInstance();
        Context applicationContext = dataProvider.getApplicationContext();
        // The count is passed both as the plural quantity and as the format argument, so 3 tags
        // selects the matching plural form with 3 filled in.
        String label = applicationContext.getResources().getQuantityString(AppResources.Plurals.label_filter_applied, filteredTags.size(), filteredTags.size());
        return label;
    }

    private String buildFilterText(List<ChannelTag> filteredTags) {
        StringBuilder builder = new StringBuilder();
        int size = filteredTags.size();
        // Joins tag values with ", ", so tags News and Music give "News, Music".
        for (int index = 0; index < size; ++index) {
            if (index > 0) {
                builder.append(", ");
            }
            builder.append(((ChannelTag) filteredTags.get(index)).getValue());
        }

        String text = builder.toString();
        return text;
    }

    private void setupTabs() {
        TabLayout tabs = this.tabLayout;
        tabs.setVisibility(View.VISIBLE);
        tabs = this.tabLayout;
        // Rebinds the tabs to the pager's pages on every call; the extra listeners below are added
        // only the first time.
        tabs.setupWithViewPager(this.viewPager);
        if (this.tabListenersAdded) {
            return;
        }
        this.tabListenersAdded = true;
        tabs = this.tabLayout;
        tabs.addOnTabSelectedListener( (TabLayout.OnTabSelectedListener) (
                        new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager)));
        ViewPager pager = this.viewPager;
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        pager= this.viewPager;
        // Keeps currentPage in step with the pager, collapses any open search, and saves the newly
        // selected tag.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                DiscoverTagsActivity.this.setCurrentPage(position);
                DiscoverTagsActivity.this.getFilterSearchItem().collapseSearchView();
                DiscoverTagsActivity.this.saveSelectedTag(DiscoverTagsActivity.this.getTabLayout());
            }
        });
    }

    public final void saveSelectedTag(TabLayout tabLayout) {
        // Does nothing while the tag list is null; otherwise it stores noTagSelected for
        // allTagsPosition, or the value of the tag at currentPage.
        List<ChannelTag> tags = this.viewModel.getData().getValue();
        if (tags != null) {
            String selectedTag;
            if (currentPage == allTagsPosition) {
                selectedTag = noTagSelected;
            } else {
                selectedTag = tags.get(this.currentPage).getValue();
            }
            PreferenceUtility.setLastSelectedTag(tabLayout.getContext(), selectedTag);
        }
    }

    /**
     * Tabs are hidden when there is exactly one tag, or when the view model reports that no tags
     * are selected; for example, 3 tags with a selection shows them.
     */
    private boolean shouldHideTabs() {
        boolean hide;
        if (!this.hasSingleTag()) {
            if (!this.viewModel.isNoTagsSelected())
                hide = false;
            else
                hide = true;
        } else
            hide = true;

        return hide;
    }

    private boolean hasSingleTag() {
        List<ChannelTag> tags = this.viewModel.getData().getValue();
        boolean single;
        // A null tag list counts as not single.
        if (tags != null) {
            if (tags.size() == singleTagCount)
                single = true;
            else
                single = false;
        } else
            single = false;

        return single;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 passes a returned "channel" extra to observeChannel when it is present;
        // request 2 removes the tag at currentPage; other codes are ignored.
        if (requestCode == 1) {
            if (data != null) {
                Channel channel = (Channel) data.getParcelableExtra("channel");
                if (channel != null) {
                    this.viewModel.observeChannel(channel);
                }
            }
        } else if (requestCode == 2) {
            this.viewModel.removeTag(this.currentPage);
        }
    }

    /**
     * Static accessors that the anonymous listeners and observers above use to reach private
     * fields and methods.
     */
    public static  final SwipeRefreshLayout getSwipeRefreshLayout(DiscoverTagsActivity it) {
        return it.swipeRefreshLayout;
    }

    public static final void updateTags(DiscoverTagsActivity discoverTagsActivity, List<ChannelTag> tags) {
        discoverTagsActivity.updatePagerAdapter(tags);
    }

    public static final ViewPager getViewPager(DiscoverTagsActivity activity) {
        return activity.viewPager;
    }

    public static  final void updateFilterLabels(DiscoverTagsActivity activity, List<ChannelTag> filteredTags) {
        activity.updateFilterLabels(filteredTags);
    }

    public static  final int indexOfLastSelected(DiscoverTagsActivity activity, List<ChannelTag> tags) {
        return activity.findLastSelectedIndex(tags);
    }

    public DiscoverTagsActivity() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The pager adapter is built here because the field is final.
        this.pagerAdapter = new TagPagerAdapter(fragmentManager);
        this.singleTagCount = 1;
    }
}
