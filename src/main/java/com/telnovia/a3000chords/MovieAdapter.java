/*
 * Feeds a card slider with Movie items. Each card gets the movie's poster, title and overview,
 * plus an embedded YouTube player. bindVH sets the player up at most once per view holder and ties
 * it to the supplied lifecycle. Only when the player reports ready does it attach the default UI
 * controller and load or cue the video.
 */
package com.telnovia.a3000chords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.github.islamkhsh.CardSliderAdapter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import java.util.ArrayList;

public class MovieAdapter extends CardSliderAdapter<MovieAdapter.MovieViewHolder> {
    private ArrayList<Movie> movies;
    private Lifecycle lifecycle;

    public MovieAdapter(ArrayList<Movie> movies, Lifecycle lifecycle) {
        // The list is kept by reference, so getItemCount reports its size at the time of the call.
        this.movies = movies;
        this.lifecycle = lifecycle;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public MovieAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_content, parent, false);
        MovieViewHolder movieViewHolder = new MovieViewHolder(itemView);

        return movieViewHolder;
    }

    @Override
    public void bindVH(MovieViewHolder movieViewHolder, final int position) {
        Movie movie = movies.get(position);
        ImageView movie_poster = movieViewHolder.itemView.findViewById(R.id.movie_poster);
        TextView movie_title = movieViewHolder.itemView.findViewById(R.id.movie_title);
        TextView movie_overview = movieViewHolder.itemView.findViewById(R.id.movie_overview);
        YouTubePlayerView youTubePlayerView = movieViewHolder.itemView.findViewById(R.id.youtube_player_view);

        movie_poster.setImageResource(movie.getPoster());
        movie_title.setText(movie.getTitle());
        movie_overview.setText(movie.getOverview());

        // Every card uses this same fixed video id, whatever its movie.
        String videoId = "O48ahJPTvJc";

        // A player view can be initialized only once, so a recycled holder keeps its player. The
        // lifecycle releases the player when it is destroyed.
        if (movieViewHolder.playerInitialized) return;
        // The poster and texts above are rebound on every call; only player setup is skipped, so a
        // reused holder keeps the video it first cued.
        movieViewHolder.playerInitialized = true;
        lifecycle.addObserver(youTubePlayerView);
        // controls(0) turns off the embedded page's own controls, leaving the
        // DefaultPlayerUiController attached in onReady as the visible controls.
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                DefaultPlayerUiController defaultPlayerUiController =
                        new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                youTubePlayerView.setCustomPlayerUi(defaultPlayerUiController.getRootView());

                // Starts at 0 seconds; the utility takes the lifecycle so that it can choose
                // between loading and only cueing.
                YouTubePlayerUtils.loadOrCueVideo(
                        youTubePlayer,
                        lifecycle,
                        videoId, 0f
                );
            }
        }, new IFramePlayerOptions.Builder().controls(0).build());
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept per holder, because a recycled holder reuses its player view.
         */
        boolean playerInitialized = false;

        public MovieViewHolder(View itemView) {
            super(itemView);
        }
    }
}
