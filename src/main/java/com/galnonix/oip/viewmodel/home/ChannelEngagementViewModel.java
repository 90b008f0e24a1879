/*
 * Exposes the engagements for one uid as LiveData. createLiveData observes the channel with that
 * uid and, through switchMap, runs loadEngagements again on each channel emission; that method
 * records the channel's group and returns the engagement query for the same uid. setEngagementUid
 * must be called before createLiveData, whose queries read the field, and before getEngagementUid,
 * which throws while the field is null. The class also returns the advanced loyalty wallet
 * LiveData and two predicates over an engagement's cancellable, refundable and transferable flags.
 */
package com.galnonix.oip.viewmodel.home;

import androidx.annotation.WorkerThread;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.PointsWallet;
import com.galnonix.oip.dataprovider.DataProvider;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.List;

public final class ChannelEngagementViewModel extends DataViewModel<List<Engagement>> {
    /**
     * Rewritten on every channel emission, and null when that emission is null; no code in this
     * class reads it back.
     */
    private String engagementName;
    private String engagementUid;

    @Override
    public LiveData<List<Engagement>> createLiveData() {
        // This channel LiveData only triggers switchMap. Its values are passed to loadEngagements,
        // but the engagement query itself is keyed on engagementUid.
        LiveData<Channel> channelData = this.loadChannel(this.engagementUid);
        // Function reference to loadEngagements, used as the switchMap mapping
        final class EngagementDataReference extends FunctionReference implements Function1 {
            EngagementDataReference(ChannelEngagementViewModel viewModel) {
                // Arity 1, with this view model as the bound receiver, which loadEngagements reads
                // back as this.receiver.
                super(1, viewModel);
            }

            @Override
            public Object invoke(Object channel) {
                return this.loadEngagements((Channel)channel);
            }

            public final LiveData<List<Engagement>> loadEngagements(Channel channel) {
                return ((ChannelEngagementViewModel)this.receiver).loadEngagements(channel);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ChannelEngagementViewModel.class);
            }

            @Override
            public final String getName() {
                return "getEngagemenetData";
            }

            @Override
            public final String getSignature() {
                return "getEngagemenetData(Lcom/galnonix/oip/database/entity/Channel;)Landroidx/lifecycle/LiveData;";
            }
        }
        Function1 engagementLoader = (Function1)(new EngagementDataReference(this));
        // Transformations.switchMap takes an androidx Function, so the Kotlin Function1 is wrapped
        // in an adapter whose apply simply calls invoke.
        Function switchFunction = (Function)(new SwitchMapFunctionWrapper(engagementLoader));
        LiveData engagements = Transformations.switchMap(channelData, switchFunction);
        // Throws if switchMap returned null; the message string is used only in the exception.
        Intrinsics.checkExpressionValueIsNotNull(engagements, "Transformations.switchMa…d), ::getEngagemenetData)");
        return engagements;
    }

    public final LiveData<PointsWallet> loadAdvancedLoyalty() {
        LiveData<PointsWallet> loyalty = DataProvider.getInstance().getDatabase().getLoyaltyDao().getAdvancedLoyaltyLiveData();
        Intrinsics.checkExpressionValueIsNotNull(loyalty, "DataProvider.getInstance…AdvancedLoyaltyLiveData()");
        return loyalty;
    }

    public final LiveData<Channel> loadChannel(String engagementUid) {
        LiveData<Channel> channel = DataProvider.getInstance().getDatabase().getChannelDao().observeChannelByUid(engagementUid);
        Intrinsics.checkExpressionValueIsNotNull(channel, "DataProvider.getInstance…idLiveData(engagementUid)");
        return channel;
    }

    public final LiveData<List<Engagement>> loadEngagements(Channel channel) {
        String group;
        // A null channel is accepted and only sets engagementName to null. The engagement query
        // still runs.
        if(channel != null) {
            group = channel.getGroup();
        } else {
            group = null;
        }

        this.engagementName = group;
        EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
        // Each call creates a new query LiveData, and switchMap drops the source produced by the
        // previous emission.
        LiveData<List<Engagement>> engagements = engagementDao.observeEngagementsByUid(this.engagementUid);
        Intrinsics.checkExpressionValueIsNotNull(engagements, "DataProvider.getInstance…orLiveData(engagementUid)");
        return engagements;
    }

    @WorkerThread
    public final String getEngagementUid() {
        String uid = this.engagementUid;
        if(uid == null) {
            // throwNpe throws a NullPointerException, so the return below is reached only with a
            // non-null uid.
            Intrinsics.throwNpe();
        }

        return uid;
    }

    public final void setEngagementUid(String engagementUid) {
        // A null argument throws here, before the field is changed.
        Intrinsics.checkParameterIsNotNull(engagementUid, "engagementUid");
        this.engagementUid = engagementUid;
    }

    public final boolean isNotActive(Engagement engagement) {
        Intrinsics.checkParameterIsNotNull(engagement, "engagement");
        // True exactly when the engagement is not cancellable.
        return !engagement.isCancellable();
    }

    public final boolean isEligibleForCall(Engagement engagement) {
        Intrinsics.checkParameterIsNotNull(engagement, "engagement");
        // Example: cancellable true, refundable false and transferable true gives true; every
        // other combination gives false.
        return engagement.isCancellable() && !engagement.isRefundable() && engagement.isTransferable();
    }
}
