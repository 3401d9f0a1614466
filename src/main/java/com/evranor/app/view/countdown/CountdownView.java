package com.evranor.app.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left of a limited sale as hours:minutes:seconds (days first when one or more).
 */
public class CountdownView extends TextView {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows msLeft milliseconds, rounded down to the second; 0 or less shows zeros. */
    public void updateShow(long msLeft) {
        long s = Math.max(0, msLeft) / 1000;
        long days = s / 86400;
        String text = String.format(Locale.US, "%02d:%02d:%02d", (s / 3600) % 24, (s / 60) % 60, s % 60);
        if (days > 0) {
            text = days + "天 " + text;
        }
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }

    public void allShowZero() {
        updateShow(0);
    }
}
