/*
 * Hosts every nickname screen in the single nicknameSettingsLayoutHolder container and swaps
 * between them with fragment transactions. The starting screen is committed synchronously and kept
 * off the back stack. The add menu item and the edit callback each push a screen onto the back
 * stack, and navigateBack or Back pops it again to show the screen underneath.
 */
package com.galnonix.payment.settings.nicknames.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.galnonix.payment.settings.nicknames.createnickname.ui.CreateEditNicknameFragment;
import com.galnonix.payment.settings.nicknames.createnickname.ui.CreateNicknameFragment;
import com.galnonix.payment.settings.nicknames.createnickname.ui.EditNicknameFragment;
import com.galnonix.payment.settings.nicknames.createnickname.ui.EditNicknameTransferModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * The nickname settings main entry. Depending on the
 * mode passed in the "nickname_key" intent extra
 * (0 = manage nicknames, 1 = select a nickname) the
 * corresponding fragment will be added to the
 * navigation hierarchy.
 */
public final class NicknameSettingsActivity
    extends BaseActivity
    implements CreateEditNicknameFragment.CreateEditListener
             , NicknameSettingsFragment.EditNicknameClickListener {

    /**
     * A map from view id to the View found in this activity, created on first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * Holds the CreateNicknameFragment last shown by the add menu item, and stays null until that
     * item is first selected.
     */
    public Fragment currentFragment;

    public NicknameSettingsActivity() {
        super(AppResources.layout.activity_nickname_settings);
    }

    @Override
    public void navigateBack() {
        // Pops the top entry, which returns from a create or edit screen to the one below it.
        // popBackStack runs asynchronously and does nothing when the back stack is empty.
        this.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the Up arrow, whose selection arrives as android.R.id.home in
        // onOptionsItemSelected.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // A missing extra reads as 0. Values other than 0 and 1 match neither branch, so no
        // fragment is placed and the holder stays empty.
        int mode = this.getIntent().getIntExtra("nickname_key", 0);
        if (savedInstanceState == null && mode == 0) {
            // If the fragment manager already holds this fragment, it is reused so no second copy
            // is created. After recreation the restored screens are kept as they are.
            Fragment foundFragment = this.getSupportFragmentManager().findFragmentByTag("NicknameSettingsFragment");
            Fragment fragment = foundFragment;
            if (foundFragment == null) {
                fragment = new NicknameSettingsFragment();
            }

            // commitNow applies the change before onCreate returns. It cannot be combined with
            // addToBackStack, so Back from this root screen finishes the activity.
            this.getSupportFragmentManager().beginTransaction().replace(AppResources.id.nicknameSettingsLayoutHolder, fragment, "NicknameSettingsFragment").commitNow();
        } else if (savedInstanceState == null && mode == 1) {
            Fragment foundFragment = this.getSupportFragmentManager().findFragmentByTag("SelectNicknameSettingsFragment");
            Fragment fragment = foundFragment;
            if (foundFragment == null) {
                fragment = new SelectNicknameSettingsFragment();
            }

            this.getSupportFragmentManager().beginTransaction().replace(AppResources.id.nicknameSettingsLayoutHolder, fragment, "SelectNicknameSettingsFragment").commitNow();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean handled;
        switch(item.getItemId()) {
        case android.R.id.home:
            // Back first pops a pushed create or edit screen, and with an empty back stack it
            // finishes the activity.
            this.onBackPressed();
            handled = true;
            break;
        case AppResources.id.optionAdd:
            // Reuses a CreateNicknameFragment already registered under this tag before building a
            // new one.
            this.currentFragment = this.getSupportFragmentManager().findFragmentByTag("CreateNicknameFragment");
            if (this.currentFragment == null) {
                this.currentFragment = new CreateNicknameFragment();
            }

            // The back-stack entry lets Back or navigateBack restore the previous screen. commit
            // is scheduled, not immediate.
            this.getSupportFragmentManager().beginTransaction().addToBackStack("CreateNicknameFragment").replace(AppResources.id.nicknameSettingsLayoutHolder, this.currentFragment, "CreateNicknameFragment").commit();
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onEditNicknameClicked(EditNicknameTransferModel nicknameClicked) {
        Intrinsics.checkParameterIsNotNull(nicknameClicked, "nicknameClicked");
        Bundle bundle = new Bundle();
        // The clicked model travels as a parcelable argument under the same key name the activity
        // reads its mode extra from.
        bundle.putParcelable("nickname_key", nicknameClicked);
        // A new, untagged fragment is made on every click, so unlike the create screen it is never
        // looked up for reuse.
        Fragment fragment = new EditNicknameFragment();
        fragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().addToBackStack("EditNicknameFragment").replace(AppResources.id.nicknameSettingsLayoutHolder, fragment).commit();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View)this._$_findViewCache.get(viewId);
        View view = cachedView;
        if (cachedView == null) {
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
}
