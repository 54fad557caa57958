/*
 * Draws one chord diagram and turns touches on its strings into string sounds through
 * SoundManager. The constructor reads theme colours and stored settings into a set of paints.
 * setShape stores the shape, mirrored for left-handed use, and schedules a repaint. onDraw sizes
 * the pens from the view size, draws the grid through drawLines, and then rebuilds six touch
 * rectangles. onTouchEvent needs those rectangles, so it does nothing until after the first
 * onDraw; on a hit it plays a sound, recolours one of the six string paints through highlight, and
 * repaints, so touch handling and drawing share those paints.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one chord diagram (name, a fret grid of at least four rows, numbered finger dots, crosses
 * on muted strings) and plays a string's sound when it is touched or dragged across. Dark mode and
 * left-handed mirroring are read from settings only once, in the constructor.
 */
public class ChordView extends View
{

    /**
     * Finger number for each string, in drawing order, so it is mirrored when left-handed. A value
     * of 1 marks a string that belongs to the bar drawn in drawLines.
     */
    private int[] fingerpos;
    /**
     * String labels, never mirrored; drawLines picks the index in reverse order itself when
     * left-handed.
     */
    private String[] stringnames;
    /**
     * The shape exactly as passed to setShape, never mirrored, because touch mirroring is done by
     * reordering stringRects instead. Each value indexes a SoundManager sound table, and -1 means
     * the string stays silent.
     */
    int[] chordcodes_g=new int[6];
    /**
     * Starts with five empty slots, so the length check in onTouchEvent ignores all touches until
     * onDraw has stored six rectangles.
     */
    RectF[] stringRects = new RectF[5];

    /**
     * Read once in the constructor; it swaps the default colours and forces white string paints.
     */
    Boolean darkmode = false;
    /**
     * Set to the current row height by drawLines and used to push fret labels down one row.
     */
    float sn_height = 50;
    /**
     * Whole-pixel unit from which all stroke widths, text sizes and margins are scaled, recomputed
     * on each draw.
     */
    float penWidth   = 1;
    int full_width = 0;
    int full_height = 0;
    /**
     * View height minus seven pen widths, which leaves room under the grid for the string names.
     */
    int box_height=0;
    /**
     * Set from the mirror setting in the constructor; it must be known before setShape, which
     * flips arrays only at that moment.
     */
    Boolean lefthanded = false;
    /**
     * Default foreground (cmode_b) and background (cmode_w) colours for theme attributes that are
     * not set; dark mode swaps them.
     */
    int cmode_b=Color.BLACK;
    int cmode_w=Color.WHITE;

    //e, b, g, d, a, E
    String[] highlight={"#de7a00","#8a161c","#557035","#33234f","#665757","#083f75"};

    /**
     * Touch index of the string last played, or -1 before any touch. It is not reset on release,
     * so a new press on the same string still plays while a drag within it does not replay.
     */
    int selectedString=-1;

    /**
     * stringColor and fretColor are both read from styleable index 2, so they always hold the same
     * colour.
     */
    private int stringColor;
    private int fretColor;
    private int dotColor;
    private int circleTextColor;

    private Paint stringPaint;
    private Paint fretPaint;
    private Paint textPaint;
    private Paint nutPaint;
    private Paint textFretPaint;
    private Paint dotPaint;
    /**
     * One paint per string. The order e, b, g, d, a, e1 matches the highlight colour array, which
     * highlight relies on when it indexes both together.
     */
    private Paint ePaint;
    private Paint bPaint;
    private Paint gPaint;
    private Paint dPaint;
    private Paint aPaint;
    private Paint e1Paint;

    /**
     * Constructor
     * @param context Context
     */
    public ChordView(Context context) {
        // Chains to the three-argument constructor, which does all setup.
        this(context, null);
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs Attributes
     */
    public ChordView(Context context, AttributeSet attrs) {
        // Chains on with a default style attribute of 0.
        this(context, attrs, 0);
    }

    /**
     * Constructor

     * @param context Context
     * @param attrs Attributes
     * @param defStyleAttr Style
     */
    public ChordView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        // Theme attributes are read before the paints are built because every base paint colour
        // comes from them.
        super(context, attrs, defStyleAttr);
        //Load color attributes
        final TypedArray array = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.ChordDroid, defStyleAttr, 0);

        // Settings are read only here, so a view built before a setting changes keeps the old
        // dark-mode and mirror values.
        SharedPreferences prefs = context.getSharedPreferences("com.telnovia.a3000chords.app_settings2",0);
        darkmode = prefs.getString("darkmode", "false").equals("true");
        if (darkmode) {
            cmode_b=Color.WHITE;
            cmode_w=Color.BLACK;
        }

        // styleable indices: 0 = circle text color, 1 = dot color, 2 = string color
        this.stringColor = array.getColor(2, cmode_b);
        // Uses the same attribute index as stringColor, so frets, strings and nut share one
        // colour.
        this.fretColor = array.getColor(2, cmode_b);
        this.dotColor = array.getColor(1, cmode_b);
        // Circle text defaults to the background colour so the finger number stands out on a dot
        // filled with the foreground colour.
        this.circleTextColor = array.getColor(0, cmode_w);
        // The TypedArray must be recycled after the last read; all colours are already copied into
        // fields.
        array.recycle();


        //Create paint
        stringPaint = new Paint();
        // Grid lines use the fret colour; their stroke widths are set later in onDraw because they
        // depend on the view size.
        stringPaint.setColor(fretColor);
        stringPaint.setAntiAlias(true);

        fretPaint = new Paint();
        fretPaint.setColor(fretColor);
        fretPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(circleTextColor);
        textPaint.setAntiAlias(true);

        nutPaint = new Paint();
        nutPaint.setColor(fretColor);
        nutPaint.setAntiAlias(true);

        textFretPaint = new Paint();
        textFretPaint.setColor(stringColor);
        textFretPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setAntiAlias(true);

        ePaint = new Paint();
        bPaint = new Paint();
        gPaint = new Paint();
        dPaint = new Paint();
        aPaint = new Paint();
        e1Paint = new Paint();


           // In dark mode every string is white; otherwise each string gets its own colour from
           // highlight, in the same order highlight later uses.
           if (darkmode)
           {
               ePaint.setColor(Color.WHITE);
               bPaint.setColor(Color.WHITE);
               gPaint.setColor(Color.WHITE);
               dPaint.setColor(Color.WHITE);
               aPaint.setColor(Color.WHITE);
               e1Paint.setColor(Color.WHITE);
           } else {
               ePaint.setColor(Color.parseColor(highlight[0]));
               bPaint.setColor(Color.parseColor(highlight[1]));
               gPaint.setColor(Color.parseColor(highlight[2]));
               dPaint.setColor(Color.parseColor(highlight[3]));
               aPaint.setColor(Color.parseColor(highlight[4]));
               e1Paint.setColor(Color.parseColor(highlight[5]));
           }
        String mirror = prefs.getString("mirror", "false");
        // Any value other than "true", including a missing key, keeps right-handed layout.
        if (  mirror.equals("true") )  lefthanded=true;
    }


    /**
     * Custom draw
     *
     * @param canvas Canvas to draw to
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Size is taken on every draw, so the diagram rescales after layout changes.
        full_width = this.getWidth();
        full_height = this.getHeight();
        // integer division: pen width is a whole number of pixels
        penWidth = Math.min(full_width, full_height) / 100;


        // Stroke widths relate to pen width: the nut is twice as thick and the inner fret lines
        // half as thick. For example, a 480 by 300 view gives a pen width of 3 (300 / 100), a nut
        // of 6 and fret lines of 1.5.
        stringPaint.setStrokeWidth(penWidth);
        nutPaint.setStrokeWidth(penWidth * 2);
        fretPaint.setStrokeWidth(penWidth / 2);

        fretPaint.setTextSize(penWidth * 12);
        textFretPaint.setTextSize(penWidth * 6);

        //draw boxheight
        box_height = (int) (getHeight() - (penWidth * 7));

        //draw string highlight
        ePaint.setStrokeWidth(penWidth);
        bPaint.setStrokeWidth(penWidth);
        gPaint.setStrokeWidth(penWidth);
        dPaint.setStrokeWidth(penWidth);
        // The last two string paints, which drawLines puts on the outer string opposite the e
        // paint, are drawn at two and three pen widths so the thicker strings look thicker.
        aPaint.setStrokeWidth(penWidth * 2);
        e1Paint.setStrokeWidth(penWidth * 3);

        // Nothing is drawn until setShape has supplied a shape, but the touch areas below are
        // still built.
        if (chordshape != null)
        {
            drawLines(canvas);

        }


        //map clickable string areas
        RectF rect1 = new RectF(full_width/7*0.5f, 0,full_width/7*1.5f, full_height);
        // Each string owns a full-height band one seventh of the width wide, centred on multiples
        // of width/7, and the integer division happens first. Example: a width of 700 gives 100,
        // so rect1 spans 50 to 150 and rect6 spans 550 to 650, close to string lines at 700/7.3,
        // about 96 pixels apart.
        RectF rect2 = new RectF(full_width/7*1.5f, 0,full_width/7*2.5f, full_height);
        RectF rect3 = new RectF(full_width/7*2.5f, 0,full_width/7*3.5f, full_height);
        RectF rect4 = new RectF(full_width/7*3.5f, 0,full_width/7*4.5f, full_height);
        RectF rect5 = new RectF(full_width/7*4.5f, 0,full_width/7*5.5f, full_height);
        RectF rect6 = new RectF(full_width/7*5.5f, 0,full_width/7*6.5f, full_height);

        // Reversing the order keeps index 0 tied to chordcodes_g[0] and the e1 sound even though
        // that string is drawn at the right edge when left-handed.
        if (lefthanded) {
        stringRects = new RectF[]{rect6, rect5, rect4, rect3, rect2, rect1};
        } else {
            stringRects = new RectF[]{rect1, rect2, rect3, rect4, rect5, rect6};
        }

    }


    /**
     * Custom touch event recognition
     *
     * @param event Event
     * @return Whether it was handled or not
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX(); // get the x event coordinate
        float eventY = event.getY(); // get the y event coordinate

        // Each case ends with invalidate below, so any colour change from highlight shows at once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture, so a sideways drag can strum
                // across the strings.
                getParent().requestDisallowInterceptTouchEvent(true);

                //(e, B, G, D, A, E)
                if (stringRects.length>5)
                {
                    // Only the sound depends on the muted check; the braced block after it always
                    // runs, so a muted string is still selected and highlighted. Touch index k
                    // highlights paint 5 - k, because the paint order e to e1 runs opposite to the
                    // touch order. A press outside every band changes nothing.
                    if (stringRects[0].contains(eventX, eventY) ) {
                         if (chordcodes_g[0] != -1)
                        SoundManager.play(SoundManager.string_e1_id[chordcodes_g[0]]);
                        {selectedString = 0; highlight(5);}
                    } else if (stringRects[1].contains(eventX, eventY) ) {
                        if (chordcodes_g[1] != -1)
                        SoundManager.play(SoundManager.string_a_id[chordcodes_g[1]]);

                        {selectedString = 1; highlight(4);}
                    } else
                    if (stringRects[2].contains(eventX, eventY)) {
                        if (chordcodes_g[2] != -1)
                        SoundManager.play(SoundManager.string_d_id[chordcodes_g[2]]);

                        {selectedString = 2; highlight(3);}
                    } else
                    if (stringRects[3].contains(eventX, eventY)) {
                        if (chordcodes_g[3] != -1)
                        SoundManager.play(SoundManager.string_g_id[chordcodes_g[3]]);

                        {selectedString = 3; highlight(2);}
                    } else
                    if (stringRects[4].contains(eventX, eventY) ) {
                        if (chordcodes_g[4] != -1)
                        SoundManager.play(SoundManager.string_b_id[chordcodes_g[4]]);

                        {selectedString = 4; highlight(1);}
                    } else
                    if (stringRects[5].contains(eventX, eventY)) {
                        if (chordcodes_g[5] != -1)
                        SoundManager.play(SoundManager.string_e_id[chordcodes_g[5]]);

                        {selectedString = 5; highlight(0);}
                    }
                }
                break;


            // A move plays a string only when the finger enters a band other than selectedString,
            // so dragging across six bands plays each string once, and staying inside one band
            // stays silent.
            case MotionEvent.ACTION_MOVE:
                if (stringRects.length>5)
                {
                if (stringRects[0].contains(eventX, eventY)&&selectedString!= 0 ) {
                    if (chordcodes_g[0] != -1)
                    SoundManager.play(SoundManager.string_e1_id[chordcodes_g[0]]);
                    selectedString = 0; highlight(5);
                } else

                if (stringRects[1].contains(eventX, eventY) && selectedString!= 1) {
                    if (chordcodes_g[1] != -1)
                        SoundManager.play(SoundManager.string_a_id[chordcodes_g[1]]);
                    selectedString = 1; highlight(4);
                } else
                if (stringRects[2].contains(eventX, eventY)&& selectedString!= 2) {
                    if (chordcodes_g[2] != -1)
                        SoundManager.play(SoundManager.string_d_id[chordcodes_g[2]]);
                    selectedString = 2; highlight(3);
                } else
                if (stringRects[3].contains(eventX, eventY)&& selectedString!= 3) {
                    if (chordcodes_g[3] != -1)
                        SoundManager.play(SoundManager.string_g_id[chordcodes_g[3]]);
                    selectedString = 3; highlight(2);
                } else
                if (stringRects[4].contains(eventX, eventY)&& selectedString!= 4) {
                    if (chordcodes_g[4] != -1)
                        SoundManager.play(SoundManager.string_b_id[chordcodes_g[4]]);
                    selectedString = 4; highlight(1);
                } else
                if (stringRects[5].contains(eventX, eventY)&& selectedString!= 5) {
                    if (chordcodes_g[5] != -1)
                        SoundManager.play(SoundManager.string_e_id[chordcodes_g[5]]);
                    selectedString = 5; highlight(0);
                }
                }
                break;

            // Release and cancel only restore the string colours; selectedString keeps its value.
            case MotionEvent.ACTION_CANCEL:
                highlight_cancel();
                break;

            case MotionEvent.ACTION_UP:
                highlight_cancel();
                break;
        }

        // Schedules a repaint.
        invalidate();
        // Consuming every event, including presses that miss the bands, keeps the following move
        // and up events coming to this view.
        return true;
    }

    /**
     * Takes a paint index from 0 for e to 5 for e1 and throws for anything outside that range. It
     * first restores all six base colours, so only one string is ever green.
     */
    public void highlight(int string)
    {
        Paint[] highStrings = new Paint[]{ePaint, bPaint,gPaint,dPaint,aPaint,e1Paint};
        // In dark mode the colour array is replaced by white entries, so the reset below paints
        // every string white to match the constructor.
        if (darkmode) highlight=new String[]{"#ffffff","#ffffff","#ffffff","#ffffff","#ffffff","#ffffff"};
        highStrings[0].setColor(Color.parseColor(highlight[0]));
        highStrings[1].setColor(Color.parseColor(highlight[1]));
        highStrings[2].setColor(Color.parseColor(highlight[2]));
        highStrings[3].setColor(Color.parseColor(highlight[3]));
        highStrings[4].setColor(Color.parseColor(highlight[4]));
        highStrings[5].setColor(Color.parseColor(highlight[5]));
        highStrings[string].setColor(Color.parseColor("#51ff0d"));


    }
    /**
     * Same reset as highlight but without the green mark; it runs on release and on cancel.
     */
    public void highlight_cancel()
    {
        Paint[] highStrings = new Paint[]{ePaint, bPaint,gPaint,dPaint,aPaint,e1Paint};
        if (darkmode) highlight=new String[]{"#ffffff","#ffffff","#ffffff","#ffffff","#ffffff","#ffffff"};
        highStrings[0].setColor(Color.parseColor(highlight[0]));
        highStrings[1].setColor(Color.parseColor(highlight[1]));
        highStrings[2].setColor(Color.parseColor(highlight[2]));
        highStrings[3].setColor(Color.parseColor(highlight[3]));
        highStrings[4].setColor(Color.parseColor(highlight[4]));
        highStrings[5].setColor(Color.parseColor(highlight[5]));
    }
    //region  setShape

    private Shape chordshape = null;
    /**
     * Chord name after music_text processing. A single space is treated specially in drawLines: it
     * pulls the grid up, leaving less space for the title.
     */
    private String chordname = "";

    /**
     * Sets the shape to be drawn
     *
     * @param newShape Positions for each string (0=unplayed, n>0 fret number, n<0 not to be played)
     * @param name Name of chord
     * @param fingerpositions Finger number for each string
     * @param strings Names of the strings
     */
    public void setShape(int[] newShape, String name, int[] fingerpositions, String[] strings) {

        // The name is converted once here, so drawLines only measures and draws the stored text.
        String new_name = common_functions.music_text(name);

        // The caller's array itself is stored, without mirroring, for sound lookup in
        // onTouchEvent.
        chordcodes_g=newShape;

        //array flip from right handed to left handed
        if (lefthanded) {

            // Reverses the order of the strings. Example: {-1, 3, 2, 0, 1, 0} becomes {0, 1, 0, 2,
            // 3, -1}, so the first string is drawn at the right.
            int[] newShape_flip=new int[newShape.length];
            for (int i=0; i < newShape.length; i++){
                newShape_flip[i]=newShape[newShape.length-i-1];
            }

            this.chordshape = new Shape(newShape_flip);
            this.chordname = new_name;

            // Finger numbers are reversed the same way so each one stays on its string; the bar
            // and dot code read both arrays by the same index.
            int[] fingerpositions_flip=new int[fingerpositions.length];
            for (int i=0; i<fingerpositions.length; i++){
                fingerpositions_flip[i]=fingerpositions[fingerpositions.length-i-1];
            }

            this.fingerpos = fingerpositions_flip;
            // Names are not reversed here; the left-handed branch in drawLines reads them from
            // index 5 down instead.
            this.stringnames = strings;

        } else {
            // right handed
            this.chordshape = new Shape(newShape);
            // Right-handed use keeps the arrays as given.
            this.chordname = new_name;
            this.fingerpos = fingerpositions;
            this.stringnames = strings;
        }

        // Schedules a repaint.
        invalidate();
    }
    //endregion

    //region drawlines

    private void drawLines(Canvas canvas) {

        // One vertical line, dot or cross is drawn per entry, but the switches and the nut width
        // below only cover six strings.
        int[] positions = chordshape.getPositions();
        int nStrings = positions.length;
        // The fret window runs from minFret (the top row) down to maxFret. Both are floored at 1.
        int maxFret = Math.max(1, chordshape.getMaxPos());
        int minFret = Math.max(1, chordshape.getMinPos());


        // show at least four frets
         while (maxFret - minFret +1 < 4) {
            // Widens the window upward in fret numbers first and then downward. Example: min 5 and
            // max 5 become min 2 and max 5; min 1 and max 2 become min 1 and max 4. Each pass adds
            // one fret, so the loop ends.
            if (minFret > 1)
                minFret--;
            else
                maxFret++;
        }
        // The count includes both ends, so it is at least 4.
        int nFrets = maxFret - minFret + 1;

        // One extra row is kept at the top for the name. Integer division makes row whole: a
        // box_height of 372 with 4 frets gives 372 / 5 = 74.
        float row = box_height / (nFrets+1);
        // The 1.3 extra columns leave margins: strings sit at 1 to 6 columns, and fret labels sit
        // at 6.4 columns.
        float column = full_width / (nStrings + 1.3f);
        sn_height=row;

        float top = 0;
        float left = 0;
        // The grid top sits seven eighths of a row down, under the name baseline at four fifths of
        // a row. With row 74 this gives 64.75.
        float rowSkip = row - row/8;
        float columnSkip = left + column;

        // A name of a single space starts the grid at 0.6 rows, which leaves less room above it.
        if (chordname.equals(" ")) {
            rowSkip = 0.6f * row;
        }

        //Name

        Paint namePaint = new Paint();
        // A fresh bold paint is built on each draw; its text size depends on the column width.
        namePaint.setColor( stringColor);
        namePaint.setAntiAlias(true);
        namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


        //NAME SIZE ---------
        if (chordname.length()==1)
        {
           // Longer names get a smaller size and start further left so they stay inside the width.
           // Example: a three-letter name is 1.4 columns tall and starts at 2.1 columns.
           namePaint.setTextSize(column*1.5f);
           canvas.drawText(chordname, column*3f,row-row/5, namePaint );

        } else  if (chordname.length()==2)
        {
            namePaint.setTextSize(column*1.4f);
            canvas.drawText(chordname, column*2.6f,row-row/5, namePaint );

        } else if (chordname.length()==3)
        {
            namePaint.setTextSize(column*1.4f);
            canvas.drawText(chordname, column*2.1f,row-row/5, namePaint );

        } else if (chordname.length()==4)
        {
            namePaint.setTextSize(column*1.4f);
            canvas.drawText(chordname, column*1.9f,row-row/5, namePaint );

        }  else if (chordname.length()==5)
        {
            namePaint.setTextSize(column*1.4f);
            canvas.drawText(chordname, column*1.4f,row-row/5, namePaint );

        } else if (chordname.length()==6)
        {
            namePaint.setTextSize(column*1.3f);
            canvas.drawText(chordname, column*1.3f,row-row/5, namePaint );

        }  else if (chordname.length()==7)
        {
            namePaint.setTextSize(column*1.25f);
            canvas.drawText(chordname, column,row-row/5, namePaint );

        }  else if (chordname.length()==8)
        {
            namePaint.setTextSize(column);
            canvas.drawText(chordname, column*1.3f,row-row/5, namePaint );

        }  else if (chordname.length()==9)
        {
            namePaint.setTextSize(column);
            canvas.drawText(chordname, column,row-row/5, namePaint );

        } else
        {
            namePaint.setTextSize(column*0.9f);
            canvas.drawText(chordname, column,row-row/5, namePaint );

        }
        // --------------------




        for (int i=maxFret; i>maxFret-nFrets; i--)
        {
            // Labels run from maxFret down to minFret, at 6.4 columns. The y is (i - minFret +
            // 0.5) rows plus one row: for i equal to minFret that is 1.5 rows, while the dot
            // centre for that fret is at 0.5 rows plus rowSkip, about 1.375 rows. The label
            // baseline therefore sits just below the dot centre.
            canvas.drawText(i+"fr", column*1.4f + column*5f, (i-minFret+1-0.5f)*row+sn_height, textFretPaint);
        }

        //horizontal lines
        for (int i = nFrets - 1; i > 0; i--) {
            // Only inner fret lines are drawn here; the top is drawn as the thicker nut and the
            // bottom line is drawn separately below.
            float y = top + i * row + rowSkip;
            canvas.drawLine(left+column, y, left+column*positions.length, y, stringPaint);
        }
        // x and x2 move together, so each string line is vertical, at column times its 1-based
        // number.
        float x=left;
        float x2=left;
        // Index into fingerpos for the dots, counting down from 5 as the string number falls, so
        // it equals i - 1 for six strings.
        int j=5;


        //vertical lines
        for ( int i = 1; i <= nStrings; i++) {
             x=x+column;
             x2=x2+column;
            // Shifts the string name two pen widths left so the short label sits roughly centred
            // under its line.
            float column2 = x - (penWidth*2);

            // Left-handed drawing puts the e paint and the last name on the first column,
            // mirroring the right-handed branch, so the paint that onTouchEvent highlights is the
            // one drawn under the touched band.
            if (lefthanded) {
                switch (i) {
                    case (1):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, ePaint);
                        // The name baseline sits seven pen widths below the grid, inside the space
                        // box_height leaves free.
                        canvas.drawText(stringnames[5], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (2):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, bPaint);
                         canvas.drawText(stringnames[4], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (3):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, gPaint);
                        canvas.drawText(stringnames[3], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (4):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, dPaint);
                        canvas.drawText(stringnames[2], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (5):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, aPaint);
                         canvas.drawText(stringnames[1], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (6):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, e1Paint);
                        canvas.drawText(stringnames[0], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                }
            } else
            {
                switch (i) {
                    case (1):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, e1Paint);
                        canvas.drawText(stringnames[0], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (2):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, aPaint);
                        canvas.drawText(stringnames[1], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (3):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, dPaint);
                        canvas.drawText(stringnames[2], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (4):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, gPaint);
                        canvas.drawText(stringnames[3], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (5):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, bPaint);
                        canvas.drawText(stringnames[4], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                    case (6):
                        canvas.drawLine(x, top + rowSkip, x2, top + rowSkip + nFrets * row, ePaint);
                        canvas.drawText(stringnames[5], column2, top + rowSkip + nFrets * row + (7 * penWidth), textFretPaint);
                        break;
                }
            }

        }

        //nut
        //top fretboard line

        float x_nut=left+column-(penWidth*1.5f);
        // Moving the thick nut down by half its stroke puts its upper edge on the grid top instead
        // of its centre.
        float y_nut=top + rowSkip+nutPaint.getStrokeWidth()/2;
        // The nut spans from the first string at one column to just past the sixth at six columns.
        float x2_nut=left+column*6+penWidth;
        float y2_nut=y_nut;
        canvas.drawLine(x_nut, y_nut, x2_nut, y2_nut, nutPaint);


        //bottom fretboard line
        x_nut=left+column-(penWidth*1.5f);
        // The bottom edge is nFrets rows below the grid top and uses the normal string stroke.
        y_nut=top + rowSkip + row *nFrets;
        x2_nut=left+column*6+penWidth;
        y2_nut=y_nut;
        canvas.drawLine(x_nut, y_nut , x2_nut, y2_nut , stringPaint);


        //multiple finger (frets)

        float xstart=0,xend=0, yval=0;
        // Finds the strings with finger 1. str_start and str_end are 1-based columns, and yval is
        // the fret on the first such string, so every string in the bar is drawn at that fret's
        // row.
        int count=0;
        int str_start=-1, str_end=-1;
        for (int i=0; i<fingerpos.length; i++){
         if (fingerpos[i]==1){
             count=count+1;
             if (str_start==-1)
             {
                 str_start=i+1;
                 str_end=i+1;
                 yval=positions[i];
             } else {
                 str_end=i+1;
             }
         }
        }
        // A bar is drawn only when finger 1 covers two or more strings. It spans the first to the
        // last such string at the y used for dots on that fret. Example: yval 3 and minFret 2 give
        // 1.5 rows below the grid top.
        if (count>1) {
            // Uses the same y formula as the dots below, so the bar passes through the dot
            // centres.
            float yval2 = (yval - minFret + 0.5f) * row + top + rowSkip;

            Paint dotPaintline = new Paint();
            dotPaintline.setColor(Color.parseColor("#A9A9A9"));
            dotPaintline.setAntiAlias(true);
            // The bar thickness is a quarter row, a little thicker than a dot radius of row / 4.3.
            float per = row/4;
            dotPaintline.setStrokeWidth(per);
            // Strings sit at column times their number, so finger 1 on strings 1 through 6 gives a
            // line from one column to six columns.
            xstart=column*(str_start + 0);
            xend=column*(str_end);
            canvas.drawLine(xstart, yval2, xend, yval2, dotPaintline);
        }

       //dots


        for (int i=nStrings; i>0; i--)
        {

            // Offset from the top fret of the window; the sign test below still uses the raw
            // value.
            int pos = positions[i - 1];
            pos = pos - minFret;
            // Dot radius and finger-number text size, both about a quarter row.
            float per1=row/4.3f;

            // A positive fret draws a numbered dot in row (fret - minFret), zero draws nothing,
            // and a negative value draws a cross in the first row.
            if (positions[i - 1] > 0) {
                // Dot centre: fret 3 with minFret 2 gives 1.5 rows plus rowSkip.
                float yfrets = top + (pos + 0.5f) * row + rowSkip;

                float xfrets =  columnSkip * i;
                canvas.drawCircle(xfrets, yfrets, per1, dotPaint); //fill dot
                textPaint.setTextSize(per1);
                // The number is moved left and down by a third of the radius so it sits roughly in
                // the middle of the dot.
                canvas.drawText(String.valueOf(fingerpos[j]), xfrets-per1/3, yfrets+per1/3, textPaint);

            } else if (positions[i - 1] < 0) {
                // A muted string is marked in the middle of the first row, whatever fret window is
                // shown.
                float yfrets1 = top + (0.5f) * row + rowSkip;
                float xfrets =  columnSkip * i;
                // The two diagonals each span one radius on every side of the centre.
                float yfrets2 = yfrets1-per1;
                float yfrets3 = yfrets1+per1;

                float xfrets1 = xfrets-per1;
                float xfrets2 = xfrets+per1;
                canvas.drawLine(xfrets1, yfrets2, xfrets2, yfrets3, stringPaint);
                canvas.drawLine(xfrets1, yfrets3, xfrets2, yfrets2, stringPaint);
            }
          // Moves the finger index along with i, and runs even for open and muted strings.
          j--;
        }

    }
         //endregion

}
