/*
 * Pins the summary's arithmetic rules. These cover per-km split rows built from runs with chosen
 * whole-km times, the fastest-pace pick, and the tick, label and pixel scaling of the altitude and
 * speed charts. The split cases go through SportSummaryActivityTest's helpers, opening a real
 * screen and reading its split tab. The chart cases draw each view at a fixed 600×520 px size and
 * then read the static fields that drawing sets.
 */
package com.melbetix.weima.summary;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.melbetix.db.TrackEntity;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.utils.DensityUtil;
import com.melbetix.weima.view.AltitudeBarChar;
import com.melbetix.weima.view.AltitudeBarCharRightYAxis;
import com.melbetix.weima.view.AltitudeBarCharYAxis;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SummaryRulesTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    static View subsectionOf(double mileage, long timeCost, long... wholeKmSeconds) {
        String id = "rule-" + System.nanoTime();
        List<TrackEntity> tracks = new ArrayList<>();
        tracks.add(SportSummaryActivityTest.point(id, 0, 39.90, 116.40, 50, false));
        for (long s : wholeKmSeconds) {
            // Each whole-km point is shifted in latitude by its seconds, so no two points
            // coincide; all altitudes are 50.
            tracks.add(SportSummaryActivityTest.point(id, s, 39.90 + s / 100000.0, 116.40, 50, true));
        }
        // The end point at timeCost closes the part after the last whole km.
        tracks.add(SportSummaryActivityTest.point(id, timeCost, 39.92, 116.40, 50, false));
        SportSummaryActivityTest.storeRun(id, mileage, timeCost, tracks);
        SportSummaryActivity activity = SportSummaryActivityTest.open(id);
        return SportSummaryActivityTest.tab(activity, 2);
    }

    static List<String> splitsOf(double mileage, long timeCost, long... wholeKmSeconds) {
        View subsection = subsectionOf(mileage, timeCost, wholeKmSeconds);
        List<String> out = new ArrayList<>();
        List<String> kms = SportSummaryActivityTest.splits(subsection, R.id.btnMileage);
        List<String> paces = SportSummaryActivityTest.splits(subsection, R.id.btnPace);
        // Pairs each km label with its pace; both lists come from the same rows, so they have the
        // same length.
        for (int i = 0; i < kms.size(); i++) out.add(kms.get(i) + " " + paces.get(i));
        return out;
    }

    /** No whole km: one split for the run at its pace; the part after the last whole km counts from 0.09 km on. */
    @Test
    public void perKmSplits() {
        // 800 m in 240 s is 240 / 0.8 = 300 s per km, which is 5:00.
        assertEquals(Arrays.asList("0.80 5:00"), splitsOf(800, 240));
        // The whole km at 300 s gives 5:00. The remaining 0.35 km in 210 s is 600 s per km
        // (10:00), labelled with the total 1.35.
        assertEquals(Arrays.asList("1 5:00", "1.35 10:00"), splitsOf(1350, 510, 300));
        // The part after the last whole km is only 0.03 km, below 0.09, so it gets no row.
        assertEquals(Arrays.asList("1 5:00"), splitsOf(1030, 318, 300));
    }

    /** Every whole km takes part in the fastest pace, the last one too; the fastest km's bar gets the minimum width. */
    @Test
    public void fastestKmIsTheLastWholeOne() {
        // The third km runs from 660 s to 956 s, which is 296 s (4:56). The remaining 0.5 km in
        // 220 s is 440 s per km.
        View subsection = subsectionOf(3500, 1176, 330, 660, 956); // 5:30, 5:30, 4:56, then 0.5 km at 7:20
        assertEquals("4:56", SportSummaryActivityTest.text(subsection, R.id.textFastestPace));
        View row = ((LinearLayout) subsection.findViewById(R.id.chartLayout)).getChildAt(2);
        // Row index 2 is the third km, the fastest, so its bar is exactly the 100 dp minimum.
        assertEquals(DensityUtil.dip2px(subsection.getContext(), 100), row.findViewById(R.id.btnPace).getLayoutParams().width);
        // The single whole km at 5:00 is the fastest; the 10:00 remainder is slower.
        assertEquals("5:00", SportSummaryActivityTest.text(subsectionOf(1350, 510, 300), R.id.textFastestPace));
    }

    /** Ticks step over whole 80 px spacings; the value per tick rounds up on its leading digit. */
    @Test
    public void chartScaling() {
        List<Double> altitudes = Arrays.asList(120d, 2630d, -100000d, 800d);
        List<Double> speeds = Arrays.asList(2.5d, 3.2d, 3.0d, 2.8d);
        AltitudeBarCharRightYAxis right = new AltitudeBarCharRightYAxis(RuntimeEnvironment.getApplication());
        right.setBarValues(altitudes);
        // Drawing runs measure, layout and onDraw. The asserts read static fields, so each one
        // sees the values stored by the most recently drawn view.
        draw(right);
        assertEquals(5, AltitudeBarCharRightYAxis.tickCount); // (520 - 20 - 30 - 10) / 80 = 5.75
        assertEquals(600, AltitudeBarCharRightYAxis.averageStep); // 2630 / 5 = 526, up to 600

        AltitudeBarCharYAxis left = new AltitudeBarCharYAxis(RuntimeEnvironment.getApplication());
        left.setBarValues(speeds);
        draw(left);
        assertEquals(1, AltitudeBarCharRightYAxis.averageStep); // 3.2 / 5 rounds up to 1

        AltitudeBarChar chart = new AltitudeBarChar(RuntimeEnvironment.getApplication());
        chart.setBarValues(altitudes);
        chart.setLineData(speeds);
        draw(chart);
        assertEquals(5, AltitudeBarChar.tickCount);
        // With 5 ticks: 2500 / 5 = 500; 37 / 5 = 7.4, which rounds up to 8; 3.2 / 5 = 0.64, which
        // rounds up to 1.
        assertEquals("500", chart.computeYLabel(2500));
        assertEquals("8", chart.computeYLabel(37));
        assertEquals("1", chart.computeYLabel(3.2));
        chart.computeValuePerPixel();
        assertEquals(1 / 80f, AltitudeBarChar.valuePerPixel, 1e-6);
    }

    static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 520);
        view.draw(new Canvas(Bitmap.createBitmap(600, 520, Bitmap.Config.ARGB_8888)));
    }
}
