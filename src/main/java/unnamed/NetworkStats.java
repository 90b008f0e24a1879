/*
 * Holds one sample of call statistics as package-private fields that NetworkQualityMonitor reads
 * directly. Instances come only from the nested Builder, since the constructor is private. Each
 * builder setter writes one field and returns the builder for chaining, and build hands back the
 * same object the builder has been filling. NetworkQualityMonitor.addSample fills fps from
 * computeQualityScore and stamps createdAt with markCreated before it stores the sample.
 */
package unnamed;

import java.util.Calendar;

/**
 * Collected call stats.
 */
public class NetworkStats {
    float audioLevel;

    float jitter;

    float roundTripTime;

    float sendRate;

    float recvRate;

    float frameRate;

    float fps;

    float mos;

    double audioMos;

    double videoMos;

    /**
     * getAverageFps divides the change in this count between the first and fifth sample by the
     * sampled interval.
     */
    long packetCount;

    /**
     * Wall-clock milliseconds set by markCreated. The monitor divides the difference between its
     * first and fifth samples by 1000 to get its interval in seconds, so 1000 and 5000 give 4.0.
     */
    long createdAt;

    /**
     * hasStableStats in the monitor needs this to be above 0 in the oldest sample.
     */
    long startedAt;

    int inputWidth;
    int inputHeight;

    int sentWidth;
    int sentHeight;

    int receivedWidth;
    int receivedHeight;

    long timestamp;

    private NetworkStats() {
    }

    public static class Builder {
        private NetworkStats stats;

        public Builder() {
            stats = new NetworkStats();
        }

        public Builder setAudioLevel(float audioLevel) {
            stats.audioLevel = audioLevel;
            return this;
        }

        public Builder setJitter(float jitter) {
            stats.jitter = jitter;
            return this;
        }

        public Builder setRoundTripTime(float rtt) {
            stats.roundTripTime = rtt;
            return  this;
        }

        public Builder setSendRate(float sendRate) {
            stats.sendRate = sendRate;
            return this;
        }

        public Builder setRecvRate(float recvRate) {
            stats.recvRate = recvRate;
            return this;
        }

        public Builder setFrameRate(float frameRate) {
            stats.frameRate = frameRate;
            return this;
        }

        public Builder setFps(float fps) {
            stats.fps = fps;
            return this;
        }

        public Builder setMos(float mos) {
            stats.mos = mos;
            return this;
        }

        public Builder setAudioMos(double audioMos) {
            stats.audioMos = audioMos;
            return this;
        }

        public Builder setVideoMos(double videoMos) {
            stats.videoMos = videoMos;
            return this;
        }

        public Builder setStartedAt(long startedAt) {
            stats.startedAt = startedAt;
            return this;
        }

        public Builder markCreated() {
            stats.createdAt = Calendar.getInstance().getTimeInMillis();
            return this;
        }

        public Builder setPacketCount(long packetCount) {
            stats.packetCount = packetCount;
            return this;
        }

        public Builder setInputWidth(int inputWidth) {
            stats.inputWidth = inputWidth;
            return this;
        }

        public Builder setInputHeight(int inputHeight) {
            stats.inputHeight = inputHeight;
            return this;
        }

        public Builder setSentWidth(int sentWidth) {
            stats.sentWidth = sentWidth;
            return this;
        }

        public Builder setSentHeight(int sentHeight) {
            stats.sentHeight = sentHeight;
            return this;
        }

        public Builder setReceivedWidth(int receivedWidth) {
            stats.receivedWidth = receivedWidth;
            return this;
        }

        public Builder setReceivedHeight(int receivedHeight) {
            stats.receivedHeight = receivedHeight;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            stats.timestamp = timestamp;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so later setter calls on this
         * builder change objects that were already built.
         */
        public NetworkStats build() { return stats; }
    }
}
