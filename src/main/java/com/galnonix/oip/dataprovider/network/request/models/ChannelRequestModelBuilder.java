/*
 * Fluent builder for ChannelRequestModel. Each setter stores one value and returns this so calls
 * can be chained, and build copies the current values into a new model through the getters. Every
 * field starts null except rowLimit, so a model built with no setters still produces a RowLimit
 * parameter. The builder can be reused, since each build call takes its own snapshot.
 */
package com.galnonix.oip.dataprovider.network.request.models;

public class ChannelRequestModelBuilder {
    private Boolean excludeFollowed;
    private Boolean onlyHot;
    private String searchTerm;
    private Integer categoryId;
    private String orderBy;
    private Boolean carriersFirst;
    private Integer rowLimit;
    private Integer rowOffset;
    private String tags;

    /**
     * The default page size comes from ChannelRequestModel. Passing null to setRowLimit later
     * removes RowLimit from the query entirely.
     */
    public ChannelRequestModelBuilder() {
        rowLimit = ChannelRequestModel.getChannelsPaginationLimit();
    }

    public ChannelRequestModelBuilder setExcludeFollowed(Boolean excludeFollowed) {
        this.excludeFollowed = excludeFollowed;
        return this;
    }

    public ChannelRequestModelBuilder setOnlyHot(Boolean onlyHot) {
        this.onlyHot = onlyHot;
        return this;
    }

    public ChannelRequestModelBuilder setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public ChannelRequestModelBuilder setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ChannelRequestModelBuilder setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public ChannelRequestModelBuilder setCarriersFirst(Boolean carriersFirst) {
        this.carriersFirst = carriersFirst;
        return this;
    }

    /**
     * There is no default, so a model built without this omits RowOffset. The value is sent as
     * given and is not checked against rowLimit.
     */
    public ChannelRequestModelBuilder setRowOffset(Integer rowOffset) {
        this.rowOffset = rowOffset;
        return this;
    }

    public ChannelRequestModelBuilder setRowLimit(Integer rowLimit) {
        this.rowLimit = rowLimit;
        return this;
    }

    public ChannelRequestModelBuilder setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public ChannelRequestModel build() {
        return new ChannelRequestModel(this);
    }

    /**
     * These getters are what ChannelRequestModel's constructor reads, since it cannot reach the
     * private fields.
     */
    public Boolean getExcludeFollowed() {
        return excludeFollowed;
    }

    public Boolean getOnlyHot() {
        return onlyHot;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public Boolean getCarriersFirst() {
        return carriersFirst;
    }

    public Integer getRowOffset() {
        return rowOffset;
    }

    public Integer getRowLimit() {
        return rowLimit;
    }

    public String getTags() {
        return tags;
    }
}
