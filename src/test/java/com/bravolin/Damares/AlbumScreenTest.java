/*
 * Drives the album screens through Robolectric with ads off, covering listing, tapping, deleting
 * and toggling rows. It checks the effects of playback in the player's title line, in
 * notifications and in toasts. Streams are imitated by registering media info with
 * ShadowMediaPlayer for each track path, so playback starts only once the main looper is idled.
 * Rows are reached by laying out the RecyclerView at a fixed size before each lookup.
 */
package com.bravolin.Damares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {

    /**
     * Keeps ad views and ad loading out of these tests; the ad helper adds nothing for a setting
     * other than "ad" or "fb".
     */
    @Before
    public void noAds() {
        SplashScreen.ads_setting = "none";
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static List<JcAudio> playlist(Activity screen) {
        return ((JcPlayerView) screen.findViewById(R.id.jcplayer)).getMyPlaylist();
    }

    /**
     * Measures and lays out the list at 480 by 2000 so view holders exist for the visible rows;
     * findViewHolderForAdapterPosition returns null for a row that was never laid out.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.txtTitle)).getText().toString();
    }

    /** Registers the stream of each track as a 180 s track, standing for the network. */
    private static void streamsAvailable(Activity screen) {
        for (JcAudio audio : playlist(screen)) {
            // Registers each path with a 180,000 ms duration and a 0 ms preparation delay, so the
            // async prepare finishes on the next idle of the main looper.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        }
    }

    @Test
    public void everyScreenListsItsOwnPlaylist() {
        Class<?>[] screens = {Online.class, Online1.class, Online2.class, Online3.class, Online4.class,
                Online5.class, Online6.class};
        // The counts follow the order of screens.
        int[] trackCounts = {12, 14, 14, 13, 11, 10, 12};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(trackCounts[i], list(screen).getAdapter().getItemCount());
        }
        Activity first = Robolectric.buildActivity(Online.class).setup().get();
        assertEquals("A Mesa", rowTitle(first, 0));
        assertEquals("Com Glória", rowTitle(first, 1));
        assertEquals("Sabor De Mel", rowTitle(first, 11));
    }

    @Test
    public void tappingARowPlaysItAndShowsTheSecondBanner() {
        Online screen = Robolectric.buildActivity(Online.class).setup().get();
        streamsAvailable(screen);

        row(screen, 2).performClick();
        // Lets the async prepare finish so the track starts and the player's callbacks run.
        ShadowLooper.idleMainLooper();

        JcPlayerView player = screen.findViewById(R.id.jcplayer);
        // Child 0 of the player view is its title line.
        assertEquals("Deixa Deus Fazer", ((TextView) player.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, list(screen).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ladView2).getVisibility());
        // The button text carries three spaces on each side, and the assertion compares it
        // exactly.
        assertEquals("   SHOW LIST   ", ((Button) screen.findViewById(R.id.btnlirik)).getText().toString());
    }

    @Test
    public void listButtonSwapsListAndSecondBanner() {
        Online3 screen = Robolectric.buildActivity(Online3.class).setup().get();
        Button button = screen.findViewById(R.id.btnlirik);
        View banner = screen.findViewById(R.id.ladView2);

        // The first press hides the list and shows the second banner; the second press restores
        // the list and hides the banner.
        button.performClick();
        assertEquals(View.GONE, list(screen).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("   SHOW LIST   ", button.getText().toString());

        button.performClick();
        assertEquals(View.VISIBLE, list(screen).getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("   HIDE LIST   ", button.getText().toString());
    }

    @Test
    public void playedFractionReachesTheRow() {
        Online5 screen = Robolectric.buildActivity(Online5.class).setup().get();
        streamsAvailable(screen);

        row(screen, 1).performClick();
        ShadowLooper.idleMainLooper();
        // Advances 60 s of the 180 s track, with time reports once a second: 60 / 180 = 0.333,
        // which rounds to 33 on the row. Row 0 was never played, so it stays at 0.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertEquals(33, ((ProgressBar) row(screen, 1).findViewById(R.id.progressSong)).getProgress());
        assertEquals(0, ((ProgressBar) row(screen, 0).findViewById(R.id.progressSong)).getProgress());
    }

    @Test
    public void deleteRemovesTheTrackAndLaterRowsMoveUp() {
        Online2 screen = Robolectric.buildActivity(Online2.class).setup().get();
        streamsAvailable(screen);
        // Captures the third title before the delete, to check later that it moved up to position
        // 1.
        String third = rowTitle(screen, 2);

        row(screen, 1).findViewById(R.id.btnDelete).performClick();

        assertEquals("Delete song at position 1", ShadowToast.getTextOfLatestToast());
        // Both the player's list and the adapter drop from 14 to 13 tracks.
        assertEquals(13, playlist(screen).size());
        assertEquals(13, list(screen).getAdapter().getItemCount());
        assertEquals(third, rowTitle(screen, 1));
        // Tapping the new row 1 plays the track that moved up, so taps map to current positions.
        // The title is set before preparing, so no idle is needed.
        row(screen, 1).performClick();
        JcPlayerView player = screen.findViewById(R.id.jcplayer);
        assertEquals(third, ((TextView) player.getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingTheScreenPutsThePlayingTrackInANotification() {
        ActivityController<Online6> controller = Robolectric.buildActivity(Online6.class).setup();
        Online6 screen = controller.get();
        streamsAvailable(screen);
        row(screen, 0).performClick();
        ShadowLooper.idleMainLooper();

        // Pausing the screen must leave a single notification whose title is the playing track.
        controller.pause();

        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("A Igreja Que Venceu", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void badTrackPathIsToasted() {
        Online4 screen = Robolectric.buildActivity(Online4.class).setup().get();
        String path = playlist(screen).get(0).getPath();
        // Makes setting this path as the data source throw, so the player reports a path error at
        // once and the screen toasts the path followed by " with problems".
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreachable"));

        row(screen, 0).performClick();

        assertEquals(path + " with problems", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreen() {
        Online1 screen = Robolectric.buildActivity(Online1.class).setup().get();
        // Back must finish the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
