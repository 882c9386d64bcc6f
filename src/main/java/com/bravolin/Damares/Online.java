/*
 * Activity that streams a fixed list of twelve tracks through a JcPlayerView, shows them in a
 * RecyclerView, and runs banner and interstitial ads alongside. onCreate builds the playlist and
 * hands it to the player. The adapter is then built from the player's own playlist, so list
 * positions and player entries share one index. SplashScreen.ads_setting picks the ad path: "ad"
 * uses the Google interstitial field, "fb" the static Facebook one, and any other value creates
 * neither. Player time callbacks push progress to the adapter on the UI thread, and a scheduled
 * task shows or reloads an interstitial every 60 seconds until onDestroy stops it.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Online extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {

    private JcPlayerView player;
    private RecyclerView recyclerView;
    /**
     * Built in adapterSetup over player.getMyPlaylist(); the positions its listener reports index
     * into that same list.
     */
    private AudioAdapter audioAdapter;
    private static final String TAG = Online.class.getSimpleName();
    /**
     * Toggles between the song list and ladview2; its label names the action the next tap will
     * take.
     */
    Button btnlirik;
    
    private AdView mAdView;    
    /**
     * Created only when ads_setting is "ad", and every use sits behind the same check.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;    
    private ScheduledExecutorService adScheduler;
    /**
     * Static, so it is shared by all instances and outlives this activity; each onCreate with
     * ads_setting "fb" replaces it.
     */
    public static com.facebook.ads.InterstitialAd interstitialAdfb;
    
	/**
	 * Both containers go to Iklan.TampilkanBanner; ladview2 is also swapped with the list, so only
	 * one of the two is visible.
	 */
	LinearLayout ladview1;
    LinearLayout ladview2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

                ladview1 = findViewById(R.id.ladView1);
				Iklan.TampilkanBanner(this,ladview1,1);

				ladview2 = findViewById(R.id.ladView2);
				Iklan.TampilkanBanner(this,ladview2,Iklan.SLOT_RECTANGLE);

        
        
        btnlirik = findViewById(R.id.btnlirik);

        // Must run before createRequest below, which calls loadAd on mInterstitialAd whenever
        // ads_setting is "ad".
        if(SplashScreen.ads_setting.equals("ad")){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
        } else if(SplashScreen.ads_setting.equals("fb")){
            interstitialAdfb = new com.facebook.ads.InterstitialAd(this,SplashScreen.FAN_INTER);           
        }
       

        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        // Order here is the playback and display order, since the adapter shows the player's copy
        // of this list.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromURL("A Mesa","https://archive.org/download/superacao_202107/A%20Mesa.mp3"));
        jcAudios.add(JcAudio.createFromURL("Com Glória","https://archive.org/download/superacao_202107/Damares%20-%20Com%20Gl%C3%B3ria%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Deixa Deus Fazer","https://archive.org/download/superacao_202107/Damares%20-%20Deixa%20Deus%20Fazer%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Eu Faço Parte","https://archive.org/download/superacao_202107/Damares%20-%20Eu%20Fa%C3%A7o%20Parte%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Eu Quero Ver o Seu Milagre","https://archive.org/download/superacao_202107/Damares%20-%20Eu%20Quero%20Ver%20o%20Seu%20Milagre.mp3"));
        jcAudios.add(JcAudio.createFromURL("Me Leva","https://archive.org/download/superacao_202107/Damares%20-%20Me%20Leva.mp3"));
        jcAudios.add(JcAudio.createFromURL("Nada Poderá","https://archive.org/download/superacao_202107/Damares%20-%20Nada%20Poder%C3%A1%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("O Convidado","https://archive.org/download/superacao_202107/Damares%20-%20O%20Convidado.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cuidar de mim","https://archive.org/download/superacao_202107/Damares%20-%20O%20Cuidar%20de%20Deus%20%28Videoclipe%20Oficial%29%20ft.%20Lucas%20Roque%20e%20Gabriel.mp3"));
        jcAudios.add(JcAudio.createFromURL("Il Processo","https://archive.org/download/superacao_202107/Damares%20-%20O%20Processo%20%28%C3%81udio%20Oficial%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Pai, Preciso de Ti","https://archive.org/download/superacao_202107/Damares%20-%20Pai%2C%20Preciso%20de%20Ti.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sabor De Mel","https://archive.org/download/superacao_202107/Damares%20-%20Supera%C3%A7%C3%A3o%20%28Clipe%20Oficial%29.mp3"));
       

        // Passes this activity, which implements JcPlayerManagerListener, so the player's status
        // callbacks arrive in the methods below.
        player.initPlaylist(jcAudios, this);

        // Must follow initPlaylist, because the adapter is built from player.getMyPlaylist().
        adapterSetup();


                // Starts the first interstitial load; for any setting other than "ad" it does
                // nothing.
                createRequest();
      
        if(SplashScreen.ads_setting.equals("ad")){
            // Reloading on close means the next scheduled show finds a ready ad instead of only
            // starting a request.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
            
                    createRequest();

                }	
                @Override
                public void onAdLoaded() {

                }
            });
            
            // loadAd is asynchronous, so right after the request above this check usually fails
            // and another request is issued.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createRequest(); 
            }
        
        } else if(SplashScreen.ads_setting.equals("fb")){
                // Shows the ready ad, then immediately starts loading the next one for the
                // scheduled task.
                if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();  
                    interstitialAdfb.loadAd();
                } else {
                    Iklan.TampilkanInterstitial(interstitialAdfb);
                }
        
        }  


      // Shows a loaded interstitial again every 60 s while the screen lives.
      adScheduler = Executors.newSingleThreadScheduledExecutor();
      // The task runs on the scheduler's own thread, first after 60 s and then every 60 s;
      // AdShowRunnable moves its work to the UI thread.
      adScheduler.scheduleAtFixedRate(new AdShowRunnable(), 60, 60, TimeUnit.SECONDS);

      btnlirik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   

    // Visible list: hide it, show ladview2 and offer "SHOW LIST"; otherwise the reverse, so the
    // list and ladview2 are never shown together.
    if (recyclerView.getVisibility()== View.VISIBLE) {
        btnlirik.setText("   SHOW LIST   ");
        recyclerView.setVisibility(View.GONE);
        ladview2.setVisibility(View.VISIBLE);         
    } else {
        btnlirik.setText("   HIDE LIST   ");
        recyclerView.setVisibility(View.VISIBLE);
         ladview2.setVisibility(View.GONE);
    }
               
            }

        }
        );

    }

    /**
     * Wires list taps to the player; called once from onCreate after the playlist exists.
     */
    protected void adapterSetup() {

        audioAdapter = new AudioAdapter(player.getMyPlaylist());

        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // position is valid for the player's list because the adapter was created from
                // that same list.
                player.playAudio(player.getMyPlaylist().get(position));
                // Choosing a song collapses the list the same way the toggle button does.
                btnlirik.setText("   SHOW LIST   ");
        recyclerView.setVisibility(View.GONE);
        ladview2.setVisibility(View.VISIBLE);
              
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                Toast.makeText(Online.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
                removeItem(position);
            }
        });

        // Vertical, top-to-bottom list in playlist order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);
          ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Create notification when activity pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic ad task before the player is released, so nothing further is posted
        // to this activity.
        adScheduler.shutdownNow();
        player.kill();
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
    public void onTimeChanged(JcStatus jcStatus) {

        // The only player callback with work: each time tick becomes a progress update on the
        // list.
        updateProgress(jcStatus);
    }

    @Override
    public void onStopped(JcStatus jcStatus) {

    }

    @Override
    public void onJcpError(Throwable throwable) {

    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {

    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // Reports the track whose path the player rejected.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the entry from the player's playlist first, then notifies the adapter at the same
     * position, since the adapter reads that list; change animations are enabled only around this
     * removal.
     */
    private void removeItem(final int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
         ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Update current progress when time changes.
     */
    private void updateProgress(final JcStatus jcStatus) {
        Log.d(TAG, "Song id = " + ", song duration = " + jcStatus.getDuration() + "\n song position = " + jcStatus.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fraction played: 1 - (duration - position) / duration, for example 1 - (200000 -
                // 50000) / 200000 = 0.25; the float cast keeps it from being integer division.
                audioAdapter.updateProgress(jcStatus.getJcAudio(), 1 - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration());

            }
        });
    }  
    
      /**
       * Each call builds a fresh AdRequest; for "fb" loading happens elsewhere.
       */
      public void createRequest() {
          if (SplashScreen.ads_setting.equals("ad")) {
              mInterstitialAd.loadAd(new AdRequest.Builder().build());
          }
      }
	
	    @Override
    public void onBackPressed() {
								                // Back finishes the activity directly, so onDestroy
								                // then stops the ad task and the player.
								                finish();
		}
	
	// Shows the loaded interstitial on the UI thread, otherwise requests or reloads one.
	class AdShowRunnable implements Runnable {

        @Override
        public void run() {

                    // Posts to the UI thread because the scheduler calls run on a background
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {                                 
                            if(SplashScreen.ads_setting.equals("ad")){
                                   // A loaded Google ad is shown; otherwise a new load is
                                   // requested for the next tick.
                                   if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                createRequest(); 
                            }
                            } else if(SplashScreen.ads_setting.equals("fb")){
                                  // A ready Facebook ad is shown and reloaded at once; otherwise
                                  // only a reload is started.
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
