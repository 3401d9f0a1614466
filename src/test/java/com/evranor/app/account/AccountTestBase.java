package com.evranor.app.account;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evranor.app.AppTestBase;
import com.evranor.app.R;
import com.evranor.app.activity.HomeActivity;

import org.robolectric.android.controller.ActivityController;

/** Screens driven as a user does. */
abstract class AccountTestBase extends AppTestBase {

    /** The screen goes under another one and comes back (onStop, onRestart). */
    void coverAndReturn(Activity a) {
        for (ActivityController<?> c : screens) {
            if (c.get() == a) {
                c.pause().stop().restart().resume();
            }
        }
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The home screen with the tab at index pos shown (2 cart, 3 mine). */
    HomeActivity home(int pos) {
        HomeActivity home = start(HomeActivity.class, null);
        click(((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(pos));
        return home;
    }
}
