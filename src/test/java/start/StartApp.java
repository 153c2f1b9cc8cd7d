/*
 * Walks the app from launch to its main screen in one test, advancing the main looper by hand. It
 * builds the splash from a launcher intent and answers the policy dialog if one shows. It then
 * polls for the activity the splash asks to start and builds that one from the captured intent.
 * Each screen is recorded through show, which pairs a text dump with a rendered PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testutil.Idle;

/**
 * The start: does the host's part under Robolectric. Starts the backend stand-in (which sets
 * walker.baseUrl), lets Robolectric create MyApplication from the manifest, launches SplashActivity
 * as the launcher does, answers the first-run privacy dialog as a new user would (agree), follows
 * the started activities until MainActivity shows, prints each screen's texts and saves a PNG of
 * each screen under target/screens/. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Comes first so the base URL property is set before any activity is built.
        System.out.println("backend stand-in at " + BackendServer.startShared().url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The condition is true at once, so this only idles the main looper a single time, running
        // what the splash posted during setup.
        Idle.until(() -> true);
        show("splash", splash.getWindow().getDecorView());
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            show("policy", policy.getWindow().getDecorView());
            policy.findViewById(com.daily.walker.R.id.tv_agree).performClick();
        }
        Intent next = null;
        // Polls for up to 20 s: each round moves the looper's clock 200 ms so delayed splash work
        // fires, then sleeps 20 ms so background threads can post their answers.
        // getNextStartedActivity takes the intent off the shadow's queue.
        long deadline = System.currentTimeMillis() + 20_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("MainActivity did not open: " + next);
        }
        // Robolectric only records the start, so MainActivity is built here from that same intent
        // to receive its extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Idle.until(() -> true);
        show("main", main.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first: an invisible or gone view is skipped with its whole subtree, and
     * an empty text view prints nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder out = new StringBuilder("== " + name + " ==\n");
        texts(root, out);
        System.out.print(out);
        // The root must be laid out, since a zero width or height makes createBitmap throw. The
        // class's native graphics mode is what gives draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + file);
    }
}
