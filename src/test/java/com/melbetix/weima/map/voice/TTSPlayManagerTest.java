/*
 * Drives TTSPlayManager directly with one reused VoiceEvent and reads back the clip-name list
 * handed to SoundPlayer's media player. It covers the after-run summary and two during-run
 * readouts of large distances.
 */
package com.melbetix.weima.map.voice;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.melbetix.weima.mapevent.VoiceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The reader that turns the run's figures into the clip names SoundPlayer plays in turn. */
@RunWith(RobolectricTestRunner.class)
public class TTSPlayManagerTest {

    /** The clip list the player was handed last. */
    static List<?> queuedClips(Context context) {
        // The list is held by the CompletionListener set on the shared media player; the cast
        // fails if any other listener is installed.
        return ((CompletionListener) shadowOf(SoundPlayer.getInstance(context).mediaPlayer)
                .getOnCompletionListener()).fileNames;
    }

    @Test
    public void readsFiguresAsClips() {
        // Every clip reports a 100 ms duration and no preparation delay, so the shadow media
        // player accepts the clip names without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context context = RuntimeEnvironment.getApplication();
        VoiceEvent event = new VoiceEvent();

        // after a run: 12.34 km with its decimals, 1 h 2 min 5 s, 5:15 per km
        event.setDistance(12340);
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s.
        event.setTime("3725000");
        // 5.25 min is 5 min 15 s, so the seconds are read as "10", "5".
        event.setPace(5.25);
        event.setIsSporting(false);
        TTSPlayManager.getInstance(context).onEventBackgroundThread(event);
        // 12340 m is 12.34 km: twelve is read as "10", "2", followed by point, 3, 4.
        assertEquals(asList("total_distance", "10", "2", "point", "3", "4", "kilometer",
                "time", "1", "hour", "2", "minute", "5", "second",
                "average_pace", "5", "minute", "10", "5", "second", "per_kilometer",
                "activity_finish_too_great"), queuedClips(context));

        // during a run: whole kilometres only, an inner zero, seconds with a leading zero
        event.setDistance(105_400);
        // 600000 ms is exactly 10 minutes, so no second clips follow.
        event.setTime("600000");
        // 6.1 min is 6 min 6 s, read with a leading zero as "0", "6".
        event.setPace(6.1);
        event.setIsSporting(true);
        TTSPlayManager.getInstance(context).onEventBackgroundThread(event);
        // 105400 m keeps only the whole 105 km, read as "1", hundred, "0", "5".
        assertEquals(asList("distance", "1", "hundred", "0", "5", "kilometer",
                "time", "10", "minute",
                "current_pace", "6", "minute", "0", "6", "second", "per_kilometer", "health"),
                queuedClips(context));

        // thousands and ten-thousands
        event.setDistance(2_005_000);
        // isSporting is still true from the previous event. 2005000 m is 2005 km, whose inner
        // zeros are read as a single "0", and a zero pace gives only "0", minute.
        event.setTime("0");
        event.setPace(0);
        TTSPlayManager.getInstance(context).onEventBackgroundThread(event);
        assertEquals(asList("distance", "2", "thousand", "0", "5", "kilometer", "time", "0", "minute",
                "current_pace", "0", "minute", "per_kilometer", "health"), queuedClips(context));
    }
}
