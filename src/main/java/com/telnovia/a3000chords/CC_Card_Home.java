/*
 * Home-screen card view that inflates its layout, caches its child views and reads the screen
 * width once, then uses it to size the thumbnail whenever an image is set.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CC_Card_Home extends RelativeLayout {
    private ImageView  thumbnail;
    private TextView header;
    private TextView description;
    private ConstraintLayout selector;

    private ImageView lock;
    public  CC_Card_Home(Context context) {
        super(context);
        init();
        // Only cards built in code make the first inflated child non-clickable.
        getChildAt(0).setClickable(false);
    }

    public  CC_Card_Home(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public  CC_Card_Home(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.card_home, this);
        thumbnail=  findViewById(R.id.thumbnail);
        header =  findViewById(R.id.titlex);
        description =  findViewById(R.id.description);
        lock = findViewById(R.id.lock);
        selector =findViewById(R.id.bt2);

        // Width is read once here, so a later rotation or size change does not update thumbnail
        // sizing.
        displayMetrics = getResources().getDisplayMetrics();
        screenWidthPx = displayMetrics.widthPixels;

    }



    public void setcrdid(int id) {
        setId(id);
    }


    public  void  setTitleText(String title){
        header.setText(title);
    }

    public void setdescriptionText(String text){
        description.setText(text);
    }

    public void setimage(int rid){
            thumbnail.setBackgroundResource(rid);

            // Both lines give a quarter of the screen width, e.g. 1080 px gives a minimum of 270
            // px on each side.
            thumbnail.setMinimumHeight((int)(screenWidthPx)/4);
            thumbnail.setMinimumWidth((int)(screenWidthPx/4));
    }

    public void setselector(int rid){
        // Sets the background of the inner bt2 layout, not of the card itself.
        selector.setBackgroundResource(rid);
    }


    public void setlockvisible(){
      lock.setVisibility(View.VISIBLE);
    }

    /**
     * These initializers run right after super() and before init(), so init's values replace them;
     * 1.1f is never used once init has run.
     */
    DisplayMetrics displayMetrics = null;
    float screenWidthPx = 1.1f;



}
