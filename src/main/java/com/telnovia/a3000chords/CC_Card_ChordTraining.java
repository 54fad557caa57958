/*
 * Chord-training card view that inflates its layout, caches its child views and offers setters for
 * title, description, thumbnail, lock visibility, star rating and a progress bar. All setters
 * write straight to the cached views, so init must have found every id used.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CC_Card_ChordTraining extends RelativeLayout {
    private ImageView  thumbnail;
    private TextView header;
    private TextView description;
    private RelativeLayout selector;
    private RatingBar rbar;
    private ImageView lock;
    private ImageView icon;
    private ProgressBar  game_progress;

    private String hint;
    private String answer;
    private String state;
    private String eid;
    private ImageView fakethumbnail;
    public CC_Card_ChordTraining(Context context) {
        super(context);
        init();
        // Only cards built in code make the first inflated child non-clickable.
        getChildAt(0).setClickable(false);
    }

    public CC_Card_ChordTraining(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card_ChordTraining(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.card_chordtraining, this);
        thumbnail=  findViewById(R.id.thumbnail);
        header =  findViewById(R.id.titlex);
        description =  findViewById(R.id.description);
        rbar =  findViewById(R.id.ratingbar);

        // These strings start empty rather than null.
        state=""; hint="";answer=""; eid="";
        lock = findViewById(R.id.lock);
        selector = findViewById(R.id.bt2);
        game_progress = findViewById(R.id.game_progress);
    }



    /**
     * Builds a new drawable on each call from two colors that differ only in alpha; the percentage
     * is read against the ProgressBar's max, 100 by default.
     */
    public void set_game_progress(int percentage){
        CC_ProgressDrawable pd=new CC_ProgressDrawable(0xdd18edd1,0x4418edd1);
        game_progress.setProgressDrawable(pd);
        game_progress.setProgress(percentage);
    }

    public  void set_rating(float rating){
        // Maps a 0–100 score onto 0–5 stars with float math, e.g. 80 gives 4.0 and 50 gives 2.5;
        // how finely it shows depends on the bar's step size.
        rbar.setRating(rating*5/100);
    }

    public void setcrdid(int id) {
        // Sets this view's own id, so the id passed in is the one later lookups or click handlers
        // see.
        setId(id);
    }


    public  void  setTitleText(String title){
        header.setText(title);
    }

    public void setdescriptionText(String text){
        description.setText(text);
    }

    public void setimage(int rid){
            // Sets the thumbnail's background, not its image source.
            thumbnail.setBackgroundResource(rid);
    }



    public void setlockvisible(){
      lock.setVisibility(View.VISIBLE);
    }
    public void setlockinvisible(){
        // INVISIBLE keeps the lock's space in the layout.
        lock.setVisibility(View.INVISIBLE);
    }




}
