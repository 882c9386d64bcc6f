/*
 * Plays a fixed playlist of twelve streamed MP3 tracks in a JcPlayerView and lists them in a
 * RecyclerView whose rows play or remove a track, while showing banner and interstitial ads picked
 * by SplashScreen.ads_setting. onCreate builds the playlist first, and then adapterSetup hands the
 * adapter the player's own playlist, so list positions and playlist indexes stay the same. Player
 * time callbacks reach onTimeChanged, and updateProgress turns them into a fraction that it posts
 * to the adapter on the UI thread. An interstitial is tried once at start and then every 60
 * seconds by AdShowTask. onDestroy stops that scheduler and kills the player.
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
 * Registers itself both as the path-error listener given to initPlaylist and as the player-manager
 * listener whose onTimeChanged drives the progress display.
 */
public class Online6 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {
  private static final String TAG = Online6.class.getSimpleName();
  private AdView mAdView;

  LinearLayout ladview1,ladview2;
  private RecyclerView recyclerView;
  private JcPlayerView player;
  private AudioAdapter audioAdapter;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ScheduledExecutorService adScheduler;

  Button btnlirik;

  /**
   * Static, so each onCreate of this screen replaces the one shared instance; it stays null unless
   * ads_setting is "fb".
   */
  public static InterstitialAd interstitialAdfb;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);


      ladview1 = findViewById(R.id.ladView1);
      // Iklan fills each container; the second uses the rectangle slot, and the list toggle and
      // item clicks show or hide it.
      Iklan.TampilkanBanner(Online6.this,ladview1,1);

      ladview2 = findViewById(R.id.ladView2);
      Iklan.TampilkanBanner(Online6.this,ladview2,Iklan.SLOT_RECTANGLE);


      btnlirik = findViewById(R.id.btnlirik);

    // Only the interstitial for the current ads_setting is created, so the other field stays null;
    // later code branches on the same value before touching either object.
    if (SplashScreen.ads_setting.equals("ad")) {
      mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Online6.this);
      mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
    }else if (SplashScreen.ads_setting.equals("fb")) {
      interstitialAdfb = new InterstitialAd(Online6.this, SplashScreen.FAN_INTER);
    }


    recyclerView = findViewById(R.id.recyclerView);

    player = findViewById(R.id.jcplayer);

    ArrayList<JcAudio> jcAudios = new ArrayList<>();
    jcAudios.add(JcAudio.createFromURL("A Igreja Que Venceu", "https://archive.org/download/ele-e-santo/A%20Igreja%20Que%20Venceu.mp3"));
    jcAudios.add(JcAudio.createFromURL("Agenda de Deus", "https://archive.org/download/ele-e-santo/Agenda%20de%20Deus.mp3"));
    jcAudios.add(JcAudio.createFromURL("Aleluia", "https://archive.org/download/ele-e-santo/Aleluia.mp3"));
    jcAudios.add(JcAudio.createFromURL("Deixa Deus Agir", "https://archive.org/download/ele-e-santo/Deixa%20Deus%20Agir.mp3"));
    jcAudios.add(JcAudio.createFromURL("Ele É Santo", "https://archive.org/download/ele-e-santo/Ele%20%C3%89%20Santo.mp3"));
    jcAudios.add(JcAudio.createFromURL("Fogo Santo", "https://archive.org/download/ele-e-santo/Fogo%20Santo.mp3"));
    jcAudios.add(JcAudio.createFromURL("Madrugada Fria", "https://archive.org/download/ele-e-santo/Madrugada%20Fria.mp3"));
    jcAudios.add(JcAudio.createFromURL("Nome Poderoso", "https://archive.org/download/ele-e-santo/Nome%20Poderoso.mp3"));
    jcAudios.add(JcAudio.createFromURL("Reflexão do Crente", "https://archive.org/download/ele-e-santo/Reflex%C3%A3o%20do%20Crente.mp3"));
    jcAudios.add(JcAudio.createFromURL("Sou o Que Sou", "https://archive.org/download/ele-e-santo/Sou%20o%20Que%20Sou.mp3"));
    jcAudios.add(JcAudio.createFromURL("Templo de Missões", "https://archive.org/download/ele-e-santo/Templo%20de%20Miss%C3%B5es.mp3"));
    jcAudios.add(JcAudio.createFromURL("Vai Queimar", "https://archive.org/download/ele-e-santo/Vai%20Queimar.mp3"));
    // Passing this makes bad track paths arrive in onPathError.
    player.initPlaylist(jcAudios, this);

    // Must run after initPlaylist, because adapterSetup reads player.getMyPlaylist().
    adapterSetup();

      // Sends a load request only in "ad" mode; in "fb" mode it does nothing.
      createRequest();

    if (SplashScreen.ads_setting.equals("ad")) {
      mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
          // Requests the next ad as soon as one is closed, so a loaded ad can be ready for the
          // next scheduled show.
          createRequest();

        }

      });
        // The request sent just above may still be in flight, so this shows only an ad that is
        // already loaded and otherwise sends another request.
        if (mInterstitialAd.isLoaded()) {
          mInterstitialAd.show();
        } else
          createRequest();

    }else if (SplashScreen.ads_setting.equals("fb")) {

      // After showing, loadAd is called right away to prepare the next one; if nothing is loaded,
      // Iklan.TampilkanInterstitial takes over.
      if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
        interstitialAdfb.show();
        interstitialAdfb.loadAd();
      } else {
        Iklan.TampilkanInterstitial(interstitialAdfb);
      }
    }


    // Shows a loaded interstitial again every 60 s while the screen lives.
    adScheduler = Executors.newSingleThreadScheduledExecutor();
    // First run after 60 s, then every 60 s on the scheduler thread; AdShowTask moves the ad calls
    // onto the UI thread.
    adScheduler.scheduleAtFixedRate(new AdShowTask(), 60, 60, TimeUnit.SECONDS);

    btnlirik.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // Toggles between the track list and the rectangle banner, which never show at the same
        // time, and swaps the button label to match.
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
    // The adapter gets the same list object the player plays from, so position n in the view is
    // playlist index n.
    audioAdapter = new AudioAdapter(player.getMyPlaylist());
    audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Choosing a track plays it and switches to the same banner-visible state as the hide
        // action.
        player.playAudio(player.getMyPlaylist().get(position));
        btnlirik.setText("   SHOW LIST   ");
        recyclerView.setVisibility(View.GONE);
        ladview2.setVisibility(View.VISIBLE);

      }

      @Override
      public void onSongItemDeleteClicked(int position) {
        Toast.makeText(Online6.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
        removeItem(position);
      }
    });
    // A vertical, non-reversed list.
    recyclerView.setLayoutManager(new LinearLayoutManager(Online6.this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(audioAdapter);
    ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }




  @Override
  public void onPause() {
    super.onPause();
    // Shows the player notification when the screen goes to the background, so playback can still
    // be seen outside the activity.
    player.createNotification();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the repeating ad task, so it no longer posts to this destroyed activity; player.kill
    // then releases playback.
    adScheduler.shutdownNow();
    player.kill();
  }

  @Override
  public void onPathError(JcAudio jcAudio) {
    // Called for each track whose path the player finds invalid; the message names that path.
    Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
  }

  private void removeItem(int position) {
    ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    // The player's list is the adapter's list, so removing the track there and then notifying the
    // same position keeps view and data in step.
    player.removeAudio(player.getMyPlaylist().get(position));
    audioAdapter.notifyItemRemoved(position);
    ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  private void updateProgress(final JcStatus jcStatus) {
    // The id slot in the log text is left blank; only duration and position are logged.
    Log.d(TAG, "Song id = , song duration = " + jcStatus.getDuration() +
            "\n song position = " + jcStatus.getCurrentPosition());
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Equals position/duration, e.g. duration 200000 and position 50000 give 1 - 150000/200000
        // = 0.25, meaning a quarter played.
        audioAdapter.updateProgress(jcStatus.getJcAudio(), 1 - ((float)(jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration()));
      }
    });
  }

  @Override
  public void onTimeChanged(JcStatus jcStatus) {
    // updateProgress posts the adapter update to the UI thread, whichever thread this callback
    // arrives on.
    updateProgress(jcStatus);
  }

  @Override
  public void onPreparedAudio(JcStatus jcStatus) {
  }

  @Override
  public void onCompletedAudio() {
  }

  @Override
  public void onPaused(JcStatus jcStatus) {
  }

  @Override
  public void onContinueAudio(JcStatus jcStatus) {
  }

  @Override
  public void onPlaying(JcStatus jcStatus) {
  }

  @Override
  public void onStopped(JcStatus jcStatus) {
  }

  @Override
  public void onJcpError(Throwable throwable) {
  }

    @Override

    public void onBackPressed() {
        // Closes only this screen and returns to whatever activity lies beneath it.
        finish();

    }


    /**
     * In "fb" mode nothing is requested here; that mode loads through loadAd calls elsewhere.
     */
    public void createRequest() {
        if (SplashScreen.ads_setting.equals("ad")) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    // Shows the loaded interstitial on the UI thread, or requests a new one
    class AdShowTask implements Runnable{

        @Override

        public void run() {

            // The scheduler runs on its own thread, so the ad objects are only used inside this
            // UI-thread runnable.
            runOnUiThread(new Runnable() {

                @Override

                public void run() {

                                if (SplashScreen.ads_setting.equals("ad")) {


                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else
                                        createRequest();

                                }else if (SplashScreen.ads_setting.equals("fb")) {

                                    // In "fb" mode the next ad is loaded after each show, and a
                                    // load is also sent when none is ready.
                                    if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                                        interstitialAdfb.show();
                                        interstitialAdfb.loadAd();
                                    } else {
                                        interstitialAdfb.loadAd();
                                    }
                                }


            }

            });

        }

    }


}
