/*
 * Holds channel-list filters copied from a ChannelRequestModelBuilder and turns them into a URL
 * query string. Each field is a nullable wrapper, so an unset filter is left out of the query
 * instead of being sent with a default. In practice rowLimit is the exception, because the builder
 * starts it at CHANNELS_PAGINATION_LIMIT.
 */
package com.galnonix.oip.dataprovider.network.request.models;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelRequestModel {
    public static final int CHANNELS_PAGINATION_LIMIT = 21;

    Boolean excludeFollowed;
    Boolean onlyHot;
    String searchTerm;
    Integer categoryId;
    String orderBy;
    Boolean carriersFirst;
    Integer rowOffset;
    Integer rowLimit;
    String tags;

    /**
     * The builder's build method passes itself here, and each value is copied at that moment.
     * Later setter calls on the builder do not change this model.
     */
    ChannelRequestModel(ChannelRequestModelBuilder builder) {
        excludeFollowed = builder.getExcludeFollowed();
        onlyHot = builder.getOnlyHot();
        searchTerm = builder.getSearchTerm();
        categoryId = builder.getCategoryId();
        orderBy = builder.getOrderBy();
        carriersFirst = builder.getCarriersFirst();
        rowOffset = builder.getRowOffset();
        rowLimit = builder.getRowLimit();
        tags = builder.getTags();
    }

    /**
     * Appends only the non-null fields, always in this order, and returns "" when none are set or
     * "?" plus the encoded query otherwise. Booleans become 1 or 0, and Uri.Builder
     * percent-encodes values such as a search term containing spaces. Example: a new builder with
     * setOnlyHot(true) and setRowOffset(42) gives "?OnlyHot=1&RowOffset=42&RowLimit=21".
     */
    public String getQueryParams() {
        String result = "";
        // Empty scheme and path: the builder is only used to encode the query string
        final Uri.Builder builder = new Uri.Builder().scheme("").path("");

        if (excludeFollowed != null) {
            builder.appendQueryParameter("ExcludeFollowed", excludeFollowed ? "1" : "0");
        }
        if (onlyHot != null) {
            builder.appendQueryParameter("OnlyHot", onlyHot ? "1" : "0");
        }
        if (searchTerm != null) {
            builder.appendQueryParameter("SearchTerm", searchTerm);
        }
        if (categoryId != null) {
            builder.appendQueryParameter("Category", categoryId.toString());
        }
        if (orderBy != null) {
            builder.appendQueryParameter("OrderBy", orderBy);
        }
        if (carriersFirst != null) {
            builder.appendQueryParameter("CarriersFirst", carriersFirst ? "1" : "0");
        }
        if (rowOffset != null) {
            builder.appendQueryParameter("RowOffset", rowOffset.toString());
        }
        if (rowLimit != null) {
            builder.appendQueryParameter("RowLimit", rowLimit.toString());
        }
        // The tags string goes out as a single Tag parameter, unsplit.
        if (tags != null) {
            builder.appendQueryParameter("Tag", tags);
        }

        String query = builder.build().getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            result = "?" + query;
        }

        return result;
    }

    /**
     * Returns the constant boxed; the builder uses it as its default row limit.
     */
    public static Integer getChannelsPaginationLimit() {
        return CHANNELS_PAGINATION_LIMIT;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderBy {
        String CREATED_AT = "CreatedAt-desc";
        String CHANNEL_NAME = "ChannelName";
        String RECENT_CHANGES_AT = "RecentChangesAt-desc";
    }
}
