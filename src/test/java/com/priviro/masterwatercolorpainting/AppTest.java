/*
 * Drives the app's activities under Robolectric and checks what they show and start. Tasks posted
 * to the main looper only run when a test idles it, so helpers idle after each action. The
 * database filled by the home screen's first-run import persists within a test, which is why topic
 * and info tests start home first. startHome polls until the progress bar is gone, and
 * TopicsActivity.visitCount is static, so the ad test resets it.
 */
package com.priviro.masterwatercolorpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Supplies the package manager, the assets and, through its shadow, the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefix of the store links expected in the share text and the menu links.
     */
    private final String store = "https://play.google.com/store/";

    private static void idle() {
        // Runs every task already posted to the main thread, such as click handlers and ad loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen and waits until its first-run import, if any, is done. */
    private MainActivity startHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 1000 rounds of 10 ms, about 10 s: sleeping gives off-main-thread work time, and
        // idle runs what it posts back.
        for (int i = 0; i < 1000 && home.viewProgressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the bar never hid in that time.
        assertEquals(View.GONE, home.viewProgressBar.getVisibility());
        return home;
    }

    private TopicsActivity startTopics(String level) throws InterruptedException {
        // Runs home first only so the import has filled the database that TopicsActivity reads.
        startHome().finish();
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class,
                new Intent(app, TopicsActivity.class).putExtra("Master", level)).setup().get();
        idle();
        return topics;
    }

    private static List<String> titles(TopicsActivity topics) {
        // Only rows currently attached to the list are counted, which is all of them for the short
        // lists used here.
        idle();
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Presses the row at index, held long enough for a long press when longPress is set. */
    private static void press(TopicsActivity topics, int index, boolean longPress) {
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        View row = list.getChildAt(index);
        // Row bounds are relative to the list, which is the coordinate space the list's
        // dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // DOWN and UP share this down time, which marks them as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advances the looper clock past the long-press timeout, with 100 ms to spare, so the
            // detector's delayed long-press message fires while the finger is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private Intent nextStarted() {
        // Takes the oldest recorded start off the queue, or null when there is none, so each call
        // checks one start.
        return shadowOf(app).getNextStartedActivity();
    }

    private static SearchView findSearchView(View view) {
        // Depth-first search; the first SearchView found wins, and null means none.
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherOpensHomeWhichImportsEveryRecordOnlyOnFirstStart() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        int records;
        try (InputStream in = app.getAssets().open("watercolor.xml")) {
            // The "\\A" delimiter reads the whole asset as one token; n occurrences of "<record "
            // split it into n + 1 parts, so two records give 3 parts and a count of 2.
            records = new Scanner(in).useDelimiter("\\A").next().split("<record ").length - 1;
        }
        MainActivity first = startHome();
        DBHelper db = new DBHelper(app);
        assertEquals(records, db.numberOfRows());
        assertEquals("Basics", db.getAllwatercolor("Basics").get(0).get("cat"));
        first.finish();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Visible right after setup means no import was started because rows already exist.
        assertEquals(View.GONE, second.viewProgressBar.getVisibility());
        Thread.sleep(100);
        idle();
        // After letting posted work run, the row count is unchanged, so nothing was imported
        // twice.
        assertEquals(records, db.numberOfRows());
    }

    @Test
    public void homeShowsFiveLevelsAndACardOpensItsTopics() throws Exception {
        MainActivity home = startHome();
        RecyclerView cards = home.findViewById(R.id.cardrecycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // Checks order as well as names.
        assertEquals(Arrays.asList("Intro", "Basics", "Beginner", "Intermediate", "Advance"), names);

        // Index 1 is "Basics" in the order checked above.
        cards.getChildAt(1).performClick();
        Intent opened = nextStarted();
        assertEquals(TopicsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Basics", opened.getStringExtra("Master"));

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuItemsStartStoreLinksAndShare() throws Exception {
        MainActivity home = startHome();
        // The shadow records the chooser, whose EXTRA_INTENT wraps the plain-text share.
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(store + "apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Only a browser answers: the store links fall back to https.
        shadowOf(app).checkActivities(true);
        addViewer("browser", "https");
        shadowOf(home).clickMenuItem(R.id.more_apps);
        assertTrue(nextStarted().getDataString().startsWith(store + "search?q=pub:"));

        // Once a market viewer exists, rate uses the market scheme directly.
        addViewer("store", "market");
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    private void addViewer(String name, String scheme) {
        // A made-up component; only the package and class names have to be unique.
        ComponentName viewer = new ComponentName(name, name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents passed to startActivity only match filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void levelListsItsOwnTitlesAndSearchFiltersThem() throws Exception {
        TopicsActivity topics = startTopics("Beginner");
        assertEquals("Beginner", topics.getTitle().toString());
        assertEquals(Arrays.asList("Flat Wash", "Graded Wash", "Wet on Wet"), titles(topics));

        SearchView search = findSearchView(topics.getWindow().getDecorView());
        // Matching ignores case: "WASH" keeps both wash titles. Submit is false, so only the
        // text-change path runs.
        search.setQuery("WASH", false);
        assertEquals(Arrays.asList("Flat Wash", "Graded Wash"), titles(topics));
        // An empty query restores the full list in its original order.
        search.setQuery("", false);
        assertEquals(Arrays.asList("Flat Wash", "Graded Wash", "Wet on Wet"), titles(topics));

        shadowOf(topics).clickMenuItem(android.R.id.home);
        assertTrue(topics.isFinishing());
    }

    @Test
    public void topicOpensOnlyOnline() throws Exception {
        TopicsActivity topics = startTopics("Intro");
        press(topics, 0, false);
        Intent opened = nextStarted();
        assertEquals(InfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("What Is Watercolor", opened.getStringExtra("Detail"));
        // A long press also opens a topic, here row 1.
        press(topics, 1, true);
        assertEquals("Your First Materials", nextStarted().getStringExtra("Detail"));

        // With the default network inactive, a tap starts nothing and a toast is shown instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        press(topics, 0, false);
        assertNull(nextStarted());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnEverySecondOpening() throws Exception {
        // The counter is static and would carry over from earlier tests in the same run.
        TopicsActivity.visitCount = 0;
        TopicsActivity topics = startTopics("Advance");
        press(topics, 0, false);
        // The stub logs once under this tag each time an ad is shown; the first opening shows
        // none.
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        press(topics, 1, false);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        press(topics, 0, false);
        press(topics, 1, false);
        // Four openings give two ads, one on every second opening.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void topicPageShowsItsTextsAndOnlyNamedImages() throws Exception {
        // Home runs first so the record for "Detail" exists.
        startHome().finish();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
                new Intent(app, InfoActivity.class).putExtra("Detail", "What Is Watercolor")).setup().get();
        assertEquals("What Is Watercolor", info.getTitle().toString());
        assertEquals("Watercolor is pigment bound in gum arabic and thinned with water.\n\n"
                + "The white of the paper is your lightest colour.",
                ((TextView) info.findViewById(R.id.headtxtvw)).getText().toString());
        assertEquals("Light passes through the thin paint\nand bounces back from the paper.",
                ((TextView) info.findViewById(R.id.txtvw1)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.headimagevw).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.imageView1).getVisibility());
        // This record names no second image and has no third text, so that image is hidden and
        // that text is empty.
        assertEquals(View.GONE, info.findViewById(R.id.imageView2).getVisibility());
        assertEquals("", ((TextView) info.findViewById(R.id.txtvw3)).getText().toString());

        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }
}
