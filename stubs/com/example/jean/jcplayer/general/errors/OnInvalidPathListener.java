// Stand-in for the JcPlayer library (not served by any registry reachable here): told of a track path that can't be played.
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
