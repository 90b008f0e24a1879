/*
 * Runs a fixed, ordered list of generators to fill the database with mock data, each generator
 * inside its own transaction. The order matters because later generators read rows that earlier
 * ones wrote. For example, LocationGenerator runs before the generators that link engagements and
 * channels to stored locations.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class DataGenerator {

    private final List<AbstractGenerator> entityGeneratorList;

    /**
     * Adds all generators to list. All generators that are added to list executes in transaction.
     */
    public DataGenerator(Context context) throws Throwable {
        entityGeneratorList = CollectionsKt.mutableListOf(new AbstractGenerator[]{
            new ChannelGenerator(context, null),
            new SocialNetworksGenerator(context),
            new ChatGenerator(context),
            new EngagementGenerator(context),
            new PromoGenerator(context),
            new ContentGenerator(context),
            new MessageEngagementGenerator(context),
            new CouponGenerator(context),
            new LocationGenerator(context),
            new EngagementLocationGenerator(context),
            new ChannelLocationGenerator(context),
            new LoyaltyGenerator(context)
        });
    }

    public void generate() throws Throwable {
        for (AbstractGenerator mEntityGenerator : entityGeneratorList) {
            // A throwing generator stops the loop, and generators that already ran keep their
            // committed rows.
            mEntityGenerator.insertAllInTransaction();
        }
    }
}
