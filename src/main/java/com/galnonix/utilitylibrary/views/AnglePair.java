package com.galnonix.utilitylibrary.views;

/**
 * Utility class
 * that holds two integer angle values
 */
public class AnglePair {

    /*
        value of first angle
     */
    private int startAngle;

    /*
        value of second angle
     */
    private int endAngle;

    /**
     * Constructor
     *
     * @param startAngle value of first angle
     * @param endAngle value of second angle
     */
    public AnglePair(int startAngle, int endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    /**
     * Mirrors the angle pair
     */
    public void mirror() {
        // Equal angles take the else branch, so (90, 90) becomes (270, 270).
        if (startAngle < endAngle) {
            if (endAngle - startAngle > 180) {
                // A span over 180 moves only the end angle: (90, 300) becomes (90, 120).
                endAngle = endAngle - 180;
            }
            else {
                // The end angle changes only when it is exactly 90 or 270: (0, 90) becomes (360,
                // 270). Results are not wrapped back below 360.
                startAngle = 360 - startAngle;
                if (endAngle == 90) {
                    endAngle = endAngle + 180;
                }
                else if (endAngle == 270) {
                    endAngle = endAngle - 180;
                }
            }
        }
        else {
            if (startAngle - endAngle > 180) {
                // A span over 180 moves only the start angle: (270, 0) becomes (90, 0).
                startAngle = startAngle - 180;
            }
            else {
                endAngle = 360 - endAngle;
                if (startAngle == 90) {
                    startAngle = startAngle + 180;
                }
                else if (startAngle == 270) {
                    startAngle = startAngle - 180;
                }
            }
        }
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }
}
