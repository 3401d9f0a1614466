/*
 * Runs the whole start-up path under a paused main looper with native graphics on a 360×720 dp
 * xhdpi screen. It advances virtual time on the splash screen until that screen asks for the next
 * activity, then builds HomeActivity from that intent. It answers the city dialog with the first
 * city from the stub server, polls until every visible image has a drawable, and draws the decor
 * view into a PNG. The splash and home screens are built directly, not through start(), so they
 * are not in the screens list that stopServer destroys.
 */
package com.evranor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): launches SplashActivity as the launcher does, follows it to
 * HomeActivity, picks the first city the server offers and saves the home screen to
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestBase {

    /**
     * Advances the looper's virtual clock, so tasks posted with a delay (such as the splash timer)
     * run without real waiting.
     */
    private static void run(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether every shown picture has arrived. */
    private static boolean picturesLoaded(View view) {
        // A hidden ImageView counts as loaded, so pictures off screen or in gone views never hold
        // up the screenshot.
        if (view instanceof ImageView) {
            return !view.isShown() || ((ImageView) view).getDrawable() != null;
        }
        // Depth-first walk that returns false at the first visible ImageView without a drawable.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!picturesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 20 ms of real time so network threads can progress, then runs 100 ms
        // of looper time. That is at most 100 rounds, or about 2 s real and 10 s virtual.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

        // The city picker opens only after the city list arrives, so the wait checks both that the
        // dialog exists and that its list has rows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).getCount() > 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf((ListView) picker.findViewById(R.id.lv_city)).performItemClick(0);

        View screen = home.getWindow().getDecorView();
        // The wait is bounded at 300 rounds, about 6 s real and 15 s virtual. The screenshot is
        // taken even if some picture never arrives.
        for (int i = 0; i < 300 && !picturesLoaded(screen); i++) {
            Thread.sleep(20);
            run(50);
        }
        // Gives remaining delayed work 500 ms of virtual time before drawing.
        run(500);

        // The bitmap takes the laid-out decor view's pixel size under the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in. mkdirs creates target/
        // if needed.
        File out = new File("target/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Home screen saved to " + out.getAbsolutePath());
    }
}
