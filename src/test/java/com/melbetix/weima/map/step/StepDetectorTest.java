package com.melbetix.weima.map.step;

import static org.junit.Assert.assertEquals;

import com.melbetix.weima.map.SportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Steps from accelerometer samples: an upward swing of the vertical acceleration, at most two a second. */
@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {

    private long ns;

    /** seconds of 50 Hz samples, the vertical axis swinging by amplitude at the given rate */
    private void shake(StepDetector detector, double seconds, double hz, double amplitude) {
        for (int i = 0; i < seconds * 50; i++) {
            ns += 20_000_000L;
            float z = (float) (9.8 + amplitude * Math.sin(2 * Math.PI * hz * i / 50.0));
            detector.onSample(ns, 0.3f, 0.2f, z);
        }
    }

    @Test
    public void countsWalkingStepsOnly() {
        SportService service = Robolectric.buildService(SportService.class).create().get();
        final List<Integer> steps = new ArrayList<>();
        StepDetector detector = new StepDetector();
        detector.setup(service, steps::add);

        shake(detector, 3, 0, 0);        // lying still
        assertEquals(0, steps.size());
        shake(detector, 4, 1.6, 6);      // walking: a step each swing
        assertEquals(7, steps.size());     // 6.4 swings
        assertEquals(Integer.valueOf(7), steps.get(6));
        shake(detector, 2, 8, 6);        // trembling faster than two steps a second
        int afterTremble = steps.size();
        assertEquals(true, afterTremble <= 7 + 4);
        service.setPaused(true);         // paused runs count nothing
        shake(detector, 4, 1.6, 6);
        assertEquals(afterTremble, steps.size());
    }
}
