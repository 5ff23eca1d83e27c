/*
 * Checks FFmpegHelper.agcProc on synthetic sine buffers: quiet input must be boosted, loud input
 * cut, and samples beyond the given size left untouched.
 */
package com.dratatro.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gain control the recording runs on each microphone buffer before mixing it.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegHelperTest {

    private static short[] sine(int amplitude, int length) {
        short[] samples = new short[length];
        for (int i = 0; i < length; i++) {
            // One cycle every 100 samples, so any 4000-sample stretch holds 40 full cycles and
            // reaches the full amplitude.
            samples[i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * i / 100.0));
        }
        return samples;
    }

    private static int peak(short[] samples, int count) {
        int peak = 0;
        for (int i = 0; i < count; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    @Test
    public void agcRaisesQuietAndLowersLoudInput() {
        short[] quiet = sine(1000, 5120);
        short[] out = quiet;
        for (int i = 0; i < 30; i++) {
            // Only the output of the last of the 30 calls is checked.
            out = FFmpegHelper.agcProc(quiet, 4000);
        }
        assertEquals(quiet.length, out.length);
        // For amplitude 1000 the boosted peak must pass 3000.
        assertTrue(peak(out, 4000) > 3 * peak(quiet, 4000));
        // past size the samples are left as they were
        assertEquals(quiet[4500], out[4500]);

        short[] loud = sine(30000, 5120);
        for (int i = 0; i < 10; i++) {
            out = FFmpegHelper.agcProc(loud, loud.length);
        }
        // A peak of 30000 must come out lower.
        assertTrue(peak(out, out.length) < peak(loud, loud.length));
    }
}
