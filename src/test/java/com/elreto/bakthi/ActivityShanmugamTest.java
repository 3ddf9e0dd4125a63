/*
 * Drives ActivityShanmugam under Robolectric and checks its player, subtitles, drawer screens,
 * call and lifecycle handling, exit dialog, ad card and colour picker. Before each test,
 * registerChant zeroes the activity's static times and registers CHANT_URL as a 65-second source.
 * launch then builds and sets up the screen and keeps the controller and activity in fields that
 * the small helpers read. Clock time moves only when a test calls idle, so position and time-text
 * checks follow the seconds idled. Intents the screen starts are taken one at a time from the
 * application's shadow.
 */
package com.elreto.bakthi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elreto.sivapuranam.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityShanmugamTest {

    /**
     * 65000 ms shows as "1:05", is the seek bar's maximum, and is passed as eTime where a test
     * imitates a return from a lyrics screen.
     */
    static final int DURATION = 65000;

    /**
     * Intents are built against this application, and its shadow records started activities and
     * holds the checkActivities switch.
     */
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<ActivityShanmugam> controller;
    ActivityShanmugam activity;

    @Before
    public void registerChant() {
        // These statics belong to the class, not to one activity, so they are zeroed before each
        // test and no launch inherits a time from an earlier one.
        ActivityShanmugam.durationSet = 0;
        ActivityShanmugam.startTime = 0;
        ActivityShanmugam.endTime = 0;
        // MediaInfo(DURATION, 0) gives the chant URL a 65 s length and no preparation delay;
        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ActivityShanmugam.CHANT_URL),
                new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // With ASSERT, a MediaPlayer call made in a state the player forbids fails the test at
        // once instead of being passed over quietly.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
    }

    ActivityShanmugam launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so playback and listeners
        // are already in place when launch returns.
        controller = Robolectric.buildActivity(ActivityShanmugam.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    ActivityShanmugam launch() {
        return launch(new Intent(app, ActivityShanmugam.class));
    }

    /** Runs the main looper's clock on, a little past the given seconds so that the 100 ms loop ticks. */
    static void idle(int seconds) {
        // For example, idle(5) runs the clock 5150 ms, so the last 100 ms tick falls after the
        // five-second mark and the time text reads "0:05"; idle(0) still runs 150 ms, enough to
        // deliver posted work.
        ShadowLooper.idleMainLooper(seconds * 1000 + 150, TimeUnit.MILLISECONDS);
    }

    int icon() {
        // Robolectric records the resource a Drawable was made from, so the play or pause state is
        // compared as R.drawable ids.
        return shadowOf(activity.playImage.getDrawable()).getCreatedFromResId();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    void drawerItem(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Runs the item's action as a tap in the drawer would, without the drawer being opened.
        navigationView.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void opensInTamilWithoutLangAndInEnglishWithEn() {
        launch();
        assertEquals("சண்முக கவசம்", title());
        assertFalse(activity.isEnglish);
        // Each language has its own file in the files folder; the Tamil one is written even when
        // no "lang" extra is given.
        assertTrue(new File(activity.getFilesDir(), "shanmugakavasamtamil").exists());

        launch(new Intent(app, ActivityShanmugam.class).putExtra("lang", "en"));
        assertEquals("Shanmuga Kavasam", title());
        assertTrue(new File(activity.getFilesDir(), "shanmugakavasamenglish").exists());
    }

    @Test
    public void launchStartsPlaybackWithSubtitleTrack() {
        launch();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, icon());
        assertEquals(DURATION, activity.seekBar.getMax());
        assertEquals("1:05", text(R.id.txtSongTime));
        assertEquals("0:00", text(R.id.txtStartTime));
        // The index must point at a timed-text track, else subtitles would not come from the
        // media.
        assertTrue(activity.textTrackIndex >= 0);
        assertEquals(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT,
                activity.mediaPlayer.getTrackInfo()[activity.textTrackIndex].getTrackType());
        idle(5);
        assertEquals("0:05", text(R.id.txtStartTime));
        // The 200 ms tolerance covers the extra 150 ms that idle adds.
        assertEquals(5000, activity.seekBar.getProgress(), 200);
    }

    @Test
    public void playButtonPausesAndResumesAndTimeMovesAgain() {
        launch();
        activity.playImage.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, icon());
        // Two seconds pass while paused; reading "0:03" after three more seconds of play shows
        // that the paused time was not counted.
        idle(2);
        activity.playImage.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_icon, icon());
        idle(3);
        assertEquals("0:03", text(R.id.txtStartTime));
    }

    @Test
    public void draggingTheBarSeeks() {
        launch();
        // The listener is called directly with fromUser true, as a drag would; idle(0) then lets
        // the seek be delivered before the position is read.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 30000, true);
        idle(0);
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition(), 200);
    }

    @Test
    public void resetPlaysAgainFromZeroAndClearsSubtitle() {
        launch();
        idle(4);
        // Text is set by hand so the check below proves that reset cleared it.
        activity.subtitleText.setText("line");
        shadowOf(activity).clickMenuItem(R.id.reset);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
        assertEquals("", activity.subtitleText.getText().toString());
    }

    @Test
    public void timedTextShowsAndItsEndClears() {
        launch();
        // A TimedText shows its text, and a null one, the end of a cue, must clear it; idle(0)
        // runs any work the callback posted to the main thread before the text is read.
        activity.onTimedText(activity.mediaPlayer, new TimedText("ஓம் சரவணபவ", null));
        idle(0);
        assertEquals("ஓம் சரவணபவ", activity.subtitleText.getText().toString());
        activity.onTimedText(activity.mediaPlayer, null);
        idle(0);
        assertEquals("", activity.subtitleText.getText().toString());
    }

    @Test
    public void plusAndMinusChangeSubtitleSize() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.plus);
        // getTextSize is in pixels, and the two sizes are checked in order: plus gives 32, then
        // minus gives 30.
        assertEquals(32f, activity.subtitleText.getTextSize(), 0.01);
        shadowOf(activity).clickMenuItem(R.id.minus);
        assertEquals(30f, activity.subtitleText.getTextSize(), 0.01);
    }

    @Test
    public void drawerScreensStopPlayerAndPassPosition() {
        // The two arrays line up index by index; only R.id.english must pass language true, so the
        // same LyricsActivity shows English or Tamil.
        int[] items = {R.id.about, R.id.tamil, R.id.english, R.id.desc};
        Class<?>[] screens = {ActivityPambanSwamigal.class, LyricsActivity.class, LyricsActivity.class, LyricMeaningActivity.class};
        for (int i = 0; i < items.length; i++) {
            launch();
            idle(2);
            drawerItem(items[i]);
            assertFalse(activity.mediaPlayer.isPlaying());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(items[i] == R.id.english, next.getBooleanExtra("language", false));
            // eTime is the full duration, and sTime must equal the player's position after it
            // stopped, so the next screen can hand both back to resume from there.
            assertEquals(DURATION, next.getIntExtra("eTime", -1));
            assertEquals(activity.mediaPlayer.getCurrentPosition(), next.getIntExtra("sTime", -1));
            // Each round launches a new activity, so the old one is torn down first to release its
            // player and listeners.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchWithStartTimeResumesThere() {
        // The extras are those LyricsActivity.onBackPressed sends; 20000 ms shows as "0:20".
        launch(new Intent(app, ActivityShanmugam.class).putExtra("eTime", DURATION).putExtra("sTime", 20000));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(20000, activity.mediaPlayer.getCurrentPosition(), 100);
        assertEquals("0:20", text(R.id.txtStartTime));
    }

    @Test
    public void lyricsBackStartsPlayerWithItsExtras() {
        Intent intent = new Intent(app, LyricsActivity.class).putExtra("language", true)
                .putExtra("eTime", DURATION).putExtra("sTime", 12000);
        // LyricsActivity is built on its own, with the extras a drawer item would pass it.
        LyricsActivity lyrics = Robolectric.buildActivity(LyricsActivity.class, intent).setup().get();
        lyrics.onBackPressed();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityShanmugam.class.getName(), next.getComponent().getClassName());
        assertEquals("en", next.getStringExtra("lang"));
        assertEquals(DURATION, next.getIntExtra("eTime", -1));
        assertEquals(12000, next.getIntExtra("sTime", -1));
        // CLEAR_TOP lets the player screen come back over any instance already on the back stack
        // rather than stacking a second one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(lyrics.isFinishing());
    }

    @Test
    public void callPausesAndItsEndResumes() {
        launch();
        TelephonyManager telephonyManager = activity.telephonyManager;
        // Setting the call state on the shadow notifies the registered phone listener; an off-hook
        // call must pause the player, not stop it.
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mediaPlayer).getState());
        idle(2);
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.mediaPlayer.isPlaying());
        idle(2);
        // Reading "0:02" after the call ended shows the two seconds of the call were not counted.
        assertEquals("0:02", text(R.id.txtStartTime));
    }

    @Test
    public void pauseAndResumeFollowTheScreen() {
        launch();
        // The player follows the screen: pausing the activity pauses playback and shows the play
        // icon, and resuming starts it again.
        controller.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_icon, icon());
        idle(1);
        controller.resume();
        assertTrue(activity.mediaPlayer.isPlaying());
        idle(1);
        assertEquals("0:01", text(R.id.txtStartTime));
    }

    @Test
    public void destroyStopsPlayerCallsAndHelperListener() {
        launch();
        MediaPlayer player = activity.mediaPlayer;
        // Setup registers the activity as a listener in the download helper's entry for the chant
        // URL; after destroy the same entry must no longer hold it.
        assertTrue(activity.downloadHelper.d.a(ActivityShanmugam.CHANT_URL).a.contains(activity));
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        // LISTEN_NONE means the activity no longer listens for any phone event after destroy.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(activity.telephonyManager).getEventFlags());
        assertFalse(activity.downloadHelper.d.a(ActivityShanmugam.CHANT_URL).a.contains(activity));
    }

    @Test
    public void backClosesOpenDrawerElseShowsExitDialog() {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation so it is fully open at once; the listener then
        // records the state change that back causes.
        drawer.openDrawer(GravityCompat.START, false);
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        activity.onBackPressed();
        // SETTLING shows back began closing the drawer, and no dialog was made; only a second back
        // with the drawer closed shows the exit dialog.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Each call launches a new activity, so the three clicks below work on three separate dialogs,
     * and isFinishing is read from the last launch.
     */
    AlertDialog exitDialog() {
        launch();
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog's button click reaches its listener through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void exitDialogOpensStorePagesOrFinishes() {
        click(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The negative button opens the app's own store page, and the neutral one the developer's
        // page.
        assertEquals("https://play.google.com/store/apps/details?id=com.elreto.shanmugakavasam",
                shadowOf(app).getNextStartedActivity().getDataString());
        click(exitDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("store/apps/developer"));
        click(exitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogToastsWithoutStoreApp() {
        AlertDialog dialog = exitDialog();
        // checkActivities(true) makes starting an intent that no activity resolves throw
        // ActivityNotFoundException, which the screen answers with this toast.
        shadowOf(app).checkActivities(true);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Dear User,\nPlease Install Google Play Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsChooserWithStoreLink() {
        launch();
        drawerItem(R.id.share);
        // The share action starts a chooser that wraps the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.elreto.shanmugakavasam"));
    }

    @Test
    public void tapsShowConstantsAndOpenHouseAd() {
        launch();
        activity.verseText.performClick();
        assertEquals(Constants.VERSE, activity.verseText.getText().toString());
        activity.songNameText.performClick();
        assertEquals(Constants.SONG_NAME, activity.songNameText.getText().toString());
        activity.adImage.performClick();
        // Verse and song-name taps show the Constants texts; the ad image opens Connector.getAdURL
        // as the intent's data.
        assertEquals(Connector.getAdURL(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void adCardHiddenWhenNoAdLoads() {
        launch();
        // idle(0) delivers the ad load's failure, which must hide the ad card.
        idle(0);
        assertEquals(View.GONE, activity.adCardView.getVisibility());
    }

    /**
     * Headline is fixed and media is null; passing null for body or call-to-action shows how a
     * missing asset is handled.
     */
    static UnifiedNativeAd ad(String body, String callToAction) {
        return new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return body; }
            public String getCallToAction() { return callToAction; }
            public Object getMediaContent() { return null; }
        };
    }

    @Test
    public void nativeAdBindsAssetsAndHidesMissingOnes() {
        launch();
        // The card's first child is the native ad view that populateUnifiedNativeAdView fills.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.adCardView.getChildAt(0);
        activity.populateUnifiedNativeAdView(ad("Body", null), adView);
        assertEquals("Headline", text(R.id.adHeading));
        assertEquals("Body", text(R.id.adBody));
        // A missing asset is made INVISIBLE rather than GONE, so its space in the layout stays.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adButton).getVisibility());
        activity.populateUnifiedNativeAdView(ad(null, "Install"), adView);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adBody).getVisibility());
        assertEquals("Install", text(R.id.adButton));
        // Populating again shows the button once it has text, so each call sets every asset's
        // visibility afresh.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adButton).getVisibility());
    }

    @Test
    public void colourPickerOkPaintsBackground() {
        launch();
        drawerItem(R.id.bgcolor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        // Twelve swatches come from the density the activity asks for, and the first swatch is the
        // start colour, colorPrimary.
        assertEquals(12, row.getChildCount());
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
        View swatch = row.getChildAt(3);
        // The tap selects swatch 3, and the positive button hands that colour to the activity,
        // which paints the drawer layout's background with it.
        swatch.performClick();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        int chosen = ((ColorDrawable) swatch.getBackground()).getColor();
        assertEquals(chosen, ((ColorDrawable) activity.findViewById(R.id.drawer_layout).getBackground()).getColor());
    }
}
