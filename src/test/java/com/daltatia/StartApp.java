/*
 * Boots the launcher menu with native graphics and lets it start the splash for a result. The test
 * then builds that splash from the menu's intent and advances the main looper in virtual time. It
 * feeds a cancelled result back to the menu, prints each visible text in the menu's window and
 * saves a PNG of it. The order matters: the splash can only be built after the menu has started
 * it, and the menu's screen is only read after the cancel has reached it.
 */
package com.daltatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.wallet.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the launcher activity with its Application, past the splash.
 * Run by name (README); surefire's default patterns leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity menu = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        // The menu is expected to start the splash for a result during setup; if it started
        // nothing this is null and the next line throws.
        ShadowActivity.IntentForResult splash = shadowOf(menu).getNextStartedActivityForResult();
        Robolectric.buildActivity(SplashActivity.class, splash.intent).setup();
        // Advances the paused main looper by two seconds of virtual time, so delayed work posted
        // by the splash runs before the menu hears back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The two activities are built separately, so the splash's outcome is delivered by hand:
        // the menu's onActivityResult gets a cancel, as if the splash had closed with no choice.
        shadowOf(menu).receiveResult(splash.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = menu.getWindow().getDecorView();
        System.out.println("Screen: " + menu.getClass().getSimpleName());
        printTexts(screen);
        // Anything the menu started in reply to that result is only reported by class name; it is
        // not built or shown.
        ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
        if (next != null)
            System.out.println("Opened on top: " + next.intent.getComponent().getClassName());
        // Math.max keeps each side at least 1, because createBitmap rejects a zero width or height
        // when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there
        // when the test runs.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Walks the tree depth first and prints each TextView whose text is not empty. Returning early
     * on an invisible or gone view also skips that view's whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
