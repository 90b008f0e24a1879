// Stand-in (see ImageFilter).
package com.imagefilter.filter.core.base;

public class SharpenFilter extends ImageFilter {
}
