package com.telnovia.a3000chords.slv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A swipe row: its first child is the content, its second the controls, hidden at the end of the
 * row until the row is opened, when the content slides aside to uncover them.
 */
public class SwipeRowLayout extends FrameLayout {
    private boolean open;

    public SwipeRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = (LayoutParams) getControls().getLayoutParams();
        params.gravity = Gravity.END;
        close();
    }

    View getContent() {
        return getChildAt(0);
    }

    View getControls() {
        return getChildAt(1);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        getControls().setVisibility(VISIBLE);
        getControls().post(() -> {
            if (open) getContent().setTranslationX(-getControls().getWidth());
        });
    }

    public void close() {
        open = false;
        getControls().setVisibility(GONE);
        getContent().setTranslationX(0f);
    }
}
