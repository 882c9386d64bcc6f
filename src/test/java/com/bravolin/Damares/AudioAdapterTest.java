/*
 * Uses an AudioAdapter on its own, with no RecyclerView, to check that a played fraction stays
 * with its track after an earlier track is removed, and that progress for a removed track is
 * ignored.
 */
package com.bravolin.Damares;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioAdapterTest {

    @Test
    public void progressFollowsItsTrackAfterADeleteAndARemovedTrackIsIgnored() {
        JcAudio first = JcAudio.createFromURL("one", "http://localhost/1.mp3");
        JcAudio second = JcAudio.createFromURL("two", "http://localhost/2.mp3");
        List<JcAudio> tracks = new ArrayList<>(Arrays.asList(first, second));
        AudioAdapter adapter = new AudioAdapter(tracks);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // second is stored while at position 1. Removing first moves second to position 0, and the
        // later update for first is dropped because indexOf returns -1.
        adapter.updateProgress(second, 0.5f);
        tracks.remove(first);
        adapter.notifyItemRemoved(0);
        adapter.updateProgress(first, 0.9f);

        // A plain FrameLayout is enough as a parent, since the holder is created and bound by
        // calling the adapter directly.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder((AudioAdapter.AudioViewHolder) holder, 0);
        assertEquals(1, adapter.getItemCount());
        // Position 0 is now second, whose 0.5 becomes 50 on the bar.
        assertEquals(50, ((ProgressBar) holder.itemView.findViewById(R.id.progressSong)).getProgress());
    }
}
