/*
 * Shows a prompt screen whose texts, button labels, link prefixes and ad settings all come from
 * the "denied" SharedPreferences. Its buttons open a store page, an external link, another
 * activity or an interstitial, or just close the screen. onCreate reads the stored values and
 * counters, chooses between a rating prompt and a plain message, and may preload interstitials
 * through AdManager. The "dyer" key is shared state: onCreate, onResume and onDestroy reset it to
 * dyerValue, and rowan sets it to linkMarker before leaving. onResume then uses it to decide
 * whether the screen stays. The "spreads" and "supplies" counters limit how often the rating
 * prompt appears.
 */
package com.syroTra.color.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class stating extends Activity {
    private InterstitialAd blogs;

    /**
     * Counters read once in onCreate; spreadCount and openCount mirror the stored "spreads" and
     * "supplies" values and are raised in memory whenever those stored values are raised.
     */
    long tits, lois, programme, purnanada, pong, spreadCount, openCount, resumeCount;
    String neville, mechanic, modules, applies, forests,
            conviction, theeran, fallbackStoreLink, configuredLink, nostalgia, defaultLinkFlags;
    Button premiumButton, getNowButton;
    curricula curriculaCache;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String adMarker, openAdKey, laterAdKey, waitMarker, dyerValue, alwaysLinkMode, storePackage,
            linkMarker, totalAdKey, evenLinkMode, pollen, shelton, storeLink;

    int linkFlags;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts onResume calls since creation, so onResume can skip its check on the first
        // resume, which directly follows onCreate.
        resumeCount = 0;
        curriculaCache = new curricula();
        prefs = getSharedPreferences("denied", MODE_PRIVATE);

        dyerValue = prefs.getString("chapel", "");
        openAdKey = prefs.getString("furnish", "");
        laterAdKey = prefs.getString("ruin", "");
        waitMarker = prefs.getString("minolta", "");
        adMarker = prefs.getString("lest", "");
        linkMarker = prefs.getString("advance", "");
        totalAdKey = prefs.getString("palma", "");
        evenLinkMode = prefs.getString("sarbajit", "");
        alwaysLinkMode = prefs.getString("liquidity", "");
        storePackage = prefs.getString("blanco", "");
        pollen = "";
        modules = prefs.getString("bonsai", "");
        applies = prefs.getString("aloe", "");
        forests = prefs.getString("joel", "");
        conviction = prefs.getString("inside", "");
        theeran = prefs.getString("whilst", "");
        mechanic = prefs.getString("outdated", "");
        neville = prefs.getString("vineyard", "");
        storeLink = prefs.getString("judging", "");
        fallbackStoreLink = prefs.getString("boutique", "");
        configuredLink = prefs.getString("theresa", "");
        nostalgia = prefs.getString("enamel", "");
        defaultLinkFlags = prefs.getString("proclaimed", "");
        shelton = prefs.getString("sale", "");

        // "doctors" falls back to the string stored under "proclaimed"; Integer.parseInt needs a
        // decimal integer there, otherwise NumberFormatException ends onCreate.
        linkFlags = Integer.parseInt(prefs.getString("doctors", defaultLinkFlags));

        // Reset the shared marker so the next onResume sees dyerValue unless a button sets a
        // different marker first.
        getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();

        // onCreate needs a JSON object stored under "superior"; Gson returns null for an empty
        // string, and settings is dereferenced below.
        curricula settings = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);

        tits = prefs.getLong("sandeepan", 0);
        lois = prefs.getLong("withdrawal", 0);
        programme = prefs.getLong("cabernet", 0);
        purnanada = prefs.getLong("labeled", 0);
        pong = prefs.getLong("included", 0);
        spreadCount = prefs.getLong("spreads", 0);
        openCount = prefs.getLong("supplies", 0);

        setContentView(R.layout.misty);

        premiumButton = (Button) findViewById(R.id.eliminates); premiumButton.setText(prefs.getString("runtime", ""));
        getNowButton = (Button) findViewById(R.id.obsession); getNowButton.setText(prefs.getString("manila", ""));

        premiumButton.setOnClickListener(new rowan(this));
        getNowButton.setOnClickListener(new barbara(this));

        Button ok = (Button) findViewById(R.id.maya);
        RatingBar rate = (RatingBar) findViewById(R.id.coleman);
        // Hidden by default; only the rating-prompt branch below makes it visible.
        rate.setVisibility(View.GONE);
        ok.setOnClickListener(new balaji(this));

        // lisp31 is the settings string that oppilmani parses for the open ad; "" keeps the
        // constructor from receiving null.
        if (settings.lisp31 == null) {
            settings.lisp31 = "";
        }
        AdManager.init(this);
        oppilmani adSettings = new oppilmani(settings.lisp31);

        // All five checks must pass for showOpenAd to be true. Because of short-circuiting,
        // AdManager.shouldShowAd runs only when the first four hold.
        boolean showOpenAd = false;
        if ((AdManager.getDailyShowCount(this, openAdKey) < adSettings.showsPerDay) &&
                (AdManager.getDailyClickCount(this, openAdKey) < adSettings.clicksPerDay) &&
                (prefs.getLong("spreads", 0) < 1) &&
                (prefs.getBoolean("tread", false)) &&
                (AdManager.shouldShowAd(this, openAdKey, adSettings.minimum, adSettings.interval, adSettings.maximum))) {
            showOpenAd = true;
        }

        // This branch is taken only when showOpenAd is false. That keeps adSettings from lisp31 for
        // the showOpenAd block below, even though this branch replaces it.
        if ((AdManager.getDailyShowCount(this, totalAdKey) == 0 && !showOpenAd) && spreadCount < 1 && openCount < 5) {
            ((TextView) findViewById(R.id.mrigankamouli)).setText(prefs.getString("vitality", ""));
            // Rating-prompt branch: requires no ad shown today under totalAdKey, no recorded store
            // visit, and fewer than five recorded prompts.
            rate.setVisibility(View.VISIBLE);

            // Parsed again to read lisp32, which configures the rating-prompt rules and the later
            // ad.
            settings = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
            if (settings.lisp32 == null) {
                settings.lisp32 = "";
            }
            adSettings = new oppilmani(settings.lisp32);

            // Either alternative centers the premium button. For example, programme + purnanada =
            // 16 and tits + lois = 2 satisfy the second alternative on their own. The first
            // requires "tread" false or no total ad today, tits + lois above settings.finland, and
            // deeds equal to shelton.
            if (((!prefs.getBoolean("tread", false) || AdManager.getDailyShowCount(this, totalAdKey) == 0) &&
                    (tits + lois) > settings.finland && settings.deeds.equals(shelton)) ||
                    (((programme + purnanada) > 15) && ((tits + lois) > 1))) {

                // With the second button gone, the premium button drops its right alignment (a
                // rule value of 0 removes it) and is centered in the parent.
                getNowButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) premiumButton.getLayoutParams();

                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                premiumButton.setLayoutParams(rp);

                editor = prefs.edit();
                // Raises "supplies"; since openCount is read from it, the rating branch stops
                // appearing once five increments are stored.
                long val = prefs.getLong("supplies", 0) + 1;
                editor.putLong("supplies", val);
                editor.apply();
                // Reloads prefs so later reads in onCreate use the refreshed instance.
                prefs = getSharedPreferences("denied", MODE_PRIVATE);

                openCount++;
            }

        } else {
            ((TextView) findViewById(R.id.mrigankamouli)).setText(prefs.getString("atlantic", ""));
        }

        ((TextView) findViewById(R.id.carbs)).setText(prefs.getString("nearly", ""));
        ((TextView) findViewById(R.id.subinay)).setText(prefs.getString("insure", ""));

        if (showOpenAd) {
            // adSettings still comes from lisp31 here, because the rating branch, which replaces
            // it, never runs when showOpenAd is true.
            AdManager.setAdNetwork(adSettings.network);

            AdManager.loadAd(adSettings.adId, this,
                    adSettings.waitMillis, openAdKey);
        }

        // settings is either the first parse or the second one. Either can leave lisp32 null, so
        // guard again before building adSettings.
        if (settings.lisp32 == null) {
            settings.lisp32 = "";
        }

        // From here on, adSettings always comes from lisp32 and drives the later ad tied to
        // laterAdKey.
        adSettings = new oppilmani(settings.lisp32);

        // This is the same gate as in barbara and onResume, but without AdManager.shouldShowAd.
        if (AdManager.getDailyShowCount(this, laterAdKey) < adSettings.showsPerDay &&
                AdManager.getDailyClickCount(this, laterAdKey) < adSettings.clicksPerDay &&
                (prefs.getLong("spreads", 0) < 1) &&
                (prefs.getBoolean("tread", false))) {
            AdManager.setAdNetwork(adSettings.network);

            // Only preloads; barbara shows the ad when its own gate also passes.
            AdManager.loadAdWithLog(adSettings.adId, this, laterAdKey);
        }


    }


    @Override protected void onDestroy() {
        // Restores the marker so a stale value is not left in preferences after this screen goes
        // away.
        prefs.edit().putString("dyer", dyerValue).apply();
        super.onDestroy();
    }


    @Override protected void onResume() {

        super.onResume();
        resumeCount++;

        // The screen stays open if the marker equals waitMarker, or equals adMarker while
        // AdManager.lastAdKey equals openAdKey, or still equals dyerValue. Any other value closes it.
        boolean stay = true;
        // The first resume comes straight after onCreate, so the destination check applies only to
        // later returns.
        if (resumeCount > 1) {
            // Stay open only when returning from one of the expected destinations
            if (!prefs.getString("dyer", "").equals(waitMarker)) {
                if (!prefs.getString("dyer", "").equals(adMarker)) {
                    if (!prefs.getString("dyer", "").equals(dyerValue)) {
                        stay = false;
                    }
                } else {
                    // A return marked with adMarker counts only when the last ad shown was the
                    // open ad.
                    if (!AdManager.lastAdKey.equals(openAdKey)) {
                        stay = false;
                    }
                }
            }

            if (stay) {
                curricula settings = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
                if (settings.lisp32 == null) {
                    settings.lisp32 = "";
                }
                oppilmani adSettings = new oppilmani(settings.lisp32);

                if (AdManager.getDailyShowCount(this, laterAdKey) < adSettings.showsPerDay &&
                        AdManager.getDailyClickCount(this, laterAdKey) < adSettings.clicksPerDay &&
                        (prefs.getLong("spreads", 0) < 1) &&
                        (prefs.getBoolean("tread", false))) {
                    // When AdManager.isAdReady is true, this runs only if AdManager.lastLoadedAdKey differs from
                    // laterAdKey, and AdManager.destroyAd runs first.
                    if (AdManager.isAdReady(this)) {
                        // An ad already loaded for laterAdKey is kept; an ad loaded for another
                        // key is destroyed and replaced.
                        if (!AdManager.lastLoadedAdKey.equals(laterAdKey)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(adSettings.network);

                            AdManager.loadAdWithLog(adSettings.adId, this, laterAdKey);
                        }
                    } else {
                        AdManager.setAdNetwork(adSettings.network);

                        AdManager.loadAdWithLog(adSettings.adId, this, laterAdKey);
                    }
                }
            }

            if (!stay) {
                // The marker is reset in both branches so the next return is judged afresh; only
                // the leaving branch finishes.
                getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();
                finish();
            } else {
                getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdManager; the Activity superclass is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens storeLink + pkg with the first activity from the package named by storePackage. If no
     * such activity exists, it opens fallbackStoreLink + pkg with the default handler.
     */
    public void refuse(Context con, String pkg) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(storeLink + pkg));
        PackageManager manager = con.getPackageManager();

        // Look for a handler of the link inside the preferred package
        List<ResolveInfo> infos = manager.queryIntentActivities(mIntent, 0);
        boolean marketFound = false;
        for (ResolveInfo info : infos) {

            // Only activities from the package named by storePackage are used; all others are
            // skipped.
            if (!info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                continue;
            }
            ComponentName mClickActivityComponent = new ComponentName(
                    info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name);
            // These flags start the store activity in its own task and clear any activities above
            // it.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setComponent(mClickActivityComponent);
            con.startActivity(mIntent);
            marketFound = true;
            // Stops after the first matching activity, so at most one activity is launched.
            break;
        }
        // No handler in that package: open the fallback link instead
        if (!marketFound) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fallbackStoreLink + pkg));
            // If no app handles this link, startActivity throws ActivityNotFoundException, which
            // rowan catches by finishing the screen.
            con.startActivity(i);
        }

    }

    class rowan implements View.OnClickListener {
        /**
         * Parsed once, when onCreate builds the listener, so later clicks never see newer
         * "superior" values.
         */
        curricula settings = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);

        stating screen;

        rowan(stating stat) {
            screen = stat;
        }

        @Override
        public void onClick(final View view) {
            // Same test as the rating branch in onCreate, but using the in-memory counters. After
            // one store visit, spreadCount becomes 1 and later clicks fall through to the other
            // cases.
            boolean rateMode = (AdManager.getDailyShowCount(screen, totalAdKey) == 0 &&
                    (screen.spreadCount < 1 && screen.openCount < 5));

            Intent i;
            if (rateMode) {
                try {
                    // Opens the store page for this app's own package name.
                    refuse(screen, screen.getPackageName());

                    screen.editor = screen.prefs.edit();
                    long value = screen.prefs.getLong("spreads", 0) + 1;
                    screen.editor.putLong("spreads", value);
                    screen.editor.apply();

                    // screen is the enclosing activity, so this refreshes the same prefs field
                    // that screen.prefs reads.
                    prefs = getSharedPreferences("denied", MODE_PRIVATE);

                    screen.spreadCount = screen.spreadCount + 1;
                } catch (ActivityNotFoundException anf) {
                    screen.finish();
                }

            } else if (((screen.tits + screen.lois) % 2 == 0 &&
                    (settings.shark.toLowerCase().equals(evenLinkMode))) ||
                    settings.shark.toLowerCase().equals(alwaysLinkMode)) {
                // Taken when shark, lowercased, equals alwaysLinkMode, or equals evenLinkMode
                // while tits + lois is even. For example, a sum of 4 qualifies under evenLinkMode,
                // but 3 does not.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(configuredLink
                        + screen.prefs.getString("ncaa", "")
                ));
                // The flags come from the integer parsed from "doctors" in onCreate.
                i.addFlags(linkFlags);

                try {
                    // Set before leaving; unless linkMarker equals one of the values onResume
                    // accepts, returning from this link closes the screen.
                    getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", linkMarker).apply();

                    screen.startActivity(i);
                } catch (ActivityNotFoundException anf) {
                    screen.finish();
                }
            } else {
                // Default case: opens the colony screen without changing any marker.
                screen.startActivity(new Intent(screen, colony.class));
            }

        }
    }

    class barbara implements View.OnClickListener {
        stating screen;

        barbara(stating stat) {
            screen = stat;
        }

        @Override
        public void onClick(final View view) {
            // Parsed on every click, so each click reads the current lisp32 settings.
            curricula settings = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
            if (settings.lisp32 == null) {
                settings.lisp32 = "";
            }
            oppilmani adSettings = new oppilmani(settings.lisp32);

            // This matches onCreate's lisp32 gate with AdManager.shouldShowAd added. In every other case the
            // button just closes the screen.
            if (AdManager.getDailyShowCount(screen, laterAdKey) < adSettings.showsPerDay &&
                    AdManager.getDailyClickCount(screen, laterAdKey) < adSettings.clicksPerDay &&
                    (prefs.getLong("spreads", 0) < 1) &&
                    (prefs.getBoolean("tread", false)) &&
                    (AdManager.shouldShowAd(screen, laterAdKey, adSettings.minimum, adSettings.interval, adSettings.maximum))) {

                if (AdManager.isAdReady(screen)) {
                    // Shows the preloaded interstitial; if none is ready, the screen simply
                    // closes.
                    AdManager.showInterstitialAd(screen, adSettings.waitMillis, laterAdKey);
                } else {
                    screen.finish();
                }

            } else {

                screen.finish();

            }
        }
    }

    class balaji implements View.OnClickListener {
        stating screen;

        balaji(stating stat) {
            screen = stat;
        }

        @Override
        public void onClick(final View view) {
            // The third button always just closes the screen.
            screen.finish();
        }
    }

}
