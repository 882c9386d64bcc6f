/*
 * Streams a fixed list of fourteen tracks in a JcPlayerView, shows them in a RecyclerView through
 * AudioAdapter, and mixes banner and interstitial ads into the screen. onCreate builds the JcAudio
 * list, installs it in the player, then binds the adapter to player.getMyPlaylist(), so adapter
 * positions are looked up in the player's list. The static string SplashScreen.ads_setting chooses
 * the interstitial path: "ad" uses the gms InterstitialAd held in mInterstitialAd, "fb" uses the
 * facebook.ads one held in the static interstitialAdfb, and any other value skips interstitials. A
 * single-thread scheduler hands AdRetryTask to the UI thread once a minute until onDestroy shuts
 * it down and kills the player. Of the player callbacks, only onTimeChanged does work, feeding
 * playback progress into the adapter.
 */
package com.bravolin.Damares;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with the player both as the bad-path listener and as the playback event
 * listener.
 */
public class Online2 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {
    private final static String TAG = Online2.class.getSimpleName();
    Button btnlirik;
    /**
     * ladview1 keeps the banner from slot 1; ladview2 holds the rectangle slot and is swapped with
     * the RecyclerView, so it shows only while the list is hidden.
     */
    LinearLayout ladview1, ladview2;
    private AudioAdapter audioAdapter;
    private RecyclerView recyclerView;
    private JcPlayerView player;
    private AdView mAdView;
    /**
     * Only constructed when ads_setting is "ad", and every use below sits behind the same check.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ScheduledExecutorService adScheduler;
    /**
     * Static, so it is shared by every Online2 instance and replaced each time this screen is
     * created in "fb" mode.
     */
    public static InterstitialAd interstitialAdfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply ladView1, ladView2, btnlirik, recyclerView and jcplayer, all
        // looked up below.
        setContentView(R.layout.activity_main);

        ladview1 = findViewById(R.id.ladView1);
        Iklan.TampilkanBanner(this, ladview1, 1);
        ladview2 = findViewById(R.id.ladView2);
        Iklan.TampilkanBanner(this, ladview2, Iklan.SLOT_RECTANGLE);

        btnlirik = findViewById(R.id.btnlirik);
        // Only "ad" and "fb" create an interstitial; with any other setting both interstitial
        // fields are left alone and every later ad branch is skipped.
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
        }
        else if (SplashScreen.ads_setting.equals("fb")) {
            interstitialAdfb = new InterstitialAd(this, SplashScreen.FAN_INTER);
        }
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // Tracks are added in display order, and the adapter reports rows by their index in the
        // player's playlist.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromURL("Adoração Sem Fim","https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Adora%C3%A7%C3%A3o%20Sem%20Fim%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Ação De Deus", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20A%C3%A7%C3%A3o%20de%20Deus%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Consolador", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Consolador%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("De Repente", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20De%20Repente%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Derrama Shekináh", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Derrama%20Shekin%C3%A1h%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Diamante", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Diamante%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Fim Do Mundo", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Fim%20do%20mundo%20%28Lyric%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Glória", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Gl%C3%B3ria%20%28Playback%29%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Na Mesa do Rei", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Na%20Mesa%20do%20Rei%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("O Brasil É O Senhor", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20O%20Brasil%20%C3%A9%20do%20Senhor%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Preciosidade", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Preciosidade%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Quem Viver Verá", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Quem%20Viver%20Ver%C3%A1%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sacrifício E Adoração", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Sacrif%C3%ADcio%20e%20Adora%C3%A7%C3%A3o%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Um Novo Vencedor", "https://archive.org/download/damares-fim-do-mundo-lyric/Damares%20-%20Um%20novo%20Vencedor%20%28VideoClipe%29.mp3"));

        // adapterSetup reads player.getMyPlaylist(), so the playlist has to be installed before it
        // runs.
        player.initPlaylist(jcAudios, this);
        adapterSetup();
        createRequest();
        if (SplashScreen.ads_setting.equals("ad")) {
            // AdStateListener requests a fresh ad each time one is closed, so after a show another
            // ad is loading for the next timer tick.
            mInterstitialAd.setAdListener(new AdStateListener());
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createRequest();
            }
        }
        else if (SplashScreen.ads_setting.equals("fb")) {
            // Showing and then calling loadAd at once starts fetching the next ad while this one
            // is on screen.
            if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();
                interstitialAdfb.loadAd();
            } else {
                Iklan.TampilkanInterstitial(interstitialAdfb);
            }
        }
        // Shows a loaded interstitial again every 60 s while the screen lives.
        adScheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes 60 s after creation, and later ones at 120 s, 180 s and so on; at a
        // fixed rate, a late run is followed by catch-up runs rather than shifting the schedule.
        adScheduler.scheduleAtFixedRate(new AdRetryTask(), 60, 60, TimeUnit.SECONDS);

        // The RecyclerView's visibility picks the branch. Visible means hide the list, show
        // ladview2 and offer SHOW LIST; otherwise the reverse. After any click exactly one of the
        // two views is visible.
        btnlirik.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            if (recyclerView.getVisibility() == View.VISIBLE) {
                                                btnlirik.setText("   SHOW LIST   ");
                                                recyclerView.setVisibility(View.GONE);
                                                ladview2.setVisibility(View.VISIBLE);
                                            }
                                            else {
                                                btnlirik.setText("   HIDE LIST   ");
                                                recyclerView.setVisibility(View.VISIBLE);
                                                ladview2.setVisibility(View.GONE);
                                            }
                                        }
                                    }
        );
    }

    /**
     * Does nothing unless the setting is "ad". It builds a default AdRequest each time and is
     * called from onCreate, onAdClosed and the timer.
     */
    public void createRequest() {
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Turning off change animations lets rows updated through notifyItemChanged redraw in place
     * without the default cross-fade. The cast relies on the default item animator, which is a
     * SimpleItemAnimator.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new ItemClickHandler());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * This and the following empty callbacks are required by JcPlayerManagerListener. Completion,
     * pause, play, prepare, stop and error events are ignored here.
     */
    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(JcStatus status) {

    }

    @Override
    public void onJcpError(Throwable throwable) {

    }

    @Override
    public void onPaused(JcStatus status) {

    }

    @Override
    public void onPlaying(JcStatus status) {

    }

    @Override
    public void onPreparedAudio(JcStatus status) {

    }

    @Override
    public void onStopped(JcStatus status) {

    }

    /**
     * The adapter calls back with row positions, which are used as indexes into
     * player.getMyPlaylist().
     */
    class ItemClickHandler implements AudioAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Starting a track puts the screen in the same state as the toggle's SHOW LIST branch:
            // list gone, rectangle ad visible.
            player.playAudio(player.getMyPlaylist().get(position));
            btnlirik.setText("   SHOW LIST   ");
            recyclerView.setVisibility(View.GONE);
            ladview2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSongItemDeleteClicked(final int position) {
            // The toast shows before removal, so it reports the position that was tapped.
            Toast.makeText(Online2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            removeItem(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the player's notification is requested each time the screen
        // leaves the foreground.
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting the scheduler down stops further ad ticks before the player is killed.
        adScheduler.shutdownNow();
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // The player reports a track whose path it cannot use, and the user is told which path
        // failed.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Change animations are turned on only for this removal and off again afterwards, keeping
     * progress redraws free of the cross-fade. The entry is looked up by position and removed from
     * the player before the adapter is told that row is gone.
     */
    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and posts it otherwise.
     * The float cast makes the division fractional: duration 200000 and position 50000 give 1 -
     * 150000/200000 = 0.25, which equals position divided by duration.
     */
    private void updateProgress(final JcStatus jcStatus){
        Log.d(TAG, "Song id = " + ", song duration = " + jcStatus.getDuration() + "\n song position = " + jcStatus.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fraction of the current track already played
                audioAdapter.updateProgress(jcStatus.getJcAudio(), 1.0F - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration());
            }
        });
    }

    @Override
    public void onTimeChanged(JcStatus status) {
        updateProgress(status);
    }
    @Override
    public void onBackPressed() {
        // Closes the screen directly, which leads to onDestroy and stops the ad timer and the
        // player.
        finish();
    }

    /**
     * Attached only to the gms interstitial, so the "fb" path never reaches it.
     */
    class AdStateListener extends AdListener {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            createRequest();
        }
    }

    /**
     * Runs on the scheduler's thread and only hands the ad work to the UI thread, where the ad
     * objects are used.
     */
    class AdRetryTask implements Runnable {

        public void run() {
            runOnUiThread(new AdRetryOnUiThread());
        }

        class AdRetryOnUiThread implements Runnable {
            @Override
            public void run() {
                // In "ad" mode: an ad loaded at the 60 s tick is shown, onAdClosed requests
                // another, and the 120 s tick shows that one if it has loaded, or requests again.
                // In "fb" mode every tick calls loadAd, after showing first if an ad was ready.
                if (SplashScreen.ads_setting.equals("ad")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        createRequest();
                    }
                }
                else if (SplashScreen.ads_setting.equals("fb")) {
                    if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                        interstitialAdfb.show();
                        interstitialAdfb.loadAd();
                    } else {
                        interstitialAdfb.loadAd();
                    }
                }
            }
        }
    }

}
