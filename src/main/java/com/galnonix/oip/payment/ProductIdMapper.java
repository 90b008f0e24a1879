/*
 * Converts ids both ways by swapping hyphens and underscores and adding or stripping the prefix.
 */
package com.galnonix.oip.payment;

import kotlin.text.StringsKt;

/** Maps between uids (hyphenated) and store product ids (prefixed, underscored). */
public final class ProductIdMapper {
    private final String hyphen = "-";
    private final String productPrefix;
    private final String underscore = "_";

    public ProductIdMapper(String productPrefix) {
        this.productPrefix = productPrefix;
    }

    public final String toProductId(String octopusUid) {
        // Example with prefix "sub.": the uid "a-b" becomes "sub.a_b", and toOctopusUid turns
        // "sub.a_b" into "sub.a-b" and then "a-b".
        return this.productPrefix + StringsKt.replace(octopusUid, this.hyphen, this.underscore, false);
    }

    public final String toOctopusUid(String productUid) {
        return StringsKt.removePrefix(StringsKt.replace(productUid, this.underscore, this.hyphen, false), (CharSequence) this.productPrefix);
    }
}
