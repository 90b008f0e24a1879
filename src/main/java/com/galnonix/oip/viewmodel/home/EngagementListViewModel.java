/*
 * Picks one of three engagement queries by a kind code fixed at construction, and keeps the hash
 * codes of the last list that differed so callers can tell whether a new emission changed. Kind 0
 * uses getTwoWayChats, the bot kind uses getBotEnabledChats and the chats-without-bot kind uses
 * getOrderedTwoWayChats. Any other value gets an empty MutableLiveData that never emits.
 * hasEngagementsChanged both compares and replaces the stored hashes, so it holds state: passing
 * the same list a second time returns false.
 */
package com.galnonix.oip.viewmodel.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EngagementListViewModel extends DataViewModel<List<Engagement>> {
    private static final int KIND_CHATS = 0;
    /**
     * Values 0, 1 and 2 give each kind its own branch in createLiveData. Callers read the last two
     * through the static getters or through Companion.
     */
    private static int KIND_BOTS = 1;
    private static int KIND_CHATS_WITHOUT_BOT = 2;
    /**
     * A Kotlin-style companion that mirrors the static kind getters; the marker argument is passed
     * as null.
     */
    public static final Companion Companion = new Companion(null);

    private final int kind;
    /**
     * One hash per position in the last list that differed, in list order. It starts empty, so the
     * first non-empty list always counts as changed.
     */
    private final ArrayList<Integer> engagementHashes;

    public EngagementListViewModel(int kind) {
        this.kind = kind;
        this.engagementHashes = new ArrayList();
    }

    public static final int getBotsKind() {
        return KIND_BOTS;
    }

    public static final int getChatsWithoutBotKind() {
        return KIND_CHATS_WITHOUT_BOT;
    }

    @Override
    public LiveData<List<Engagement>> createLiveData() {
        LiveData<List<Engagement>> engagements;
        if(this.kind == KIND_CHATS) {
            EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
            Intrinsics.checkExpressionValueIsNotNull(engagementDao, "DataProvider.getInstance…database.getEngagementDao()");
            engagements = engagementDao.getTwoWayChats();
            Intrinsics.checkExpressionValueIsNotNull(engagements, "DataProvider.getInstance…  .allActiveChatsLiveData");
            return engagements;
        }

        if(this.kind == KIND_BOTS) {
            EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
            Intrinsics.checkExpressionValueIsNotNull(engagementDao, "DataProvider.getInstance…database.getEngagementDao()");
            engagements = engagementDao.getBotEnabledChats();
            Intrinsics.checkExpressionValueIsNotNull(engagements, "DataProvider.getInstance…   .allActiveBotsLiveData");
            return engagements;
        }

        if(this.kind == KIND_CHATS_WITHOUT_BOT) {
            EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
            Intrinsics.checkExpressionValueIsNotNull(engagementDao, "DataProvider.getInstance…database.getEngagementDao()");
            engagements = engagementDao.getOrderedTwoWayChats();
            Intrinsics.checkExpressionValueIsNotNull(engagements, "DataProvider.getInstance…veChatsWithoutBotLiveData");
            return engagements;
        }

        // No value is ever set on this object, so observers of an unknown kind never receive data.
        MutableLiveData emptyData = new MutableLiveData();
        return (LiveData)emptyData;
    }

    public final boolean hasEngagementsChanged(List<? extends Engagement> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // A change in size alone is enough to report a change, and the elements are not compared
        // in that case.
        if(data.size() != this.engagementHashes.size()) {
            this.updateEngagementHashes(data);
            return true;
        } else {
            int size = data.size();

            // Example: stored [h1, h2] and incoming hashes [h1, h3] mismatch at index 1. The
            // stored hashes become [h1, h3] and the method returns true. Because only hashCode is
            // compared, an edit that leaves every hash the same is reported as unchanged.
            for(int i = 0; i < size; ++i) {
                int hash = data.get(i).hashCode();
                Integer storedHash = this.engagementHashes.get(i);
                if(storedHash == null || hash != storedHash.intValue()) {
                    this.updateEngagementHashes(data);
                    return true;
                }
            }

            return false;
        }
    }

    private final void updateEngagementHashes(List<? extends Engagement> data) {
        // The list is cleared before refilling, so it ends up mirroring data exactly, with the
        // same size and order.
        this.engagementHashes.clear();
        Iterator iterator = data.iterator();

        while(iterator.hasNext()) {
            Engagement engagement = (Engagement)iterator.next();
            this.engagementHashes.add(Integer.valueOf(engagement.hashCode()));
        }

    }

    /**
     * Its getters return the same static fields as the class-level getters.
     */
    public static final class Companion {
        public final int getBotsKind() {
            return EngagementListViewModel.KIND_BOTS;
        }

        public final int getChatsWithoutBotKind() {
            return EngagementListViewModel.KIND_CHATS_WITHOUT_BOT;
        }

        private Companion() {
        }

        /**
         * The marker is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
