/*
 * Plays thirteen streamed tracks in a JcPlayerView with a toggleable RecyclerView list fed by
 * AudioAdapter, alongside banner and interstitial ads. In onCreate the JcAudio list goes into the
 * player first, and then the adapter is built on player.getMyPlaylist(), whose indexes the row
 * callbacks use. SplashScreen.ads_setting selects the interstitial kind: "ad" drives the gms
 * InterstitialAd in mInterstitialAd, "fb" the facebook.ads one in the static interstitialAdfb, and
 * other values leave interstitials out. A single-thread scheduler hands AdRetryTask to the UI
 * thread every minute until onDestroy stops it and kills the player. Playback progress reaches the
 * adapter through onTimeChanged; the other player callbacks do nothing.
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
 * The same instance serves the player as both its bad-path listener and its playback event
 * listener.
 */
public class Online3 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {
    private final static String TAG = Online3.class.getSimpleName();
    Button btnlirik;
    /**
     * ladview1 holds the slot 1 banner throughout; ladview2 holds the rectangle slot and takes the
     * list's place whenever the list is hidden.
     */
    LinearLayout ladview1, ladview2;
    private AudioAdapter audioAdapter;
    private RecyclerView recyclerView;
    private JcPlayerView player;
    private AdView mAdView;
    /**
     * Exists only in "ad" mode; each access below is behind that same setting check.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ScheduledExecutorService adScheduler;
    /**
     * A static field, so one reference is shared by all Online3 instances and reassigned on each
     * onCreate in "fb" mode.
     */
    public static InterstitialAd interstitialAdfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide ladView1, ladView2, btnlirik, recyclerView and jcplayer.
        setContentView(R.layout.activity_main);

        ladview1 = findViewById(R.id.ladView1);
        Iklan.TampilkanBanner(this, ladview1, 1);
        ladview2 = findViewById(R.id.ladView2);
        Iklan.TampilkanBanner(this, ladview2, Iklan.SLOT_RECTANGLE);

        btnlirik = findViewById(R.id.btnlirik);
        // With a setting other than "ad" or "fb", no interstitial is created and every later ad
        // branch is skipped.
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
        }
        else if (SplashScreen.ads_setting.equals("fb")) {
            // Reassigning the static field replaces any ad created by an earlier instance of this
            // screen.
            interstitialAdfb = new InterstitialAd(this, SplashScreen.FAN_INTER);
        }
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // List order is display order; adapter positions later index the player's playlist.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromURL("A Batalha do Arcanjo", "https://archive.org/download/apocalipse_202107/A%20Batalha%20do%20Arcanjo.mp3"));
        jcAudios.add(JcAudio.createFromURL("Apocalipse", "https://archive.org/download/apocalipse_202107/Apocalipse.mp3"));
        jcAudios.add(JcAudio.createFromURL("Aqui Tem Unção", "https://archive.org/download/apocalipse_202107/Aqui%20Tem%20Un%C3%A7%C3%A3o.mp3"));
        jcAudios.add(JcAudio.createFromURL("Casa de Deus", "https://archive.org/download/apocalipse_202107/Casa%20de%20Deus.mp3"));
        jcAudios.add(JcAudio.createFromURL("Deixa Senhor", "https://archive.org/download/apocalipse_202107/Deixa%20Senhor.mp3"));
        jcAudios.add(JcAudio.createFromURL("Escondido Nele", "https://archive.org/download/apocalipse_202107/Escondido%20Nele.mp3"));
        jcAudios.add(JcAudio.createFromURL("Glorifica", "https://archive.org/download/apocalipse_202107/Glorifica.mp3"));
        jcAudios.add(JcAudio.createFromURL("Milagre", "https://archive.org/download/apocalipse_202107/Milagre.mp3"));
        jcAudios.add(JcAudio.createFromURL("Não Toque no Ungido", "https://archive.org/download/apocalipse_202107/N%C3%A3o%20Toque%20no%20Ungido.mp3"));
        jcAudios.add(JcAudio.createFromURL("Pra te adorar", "https://archive.org/download/apocalipse_202107/Pra%20Te%20Adorar.mp3"));
        jcAudios.add(JcAudio.createFromURL("Preciso do Teu Espírito", "https://archive.org/download/apocalipse_202107/Preciso%20do%20Teu%20Esp%C3%ADrito.mp3"));
        jcAudios.add(JcAudio.createFromURL("Quando Ele Quer", "https://archive.org/download/apocalipse_202107/Quando%20Ele%20Quer.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sabor de Mel", "https://archive.org/download/apocalipse_202107/Sabor%20de%20Mel.mp3"));

        // Has to come before adapterSetup, which builds the adapter from player.getMyPlaylist().
        player.initPlaylist(jcAudios, this);
        adapterSetup();
        createRequest();
        if (SplashScreen.ads_setting.equals("ad")) {
            // The listener reloads after each close, which keeps an ad coming for the periodic
            // task.
            mInterstitialAd.setAdListener(new AdStateListener());
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createRequest();
            }
        }
        else if (SplashScreen.ads_setting.equals("fb")) {
            // Calling loadAd right after show starts fetching the following ad at once.
            if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();
                interstitialAdfb.loadAd();
            } else {
                Iklan.TampilkanInterstitial(interstitialAdfb);
            }
        }
        // Shows a loaded interstitial again every 60 s while the screen lives.
        adScheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick is at 60 s and the next at 120 s; scheduleAtFixedRate keeps that grid,
        // catching up rather than drifting when a tick runs late.
        adScheduler.scheduleAtFixedRate(new AdRetryTask(), 60, 60, TimeUnit.SECONDS);

        // Visibility of the list decides the branch, swapping it with ladview2 and flipping the
        // label, so only one of the two views is visible after a click.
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
     * Does nothing unless the setting is "ad"; each call loads with a fresh default AdRequest.
     */
    public void createRequest() {
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Change animations stay off so item-change redraws happen in place. The cast assumes the
     * default animator, which extends SimpleItemAnimator.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new ItemClickHandler());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Empty implementations required by JcPlayerManagerListener; these state and error events are
     * not used here.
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
     * Row positions from the adapter are used as indexes into player.getMyPlaylist().
     */
    class ItemClickHandler implements AudioAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Selecting a track also collapses the list and reveals the rectangle ad, matching the
            // SHOW LIST state.
            player.playAudio(player.getMyPlaylist().get(position));
            btnlirik.setText("   SHOW LIST   ");
            recyclerView.setVisibility(View.GONE);
            ladview2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSongItemDeleteClicked(final int position) {
            // Reports the tapped position before the entry is removed.
            Toast.makeText(Online3.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            removeItem(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, asking the player for its notification each time the screen goes to
        // the background.
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scheduler is shut down before the player is killed, so no further ad ticks are
        // scheduled.
        adScheduler.shutdownNow();
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // Tells the user which track path the player rejected.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Change animations are enabled just around this removal and disabled again afterwards. The
     * player entry is resolved by position and removed before the adapter is told the row is gone.
     */
    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Logs on the caller's thread, then updates the row on the UI thread. With duration 240000 and
     * position 60000, 1 - 180000/240000 gives 0.25; the float cast keeps the quotient from being
     * truncated to an integer.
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

    /**
     * Each time report from the player becomes a progress update for the row of the current track.
     */
    @Override
    public void onTimeChanged(JcStatus status) {
        updateProgress(status);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only ever set on the gms interstitial; onAdClosed starts the next load.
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
     * Runs on the scheduler's thread and passes the ad logic to the UI thread.
     */
    class AdRetryTask implements Runnable {

        public void run() {
            runOnUiThread(new AdRetryOnUiThread());
        }

        class AdRetryOnUiThread implements Runnable {
            @Override
            public void run() {
                // In "ad" mode a tick shows a ready ad or asks for one. In "fb" mode a tick shows
                // the ad when one is ready and calls loadAd either way.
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
