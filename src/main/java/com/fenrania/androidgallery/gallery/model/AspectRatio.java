package com.fenrania.androidgallery.gallery.model;

public enum AspectRatio
{
    /**
     * Aspect ratio unlimitedly changing.
     */
    FREE(0, 0),

    /**
     * Aspect ratio 1:1.
     */
    ASPECT_1_1(1, 1),

    /**
     * Aspect ratio 5:4.
     */
    ASPECT_5_4(5, 4),

    /**
     * Aspect ratio 3:4.
     */
    ASPECT_3_4(3, 4),

    /**
     * Aspect ratio 4:3.
     */
    ASPECT_4_3(4, 3),

    /**
     * Aspect ratio 3:2.
     */
    ASPECT_3_2(3, 2),

    /**
     * Aspect ratio 9:16.
     */
    ASPECT_9_16(9, 16),

    /**
     * Aspect ratio 16:9.
     */
    ASPECT_16_9(16, 9),

    /**
     * Aspect ratio 1:2.
     */
    ASPECT_1_2(1, 2);

    /**
     * FREE stores 0 for both ratios. Callers must handle that case before dividing by either
     * value.
     */
    private final int widthRatio;
    private final int heightRatio;

    AspectRatio(int widthRatio, int heightRatio)
    {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * @return required crop image height ratio.
     */
    public final int getHeightRatio()
    {
        return heightRatio;
    }

    /**
     * @return required crop image width ratio.
     */
    public final int getWidthRatio()
    {
        return widthRatio;
    }
}
