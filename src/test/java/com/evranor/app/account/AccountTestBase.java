package com.evranor.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evranor.app.AppTestBase;
import com.evranor.app.R;
import com.evranor.app.activity.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screens started and driven as a user does; each is destroyed after the test. */
abstract class AccountTestBase extends AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** The screen goes under another one and comes back (onStop, onRestart). */
    void coverAndReturn(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.pause().stop().restart().resume();
            }
        }
    }

    /** Starts the screen that the given one asked for last, checking its class. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return start(cls, intent);
    }

    /** Taps the view and lets the main looper run (the bindings' debounce re-arms there). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home screen with the tab at index pos shown (2 cart, 3 mine). */
    HomeActivity home(int pos) {
        HomeActivity home = start(HomeActivity.class, null);
        click(((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(pos));
        return home;
    }
}
