/*
 * Drives the stating screen under Robolectric and checks its texts, layout, button targets and the
 * AdManager ad flow against the stubbed ad SDKs. Before each test the "denied" store is seeded
 * from the same file; open then writes the "superior" JSON and builds the screen, idling the main
 * looper so callbacks the SDK stubs posted during create have run. getNowThroughFlair does the
 * host's part for the wait screen by building flair from the started intent and feeding its result
 * back. AdManager's static state carries across tests, so several tests set the network or
 * lastAdKey directly before acting.
 */
package com.syroTra.color.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.Date;
import java.time.Duration;

/**
 * The jobs, through stating over the ad stand-ins. AdManager's state is static: the network names
 * (entertain, dominated, garment) come from stubs/denied.xml, and only one test readies Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class statingTest {
    /**
     * Parsed by oppilmani as 1 show and 1 click per day, minimum 0, interval 1, maximum 1, network
     * "dominated", ad id "unit" and a 500 ms wait.
     */
    static final String LATER_ADMOB = "1,1,0,1,1,dominated,unit,500";
    SharedPreferences prefs;

    @Before public void seed() throws Exception {
        prefs = Launch.seed(RuntimeEnvironment.getApplication(), "stubs/denied.xml");
    }

    ActivityController<stating> open(String lisp31, String lisp32, String shark) {
        // The JSON is joined from raw strings, so the arguments must not contain quotes; commit()
        // writes synchronously, so stating reads the new settings when it is created.
        prefs.edit().putString("superior", "{\"lisp31\":\"" + lisp31 + "\",\"lisp32\":\"" + lisp32
                + "\",\"finland\":0,\"deeds\":\"sale\",\"shark\":\"" + shark + "\"}").commit();
        ActivityController<stating> screen = Robolectric.buildActivity(stating.class).setup();
        idle();
        return screen;
    }

    static void idle() {
        // idle() runs only tasks already due; delayed ones such as flair's timer need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks get-now and answers the wait screen that it starts: OK after its time, or Back. */
    static flair getNowThroughFlair(stating screen, boolean back) {
        // The click is expected to start flair for a result; if nothing was started, the next line
        // fails with a NullPointerException.
        screen.findViewById(R.id.obsession).performClick();
        Intent wait = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Built from the very intent stating started, so flair reads its confined and chandler
        // extras.
        flair waiting = Robolectric.buildActivity(flair.class, wait).setup().get();
        if (back) {
            // Back finishes flair before its timer fires, so the Runnable sees isFinishing and the
            // result stays RESULT_CANCELED.
            waiting.onBackPressed();
        }
        // Advances the clock by chandler ms, 500 with LATER_ADMOB, so flair's delayed Runnable
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait.getLongExtra("chandler", 0)));
        assertTrue(waiting.isFinishing());
        // Delivers flair's result code to stating as onActivityResult would, using the started
        // intent as the request.
        shadowOf(screen).receiveResult(wait, shadowOf(waiting).getResultCode(), null);
        idle();
        return waiting;
    }

    /**
     * With spreads at 1 the screen is expected to show the stored texts with title "atlantic" and
     * coleman hidden.
     */
    @Test public void opensWithStoredTextsAndPlainTitle() {
        prefs.edit().putLong("spreads", 1).commit();
        stating screen = open("", "", "shark").get();
        assertEquals("atlantic", text(screen, R.id.mrigankamouli));
        assertEquals(View.GONE, screen.findViewById(R.id.coleman).getVisibility());
        assertEquals("nearly", text(screen, R.id.carbs));
        assertEquals("insure", text(screen, R.id.subinay));
        assertEquals("runtime", text(screen, R.id.eliminates));
        assertEquals("manila", text(screen, R.id.obsession));
    }

    /**
     * As seeded, the screen is expected in the mode titled "vitality", and this first open leaves
     * supplies at 0.
     */
    @Test public void ratingModeCentresPremiumAndCountsOpens() {
        stating screen = open("", "", "shark").get();
        assertEquals("vitality", text(screen, R.id.mrigankamouli));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.coleman).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.obsession).getVisibility());
        assertEquals(0, prefs.getLong("supplies", 0));

        // With sandeepan at 1, get-now is expected to hide, the premium button to move from the
        // right to the centre, and supplies to count this open.
        prefs.edit().putLong("sandeepan", 1).commit();
        screen = open("", "", "shark").get();
        assertEquals(View.GONE, screen.findViewById(R.id.obsession).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.eliminates).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("supplies", 0));

        // With supplies at 5 the plain title "atlantic" is expected again.
        prefs.edit().putLong("supplies", 5).commit();
        assertEquals("atlantic", text(open("", "", "shark").get(), R.id.mrigankamouli));
    }

    @Test public void premiumOpensStoreOrLinkOrColony() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        stating screen = open("", "", "shark").get();
        screen.findViewById(R.id.eliminates).performClick();
        // No app resolves the market URI yet, so the web store address is expected, and spreads
        // rises from 0 to 1.
        assertEquals("https://store.example.com/details?id=" + pkg, shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, prefs.getLong("spreads", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.example.store.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.example.store";
        // Registers an activity for the market URI, so the next click is expected to start that
        // activity instead of the web address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)), store);
        prefs.edit().putLong("spreads", 0).commit();
        screen = open("", "", "shark").get();
        screen.findViewById(R.id.eliminates).performClick();
        assertEquals("com.example.store.Details", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // spreads is 1 now: the link for an even counter sum, else colony
        prefs.edit().putString("doctors", String.valueOf(Intent.FLAG_ACTIVITY_NO_HISTORY)).commit();
        // doctors holds intent flags as a decimal string, and they are expected on the started
        // link intent.
        ActivityController<stating> controller = open("", "", "SarBajit");
        controller.get().findViewById(R.id.eliminates).performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://www.example.com/ncaa", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Coming back from the link (pause, then resume) is expected to finish the screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        prefs.edit().putLong("sandeepan", 1).commit();
        screen = open("", "", "sarbajit").get();
        screen.findViewById(R.id.eliminates).performClick();
        assertEquals(colony.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void getNowShowsPreloadedAdAfterWaitElseCloses() {
        // The ad for later is loaded on open; after flair answers OK, dyer is expected to read
        // "lest" and the "ruin" show count to be 1.
        stating screen = open("", LATER_ADMOB, "shark").get();
        assertEquals(Activity.RESULT_OK, shadowOf(getNowThroughFlair(screen, false)).getResultCode());
        assertFalse(AdManager.isAdReady(screen));
        assertEquals("lest", prefs.getString("dyer", ""));
        assertEquals(1, AdManager.getDailyShowCount(screen, "ruin"));

        // With no ad ready, get-now is expected to close the screen at once.
        screen.findViewById(R.id.obsession).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test public void flairShowsItsTextAndBackShowsNoAd() {
        stating screen = open("", LATER_ADMOB, "shark").get();
        flair waiting = getNowThroughFlair(screen, true);
        // flair's TextView is the only child of the content frame.
        View text = ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("confined", ((TextView) text).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).getResultCode());
        // Back cancels, so the preloaded ad is still ready and dyer still reads "chapel".
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("chapel", prefs.getString("dyer", ""));
    }

    @Test public void okCloses() {
        stating screen = open("", "", "shark").get();
        screen.findViewById(R.id.maya).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test public void returnStaysOrClosesByMarkerAndReloads() {
        // An ad for later with a 0 ms wait, destroyed before the first return so that resume has
        // to reload it.
        ActivityController<stating> controller = open("", "1,1,0,1,1,entertain,placement,0", "shark");
        stating screen = controller.get();
        AdManager.destroyAd(screen);
        prefs.edit().putString("dyer", "minolta").commit();
        controller.pause().resume();
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(AdManager.isAdReady(screen));
        assertEquals("chapel", prefs.getString("dyer", ""));

        // lastAdKey is a static field, set here directly: the "lest" marker is expected to close
        // the screen only when the key is "ruin".
        AdManager.lastAdKey = "furnish";
        prefs.edit().putString("dyer", "lest").commit();
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        AdManager.lastAdKey = "ruin";
        prefs.edit().putString("dyer", "lest").commit();
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test public void adOnOpenShowsByNetwork() throws Exception {
        stating screen = open("5,5,0,1,5,dominated,unit,500", "", "shark").get();
        assertEquals("atlantic", text(screen, R.id.mrigankamouli));
        assertEquals("minolta", prefs.getString("dyer", ""));
        assertEquals(1, AdManager.getDailyShowCount(screen, "furnish"));
        // The ad on open waits 500 ms through flair; dyer changes from "minolta" to "lest" only
        // after the OK result arrives.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("lest", prefs.getString("dyer", ""));

        open("5,5,0,1,5,entertain,placement,0", "", "shark");
        // The field is private and static, so it is read by reflection. The stub InterstitialAd
        // clears isAdLoaded on show or destroy, so false here after idling means the loaded ad is
        // not held ready.
        Field root = AdManager.class.getDeclaredField("rootFacebookInterstitial");
        root.setAccessible(true);
        assertFalse(((com.facebook.ads.InterstitialAd) root.get(null)).isAdLoaded());

        prefs.edit().putBoolean("bitches", true).commit();
        // With "#place" the id passed to UnityAds.initialize is empty, so the stub reports "No
        // game id", which is toasted because bitches is true.
        screen = open("5,5,0,1,5,garment,#place,0", "", "shark").get();
        assertEquals("No game id", ShadowToast.getTextOfLatestToast());
        AdManager.loadAdWithLog("#place", screen, "ruin");
        AdManager.showInterstitialAd(screen, 0, "ruin");
        idle();
        assertEquals(1, AdManager.getDailyClickCount(screen, "ruin"));
        screen = open("5,5,0,1,5,garment,game#place,0", "", "shark").get();
        assertEquals(1, AdManager.getDailyClickCount(screen, "furnish"));
        // palma is expected to total clicks over keys: ruin's 1 plus furnish's 1 gives 2.
        assertEquals(2, AdManager.getDailyClickCount(screen, "palma"));
        assertEquals(1, AdManager.getDailyShowCount(screen, "furnish"));
        open("5,5,0,1,5,garment,game#place,0", "", "shark");
        // A further open raises furnish's clicks from 1 to 2.
        assertEquals(2, AdManager.getDailyClickCount(screen, "furnish"));
    }

    @Test public void adForLaterWaitsForShowAndDestroy() {
        stating screen = open("", "", "shark").get();
        // The network name is given with a capital letter and is still expected to load.
        AdManager.setAdNetwork("Entertain");
        AdManager.loadAdWithLog("placement", screen, "ruin");
        // The load result arrives only through a callback posted to the main looper, so the ad is
        // not ready until idle() runs it.
        assertFalse(AdManager.isAdReady(screen));
        idle();
        assertTrue(AdManager.isAdReady(screen));
        AdManager.showInterstitialAd(screen, 0, "ruin");
        idle();
        assertFalse(AdManager.isAdReady(screen));
        assertEquals("lest", prefs.getString("dyer", ""));

        AdManager.loadAdWithLog("placement", screen, "ruin");
        idle();
        // destroyAd is expected to drop an ad that is loaded but not yet shown.
        AdManager.destroyAd(screen);
        assertFalse(AdManager.isAdReady(screen));
    }

    @Test public void gateAllowsEveryIntervalthCallAfterMinimumBelowMaximum() {
        stating screen = open("", "", "shark").get();
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // With minimum 2, interval 3 and maximum 5, only the 3rd and 6th of seven calls for
            // key "k" are expected to pass.
            calls.append(AdManager.shouldShowAd(screen, "k", 2L, 3L, 5L) ? 'T' : 'F');
        }
        assertEquals("FFTFFTF", calls.toString());
        // A fresh key with minimum 0 and interval 1 is expected to pass on its first call.
        assertTrue(AdManager.shouldShowAd(screen, "other", 0L, 1L, 5L));
        // The gate's state for key "k" is stored under "heightk"; with 5 written there, the second
        // call after it is expected to be refused.
        prefs.edit().putLong("heightk", 5).commit();
        AdManager.shouldShowAd(screen, "k", 2L, 3L, 5L);
        assertFalse(AdManager.shouldShowAd(screen, "k", 2L, 3L, 5L));
    }

    @Test public void dailyCountersKeepDaysAndKeysApart() {
        stating screen = open("", "", "shark").get();
        // java.sql.Date.toString gives yyyy-mm-dd in the local time zone; without the dashes this
        // day string sits between the prefix and the key, "thehun" for shows and "fifteen" for
        // clicks.
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        String yesterday = new Date(System.currentTimeMillis() - 86400000L).toString().replace("-", "");
        prefs.edit().putLong("thehun" + yesterday + "ruin", 4).putLong("fifteen" + today + "ruin", 2).commit();
        // Yesterday's 4 shows must not count, while today's 2 clicks do.
        assertEquals(0, AdManager.getDailyShowCount(screen, "ruin"));
        assertEquals(2, AdManager.getDailyClickCount(screen, "ruin"));

        AdManager.setAdNetwork("dominated");
        AdManager.loadAdWithLog("unit", screen, "ruin");
        idle();
        AdManager.showInterstitialAd(screen, 0, "ruin");
        // One show is expected to add 1 to "ruin" and to the "palma" total, and nothing to
        // "furnish".
        assertEquals(1, AdManager.getDailyShowCount(screen, "ruin"));
        assertEquals(1, AdManager.getDailyShowCount(screen, "palma"));
        assertEquals(0, AdManager.getDailyShowCount(screen, "furnish"));
    }

    @Test public void errorsToastWhenAsked() {
        prefs.edit().putBoolean("bitches", true).commit();
        stating screen = open("", "", "shark").get();
        // An unknown network name is expected to toast "labelled" and leave no ad ready.
        AdManager.setAdNetwork("nowhere");
        AdManager.loadAdWithLog("unit", screen, "ruin");
        assertEquals("labelled", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(screen));

        AdManager.setAdNetwork("dominated");
        // An empty ad unit id makes the stub fail with ERROR_CODE_INVALID_REQUEST, which is 1 and
        // starts the toast text.
        AdManager.loadAdWithLog("", screen, "ruin");
        idle();
        assertEquals("1bonsai", ShadowToast.getTextOfLatestToast());
        AdManager.setAdNetwork("entertain");
        AdManager.loadAdWithLog("", screen, "ruin");
        idle();
        assertEquals("No placement id", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(screen));

        AdManager.loadAdWithLog("placement", screen, "ruin");
        idle();
        Activity other = Robolectric.buildActivity(colony.class).setup().get();
        // Showing from another activity is expected to toast "diver", count no show, and leave the
        // ad ready for the screen that loaded it.
        AdManager.showInterstitialAd(other, 0, "ruin");
        assertEquals("diver", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(other));
        assertTrue(AdManager.isAdReady(screen));
        assertEquals(0, AdManager.getDailyShowCount(screen, "ruin"));
    }

    @Test public void shortSettingsLeaveTheRestEmpty() {
        // "3,4" fills only the first two values: 3 shows, 4 clicks, everything else 0 or "".
        oppilmani adSettings = new oppilmani("3,4");
        assertEquals(3, adSettings.showsPerDay);
        assertEquals(4, adSettings.clicksPerDay);
        assertEquals(0, adSettings.maximum + adSettings.waitMillis);
        assertEquals("", adSettings.network + adSettings.adId);
        // "".split(",") gives one empty string, which number() reads as 0.
        assertEquals(0, new oppilmani("").showsPerDay);
    }
}
