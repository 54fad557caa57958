package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CFAlertDialog library (not served by any registry): a plain dialog that shows,
 * top to bottom, the header view, title, message, buttons and footer view it is given.
 */
public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle {NOTIFICATION, ALERT, BOTTOM_SHEET}

    public enum CFAlertActionStyle {DEFAULT, NEGATIVE, POSITIVE}

    public enum CFAlertActionAlignment {START, END, CENTER, JUSTIFIED}

    private CFAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View headerView, footerView;
        private CharSequence title, message;
        private boolean cancelable = true;
        private int outerMargin = -1;
        private final List<Object[]> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The style is ignored, so NOTIFICATION and BOTTOM_SHEET dialogs are not moved to the top
         * or bottom of the screen as the library moves them.
         */
        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setHeaderView(View view) {
            headerView = view;
            return this;
        }

        public Builder setFooterView(View view) {
            footerView = view;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOuterMargin(int margin) {
            outerMargin = margin;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Colours, action style and alignment are dropped and only the text and listener are kept,
         * so every button here looks alike.
         */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            buttons.add(new Object[]{text, listener});
            return this;
        }

        public CFAlertDialog create() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            body.setPadding(pad, pad, pad, pad);
            addDetached(body, headerView);
            if (title != null) {
                TextView t = new TextView(context);
                t.setText(title);
                t.setTextSize(20);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                body.addView(t);
            }
            if (message != null) {
                TextView m = new TextView(context);
                m.setText(message);
                body.addView(m);
            }
            for (int i = 0; i < buttons.size(); i++) {
                final int which = i;
                final DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) buttons.get(i)[1];
                Button b = new Button(context);
                b.setText((String) buttons.get(i)[0]);
                b.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(dialog, which);
                });
                body.addView(b);
            }
            addDetached(body, footerView);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(body);
            dialog.setContentView(scroll);
            if (outerMargin >= 0) scroll.setPadding(outerMargin, outerMargin, outerMargin, outerMargin);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private static void addDetached(LinearLayout body, View view) {
            if (view == null) return;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            body.addView(view);
        }
    }
}
