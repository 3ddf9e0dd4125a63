/*
 * Plays one chant through a MediaPlayer whose data source comes from downloadHelper, shows SubRip
 * subtitles in Tamil or English, and keeps a seek bar and m:ss time labels in step through
 * seekRunnable posted on seekHandler. onCreate picks the locale from the "lang" extra, binds the
 * views, starts a Volley queue and a native ad load, then calls initPlayer, which hands off to
 * startPlayback. Playback state lives in the instance flag `playing` and in the static startTime,
 * endTime and durationSet, which are shared by every instance in the process and seeded from the
 * "sTime" and "eTime" extras. Navigation items stop the player and pass its position and duration
 * on to other activities in those same extras. Call state and the pause/resume lifecycle pause and
 * restart the player, and the menu resizes subtitles or restarts from the beginning.
 */
package com.elreto.bakthi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import c.f.a.c_2;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.elreto.sivapuranam.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the drawer's item listener, the player's timed-text listener, and the receiver of the
 * two c_2.a_2 callbacks named a.
 */
public class ActivityShanmugam extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MediaPlayer.OnTimedTextListener,c_2.a_2{

    /**
     * Created in initPlayer, so it stays null until then; onPause and onResume check for null
     * before using it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The chant, played through the download helper, which caches it.
     */
    public static final String CHANT_URL = "https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/shanmugakavasam.mp3?alt=media&token=YOUR_TOKEN";
    /**
     * Kept so onDestroy can unregister phoneStateListener with LISTEN_NONE.
     */
    public TelephonyManager telephonyManager;
    /**
     * Started in onCreate with a disk cache under the app cache directory, and stopped in
     * onDestroy.
     */
    public RequestQueue requestQueue;
    public SeekBar seekBar;
    /**
     * Built at field initialisation, so it runs on the looper of the thread that constructs the
     * activity; seekRunnable is always posted to and removed from this handler.
     */
    public Handler seekHandler=new Handler();
    /**
     * Static, so these values outlive a single activity instance. endTime is the track length in
     * ms, startTime the position to resume from in ms, and durationSet is 0 until startPlayback
     * has set the seek bar maximum once.
     */
    public static int durationSet,endTime=0,startTime=0;
    public TextView verseText, songNameText, startTimeText,endTimeText, subtitleText;
    public CardView adCardView;
    public String spareText,spareValue,spareLabel;
    public ImageView adImage,playImage;
    /**
     * Tracks what the play button last showed. The button and startPlayback flip it, and
     * seekRunnable clears it at the start or end of the track; onPause, onResume and the call
     * listener leave it alone.
     */
    public boolean playing=false;
    /**
     * Static, and created when the class is initialised; onTimedText posts subtitle updates here
     * so that setText runs on that handler's thread.
     */
    public static Handler mainHandler=new Handler();
    /**
     * Set in onCreate from the "lang" extra; startPlayback uses it to pick which subtitle resource
     * to attach.
     */
    public boolean isEnglish=false;
    /**
     * Index of the first timed-text track in the player's track list, or -1 when none was found.
     */
    public int textTrackIndex;
    public c_2 downloadHelper;
    /**
     * A single-element array holding the current subtitle size, which TextView.setTextSize(float)
     * reads as sp. Plus adds 4 and minus subtracts 2, so 28 goes to 32 and then back down to 30.
     */
    public float[] textSizes={28};

    /**
     * Runs every 100 ms while the player is playing. Once playback stops it does not post itself
     * again; whatever resumes playback posts it again. Times show as m:ss, so 65000 ms shows as
     * "1:05".
     */
    public Runnable seekRunnable=new Runnable() {
        @Override
        public void run() {
            // The bar is updated before the playing check, so it also shows the last position on
            // the tick that stops the chain.
            seekBar.setProgress(mediaPlayer.getCurrentPosition());

            if(mediaPlayer.isPlaying()){
                    // Minutes come from toMinutes, and seconds are the total seconds minus the
                    // whole minutes; for 125000 ms that is 2 and 125 - 120 = 5, which shows as
                    // "2:05".
                    startTimeText.setText(String.format("%d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()))));
                    // Refreshes endTime while playing, so the static value follows the real
                    // duration once the player knows it.
                    endTime= mediaPlayer.getDuration();
                    playImage.setImageResource(R.drawable.pause_icon);
                    // The chain reschedules itself only from this branch.
                    seekHandler.postDelayed(seekRunnable,100);
            }else{
                // A position of 0 or exactly the duration counts as stopped or finished. A pause
                // in the middle of the track falls through, leaving the icon and `playing`
                // unchanged while ticking stops.
                if(mediaPlayer.getCurrentPosition()==mediaPlayer.getDuration()||mediaPlayer.getCurrentPosition()==0){
                    endTimeText.setText(String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(endTime),
                        TimeUnit.MILLISECONDS.toSeconds(endTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(endTime))));
                    // Stores 0 or the duration as the next start point, which the play button
                    // later uses for the bar's progress.
                    startTime=mediaPlayer.getCurrentPosition();
                    playImage.setImageResource(R.drawable.play_icon);
                    playing=false;
                }
            }
        }
    };


    /**
     * Pauses playback when a call goes off-hook and starts it again when the line returns to idle.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // OFFHOOK is reported both for an answered incoming call and for an outgoing call.
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                mediaPlayer.pause();
            }
            // Any change to IDLE starts the player and restarts ticking; `playing` and the play
            // icon are not touched here.
            if (TelephonyManager.CALL_STATE_IDLE == state) {
                mediaPlayer.start();
                // Removing before posting keeps a single chain, instead of two chains each posting
                // every 100 ms.
                seekHandler.removeCallbacks(seekRunnable);
                seekHandler.postDelayed(seekRunnable,100);
            }
        }
    };

    @Override
    public void a(String url, File downloadedPart, int percent) {
        Log.e("ActivityShanmugam","Url "+url+" download progress:"+percent);
    }

    @Override
    public void a(Throwable throwable) {

    }

    /**
     * Order matters: get the helper, create a fresh player, register this activity for callbacks
     * on CHANT_URL, then call startPlayback(false). With `playing` false on a new instance, that
     * call starts playback and sets `playing` to true.
     */
    public void initPlayer(){
        downloadHelper=c_2.a(this);
        mediaPlayer=new MediaPlayer();
        // Registered before startPlayback asks the helper for the source, and removed again in
        // onDestroy.
        downloadHelper.d.a(CHANT_URL).a.add(this);
        startPlayback(false);
    }

    /**
     * Sets the player's source to what the download helper gives for the chant and prepares it,
     * attaches the subtitle file for the current language, selects the first timed-text track, and
     * starts playback. Any exception in this block is logged and skips the rest of it, including
     * start(). When isReset is true the play/pause toggle at the end is skipped.
     */
    public void startPlayback(boolean isReset) {


        try {
            // setDataSource is only legal on a player in the idle state, which is why the reset
            // menu item calls reset() before coming back here.
            mediaPlayer.setDataSource(downloadHelper.b(CHANT_URL));
            // prepare() is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            // The SRT is copied out of resources first because this overload of addTimedTextSource
            // takes a file path.
            if (isEnglish)
                mediaPlayer.addTimedTextSource(copyRawToFile(R.raw.shanmugakavasamenglish), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            else
                mediaPlayer.addTimedTextSource(copyRawToFile(R.raw.shanmugakavasamtamil), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);

            MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();

            // Takes the first timed-text track; with audio at index 0 and the added subtitle at
            // index 1, the result is 1.
            textTrackIndex =-1;
            for (int i = 0; i < trackInfo.length; ++i) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    textTrackIndex =i;
                    break;
                }
            }
            // A timed-text track has to be selected before onTimedText is called for its cues.
            if(textTrackIndex >=0)
                mediaPlayer.selectTrack(textTrackIndex);
            else
                Log.w("ActivityShanmugam", "Cannot find text track!");

            Log.d("trackinfo",String.valueOf(textTrackIndex));
            timedTextListener=this;
            mediaPlayer.setOnTimedTextListener(timedTextListener);
            mediaPlayer.start();

        } catch(Exception e){
            Log.e("ActivityShanmugam", "Cannot start playback", e);
        }
        // Runs even after an exception above, so the bar and labels are set from whatever state
        // the player reached.
        seekBar.setProgress(0);
        // Resumes from a carried-over position; an "sTime" of 90000 starts at 1:30.
        mediaPlayer.seekTo(startTime);
        Log.d("sTest",String.valueOf(startTime));

        // When both are zero, no earlier position or length is known, so both are read from the
        // player.
        if (endTime == 0 && startTime == 0) {
            endTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
        }
        // Because durationSet is static, the maximum is set here only once per process; after that
        // the play button's setMax(endTime) keeps it current.
        if (durationSet==0) {
            seekBar.setMax(endTime);
            durationSet=1;
        }
        seekBar.setProgress(0);
        seekBar.setProgress(startTime);
        endTimeText.setText(String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(endTime),
                TimeUnit.MILLISECONDS.toSeconds(endTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(endTime))));
        startTimeText.setText(String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(startTime),
                TimeUnit.MILLISECONDS.toSeconds(startTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));

        // Starts the tick chain without removing an earlier post first.
        seekHandler.postDelayed(seekRunnable,100);
        // On a normal start `playing` is false, so start() runs again and the flag becomes true.
        // The reset path passes true and skips this, so the player stays started from the try
        // block and `playing` keeps its old value.
        if(!isReset){
            if (playing) {
                playImage.setImageResource(R.drawable.play_icon);
                mediaPlayer.pause();
            } else {
                playImage.setImageResource(R.drawable.pause_icon);
                seekBar.setMax(endTime);
                seekBar.setProgress(0);
                seekBar.setProgress(startTime);
                mediaPlayer.start();

            }
            playing = !playing;
        }
    }

    /**
     * Assigned to this in startPlayback and handed to setOnTimedTextListener.
     */
    public MediaPlayer.OnTimedTextListener timedTextListener;
    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        // When a cue ends the text is null, which clears the subtitle line.
        final String line = text == null ? null : text.getText();
        Log.d("TimedText", String.valueOf(line));
        // The listener's calling thread is not assumed; posting moves the setText onto
        // mainHandler's thread, and any exception it throws is swallowed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    subtitleText.setText(line);
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // mediaPlayer is still null if initPlayer failed before creating it. `playing` is left
        // alone, so onResume can restart without the flag changing.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playImage.setImageResource(R.drawable.play_icon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also follows onCreate; if startPlayback already started the player this branch
        // is skipped. Otherwise it starts the player whenever it is not playing, even if the user
        // paused it before leaving.
        if(mediaPlayer!=null&&!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playImage.setImageResource(R.drawable.pause_icon);
            seekHandler.removeCallbacks(seekRunnable);
            seekHandler.postDelayed(seekRunnable,100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lang;
        // A missing extra becomes "", which selects Tamil.
        String languageGet = getIntent().getStringExtra("lang");
        if (languageGet == null) {
            lang = "";
        } else {
            lang = languageGet;
        }
        // Only the exact string "en" selects English; any other value, such as "EN" or "fr", falls
        // through to Tamil.
        if(lang.equals("en")){
            // Applied before setContentView so that the layout and later getString calls resolve
            // in the chosen language.
            setLocale("en");
            Log.d("Language","inenglish");
            isEnglish = true;
        }else {
            setLocale("ta");
            Log.d("Language","intamil");
            isEnglish = false;
        }
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_shanmugam);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The lambda calls loadNativeAd, which reads adCardView, so it must not run before
        // adCardView is assigned on the next line.
        a.a.a.a.c_2.a(this, initializationStatus -> loadNativeAd(ActivityShanmugam.this));
        adCardView=findViewById(R.id.ad_view);

        // Instantiate the cache
        Cache cache = new DiskBasedCache(new File(getCacheDir(), "volley"));
        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network.
        requestQueue = new RequestQueue(cache, network);
        // Start the queue
        requestQueue.start();
        JSONObject obj = null;
        try {
            obj = new JSONObject();
        } catch (Exception e) {
        }
        String requestBody = obj.toString();
        // POSTs the body "{}", the text of an empty JSONObject, with no extra headers; getBody
        // sends it in the platform default charset.
        StringRequest getRequest = new StringRequest(Request.Method.POST, "https://ads.example/api/ads-engine.ashx?pdsafasksdafklasdfjkasdfadf=YOUR_DEVICE_ID&channelYid=YOUR_CHANNEL_ID&adspaneltype=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response is for success
                        try {
                            JSONObject obj = new JSONObject(response);
                        }catch (Exception o){

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };
        // Volley delivers the response and error listeners on the main thread.
        requestQueue.add(getRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab=findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openDeveloperStore(ActivityShanmugam.this);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // syncState runs after the listener is added, so the toolbar icon matches the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "Roboto-Bold.ttf");

        playImage=findViewById(R.id.btnPlay);
        startTimeText=findViewById(R.id.txtStartTime);
        endTimeText=findViewById(R.id.txtSongTime);
        verseText =findViewById(R.id.txtVw1);
        songNameText=findViewById(R.id.txtSname);
        verseText.setTypeface(myTypeface);
        songNameText.setTypeface(myTypeface);
        subtitleText=findViewById(R.id.txtRawResource);
        seekBar=findViewById(R.id.sBar);
        adImage=findViewById(R.id.ad_image);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the link from Connector to any app that handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Connector.getAdURL()));
                startActivity(intent);
            }
        });
        verseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verseText.setText(Constants.VERSE);
            }
        });
        songNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songNameText.setText(Constants.SONG_NAME);
            }
        });

        // The extras replace the static values only when present, and otherwise keep them;
        // returning from a lyrics screen with "sTime" 90000 resumes at 1:30.
        endTime=getIntent().getIntExtra("eTime",endTime);
        startTime=getIntent().getIntExtra("sTime",startTime);

        try {

            // On a fresh instance mediaPlayer is null, so reset applies only if a player already
            // exists.
            if(mediaPlayer!=null)
                mediaPlayer.reset();
            // A failure here is printed, and onCreate carries on to register the call listener and
            // the controls.
            initPlayer();

        }catch(Exception e){
            e.printStackTrace();
        }
        telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Unregistered in onDestroy with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);

        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When resuming, the bar's maximum is reset to endTime and its progress to the
                // stored startTime, while the player continues from its own position; the next
                // tick moves the bar to the real position.
                if(playing){
                    playImage.setImageResource(R.drawable.play_icon);
                    mediaPlayer.pause();
                }else{
                    playImage.setImageResource(R.drawable.pause_icon);
                    seekBar.setMax(endTime);
                    seekBar.setProgress(0);
                    seekBar.setProgress(startTime);
                    mediaPlayer.start();
                    seekHandler.removeCallbacks(seekRunnable);
                    seekHandler.postDelayed(seekRunnable,100);

                }
                playing=!playing;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; setProgress calls from seekRunnable arrive with
                // fromUser false and so never loop back into seekTo.
                if(fromUser)
                mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if(endTime!=0)
            seekBar.setProgress(endTime);
    }

    /**
     * Static and given the activity explicitly. A loaded ad is bound into the first child of
     * adCardView, which must be a UnifiedNativeAdView or the cast throws; a failed load hides the
     * whole card.
     */
    public static void loadNativeAd(final ActivityShanmugam activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_id_shan));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.adCardView.getChildAt(0);
                activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.adCardView.setVisibility(View.GONE);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view is registered before setNativeAd, which comes last so the SDK sees the
     * registered views. A missing body or call to action becomes INVISIBLE rather than GONE, so
     * the layout keeps its space.
     */
    public final void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.adHeading));
        adView.setBodyView(adView.findViewById(R.id.adBody));
        adView.setMediaView(adView.findViewById(R.id.adMedia));
        adView.setCallToActionView(adView.findViewById(R.id.adButton));
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. It throws
     * ActivityNotFoundException when nothing can open the link, which showExitDialog catches.
     */
    public static void openDeveloperStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en_IN"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as openDeveloperStore but for this app's store page, with the same exception when no
     * handler exists.
     */
    public static void openAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.elreto.shanmugakavasam"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stops the ad request queue and playback and unregisters the call listener. It then removes
     * this activity from the listener set looked up by this URL, so the download helper no longer
     * calls back into it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
        mediaPlayer.stop();
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        downloadHelper.d.a(CHANT_URL).a.remove(this);
        c_2.a(this).a();
    }

    /**
     * Shows three buttons: negative opens the app's store page and neutral opens the developer
     * page, each showing a toast if no handler exists. Only the positive button calls finish();
     * the other two leave the activity running.
     */
    public final void showExitDialog() {
        String title= getString(R.string.title_activity_shanmugam);
        String msg=getString(R.string.back_app_message);
        Dialog dialog =new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                .setNegativeButton(getString(R.string.back_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        try {
                            openAppStore(ActivityShanmugam.this);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(ActivityShanmugam.this, "Dear User,\nPlease Install Google Play Application", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNeutralButton(getString(R.string.back_no),new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            openDeveloperStore(ActivityShanmugam.this);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(ActivityShanmugam.this, "Dear User,\nPlease Install Google Play Application", Toast.LENGTH_LONG).show();
                        }

                    }

                })
                .setPositiveButton(getString(R.string.back_neutral), new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setMessage(msg)
                .setTitle(title)
                .setIcon(R.drawable.om)
                .create();
        dialog.show();
    }
    /**
     * Updates the configuration of this activity's resources; the code lowercases the tag, so "EN"
     * becomes "en". Only strings and layouts resolved after the call use the new locale.
     */
    public final void setLocale(String lang) {
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale(lang.toLowerCase()));
        } else {
            conf.locale = new Locale(lang.toLowerCase());
        }
        resources.updateConfiguration(conf, metrics);
    }

    /**
     * Back first closes an open drawer; otherwise it opens the exit dialog instead of finishing
     * the activity.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            showExitDialog();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main_menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.activity_shanmugam, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case R.id.plus:
                // The size is not range-checked; fourteen taps of minus from 28 reach 0.
                subtitleText.setTextSize(textSizes[0]+4);
                textSizes[0]+=4;
                break;
            case R.id.minus:
                subtitleText.setTextSize(textSizes[0]-2);
                textSizes[0]-=2;
                break;
            case R.id.reset:
                // reset() returns the player to idle so setDataSource inside startPlayback is
                // legal. startPlayback seeks to the old static startTime, and the seekTo(0) that
                // follows moves playback back to the start.
                mediaPlayer.reset();
                startPlayback(true);
                mediaPlayer.seekTo(0);
                seekBar.setProgress(0);
                subtitleText.setText("");
                break;
            // Any other item id runs the back behaviour, which may show the exit dialog, then
            // falls through to the default handling.
            default:
                onBackPressed();
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();
        Intent intent;

        // Each item that opens another screen stops the player first, then passes its duration and
        // position as "eTime" and "sTime" so the next screen can resume; "language" is true only
        // for the English lyrics.
        if (id == R.id.about) {
            mediaPlayer.stop();
            intent = new Intent(getApplicationContext(), ActivityPambanSwamigal.class);
            intent.putExtra("language",false);
            intent.putExtra("eTime",mediaPlayer.getDuration());
            intent.putExtra("sTime",mediaPlayer.getCurrentPosition());
            startActivity(intent);

        } else if (id == R.id.tamil) {
            mediaPlayer.stop();
            intent = new Intent(getApplicationContext(), LyricsActivity.class);
            intent.putExtra("language",false);
            intent.putExtra("eTime",mediaPlayer.getDuration());
            intent.putExtra("sTime",mediaPlayer.getCurrentPosition());
            startActivity(intent);

        } else if (id == R.id.english) {
            mediaPlayer.stop();
            intent = new Intent(getApplicationContext(), LyricsActivity.class);
            intent.putExtra("language",true);
            intent.putExtra("eTime",mediaPlayer.getDuration());
            intent.putExtra("sTime",mediaPlayer.getCurrentPosition());
            startActivity(intent);
        } else if(id == R.id.share){
            shareApp();
        }
        else if (id == R.id.desc) {
           mediaPlayer.stop();
           intent=new Intent(getApplicationContext(),LyricMeaningActivity.class);
           intent.putExtra("language",false);
           intent.putExtra("eTime",mediaPlayer.getDuration());
           intent.putExtra("sTime",mediaPlayer.getCurrentPosition());
           startActivity(intent);

       }else if(id==R.id.bgcolor){
            // Only the positive button applies the picked colour, to the drawer layout's
            // background; picking a colour or cancelling changes nothing.
            ColorPickerDialogBuilder cdd=ColorPickerDialogBuilder.with(this,R.style.MyAlertDialogStyle);
            cdd.setTitle("Choose color");
            cdd.initialColor(ContextCompat.getColor(this, R.color.colorPrimary));
            cdd.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            cdd.density(12);
            cdd.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                }
            });
            cdd.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    findViewById(R.id.drawer_layout).setBackgroundColor(selectedColor);
                }
            });
            cdd.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            cdd.build().show();

        } else if (id == R.id.nav_send) {
            showExitDialog();

        }
        // The drawer is closed for every item, including ones that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Copies a raw resource into the app's private files directory under its entry name and
     * returns the absolute path. An existing file is reused as it is, so later changes to the
     * resource do not replace it. On an exception it prints the trace and returns an empty string.
     */
    public final String copyRawToFile(int rawId) {
        // Copy the file from the res/raw folder to the app's private files folder
        String name=getResources().getResourceEntryName(rawId);
        File outFile = getFileStreamPath(name);
        if(outFile.exists()){
            Log.d("ActivityShanmugam","Subtitle already exists");
            return outFile.getAbsolutePath();
        }else{
            Log.d("ActivityShanmugam","Subtitle does not exists, copy it from res/raw");
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getResources().openRawResource(rawId);
            // Passing false truncates any existing content instead of appending.
            outputStream = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the exception path, so both streams are closed either
            // way.
            closeQuietly(inputStream, outputStream);
        }
        return "";
    }

    /**
     * Closes each non-null argument in turn; an IOException is printed and the loop moves on to
     * the rest.
     */
    public final void closeQuietly(Closeable... closeable) {

        if (closeable != null) {

            for (Closeable io : closeable) {

                if (io != null) {
                    try {
                        io.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }

    /**
     * Builds a plain-text share with a subject and a message holding the store link; wrapping it
     * in a chooser shows the app picker each time.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Shasti Kavasam");
        String app_url = "\nLet me recommend you this app\n\n";
        app_url += "https://play.google.com/store/apps/details?id=com.elreto.shanmugakavasam\n";
        intent.putExtra(Intent.EXTRA_TEXT, app_url);
        startActivity(Intent.createChooser(intent, "choose one"));
    }
}
