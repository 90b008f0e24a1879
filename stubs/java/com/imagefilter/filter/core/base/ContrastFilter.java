// Stand-in (see ImageFilter).
package com.imagefilter.filter.core.base;

public class ContrastFilter extends ImageFilter {
}
