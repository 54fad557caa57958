/*
 * Custom card view that inflates its own layout and exposes setters for a title and for the
 * background of an inner view.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CC_Card extends RelativeLayout {

    private TextView header;
    private RelativeLayout rlay;
    /**
     * Only cards built in code make the first inflated child non-clickable; cards built from XML
     * keep that child's clickability as the layout defines it.
     */
    public CC_Card(Context context) {
        super(context);
        init();
        getChildAt(0).setClickable(false);
    }

    public CC_Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run before any setter, since header and rlay come from the inflated layout.
     */
    private void init() {
        inflate(getContext(), R.layout.cc_card_layout, this);
        rlay=findViewById(R.id.selected_card);
        header = findViewById(R.id.titlex);

    }




    public  void  setTitleText(String title){
        header.setText(title);
    }




    /**
     * Changes the background of the inner selected_card view, not of the card itself.
     */
    public  void setbgx(int rid){
        rlay.setBackgroundResource(rid);
    }
}
