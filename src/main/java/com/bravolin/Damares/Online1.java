/*
 * Activity that streams a fixed list of fourteen playback tracks through a JcPlayerView and lists
 * them in a RecyclerView, with banner and interstitial ads around the player. onCreate fills the
 * playlist, gives it to the player, and builds the adapter from the player's playlist, so a list
 * position is also the player's index. SplashScreen.ads_setting decides the interstitial: "ad"
 * drives the Google field through createRequest, "fb" the static Facebook field, and other values
 * create neither. Time callbacks from the player become progress updates on the UI thread, and a
 * single-thread scheduler retries the interstitial every 60 seconds until onDestroy shuts it down.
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

public class Online1 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener {

    private JcPlayerView player;
    private RecyclerView recyclerView;
    /**
     * Created in adapterSetup over player.getMyPlaylist(); positions reported by its listener
     * refer to that list.
     */
    private AudioAdapter audioAdapter;
    private static final String TAG = Online1.class.getSimpleName();
    /**
     * Switches the screen between the song list and ladview2; the label always names the next
     * action.
     */
    Button btnlirik;
    
    private AdView mAdView;    
    /**
     * Exists only when ads_setting is "ad"; every access checks that setting first.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;    
    /**
     * Runs AdShowRunnable periodically; stopped with shutdownNow in onDestroy.
     */
    private ScheduledExecutorService adScheduler;
    /**
     * Static, hence shared across instances and kept after this activity ends; reassigned by each
     * onCreate when ads_setting is "fb".
     */
    public static com.facebook.ads.InterstitialAd interstitialAdfb;
    
	/**
	 * Banner containers passed to Iklan.TampilkanBanner; ladview2 also takes the list's place when
	 * the list is hidden.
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

        // Has to happen before createRequest below, which loads into mInterstitialAd for the "ad"
        // setting.
        if(SplashScreen.ads_setting.equals("ad")){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SplashScreen.id_inter_main);
        } else if(SplashScreen.ads_setting.equals("fb")){
            interstitialAdfb = new com.facebook.ads.InterstitialAd(this,SplashScreen.FAN_INTER);           
        }
       

        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        // The order added here is the order played and shown, because the adapter displays the
        // player's list.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromURL("Seu Amor","https://archive.org/download/pode-ser-hoje-playback/A%20Dracma%20e%20o%20Seu%20Dono%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Comunhão & Adoração","https://archive.org/download/pode-ser-hoje-playback/A%20Ess%C3%AAncia%20da%20Adora%C3%A7%C3%A3o%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("A Oração de Jabes","https://archive.org/download/pode-ser-hoje-playback/A%20Ora%C3%A7%C3%A3o%20de%20Jabes%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("A Vida Venceu","https://archive.org/download/pode-ser-hoje-playback/A%20Vida%20Venceu%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Adorador","https://archive.org/download/pode-ser-hoje-playback/Adorador%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Alto Preço","https://archive.org/download/pode-ser-hoje-playback/Alto%20Pre%C3%A7o%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Celebrando A Vida","https://archive.org/download/pode-ser-hoje-playback/Celebrando%20a%20Vida%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Davi ou Mical","https://archive.org/download/pode-ser-hoje-playback/O%20Maior%20Trof%C3%A9u%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Pode Ser","https://archive.org/download/pode-ser-hoje-playback/Pode%20Ser%20Hoje%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sou Teu Deus","https://archive.org/download/pode-ser-hoje-playback/Sou%20Teu%20Deus%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Temporal De Poder ","https://archive.org/download/pode-ser-hoje-playback/Temporal%20de%20Poder%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Todo Olho o Verá","https://archive.org/download/pode-ser-hoje-playback/Todo%20Olho%20o%20Ver%C3%A1%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Tô na estrada","https://archive.org/download/pode-ser-hoje-playback/T%C3%B4%20na%20Estrada%20%28Playback%29.mp3"));
        jcAudios.add(JcAudio.createFromURL("Você Mais Deus","https://archive.org/download/pode-ser-hoje-playback/Voc%C3%AA%20Mais%20Deus%20%28Playback%29.mp3"));
       

        // This activity implements JcPlayerManagerListener and is passed here, so player events
        // reach the callbacks below.
        player.initPlaylist(jcAudios, this);

        // Requires the playlist above, since the adapter reads player.getMyPlaylist().
        adapterSetup();


                // First interstitial request; a no-op unless ads_setting is "ad".
                createRequest();
      
        if(SplashScreen.ads_setting.equals("ad")){
            // A reload after each close keeps an ad ready for the next scheduled attempt.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
            
                    createRequest();

                }	
                @Override
                public void onAdLoaded() {

                }
            });
            
            // loadAd completes asynchronously, so on first creation this usually takes the else
            // branch and requests again.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createRequest(); 
            }
        
        } else if(SplashScreen.ads_setting.equals("fb")){
                // A ready ad is shown and a new one starts loading straight away for later ticks.
                if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();  
                    interstitialAdfb.loadAd();
                } else {
                    Iklan.TampilkanInterstitial(interstitialAdfb);
                }
        
        }  


      // Shows a loaded interstitial again every 60 s while the screen lives.
      adScheduler = Executors.newSingleThreadScheduledExecutor();
      // First run 60 s after creation, then every 60 s, on the scheduler thread rather than the UI
      // thread.
      adScheduler.scheduleAtFixedRate(new AdShowRunnable(), 60, 60, TimeUnit.SECONDS);

      btnlirik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   

    // If the list shows, hide it, show ladview2 and label "SHOW LIST"; otherwise show the list,
    // hide ladview2 and label "HIDE LIST".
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
     * Connects list taps to playback and deletion; onCreate calls it once the player holds the
     * playlist.
     */
    protected void adapterSetup() {

        audioAdapter = new AudioAdapter(player.getMyPlaylist());

        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // position indexes the player's own list, the same one the adapter displays.
                player.playAudio(player.getMyPlaylist().get(position));
                // Starting a song hides the list and shows ladview2, matching the toggle's hide
                // branch.
                btnlirik.setText("   SHOW LIST   ");
        recyclerView.setVisibility(View.GONE);
        ladview2.setVisibility(View.VISIBLE);
              
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                // Confirms the position, then removeItem deletes it from both the player and the
                // list.
                Toast.makeText(Online1.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
                removeItem(position);
            }
        });

        // Vertical list, not reversed, so row order equals playlist order.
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
        // Stopping the scheduler first keeps the ad task from posting to an activity that is going
        // away.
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

        // Only this callback acts: every time change is forwarded to the list as progress.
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
        // Long toast naming the path the player could not use.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes from the player's playlist, then notifies the adapter at the same index because both
     * read one list; change animations are on only for this removal and off again afterwards.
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
                // Progress as a 0 to 1 fraction: with duration 180000 and position 45000, 1 -
                // 135000 / 180000 = 0.25; the float cast avoids integer division to 0.
                audioAdapter.updateProgress(jcStatus.getJcAudio(), 1 - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration());

            }
        });
    }  
    
      /**
       * Builds a new AdRequest on every call and acts only for the "ad" setting.
       */
      public void createRequest() {
          if (SplashScreen.ads_setting.equals("ad")) {
              mInterstitialAd.loadAd(new AdRequest.Builder().build());
          }
      }
	
	    @Override
    public void onBackPressed() {
								                // Back ends the activity at once; onDestroy then
								                // shuts the scheduler and kills the player.
								                finish();
		}
	
	// Shows the loaded interstitial on the UI thread, otherwise requests or reloads one.
	class AdShowRunnable implements Runnable {

        @Override
        public void run() {

                    // Ad calls are moved to the UI thread, since run is invoked from the scheduler
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {                                 
                            if(SplashScreen.ads_setting.equals("ad")){
                                   // Shows a loaded Google ad; if none is ready, requests one so a
                                   // later tick can show it.
                                   if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                createRequest(); 
                            }
                            } else if(SplashScreen.ads_setting.equals("fb")){
                                  // Shows and reloads a ready Facebook ad; if none is ready, only
                                  // a reload is started.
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
