package com.elreto.bakthi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elreto.sivapuranam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, with Robolectric standing in for Android, and prints what the screen
 * shows after a few seconds. Not part of the plain test run:
 * mvn -q test -Dtest=StartShanmugam -Dlang=en (lang is optional; without it the screen is Tamil).
 * The host has no chant to stream, so it is told that the chant's URL holds a 6:40 track.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShanmugam {

    @Test
    public void start() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ActivityShanmugam.CHANT_URL),
                new ShadowMediaPlayer.MediaInfo(400000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShanmugam.class);
        if (System.getProperty("lang") != null)
            intent.putExtra("lang", System.getProperty("lang"));
        ActivityShanmugam activity = Robolectric.buildActivity(ActivityShanmugam.class, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        System.out.println("title:     " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("verse:     " + activity.verseText.getText());
        System.out.println("song name: " + activity.songNameText.getText());
        System.out.println("time:      " + activity.startTimeText.getText() + " / " + activity.endTimeText.getText());
        System.out.println("subtitle:  " + ((TextView) activity.findViewById(R.id.txtRawResource)).getText());
        int icon = shadowOf(activity.playImage.getDrawable()).getCreatedFromResId();
        System.out.println("button:    " + (icon == R.drawable.pause_icon ? "pause" : "play"));
    }
}
