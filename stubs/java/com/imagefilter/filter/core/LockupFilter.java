// Stand-in (see core/base/ImageFilter): a filter built from a lookup-table name.
package com.imagefilter.filter.core;

import com.imagefilter.filter.core.base.ImageFilter;

public class LockupFilter extends ImageFilter {
    private final String table;

    public LockupFilter(String table) {
        this.table = table;
    }
}
