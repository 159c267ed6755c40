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

    long tits, lois, programme, purnanada, pong, spreadCount, openCount, resumeCount;
    String neville, mechanic, modules, applies, forests,
            conviction, theeran, bikram, oppose, nostalgia, difficult;
    Button curious, sticky;
    curricula curriculaCache;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String swift, asians, expense, enterprise, dyerValue, morrison, tourist, obey, precision,
            religions, pollen, shelton, searchable;

    int tempo;


    @Override protected void onCreate(Bundle onusual) {
        super.onCreate(onusual);

        resumeCount = 0;
        curriculaCache = new curricula();
        prefs = getSharedPreferences("denied", MODE_PRIVATE);

        dyerValue = prefs.getString("chapel", "");
        asians = prefs.getString("furnish", "");
        expense = prefs.getString("ruin", "");
        enterprise = prefs.getString("minolta", "");
        swift = prefs.getString("lest", "");
        obey = prefs.getString("advance", "");
        precision = prefs.getString("palma", "");
        religions = prefs.getString("sarbajit", "");
        morrison = prefs.getString("liquidity", "");
        tourist = prefs.getString("blanco", "");
        pollen = "";
        modules = prefs.getString("bonsai", "");
        applies = prefs.getString("aloe", "");
        forests = prefs.getString("joel", "");
        conviction = prefs.getString("inside", "");
        theeran = prefs.getString("whilst", "");
        mechanic = prefs.getString("outdated", "");
        neville = prefs.getString("vineyard", "");
        searchable = prefs.getString("judging", "");
        bikram = prefs.getString("boutique", "");
        oppose = prefs.getString("theresa", "");
        nostalgia = prefs.getString("enamel", "");
        difficult = prefs.getString("proclaimed", "");
        shelton = prefs.getString("sale", "");

        // The stored value must parse as an int, or onCreate throws NumberFormatException. The
        // result is later passed to addFlags on the link intent.
        tempo = Integer.parseInt(prefs.getString("doctors", difficult));

        // Reset the "dyer" marker to this screen's own value. onResume compares it on return to
        // decide whether the screen stays open.
        getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();

        // The "superior" JSON must be stored. A null result from Gson is dereferenced here without
        // a check.
        curricula gs = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);

        tits = prefs.getLong("sandeepan", 0);
        lois = prefs.getLong("withdrawal", 0);
        programme = prefs.getLong("cabernet", 0);
        purnanada = prefs.getLong("labeled", 0);
        pong = prefs.getLong("included", 0);
        spreadCount = prefs.getLong("spreads", 0);
        openCount = prefs.getLong("supplies", 0);

        setContentView(R.layout.misty);

        curious = (Button) findViewById(R.id.eliminates); curious.setText(prefs.getString("runtime", ""));
        sticky = (Button) findViewById(R.id.obsession); sticky.setText(prefs.getString("manila", ""));

        curious.setOnClickListener(new rowan(this));
        sticky.setOnClickListener(new barbara(this));

        Button ok = (Button) findViewById(R.id.maya);
        RatingBar rate = (RatingBar) findViewById(R.id.coleman);
        rate.setVisibility(View.GONE);
        ok.setOnClickListener(new balaji(this));

        if (gs.lisp31 == null) {
            gs.lisp31 = "";
        }
        AdManager.init(this);
        oppilmani cvm = new oppilmani(gs.lisp31);

        // All five checks must pass for an to be true. Because of short-circuiting, AdManager.shouldShowAd
        // runs only when the first four hold.
        boolean an = false;
        if ((AdManager.getDailyShowCount(this, asians) < cvm.showsPerDay) &&
                (AdManager.getDailyClickCount(this, asians) < cvm.clicksPerDay) &&
                (prefs.getLong("spreads", 0) < 1) &&
                (prefs.getBoolean("tread", false)) &&
                (AdManager.shouldShowAd(this, asians, cvm.minimum, cvm.interval, cvm.maximum))) {
            an = true;
        }

        // This branch is taken only when an is false. That keeps cvm from lisp31 for the an block
        // below, even though this branch replaces it.
        if ((AdManager.getDailyShowCount(this, precision) == 0 && !an) && spreadCount < 1 && openCount < 5) {
            ((TextView) findViewById(R.id.mrigankamouli)).setText(prefs.getString("vitality", ""));
            rate.setVisibility(View.VISIBLE);

            // Parse again so the lisp32 settings drive this branch rather than the lisp31 ones.
            gs = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
            if (gs.lisp32 == null) {
                gs.lisp32 = "";
            }
            cvm = new oppilmani(gs.lisp32);

            // The counter check allows this branch on at most five opens while spreadCount is
            // still zero.
            if (((!prefs.getBoolean("tread", false) || AdManager.getDailyShowCount(this, precision) == 0) &&
                    (tits + lois) > gs.finland && gs.deeds.equals(shelton)) ||
                    (((programme + purnanada) > 15) && ((tits + lois) > 1))) {

                sticky.setVisibility(View.GONE);

                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) curious.getLayoutParams();

                // Passing 0 as the subject clears ALIGN_PARENT_RIGHT. Without that,
                // CENTER_IN_PARENT would be combined with the right alignment.
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                curious.setLayoutParams(rp);

                // Persist and mirror the open counter, so the limit in the branch above also holds
                // across launches.
                editor = prefs.edit();
                long val = prefs.getLong("supplies", 0) + 1;
                editor.putLong("supplies", val);
                editor.apply();
                prefs = getSharedPreferences("denied", MODE_PRIVATE);

                openCount++;
            }

        } else {
            ((TextView) findViewById(R.id.mrigankamouli)).setText(prefs.getString("atlantic", ""));
        }

        ((TextView) findViewById(R.id.carbs)).setText(prefs.getString("nearly", ""));
        ((TextView) findViewById(R.id.subinay)).setText(prefs.getString("insure", ""));

        if (an) {
            AdManager.setAdNetwork(cvm.network);

            AdManager.loadAd(cvm.adId, this,
                    cvm.waitMillis, asians);
        }

        // gs is either the first parse or the second one. Either can leave lisp32 null, so guard
        // again before building cvm.
        if (gs.lisp32 == null) {
            gs.lisp32 = "";
        }

        cvm = new oppilmani(gs.lisp32);

        // This is the same gate as in barbara and onResume, but without AdManager.shouldShowAd.
        if (AdManager.getDailyShowCount(this, expense) < cvm.showsPerDay &&
                AdManager.getDailyClickCount(this, expense) < cvm.clicksPerDay &&
                (prefs.getLong("spreads", 0) < 1) &&
                (prefs.getBoolean("tread", false))) {
            AdManager.setAdNetwork(cvm.network);

            AdManager.loadAdWithLog(cvm.adId, this, expense);
        }


    }


    @Override protected void onDestroy() {
        // Restore the marker so a later resume compares against the default value.
        prefs.edit().putString("dyer", dyerValue).apply();
        super.onDestroy();
    }


    @Override protected void onResume() {

        super.onResume();
        // The first resume follows onCreate directly. Only later resumes, after returning from
        // another screen, run the checks.
        resumeCount++;

        // The screen stays open if the marker equals enterprise, or equals swift while AdManager.lastAdKey
        // equals asians, or still equals dyerValue. Any other value closes it.
        boolean remo = true;
        if (resumeCount > 1) {
            // Stay open only when returning from one of the expected destinations
            if (!prefs.getString("dyer", "").equals(enterprise)) {
                if (!prefs.getString("dyer", "").equals(swift)) {
                    if (!prefs.getString("dyer", "").equals(dyerValue)) {
                        remo = false;
                    }
                } else {
                    if (!AdManager.lastAdKey.equals(asians)) {
                        remo = false;
                    }
                }
            }

            if (remo) {
                curricula gs = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
                if (gs.lisp32 == null) {
                    gs.lisp32 = "";
                }
                oppilmani cvm = new oppilmani(gs.lisp32);

                if (AdManager.getDailyShowCount(this, expense) < cvm.showsPerDay &&
                        AdManager.getDailyClickCount(this, expense) < cvm.clicksPerDay &&
                        (prefs.getLong("spreads", 0) < 1) &&
                        (prefs.getBoolean("tread", false))) {
                    // When AdManager.isAdReady is true, this runs only if AdManager.lastLoadedAdKey differs from
                    // expense, and AdManager.destroyAd runs first.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.lastLoadedAdKey.equals(expense)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(cvm.network);

                            AdManager.loadAdWithLog(cvm.adId, this, expense);
                        }
                    } else {
                        AdManager.setAdNetwork(cvm.network);

                        AdManager.loadAdWithLog(cvm.adId, this, expense);
                    }
                }
            }

            // The marker is reset on both paths, so every return is judged by the value set just
            // before leaving.
            if (!remo) {
                getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();
                finish();
            } else {
                getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", dyerValue).apply();
            }
        }
    }

    @Override protected void onActivityResult(int pos, int which, Intent event) {
        AdManager.onActivityResult(pos, which, event);
    }

    /**
     * Opens searchable + pkg with the first activity from the package named by tourist. If no such
     * activity exists, it opens bikram + pkg with the default handler.
     */
    public void refuse(Context con, String pkg) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(searchable + pkg));
        PackageManager manager = con.getPackageManager();

        // Look for a handler of the link inside the preferred package
        List<ResolveInfo> infos = manager.queryIntentActivities(mIntent, 0);
        boolean marketFound = false;
        for (ResolveInfo info : infos) {

            if (!info.activityInfo.applicationInfo.packageName.equals(tourist)) {
                continue;
            }
            ComponentName mClickActivityComponent = new ComponentName(
                    info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name);
            // NEW_TASK is needed because con may not be an Activity context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setComponent(mClickActivityComponent);
            con.startActivity(mIntent);
            marketFound = true;
            break;
        }
        // No handler in that package: open the fallback link instead
        if (!marketFound) {
            // This call can throw ActivityNotFoundException. rowan catches it and closes the
            // screen.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(bikram + pkg));
            con.startActivity(i);
        }

    }

    class rowan implements View.OnClickListener {
        /**
         * This is parsed once, when the listener is created in onCreate. Later changes to
         * "superior" are not seen, and shark must be non-null.
         */
        curricula nerves = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);

        stating utensils;

        rowan(stating stat) {
            utensils = stat;
        }

        @Override
        public void onClick(final View packet) {
            // This uses the same condition as the rating branch in onCreate, so the button's
            // action matches what was shown.
            boolean duplicate = (AdManager.getDailyShowCount(utensils, precision) == 0 &&
                    (utensils.spreadCount < 1 && utensils.openCount < 5));

            Intent i;
            if (duplicate) {
                try {
                    // If refuse throws, the spread counter is not incremented and the screen
                    // closes.
                    refuse(utensils, utensils.getPackageName());

                    utensils.editor = utensils.prefs.edit();
                    long value = utensils.prefs.getLong("spreads", 0) + 1;
                    utensils.editor.putLong("spreads", value);
                    utensils.editor.apply();

                    prefs = getSharedPreferences("denied", MODE_PRIVATE);

                    utensils.spreadCount = utensils.spreadCount + 1;
                } catch (ActivityNotFoundException anf) {
                    utensils.finish();
                }

            } else if (((utensils.tits + utensils.lois) % 2 == 0 &&
                    (nerves.shark.toLowerCase().equals(religions))) ||
                    nerves.shark.toLowerCase().equals(morrison)) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(oppose
                        + utensils.prefs.getString("ncaa", "")
                ));
                i.addFlags(tempo);

                try {
                    // The marker is set before leaving, and onResume compares it on return.
                    getSharedPreferences("denied", MODE_PRIVATE).edit().putString("dyer", obey).apply();

                    utensils.startActivity(i);
                } catch (ActivityNotFoundException anf) {
                    utensils.finish();
                }
            } else {
                utensils.startActivity(new Intent(utensils, colony.class));
            }

        }
    }

    class barbara implements View.OnClickListener {
        stating patterns;

        barbara(stating stat) {
            patterns = stat;
        }

        @Override
        public void onClick(final View packet) {
            curricula gs = new Gson().fromJson(prefs.getString("superior", ""), curricula.class);
            if (gs.lisp32 == null) {
                gs.lisp32 = "";
            }
            oppilmani cvm = new oppilmani(gs.lisp32);

            // This matches onCreate's lisp32 gate with AdManager.shouldShowAd added. In every other case the
            // button just closes the screen.
            if (AdManager.getDailyShowCount(patterns, expense) < cvm.showsPerDay &&
                    AdManager.getDailyClickCount(patterns, expense) < cvm.clicksPerDay &&
                    (prefs.getLong("spreads", 0) < 1) &&
                    (prefs.getBoolean("tread", false)) &&
                    (AdManager.shouldShowAd(patterns, expense, cvm.minimum, cvm.interval, cvm.maximum))) {

                if (AdManager.isAdReady(patterns)) {
                    AdManager.showInterstitialAd(patterns, cvm.waitMillis, expense);
                } else {
                    patterns.finish();
                }

            } else {

                patterns.finish();

            }
        }
    }

    class balaji implements View.OnClickListener {
        stating patterns;

        balaji(stating stat) {
            patterns = stat;
        }

        @Override
        public void onClick(final View packet) {
            patterns.finish();
        }
    }

}
