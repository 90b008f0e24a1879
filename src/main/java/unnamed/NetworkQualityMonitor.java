package unnamed;

import com.galnonix.utilitylibrary.conectivity.NetworkQuality;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps the last five stats samples and derives network quality values from them.
 *
 * Samples of type T are turned into NetworkStats through the Converter set with setSource.
 *
 * @param <T> Data type which is used to generate NetworkStats
 */
public class NetworkQualityMonitor<T> extends NetworkQuality {
    /**
     * The methods below read indexes 0 and 4 as the oldest and newest of five samples.
     */
    private List<NetworkStats> samples = new BoundedList<>(5);
    private Converter<T> source;
    private boolean degraded = false;

    public void setSource(Converter<T> source) {
        this.source = source;
    }

    /**
     * @return The summed mos values divided by the sampled interval in seconds, or 0 with fewer than five samples.
     */
    @Override
    public float getSignal() {
        // The size check also guards getIntervalSeconds, which reads indexes 0 and 4.
        if (samples.size() < 5) {
            return 0.0f;
        }

        float average = 0.0f;
        for (NetworkStats stats : samples) {
            average += stats.mos;
        }

        // Five values of 4.0 over 4 s give 20 / 4 = 5.0. If all createdAt values match, float
        // division gives Infinity, or NaN when the sum is 0.
        average /= getIntervalSeconds();
        return average;
    }

    /**
     * @return The summed audio mos values divided by the sampled interval in seconds, or 0 with fewer than five samples.
     */
    @Override
    public float getBandwidth() {
        if (samples.size() < 5) {
            return 0.0f;
        }

        float average = 0.0f;
        for (NetworkStats stats : samples) {
            average += stats.audioMos;
        }

        average /= getIntervalSeconds();
        return average;
    }

    @Override
    public float getJitter() {
        if (samples.size() < 5) {
            return 0.0f;
        }

        // Change in audioLevel per second between the oldest and newest samples.
        return (samples.get(4).audioLevel - samples.get(0).audioLevel) / getIntervalSeconds();
    }

    public float computeQualityScore() {


        if (samples.size() < 5) {
            return 0.0f;
        }

        float lossRate = 0;
        NetworkStats last = samples.get(samples.size() - 1);
        NetworkStats avant = samples.get(samples.size() - 2);
        float sendRateTrend = last.sendRate - avant.sendRate;
        // A drop strictly between 0 and -10 clears every sample and returns 0. For example, 100 to
        // 95 clears, but 100 to 85 does not. Later calls return 0 until five samples exist again.
        if (sendRateTrend < 0 && sendRateTrend > -10) {
            // a small drop between the last two samples discards the collected samples
            samples.clear();
            return lossRate;
        } else {

            // average per-sample differences across the collected samples
            NetworkStats first = samples.get(0);
            float rttDiff = last.roundTripTime - first.roundTripTime;
            float sendRateDiff = last.sendRate - first.sendRate;
            float audioSentDiff = last.frameRate - first.frameRate;
            float AudioLostDiff = last.audioLevel - first.audioLevel;
            // Four steps separate five samples. An rtt going from 10 to 30 gives 5 per step.
            rttDiff = rttDiff / (samples.size() - 1);
            sendRateDiff = sendRateDiff / (samples.size() - 1);
            audioSentDiff = audioSentDiff / (samples.size() - 1);
            AudioLostDiff = AudioLostDiff / (samples.size() - 1);

            if (sendRateDiff != 0.0f) {
                // With rttDiff 5 and sendRateDiff 15 this is 100 * 15 / 20 = 75. If rttDiff equals
                // -sendRateDiff, the division is by zero.
                lossRate = 100 * sendRateDiff / (rttDiff+sendRateDiff);
            }
            Logger.logInfo("VideoCall","Video Package Sent:" +rttDiff +
                    "\nVideo Package Lost:" +
                    sendRateDiff +"\n"+
                    "Audio Package Sent:" + audioSentDiff +"\n" +"Audio Package Lost:" + AudioLostDiff + "\nTotal package Loss:" + lossRate
                    + "\nSent Resolution: " + last.sentWidth + "x" + last.sentHeight +
                    "\nInput Resolution: " + last.inputWidth + "x" + last.inputHeight +
                    "\nReceived Resolution: " + last.receivedWidth + "x" + last.receivedHeight +"\n"
            );
        }

        return lossRate;
    }

    public boolean hasStableStats() {
        // Needs a full window and an oldest sample with startedAt set.
        return samples.size() == 5
                && samples.get(0).startedAt > 0;
    }

    protected float getAverageFps() {
        if (samples.size() < 5) {
            return 0.0f;
        }

        // Packet count change per second across the window.
        return ((float) samples.get(4).packetCount - samples.get(0).packetCount) / getIntervalSeconds();
    }

    protected float getIntervalSeconds() {
        return (samples.get(4).createdAt - samples.get(0).createdAt) / 1000.0f;
    }

    public void addSample(T stats) {
        // setSource must be called first, or source is null here.
        NetworkStats.Builder builder = source.convert(stats);
        if (builder == null) {
            return;
        }
        // The score is computed before the new sample is added, so it describes the previous
        // window. It may also clear the samples, leaving this one alone in the list.
        builder.setFps(computeQualityScore()).markCreated();

        NetworkStats ns = builder.build();

        samples.add(ns);
        Logger.logInfo("NetworkQualityHelper", "FPS: " + getAverageFps()
                + " | MOS: " + getQuality());
    }

    public boolean shouldRetry() {
        // computeQualityScore may clear the samples as a side effect.
        boolean severeDegradation = computeQualityScore() > 30.0f;

        // a retry needs two consecutive checks above 30

        boolean result;

        // Returns true only on the second and later consecutive checks above 30. Any check at or
        // below 30 resets the streak.
        if (degraded && severeDegradation) {
            result = true;
        } else if (severeDegradation) {
            result = false;
            degraded = true;
        } else {
            result = false;
            degraded = false;
        }

        return result;
    }

    /**
     * Reset statistic data. This does not reset all internal values yet.
     */
    public void reset() {
        // degraded and source are kept.
        samples.clear();
    }
}
