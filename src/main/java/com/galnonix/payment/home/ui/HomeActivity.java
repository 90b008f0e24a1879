/*
 * Home screen whose ViewPager and BottomNavigationView stay in step in both directions. Picking a
 * menu item moves the pager to that item's page. A page change checks the menu item at the same
 * index and sets the action bar title. handleIntent, run from both onCreate and onNewIntent, jumps
 * to the payments page when the boolean extra written by IntentFactory is true. Views come from a
 * per-activity id cache that creates its map on first use.
 */
package com.galnonix.payment.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.home.ui.HomePagerAdapter;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

public final class HomeActivity extends BaseActivity {
   /**
    * Static factory for launch intents. The extra key it writes must match the one handleIntent
    * reads.
    */
   public static final HomeActivity.IntentFactory Companion = new HomeActivity.IntentFactory();
   public HashMap _$_findViewCache;
   public final HomeActivity.HomePageChangeListener pageChangeListener = new HomeActivity.HomePageChangeListener();
   /**
    * Maps each of the four menu ids to a page position and returns true so the item shows as
    * selected. Any other id returns false and leaves the selection unchanged.
    */
   public final BottomNavigationView.OnNavigationItemSelectedListener navigationItemListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public final boolean onNavigationItemSelected(MenuItem menuItem) {
         int itemId = menuItem.getItemId();
         if (itemId == AppResources.Id.navigation_home) {
            ViewPager pager = (ViewPager)HomeActivity.this._$_findCachedViewById(AppResources.Id.homeViewPager);
            pager.setCurrentItem(HomePagerAdapter.Page.HOME.position);
            return true;
         }
         if (itemId == AppResources.Id.navigation_payments) {
            ViewPager pager = (ViewPager)HomeActivity.this._$_findCachedViewById(AppResources.Id.homeViewPager);
            pager.setCurrentItem(HomePagerAdapter.Page.PAYMENTS.position);
            return true;
         }
         if (itemId == AppResources.Id.navigation_scan) {
            ViewPager pager = (ViewPager)HomeActivity.this._$_findCachedViewById(AppResources.Id.homeViewPager);
            pager.setCurrentItem(HomePagerAdapter.Page.SCAN.position);
            return true;
         }
         if (itemId == AppResources.Id.navigation_settings) {
            ViewPager pager = (ViewPager)HomeActivity.this._$_findCachedViewById(AppResources.Id.homeViewPager);
            pager.setCurrentItem(HomePagerAdapter.Page.SETTINGS.position);
            return true;
         }
         return false;
      }
   };

   public HomeActivity() {
      super(AppResources.Layout.home);
   }

   public final void handleIntent(Intent intent) {
      // A null intent or a missing extra counts as false, so the pager stays where it is and the
      // title is left alone.
      if (intent != null && intent.getBooleanExtra("shouldShowRequestListExtra", false)) {
         ViewPager homeViewPager = (ViewPager)this._$_findCachedViewById(AppResources.Id.homeViewPager);
         // Moves to payments and sets the pending-payments title, the same title the page listener
         // sets for that page.
         homeViewPager.setCurrentItem(HomePagerAdapter.Page.PAYMENTS.position);
         ActionBar supportActionBar = this.getSupportActionBar();
         if (supportActionBar != null) {
            supportActionBar.setTitle(this.getString(AppResources.Strings.pending_payments));
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Default title shown before any page change, the same one the listener uses for the home
      // page.
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setTitle(this.getString(AppResources.Strings.activity));
      }

      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      HomePagerAdapter adapter = new HomePagerAdapter(supportFragmentManager);
      ViewPager homeViewPager = (ViewPager)this._$_findCachedViewById(AppResources.Id.homeViewPager);
      homeViewPager.setAdapter(adapter);
      homeViewPager = (ViewPager)this._$_findCachedViewById(AppResources.Id.homeViewPager);
      // Keeps up to three pages on each side of the current one, so moving among the four pages
      // handled here can reuse them instead of recreating them.
      homeViewPager.setOffscreenPageLimit(3);
      // Up navigation is turned on only when this activity is embedded in a parent activity.
      if (this.getParent() != null) {
         supportActionBar = this.getSupportActionBar();
         if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
         }

         supportActionBar = this.getSupportActionBar();
         if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
         }
      }

      ((BottomNavigationView)this._$_findCachedViewById(AppResources.Id.navigation)).setOnNavigationItemSelectedListener(this.navigationItemListener);
      ((ViewPager)this._$_findCachedViewById(AppResources.Id.homeViewPager)).addOnPageChangeListener(this.pageChangeListener);
      // Runs after the adapter and both listeners are set, so jumping to payments also lets the
      // page listener check the matching menu item.
      this.handleIntent(this.getIntent());
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // An intent delivered to the running instance takes the same path, so the extra takes effect
      // without recreating the activity.
      this.handleIntent(intent);
   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      // Same lazy cache as in BaseActivity, but backed by this class's own field.
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   public static final class IntentFactory {
      /**
       * Builds an explicit intent for this activity; passing true makes it open on the payments
       * page.
       */
      public final Intent createIntent(Context context, boolean shouldShowRequestList) {
         Intent intent = new Intent(context, HomeActivity.class);
         intent.putExtra("shouldShowRequestListExtra", shouldShowRequestList);
         return intent;
      }
   }

   // Keeps the bottom navigation and the title in sync with the selected page
   private final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
         BottomNavigationView navigation = (BottomNavigationView)HomeActivity.this._$_findCachedViewById(AppResources.Id.navigation);
         // Uses the page position as the menu index, so menu items must be in the same order as
         // the pager's pages. For example, selecting page index 1 checks the second menu item.
         MenuItem item = navigation.getMenu().getItem(position);
         item.setChecked(true);
         ActionBar supportActionBar;
         // Only the four known positions change the title; any other position keeps the current
         // one.
         if (position == HomePagerAdapter.Page.HOME.position) {
            supportActionBar = HomeActivity.this.getSupportActionBar();
            if (supportActionBar != null) {
               supportActionBar.setTitle(HomeActivity.this.getString(AppResources.Strings.activity));
            }
         } else if (position == HomePagerAdapter.Page.PAYMENTS.position) {
            supportActionBar = HomeActivity.this.getSupportActionBar();
            if (supportActionBar != null) {
               supportActionBar.setTitle(HomeActivity.this.getString(AppResources.Strings.pending_payments));
            }
         } else if (position == HomePagerAdapter.Page.SCAN.position) {
            supportActionBar = HomeActivity.this.getSupportActionBar();
            if (supportActionBar != null) {
               supportActionBar.setTitle(HomeActivity.this.getString(AppResources.Strings.scan));
            }
         } else if (position == HomePagerAdapter.Page.SETTINGS.position) {
            supportActionBar = HomeActivity.this.getSupportActionBar();
            if (supportActionBar != null) {
               supportActionBar.setTitle(HomeActivity.this.getString(AppResources.Strings.settings));
            }
         }
      }
   }
}
