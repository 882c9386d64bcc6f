// Stand-in for the JcPlayer library (not served by any registry reachable here): a player view that plays
// tracks through android.media.MediaPlayer, reports to a JcPlayerManagerListener and posts a notification.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

/**
 * Unlike the JcPlayer library's view, which shows its own play, pause, skip and seek controls,
 * this stub holds only a single title line as child 0, and the tests read the playing track from
 * it.
 */
public class JcPlayerView extends LinearLayout {
    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 100;
    private static final long TICK_MS = 1000;

    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<JcAudio> playlist;
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio currentAudio;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                listener.onTimeChanged(status());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setPadding(16, 16, 16, 16);
        addView(titleView);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(final JcAudio jcAudio) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(jcAudio.getPath());
        } catch (Exception e) {
            release();
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(jcAudio);
            }
            return;
        }
        currentAudio = jcAudio;
        titleView.setText(jcAudio.getTitle());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                listener.onPreparedAudio(status());
                listener.onPlaying(status());
                handler.postDelayed(tick, TICK_MS);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                listener.onCompletedAudio();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(tick);
                listener.onJcpError(new IllegalStateException("MediaPlayer error " + what + "/" + extra + " on " + jcAudio.getPath()));
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void removeAudio(JcAudio jcAudio) {
        playlist.remove(jcAudio);
    }

    /** Posts a notification naming the track in the player; nothing when no track was played. */
    public void createNotification() {
        if (currentAudio == null) {
            return;
        }
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentAudio.getTitle())
                .setContentText(currentAudio.getPath())
                .setOngoing(true)
                .build());
    }

    /** Stops playback and takes the notification down. */
    public void kill() {
        release();
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private JcStatus status() {
        return new JcStatus(currentAudio, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
