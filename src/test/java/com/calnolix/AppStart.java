package com.calnolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README: the start command): SplashScreen, then each activity it
 * leads to; prints the visible texts of every screen and writes a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        for (int i = 0; screen != null && i < 5; i++) {
            final Activity current = screen;
            try {
                waitUntil(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null);
            } catch (AssertionError stays) {
                // the screen stays: show it
            }
            settle();
            show(current);
            screen = follow(current);
        }
    }

    private static void show(Activity a) throws Exception {
        String name = a.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts(a));
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: target/start-" + name + ".png");
    }
}
