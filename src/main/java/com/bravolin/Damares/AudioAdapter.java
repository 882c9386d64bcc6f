/*
 * Binds each track of a playlist list to a row and draws its played fraction from a map keyed by
 * the track object, not by its position. Row taps and delete taps are passed to a single optional
 * listener as the adapter position at the moment of the tap. updateProgress looks the track up in
 * the list when it is called, so fractions stay with their tracks while rows shift after removals.
 */
package com.bravolin.Damares;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the player's playlist, one row per track with its title, played fraction and a delete button.
 * It keeps the list it is given, not a copy, so a track the player removes leaves the list too.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    /**
     * Receivers get the position from getAdapterPosition at tap time, so the value reflects
     * removals the adapter was already notified of.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }

    private final List<JcAudio> jcAudioList;
    /**
     * Keyed by track rather than row, so a stored fraction follows its track when a delete moves
     * the later rows up one place.
     */
    private final Map<JcAudio, Float> progressMap = new HashMap<>();
    private OnItemClickListener listener;

    public AudioAdapter(List<JcAudio> jcAudioList) {
        this.jcAudioList = jcAudioList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the track's played fraction (0 to 1) and redraws its row. A track not in the list is ignored.
     */
    public void updateProgress(JcAudio jcAudio, float progress) {
        // indexOf returns -1 for a track no longer in the list; returning early keeps such tracks
        // out of the map and avoids notifying a row that does not exist.
        int position = jcAudioList.indexOf(jcAudio);
        if (position < 0) {
            return;
        }
        progressMap.put(jcAudio, progress);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        JcAudio jcAudio = jcAudioList.get(position);
        Float progress = progressMap.get(jcAudio);
        holder.title.setText(jcAudio.getTitle());
        // A track with no stored fraction shows 0. Otherwise the fraction is scaled to the bar's
        // max; with a max of 100, 0.333 rounds to 33 and 0.5 gives 50.
        holder.progressBar.setProgress(progress == null ? 0 : Math.round(progress * holder.progressBar.getMax()));
    }

    @Override
    public int getItemCount() {
        return jcAudioList.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ProgressBar progressBar;

        AudioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            progressBar = itemView.findViewById(R.id.progressSong);
            // The listener is read when the tap happens, so a listener set after the rows were
            // created still receives taps; until one is set, taps are dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            // The delete button takes its own click, so tapping it reports only
            // onSongItemDeleteClicked and not onItemClick.
            itemView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSongItemDeleteClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}
