package com.galnonix.oip.database.entity;

/**
 * An Engagement row read together with extra columns of a query (NumberedEngagement adds the
 * point count and the location state).
 */
public class EngagementEntity extends Engagement {
}
