package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the floating action menu library (not served by any registry): a column whose own
 * main button, added last, expands and collapses the FloatingActionButton children above it.
 */
public class FloatingActionsMenu extends LinearLayout {
    private final Button mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        mainButton = new Button(context);
        mainButton.setText("+");
        mainButton.setContentDescription("Menu");
        mainButton.setOnClickListener(v -> toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        showChildren();
    }

    public void toggle() {
        expanded = !expanded;
        showChildren();
    }

    public void collapse() {
        expanded = false;
        showChildren();
    }

    public void collapseImmediately() {
        collapse();
    }

    private void showChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
