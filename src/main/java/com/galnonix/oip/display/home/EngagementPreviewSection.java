/*
 * Builds a horizontal strip of engagement previews from a list that its view model supplies. bind
 * finds the strip container and starts observing the view model, after which bindData rebuilds the
 * strip from each new list. The activity is held through a weak reference. It is used to create
 * and inflate each session item and also serves as the lifecycle owner each item binds with. The
 * factory's two methods differ only in the kind of engagements their view model is built for.
 */
package com.galnonix.oip.display.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.viewmodel.home.EngagementListViewModel;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class EngagementPreviewSection extends ViewModelItemHolder<List<Engagement>, EngagementListViewModel> {

    public static final Factory FACTORY = new Factory();
    private LinearLayout horizontalLayout;
    public WeakReference<FragmentActivity> activityRef;

    @Override
    public void bind(View rootView, LifecycleOwner lifecycleOwner) {
        this.horizontalLayout = rootView.findViewById(AppResources.Id.horizontalLinearLayout);
        observeViewModel(lifecycleOwner);
    }


    @Override
    public int getLayoutRes() {
        return 39;
    }

    @Override
    public void bindData(List<Engagement> data) {
        // activityRef must be set before this runs, as both factory methods do. If the activity
        // has been collected, the strip is left as it is.
        FragmentActivity activity = this.activityRef.get();
        if (activity != null) {
            EngagementListViewModel viewmodel = this.getViewModel();

            // The strip is cleared and rebuilt only when the view model reports a changed list, so
            // a repeated identical list keeps the existing views.
            if (viewmodel.hasEngagementsChanged(data)) {
                this.horizontalLayout.removeAllViews();
                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    Engagement engagement = (Engagement) iterator.next();
                    engagement.hashCode();
                    HomeOneOnOneSessionItem sessionItem = HomeOneOnOneSessionItem.Companion.openPartnerOrChat(activity, engagement);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    int layoutResId = sessionItem.getLayoutResId();

                    // Inflated without attaching, so the item can be bound before addView places
                    // it, in list order.
                    View inflatedView = inflater.inflate(layoutResId, this.horizontalLayout, false);
                    LifecycleOwner owner = activity;
                    sessionItem.bind(inflatedView, owner);

                    this.horizontalLayout.addView(inflatedView);
                }
            }
        }

    }

    public final void setActivityRef(WeakReference<FragmentActivity> activityRef) {
        this.activityRef = activityRef;
    }

    public static final class Factory {

        /**
         * Builds a section whose view model is created for the bots kind of engagement.
         */
        public final EngagementPreviewSection create(FragmentActivity fragmentActivity) {
            EngagementPreviewSection engagementPreviewSection = new EngagementPreviewSection();
            engagementPreviewSection.setActivityRef(new WeakReference<FragmentActivity>(fragmentActivity));
            EngagementListViewModel engagementListViewModel = new EngagementListViewModel(EngagementListViewModel.Companion.getBotsKind());

            engagementPreviewSection.setViewModel(engagementListViewModel);
            return engagementPreviewSection;
        }

        /**
         * Same wiring as create, but the view model is created for chats without bots.
         */
        public final EngagementPreviewSection createAlternate(FragmentActivity fragmentActivity) {
            EngagementPreviewSection engagementPreviewSection = new EngagementPreviewSection();
            engagementPreviewSection.setActivityRef(new WeakReference<FragmentActivity>(fragmentActivity));
            EngagementListViewModel engagementListViewModel = new EngagementListViewModel(EngagementListViewModel.Companion.getChatsWithoutBotKind());


            engagementPreviewSection.setViewModel(engagementListViewModel);
            return engagementPreviewSection;
        }
        private  Factory(){}
    }
}
