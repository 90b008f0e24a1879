/*
 * Builds the tag list for a tag-level screen from the DAO's first-group tags. Each time that list
 * changes, switchMap swaps in a new observable of all tags, and when exactly one first-group tag
 * exists, that tag is dropped from the full list. The filter reaches switchMap through
 * FilterTagsAdapter, a Kotlin function reference to filterTags, which FilterTagsFunction then
 * wraps. refreshTagCache and hasSelectedTag both work on whatever list getData() currently holds.
 */
package com.galnonix.oip.viewmodel.channels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.dao.ChannelTagDao;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.Iterator;
import java.util.List;

public final class ChannelTagLevelViewModel extends DataViewModel<List<ChannelTag>> {

    /**
     * Compared with the number of primary tags in filterTags, so the removal path runs only when
     * exactly one primary tag was emitted.
     */
    private final int tagLevel = 1;

    @Override
    protected LiveData<List<ChannelTag>> createLiveData() {
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
        LiveData data = dao.observeFirstGroupTags();

        // switchMap calls filterTags on every first-group emission and drops the previous inner
        // LiveData, so only the newest all-tags source feeds the result.
        LiveData transformData = Transformations.switchMap(data, new FilterTagsFunction(new FilterTagsAdapter(ChannelTagLevelViewModel.this)));
        Intrinsics.checkExpressionValueIsNotNull(transformData, "Transformations.switchMa…yLevelTags, ::filterTags)");

        return transformData;
    }

    /**
     * Returns a fresh all-tags observable on each call. For example, with primaryTags [A] and all
     * tags [A, B, C], it emits [B, C]; with zero or two primary tags, the full list passes through
     * unchanged.
     */
    private LiveData<List<ChannelTag>> filterTags(List<ChannelTag> primaryTags) {
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "DataProvider.getInstance….database.getChannelTagDao()");
        LiveData allTagsLiveData = dao.observeAllTags();
        if (primaryTags.size() == tagLevel) {
            // with a single primary tag, that tag is left out of the full tag list
            allTagsLiveData = Transformations.switchMap(allTagsLiveData, new TagRemovalFunction(primaryTags));
            Intrinsics.checkExpressionValueIsNotNull(allTagsLiveData, "Transformations.switchMa…   liveData\n            }");
            return allTagsLiveData;
        } else {
            Intrinsics.checkExpressionValueIsNotNull(allTagsLiveData, "allTagsLiveData");
            return allTagsLiveData;
        }
    }

    /**
     * Kotlin function reference bound to a receiver view model; getOwner, getName and getSignature
     * only describe filterTags for Kotlin reflection, while invoke casts, null-checks and forwards
     * the argument.
     */
    class FilterTagsAdapter extends FunctionReference implements Function1 {

        @Override
        public KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ChannelTagLevelViewModel.class);
        }

        @Override
        public String getName() {
            return "filterTags";
        }

        @Override
        public String getSignature() {
            return "filterTags(Ljava/util/List;)Landroidx/lifecycle/LiveData;";
        }

        @Override
        public Object invoke(Object p1) {
            return invoke((List<ChannelTag>) p1);
        }

        public LiveData<List<ChannelTag>> invoke(List<ChannelTag> p1) {
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            return ((ChannelTagLevelViewModel) this.receiver).filterTags(p1);
        }

        FilterTagsAdapter(ChannelTagLevelViewModel receiver) {
            super(1, receiver);
        }
    }

    /**
     * Writes the held list back through updateTags on TaskExecutor's thread. The value is read
     * when the task runs, not when it is queued, and is passed as-is even before any emission.
     */
    public final void refreshTagCache() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DataProvider instance = DataProvider.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
                ChannelTagDao dao = instance.getDatabase().getChannelTagDao();
                LiveData data = getData();
                Intrinsics.checkExpressionValueIsNotNull(data, "data");
                dao.updateTags((List) data.getValue());
            }
        });
    }

    /**
     * True on the first tag found selected; false when nothing has been emitted yet (null value),
     * when the list is empty, or when no tag is selected.
     */
    public final boolean hasSelectedTag() {
        LiveData data = getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        List currentList = (List) data.getValue();
        if (currentList != null) {
            Iterator iterator = currentList.iterator();
            ChannelTag tag;
            // The do-while exits with true only after a selected tag is reached, returning false
            // once the iterator runs out.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                tag = (ChannelTag) iterator.next();

            } while (!tag.getSelected());

            return true;
        } else {
            return false;
        }
    }
}
