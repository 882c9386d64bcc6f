/*
 * Streams a fixed playlist of ten tracks through a JcPlayerView, shows them in a RecyclerView, and
 * surrounds them with banner and interstitial ads. onCreate creates the tracks, passes them to the
 * player, connects the list in adapterSetup, and chooses Google or Facebook interstitials by
 * SplashScreen.ads_setting. A background scheduler retries the interstitial every 60 seconds
 * afterwards. Among the player callbacks, only onTimeChanged does work, passing progress to the
 * adapter. The list and the second banner container are swapped by the button, so only one of them
 * is visible at a time.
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

public class Online5 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {

    private static final String TAG = Online5.class.getSimpleName();
    private JcPlayerView player;
    private RecyclerView recyclerView;
    private AudioAdapter audioAdapter;
    Button btnlirik;
    LinearLayout ladview1,ladview2;

    private AdView mAdView;


    /**
     * Google interstitial; exists only in "ad" mode, and each use of it is guarded by the same
     * ads_setting check.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Owns the thread that runs AdShowTask; onDestroy shuts it down.
     */
    private ScheduledExecutorService adScheduler;
    /**
     * Facebook interstitial, built only in "fb" mode. As a static field it outlives any one
     * screen, and every onCreate overwrites it with a fresh instance.
     */
    public static InterstitialAd interstitialAdfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        ladview1    = findViewById(R.id.ladView1);
        // Slot 1 fills the top container; the second container takes the rectangle slot and
        // alternates with the track list.
        Iklan.TampilkanBanner(Online5.this, ladview1, 1);

        ladview2    = findViewById(R.id.ladView2);
        Iklan.TampilkanBanner(Online5.this, ladview2, Iklan.SLOT_RECTANGLE);




        btnlirik    =findViewById(R.id.btnlirik);

        // equals is called on ads_setting, so it must not be null; values other than "ad" or "fb"
        // leave both interstitials uncreated and every ad branch below does nothing.
        if (SplashScreen.ads_setting.equals("ad")){
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
        }else if (SplashScreen.ads_setting.equals("fb")){
            interstitialAdfb = new InterstitialAd(Online5.this, SplashScreen.FAN_INTER);

        }

        //Initiating RecyclerView and JcPlayerView
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        //Creating the JcAudios and add them to a ArrayList
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        // Title and stream URL per entry; the order here fixes the list order and the indices used
        // by onItemClick and removeItem.
        jcAudios.add(JcAudio.createFromURL("A Grande Festa", "https://archive.org/download/o-deus-que-faz/A%20Grande%20Festa.mp3"));
        jcAudios.add(JcAudio.createFromURL("Deus Tremendo", "https://archive.org/download/o-deus-que-faz/Deus%20Tremendo.mp3"));
        jcAudios.add(JcAudio.createFromURL("Deus Vai Reconstruir", "https://archive.org/download/o-deus-que-faz/Deus%20Vai%20Reconstruir.mp3"));
        jcAudios.add(JcAudio.createFromURL("Dono da Vida", "https://archive.org/download/o-deus-que-faz/Dono%20da%20Vida.mp3"));
        jcAudios.add(JcAudio.createFromURL("O Deus Que Faz", "https://archive.org/download/o-deus-que-faz/O%20Deus%20Que%20Faz.mp3"));
        jcAudios.add(JcAudio.createFromURL("Onde Deus Está", "https://archive.org/download/o-deus-que-faz/Onde%20Deus%20Est%C3%A1.mp3"));
        jcAudios.add(JcAudio.createFromURL("Qual É o Nome", "https://archive.org/download/o-deus-que-faz/Qual%20%C3%89%20o%20Nome.mp3"));
        jcAudios.add(JcAudio.createFromURL("Recuar Jamais", "https://archive.org/download/o-deus-que-faz/Recuar%20Jamais.mp3"));
        jcAudios.add(JcAudio.createFromURL("Viver na Unção", "https://archive.org/download/o-deus-que-faz/Viver%20na%20Un%C3%A7%C3%A3o.mp3"));
        jcAudios.add(JcAudio.createFromURL("É Incomparável ", "https://archive.org/download/o-deus-que-faz/%C3%89%20Incompar%C3%A1vel.mp3"));

        //Using the initPlaylist method you can pass your ArrayList of JcAudio
        player.initPlaylist(jcAudios, this);

        // Placed after initPlaylist because the adapter reads the player's playlist.
        adapterSetup();



        // Starts the first Google load in "ad" mode, so the check that follows normally finds it
        // still loading and asks once more.
        createRequest();

        if (SplashScreen.ads_setting.equals("ad")){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // A dismissed interstitial immediately triggers the next load, ready for the
                    // timer.
                    createRequest();
                }
            });

            // Shows only an interstitial that is already loaded. Otherwise it falls back to
            // createRequest, which requests a new one.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createRequest();
            }
        }else
        if (SplashScreen.ads_setting.equals("fb")){
            // If no ad is ready, one is loaded, which finishes later: it is shown then. Once one is
            // shown, the next is loaded at once so it can be ready later.
            if (interstitialAdfb == null|| !interstitialAdfb.isAdLoaded()) {

                Iklan.TampilkanInterstitial(interstitialAdfb);
            }else {
                interstitialAdfb.show();
                interstitialAdfb.loadAd();
            }

        }



        // Shows a loaded interstitial again every 60 s while the screen lives.
        adScheduler = Executors.newSingleThreadScheduledExecutor();
        // Initial delay of 60 seconds and then a 60-second period; fixed rate keeps the ticks on
        // schedule no matter what each run does.
        adScheduler.scheduleAtFixedRate(new AdShowTask(), 60, 60, TimeUnit.SECONDS);

        btnlirik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Based on whether the list is showing: if so it is hidden, the rectangle banner
                // appears and the label offers to show the list; if not, the reverse.
                if(recyclerView.getVisibility()==View.VISIBLE){
                    btnlirik.setText("   SHOW LIST   ");
                    recyclerView.setVisibility(View.GONE);
                    ladview2.setVisibility(View.VISIBLE);
                }else{
                    btnlirik.setText("   HIDE LIST   ");
                    recyclerView.setVisibility(View.VISIBLE);
                    ladview2.setVisibility(View.GONE);

                }
            }
        });




    }

    protected void adapterSetup() {
        // Built on the player's playlist, so adapter positions index player.getMyPlaylist()
        // directly.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //This is the way to play any music of the playlist. Just pass a JcAudio object;
                player.playAudio(player.getMyPlaylist().get(position));

                // Picking a track collapses the list exactly as the button's hide branch does.
                btnlirik.setText("   SHOW LIST   ");
                recyclerView.setVisibility(View.GONE);
                ladview2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                Toast.makeText(Online5.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
                // The toast reports the tapped position before the item is removed.
                removeItem(position);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);
        //Avoid crash when notifiying Item Change
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Called at startup, after an interstitial closes and when none is loaded. With the "ad"
     * setting it requests a Google interstitial; with any other it does nothing.
     */
    public void createRequest() {
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    class AdShowTask implements Runnable {
        public void run() {
            // run executes on the scheduler thread, so the ad work is handed to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    // Mirrors the choice in onCreate, but in "fb" mode an unready ad is loaded
                    // here directly instead of via Iklan.
                    if (SplashScreen.ads_setting.equals("ad")){

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            createRequest();
                        }

                    }
                    else if (SplashScreen.ads_setting.equals("fb")){
                        if (interstitialAdfb == null || !interstitialAdfb.isAdLoaded()) {

                            interstitialAdfb.loadAd();
                        }else {
                            interstitialAdfb.show();
                            interstitialAdfb.loadAd();
                        }
                    }





                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause asks the player to post its notification.
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating ad task so it no longer calls into this activity once it is
        // destroyed.
        adScheduler.shutdownNow();
        player.kill();
    }



    @Override
    public void onPathError(JcAudio jcAudio) {
        // Long toast with the path of the track that failed.
        Toast.makeText(Online5.this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Requires a valid playlist index. Change animations are enabled just for this removal and
     * disabled again, as adapterSetup leaves them.
     */
    private void removeItem(int position) {
        //Avoid crash when notifiying Item Change
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        //Remove a Audio from the playlist. Just pass a Jc Audio object.
        player.removeAudio(player.getMyPlaylist().get(position));
        //Notify the adapter of the removal.
        audioAdapter.notifyItemRemoved(position);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Called by onTimeChanged; logs duration and position and posts the played fraction to the
     * adapter.
     */
    private void updateProgress(final JcStatus jcStatus) {
        //Pass the JcStatus progress to the adapter.
        Log.d(TAG, "Song id = , song duration = " + jcStatus.getDuration() +
                "\n song position = " + jcStatus.getCurrentPosition());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Played fraction equals 1 minus remaining over duration: position 30000 of 120000
                // gives 1 - 90000/120000 = 0.25. With the float cast the division is floating, so
                // a zero duration gives NaN or infinity instead of throwing.
                audioAdapter.updateProgress(jcStatus.getJcAudio(), 1 - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration());
            }
        });
    }

    /**
     * The empty callbacks from here on exist to satisfy JcPlayerManagerListener; onTimeChanged
     * alone does work.
     */
    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {

    }

    @Override
    public void onJcpError(Throwable throwable) {

    }

    @Override
    public void onPaused(JcStatus jcStatus) {

    }

    @Override
    public void onPlaying(JcStatus jcStatus) {

    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {

    }

    @Override
    public void onStopped(JcStatus jcStatus) {

    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
        updateProgress(jcStatus);
    }

    @Override
    public void onBackPressed() {
        // Closing the screen here leads to onDestroy, which stops the scheduler and kills the
        // player.
        finish();
    }
}
