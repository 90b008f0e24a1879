/*
 * Derives a quality number from the signal, bandwidth and jitter values a subclass supplies. A raw
 * score is computed from them, then mapped through a cubic curve. Scores at or below 0 map to 1.0
 * and scores above 100 to 4.5.
 */
package com.galnonix.utilitylibrary.conectivity;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.LinkedList;

public abstract class NetworkQuality {

    public float getQuality() {
        double quality;
        float currentScore;
        currentScore = computeQualityScore();
        // Example: score 86.2 gives 0.035*86.2 + 1 + 0.000007*86.2*26.2*13.8 ≈ 3.017 + 1 + 0.218 ≈
        // 4.24; a score of exactly 100 gives 4.5, matching the cap above 100.
        if (currentScore <= 0) quality = 1.0f;
        else if (currentScore > 100) quality = 4.5f;
        else quality = 0.035f * currentScore + 1.0f + 0.000007f * currentScore * (currentScore - 60f) * (100f - currentScore);

        return (float) quality;
    }

    private float computeQualityScore() {
        float currentScore = 0;

        try {
            // Piecewise-linear score from the combined delay, reduced by jitter
            float delay = (getSignal() * 2) + getBandwidth() + 10;
            // Example: signal 20, bandwidth 30 and jitter 2 give delay 40+30+10 = 80, then score
            // 93.2 - 80/40 = 91.2, minus 2*2.5 = 86.2. From 160 up the score is 93.2 -
            // (delay-120)/10; both formulas give 89.2 at 160.
            if (delay < 160) currentScore = 93.2f - (delay / 40f);
            else if (delay >= 400) currentScore = 93.2f - ((delay - 120f) / 10f);
            else currentScore = 93.2f - ((delay - 120f) / 10f);

            currentScore -= (getJitter() * 2.5f);
        } catch (Exception ex) {
            Logger.logErrorDetails("NetworkQualityHelper", "Cannot obtain stream stats data. ", ex);
        }
        return currentScore;
    }

    public abstract float getSignal();

    public abstract float getBandwidth();

    public abstract float getJitter();

    public static class BoundedList<E> extends LinkedList<E> {
        private final int capacity;

        public BoundedList(int size) {
            capacity = size;
        }

        @Override
        public boolean add(E elem) {
            // Evicts the oldest element before adding: capacity 3 holding a, b, c becomes b, c, d
            // after add(d). With capacity 0 or less, adding to an empty list calls removeFirst,
            // which throws NoSuchElementException.
            if (size() >= capacity)
                super.removeFirst();

            return super.add(elem);
        }
    }
}
