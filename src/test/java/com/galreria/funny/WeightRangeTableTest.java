/*
 * Checks WeightRangeTable against an expected copy of its table. It then samples
 * FunnyScanningMachine's private getRandomValue to show that each draw includes the minimum and
 * excludes the maximum. Both tests walk AGES and RANGES in step, so the i-th age code matches the
 * i-th row for each sex.
 */
package com.galreria.funny;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galreria.TestApp;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeightRangeTableTest {

    /**
     * Each age code joins the band's two ends: "18 - 24" is 1824 and "41 + " is 41100.
     */
    private static final int[] AGES = {1417, 1824, 2530, 3140, 41100};
    /** Per sex (1, 2) and age band: min, max. */
    private static final int[][][] RANGES = {
            {{35, 60}, {45, 70}, {50, 80}, {55, 100}, {60, 120}},
            {{30, 50}, {40, 55}, {42, 55}, {45, 60}, {45, 60}}};

    @Test
    public void eachSexAndAgeBandHasItsRangeAndUnknownCodesFail() {
        for (int sex = 1; sex <= 2; sex++) {
            for (int i = 0; i < AGES.length; i++) {
                WeightRange range = WeightRangeTable.getRange(sex, AGES[i]);
                assertEquals(sex + "/" + AGES[i], RANGES[sex - 1][i][0], range.minWeight);
                assertEquals(sex + "/" + AGES[i], RANGES[sex - 1][i][1], range.maxWeight);
            }
        }
        // An unknown age code for a known sex returns null, while an unknown sex throws, so the
        // two failures differ.
        assertNull(WeightRangeTable.getRange(1, 99));
        assertThrows(NullPointerException.class, () -> WeightRangeTable.getRange(3, 1417));
    }

    @Test
    public void theMachineDrawsFromMinUpToButNotIncludingMax() {
        // Shows the scanner directly by message, skipping the sex and age screens; the user info
        // is set by hand below instead.
        TestApp.start();
        TestApp.send(MessageIds.MSG_SHOW_SCANNING);
        FunnyScanningMachine machine = find(top(), FunnyScanningMachine.class).get(0);
        for (int sex = 1; sex <= 2; sex++) {
            for (int i = 0; i < AGES.length; i++) {
                UserInfo.getInstance().setSex(sex);
                UserInfo.getInstance().setAge(AGES[i]);
                int min = RANGES[sex - 1][i][0];
                int max = RANGES[sex - 1][i][1];
                int lowest = Integer.MAX_VALUE;
                int highest = Integer.MIN_VALUE;
                // 3000 draws make hitting both ends near certain: the widest range, 60 to 120, has
                // 60 values, and missing one end has odds of about (59/60)^3000, roughly 1e-22.
                for (int n = 0; n < 3000; n++) {
                    int value = ReflectionHelpers.callInstanceMethod(machine, "getRandomValue");
                    lowest = Math.min(lowest, value);
                    highest = Math.max(highest, value);
                }
                assertEquals(min, lowest);
                // The highest draw equals max - 1, so max itself never appears; for example sex 1
                // with code 1417 yields 35 through 59.
                assertEquals(max - 1, highest);
            }
        }
    }
}
