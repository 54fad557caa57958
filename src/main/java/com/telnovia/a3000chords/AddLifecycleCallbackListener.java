/*
 * Callback contract through which a YouTube player view is handed over for lifecycle registration.
 */
package com.telnovia.a3000chords;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public interface AddLifecycleCallbackListener {
    void addLifeCycleCallBack(YouTubePlayerView youTubePlayerView);
}
