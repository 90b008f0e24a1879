// Stand-in for the image-filter library that FilterFactory names (no package is served or known):
// the filter classes with the constructors FilterFactory calls, and nothing that nobody calls.
package com.imagefilter.filter.core.base;

public class ImageFilter {
}
