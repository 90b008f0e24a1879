package unnamed;

/**
 * A camera capture format: size in pixels and frames per second.
 */
public class VideoFormat {
    private final int width;
    private final int height;
    private final int framerate;

    public VideoFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFramerate() {
        return framerate;
    }
}
