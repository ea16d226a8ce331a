package com.ralvodor.sixpack;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Starts the app and drives it as its user and the device would, for the supersets section and the player. */
final class Harness {

    static final String[] SOUNDS = {"sound/Beep.wav", "sound/clock_pips_48_sek.mp3", "sound/final_clock_pips.mp3",
            "sound/FitnessExerciseDoneSound.mp3"};
    /** What the speech engines were asked to say, and which bundled sounds were loaded to play, in order. */
    static final List<String> said = new ArrayList<>();
    static final List<String> played = new ArrayList<>();

    /** A speech engine that binds as a real one does: onInit(SUCCESS) follows on the main looper. */
    @Implements(TextToSpeech.class)
    public static class Engine extends ShadowTextToSpeech {
        @Implementation
        @Override
        protected void __constructor__(Context context, final TextToSpeech.OnInitListener listener, String engine,
                                       String packageName, boolean useFallback) {
            super.__constructor__(context, listener, engine, packageName, useFallback);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            said.add(text.toString());
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    /**
     * Starts the app with the preview choice saved as Settings saves it. Frames run on the looper's clock without
     * moving it; the media player knows the bundled sounds by their place in the assets.
     */
    static ActivityController<Activity> start(String preview) throws IOException {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        Context app = RuntimeEnvironment.getApplication();
        new SharedPreferance().SaveSharedPreferences("type_preview", preview, app);
        Map<Long, String> byOffset = new HashMap<>();
        for (String sound : SOUNDS) {
            try (AssetFileDescriptor fd = app.getAssets().openFd(sound)) {
                byOffset.put(fd.getStartOffset(), sound);
            }
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            if (byOffset.containsKey(offset)) played.add(byOffset.get(offset));
            return fd + "@" + offset;
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        said.clear();
        played.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        run(1000);
        return controller;
    }

    /** Lets ms pass on the main looper's clock, 10 ms at a time as the timers tick. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    static void tap(View view) {
        assertTrue("tappable", view.isShown() && view.isEnabled());
        view.performClick();
        run(10);
    }

    static void tapRow(ListView list, int position) {
        list.setSelection(position);
        run(50);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        run(50);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawer's second section, the ready-made supersets. */
    static ListView supersets(Activity activity) {
        tapRow((ListView) activity.findViewById(R.id.drawer_list), 1);
        return (ListView) activity.findViewById(R.id.sets);
    }

    /** Opens the superset of the list row, then presses Play. */
    static Fragment player(Activity activity, int row) {
        tapRow(supersets(activity), row);
        tap(activity.findViewById(R.id.btn_play));
        return shown(activity);
    }

    static Fragment shown(Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The player's phase (0 description, 1 preview, 2 prepare, 3 exercise, 4 rest) and playlist row. */
    static int phase(Fragment player) {
        return ReflectionHelpers.getField(player, "identificator");
    }

    static int row(Fragment player) {
        return ReflectionHelpers.getField(player, "index");
    }
}
