package com.galnonix.oip.database.entity.custom;

/**
 * An engagement row that the engagement grids and lists show as a card (EngagementCard): every
 * engagement query result except the chat items (ContentItem) is one.
 */
public class BaseDisplayableEngagement extends ContentSummary {
}
