package com.zallalio.dalnoria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.dalnoria.lookandcookarabicapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the app from its launcher entry, as a user does, against the service
 * stand-in, waits for the first requests, saves a screenshot to target/home.png and prints the
 * texts shown. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dalnoria.lookandcookarabicapp", HomeActivity.class.getName());
        // The launcher intent gives the screen the same intent it gets when started from the
        // launcher.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // The grid is waited for before the remaining requests, so the screenshot shows content.
        waitFor("the home grid", () -> grid.getAdapter().getCount() > 0);
        waitForRequests();

        View screen = home.getWindow().getDecorView();
        // The size is nonzero only because setup laid the window out. A zero size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing real pixels needs the native graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        for (String text : shownTexts(screen)) {
            System.out.println(text);
        }
    }
}
