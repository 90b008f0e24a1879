package com.galnonix.payment.settings.nicknames.ui;

import app.nicknames.ui.NicknameSelectionAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.AppResources;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

/**
 * The fragment that displays a list of all available nicknames to the user.
 * The intended use of this fragment is the selection of a nickname.
 * <p>
 * The user interacts with this fragment as follows:
 * 1. The selection of a list item returns the selected nickname to the caller
 * as the activity result.
 * <p>
 * This fragment is used from:
 * {@link com.galnonix.payment.settings.nicknames.ui.NicknameSettingsActivity}
 **/
public final class SelectNicknameSettingsFragment extends NicknamesBaseFragment {

    public static final String TAG = "SelectNicknameSettingsFragment";
    public static final Companion Companion = new Companion();
    /**
     * This is set in initRecyclerView. updateUi reads it, so that method must run first.
     */
    public NicknameSelectionAdapter selectNicknamesAdapter;
    public HashMap _$_findViewCache;

    @Override
    public void initRecyclerView() {
        RecyclerView nicknamesRecyclerView = (RecyclerView) this._$_findCachedViewById(AppResources.id.nicknamesRecyclerView);

        // The adapter takes its context from the recycler view, so the fragment's view must
        // already exist.
        this.selectNicknamesAdapter = new NicknameSelectionAdapter(nicknamesRecyclerView.getContext());
        ((RecyclerView) this._$_findCachedViewById(AppResources.id.nicknamesRecyclerView)).setHasFixedSize(true);

        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(AppResources.id.nicknamesRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "nicknamesRecyclerView");
        NicknameSelectionAdapter adapter = this.selectNicknamesAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectNicknamesAdapter");
        }

        recyclerView.setAdapter(adapter);
        NicknameSelectionAdapter listenerAdapter = this.selectNicknamesAdapter;
        if (listenerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectNicknamesAdapter");
        }

        // A click on a nickname sends it back to the caller
        listenerAdapter.selectionListener = new NicknameSelectionAdapter.SelectionListener() {
            @Override
            public void onItemClick(NicknameSettingsViewData nickname) {
                Intrinsics.checkParameterIsNotNull(nickname, "nickname");
                SelectNicknameSettingsFragment.this.setDataAndFinishActivity(nickname);
            }
        };
    }

    /**
     * Returns the chosen nickname under "nickname_key" and closes the host activity. Both steps
     * are skipped while the fragment has no activity.
     */
    public final void setDataAndFinishActivity(NicknameSettingsViewData selectedNickname) {
        Intrinsics.checkParameterIsNotNull(selectedNickname, "selectedNickname");
        Intent intent = new Intent();
        intent.putExtra("nickname_key", selectedNickname);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The result has to be set before finish, or the caller does
            // not receive it.
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    @Override
    public void updateUi(List<? extends NicknameSettingsViewData> model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // An empty list shows the empty-screen text and a non-empty list hides it. The adapter
        // always takes the new list, so old rows do not remain.
        MaterialTextView emptyScreenTextView = (MaterialTextView) this._$_findCachedViewById(AppResources.id.emptyScreenTextView);
        Intrinsics.checkExpressionValueIsNotNull(emptyScreenTextView, "emptyScreenTextView");
        if (model.isEmpty()) {
            emptyScreenTextView.setVisibility(View.VISIBLE);
        } else {
            emptyScreenTextView.setVisibility(View.GONE);
        }

        NicknameSelectionAdapter adapter = this.selectNicknamesAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectNicknamesAdapter");
        }

        // The adapter holds this same list reference, and then all rows are redrawn.
        adapter.items = (List<NicknameSettingsViewData>) model;
        adapter.notifyDataSetChanged();

    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View)this._$_findViewCache.get(viewId);
        View view = cachedView;
        if (cachedView == null) {
            // There is no root view before the view is created or after it is destroyed. Null is
            // then returned and nothing is cached.
            View rootView = this.getView();
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(viewId);
                this._$_findViewCache.put(viewId, view);
            }
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing the cache keeps them from
        // being returned after the view is recreated.
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {}
}
