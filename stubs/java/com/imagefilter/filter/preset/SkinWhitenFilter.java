// Stand-in (see core/base/ImageFilter).
package com.imagefilter.filter.preset;

import com.imagefilter.filter.core.base.ImageFilter;

public class SkinWhitenFilter extends ImageFilter {
}
