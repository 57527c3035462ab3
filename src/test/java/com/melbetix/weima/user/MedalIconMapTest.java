/*
 * Checks MedalIconMap for all 24 medal types the server awards. For each type, the earned and
 * unearned icons must differ and the details icon must not be 0. No icon of any kind may be shared
 * with another type.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedalIconMapTest {

    /** Every medal type the server hands out has its own colour, grey and details icon. */
    @Test
    public void everyMedalTypeHasItsThreeIcons() {
        String[] types = {"SINGLE_SPORT_5", "SINGLE_SPORT_10", "SINGLE_SPORT_25", "CUMULATION_50", "CUMULATION_100",
                "CUMULATION_150", "CUMULATION_200", "CUMULATION_300", "CUMULATION_400", "CUMULATION_500", "CUMULATION_1000",
                "CUMULATION_3000", "CONTINUATION_1", "CONTINUATION_7", "CONTINUATION_10", "CONTINUATION_30", "CONTINUATION_100",
                "CONTINUATION_200", "CONTINUATION_300", "CONTINUATION_year", "SINGLE_FASTEST_DISTANCE", "SINGLE_LONG_TIME",
                "SINGLE_PACE_1", "SINGLE_PACE_5"};
        MedalIconMap icons = new MedalIconMap();
        // One set per icon kind; Set.add returns false on a repeat, so a resource id used by two
        // types fails on the second type.
        Set<Integer> light = new HashSet<>(), grey = new HashSet<>(), details = new HashSet<>();
        for (String type : types) {
            // The type string is the assertion message, so a failure names the medal that caused
            // it.
            assertNotEquals(type, icons.getIcon(type, true), icons.getIcon(type, false));
            assertTrue(type, icons.getDetailIcon(type) != 0);
            assertTrue(type, light.add(icons.getIcon(type, true)) && grey.add(icons.getIcon(type, false)) && details.add(icons.getDetailIcon(type)));
        }
    }
}
