/*
 * Shows the inbox as a pull-to-refresh list that switches between four states: the list, a
 * progress bar, an empty screen and a filter empty screen. The first items come from the arguments
 * bundle written by newInstance. They are handed to an InboxAdapter together with the controller
 * and this fragment as the multi-select listener. Later changes go through replaceList,
 * updateItemInList and the other adapter calls. Pull-to-refresh is passed on to the controller,
 * and multi-select triggers toggle the adapter's selection mode.
 */
package com.galnonix.messaging.views;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.messaging.InboxListListener;
import com.galnonix.messaging.MultiSelectListener;
import com.galnonix.messaging.adapters.InboxAdapter;
import com.galnonix.messaging.display_models.InboxListDisplayModel;

import java.util.ArrayList;

public class InboxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MultiSelectListener {
    public static final String TAG = "InboxFragment";
    /**
     * Arguments key for the initial item list.
     */
    public static final String EXTRA_INBOX_LIST_ARRAY = "InboxListArray";
    /**
     * Set only through init, not from the arguments, so an instance not made by newInstance has no
     * controller until init is called.
     */
    private InboxListListener inboxControllerInterface;

    private RecyclerView recyclerViewInboxItems;
    private FrameLayout emptyScreenContainer;
    private FrameLayout emptyScreenFilterContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private InboxAdapter inboxAdapter;
    /**
     * Stays false until enableMultiSelectMode is called, and until then multi-select triggers are
     * ignored.
     */
    private boolean isMultiSelectEnabled = false;
    /**
     * Lets the RecyclerView keep up to 400 off-screen item views without rebinding them.
     */
    private static final int ITEM_VIEW_CACHE_SIZE = 400;

    /**
     * True while the adapter is in selection mode, so enter and exit alternate and exit runs its
     * work only once.
     */
    private boolean actionModeActive;

    /**
     * The list is stored in the arguments as parcelables; the controller is not, so it is set
     * through init.
     */
    public static InboxFragment newInstance(ArrayList<InboxListDisplayModel> itemsList, InboxListListener inboxControllerInterface) {
        InboxFragment inboxFragment = new InboxFragment();
        Bundle inboxFragmentBundle = new Bundle();
        inboxFragmentBundle.putParcelableArrayList(EXTRA_INBOX_LIST_ARRAY, itemsList);
        inboxFragment.setArguments(inboxFragmentBundle);
        inboxFragment.init(inboxControllerInterface);

        return inboxFragment;
    }

    public void init(InboxListListener inboxController) {
        this.inboxControllerInterface = inboxController;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View inboxView = inflater.inflate(R.layout.inbox_fragment_layout, container, false);
        emptyScreenContainer = inboxView.findViewById(R.id.inbox_empty_screen_container);
        emptyScreenFilterContainer = inboxView.findViewById(R.id.inbox_empty_screen_filter_container);
        swipeRefreshLayout = inboxView.findViewById(R.id.inbox_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.swipe_to_refresh_icon_color_amm));

        progressBar = inboxView.findViewById(R.id.inbox_loader);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerViewInboxItems = (RecyclerView) inboxView.findViewById(R.id.inbox_fragment_recycler_view);
        // If no arguments carry the key, the adapter starts with an empty list and the empty
        // screen is not shown here.
        ArrayList<InboxListDisplayModel> itemsList = new ArrayList<>();

        Bundle inboxFragmentBundle = getArguments();
        if (inboxFragmentBundle != null && inboxFragmentBundle.containsKey(EXTRA_INBOX_LIST_ARRAY)) {
            itemsList = inboxFragmentBundle.getParcelableArrayList(EXTRA_INBOX_LIST_ARRAY);

            // An empty or null list switches straight to the empty screen.
            if (itemsList == null || itemsList.isEmpty()) {
                showEmptyScreen();
            }
        }

        inboxAdapter = new InboxAdapter(getContext(), itemsList, inboxControllerInterface, this);
        recyclerViewInboxItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewInboxItems.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE);
        recyclerViewInboxItems.setAdapter(inboxAdapter);

        // The empty screens' content views are added after the visibility above was set; each
        // container's visibility decides whether its content shows.
        setEmptyScreen();
        setEmptyScreenFilter();
        return inboxView;
    }

    /**
     * Each trigger flips selection mode, but only after enableMultiSelectMode has been called.
     */
    @Override
    public void onMultiSelectTriggered() {
        if (!isMultiSelectEnabled) return;

        if (actionModeActive) {
            exitSelectionMode();
        } else {
            enterSelectionMode();
        }
    }

    @VisibleForTesting
    public void enterSelectionMode() {
        inboxAdapter.setSelectionMode(true);
        actionModeActive = true;
    }

    /**
     * Does nothing unless selection mode is active, so callers need no check; leaving also clears
     * the selection.
     */
    public void exitSelectionMode() {
        if (actionModeActive){
            inboxAdapter.setSelectionMode(false);
            inboxAdapter.clearSelection();
            actionModeActive = false;
        }
    }

    public void selectAllItemsInList() {
        inboxAdapter.selectAll();
    }

    /**
     * The layout manager's scroll state is saved before the items are replaced and restored
     * afterwards, so the list keeps its position.
     */
    public void replaceList(ArrayList<InboxListDisplayModel> listItems) {
        Parcelable recyclerViewState = null;
        if (recyclerViewInboxItems.getLayoutManager() != null) {
            recyclerViewState = recyclerViewInboxItems.getLayoutManager().onSaveInstanceState();
        }

        inboxAdapter.setItems(listItems);

        if (recyclerViewState != null) {
            recyclerViewInboxItems.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }

    /**
     * Does nothing before onCreateView has created the adapter.
     */
    public void clearDataFromList() {
        if (inboxAdapter != null) {
            inboxAdapter.clearItemsAsync();
        }
    }

    public void updateItemInList(int position, InboxListDisplayModel updatedItem) {
        inboxAdapter.setItem(position, updatedItem);
    }

    /**
     * Passes the participant id and flag to the adapter's setConversationSelected.
     */
    public void updateTypingStatus(String participantId, boolean isTyping) {
        inboxAdapter.setConversationSelected(participantId, isTyping);
    }

    /**
     * The refresh spinner is cleared right after the refresh is handed to the controller, not when
     * new data arrives.
     */
    @Override
    public void onRefresh() {
        inboxControllerInterface.onRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void setEmptyScreen() {
        emptyScreenContainer.addView(getEmptyScreen());
    }

    private void setEmptyScreenFilter() {
        emptyScreenFilterContainer.addView(getEmptyScreenFilter());
    }

    /**
     * Subclasses may override these two to supply their own content; both default to a plain text
     * label with the same string.
     */
    protected View getEmptyScreen() {
        TextView emptyScreenText = new TextView(getContext());
        emptyScreenText.setText(getText(R.string.inbox_no_items_label));
        return emptyScreenText;
    }

    protected View getEmptyScreenFilter() {
        TextView emptyScreenText = new TextView(getContext());
        emptyScreenText.setText(getText(R.string.inbox_no_items_label));
        return emptyScreenText;
    }

    /**
     * Each of the four show methods makes exactly one of the list, the progress bar and the two
     * empty containers visible and hides the other three.
     */
    public void showEmptyScreen() {
        recyclerViewInboxItems.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyScreenFilterContainer.setVisibility(View.GONE);
        emptyScreenContainer.setVisibility(View.VISIBLE);
    }

    protected void showEmptyScreenFilter() {
        recyclerViewInboxItems.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyScreenContainer.setVisibility(View.GONE);
        emptyScreenFilterContainer.setVisibility(View.VISIBLE);
    }

    protected void showProgressBar() {
        recyclerViewInboxItems.setVisibility(View.GONE);
        emptyScreenContainer.setVisibility(View.GONE);
        emptyScreenFilterContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void showListWithResults() {
        emptyScreenContainer.setVisibility(View.GONE);
        emptyScreenFilterContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerViewInboxItems.setVisibility(View.VISIBLE);
    }

    public void enableMultiSelectMode() {
        isMultiSelectEnabled = true;
    }
}
