/*
 * Picks a random sentence from a string-array resource. randomInt2 chooses an index over the
 * array's full range.
 */
package com.galnonix.oip.utility;

import android.content.Context;

import com.galnonix.oip.AppResources;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

public final class SentenceHelper
{
    public static final SentenceHelper INSTANCE = new SentenceHelper();

    private SentenceHelper()
    {
    }

    public final int randomInt2(int min, int max)
    {
        Random r = new Random();
        // Both bounds are inclusive: min 0 and max 4 give a range of 5 and a result from 0 to 4.
        // nextInt throws when max is below min.
        int range = max - min + 1;
        return r.nextInt(range) + min;
    }

    @NotNull
    public final String randomSentence(@NotNull Context context)
    {
        String[] arr = context.getResources().getStringArray(AppResources.ArrayResources.sentences);
        // For an empty array this calls randomInt2(0, -1), whose range is 0, so nextInt throws
        // instead of returning a sentence.
        int index = randomInt2(0, arr.length - 1);
        return arr[index];
    }
}
