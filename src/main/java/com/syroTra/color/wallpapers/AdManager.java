/*
 * Loads and shows full-screen ads from one of three SDKs: Google Mobile Ads, Facebook Audience
 * Network and Unity Ads. The network is picked by comparing adNetwork with network names that init
 * reads from the private "denied" preferences file. Each network has two slots: a root slot filled
 * by loadAd, which shows itself as soon as it loads, and a plain slot filled by loadAdWithLog,
 * which waits for showInterstitialAd. The show methods and the click or finish callbacks bump
 * per-day counters in the same file, and shouldShowAd and the getDaily methods read them back.
 * init must run before anything else and setAdNetwork before any load, because the other methods
 * compare and concatenate the strings those two set.
 */
package com.syroTra.color.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static and shared by every caller in the process, so a second load replaces the
 * first load's slot, key and activity.
 */
public class AdManager {

    // Unity
    public static String unityGameId = "";
    /**
     * The plain Unity slot's placement, set by loadAdWithLog; isAdReady checks it and showLoadedAd
     * shows it when awaitingReward is false. It is left empty when the id does not split into
     * exactly two parts.
     */
    public static String unityPlacementId = "";
    /**
     * Root Unity ids, set by loadAd from the same "gameId#placementId" form; showLoadedAd shows
     * rootUnityPlacementId when awaitingReward is true.
     */
    public static String rootUnityGameId = "";
    public static String rootUnityPlacementId = "";
    /**
     * Plain AdMob slot, filled by loadAdWithLog and shown only through showLoadedAd. destroyAd
     * drops the reference.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Root AdMob slot; once it loads, its onAdLoaded callback hands it to showRewardAd.
     */
    private static com.google.android.gms.ads.InterstitialAd rootAdmobInterstitial;
    private static InterstitialAd facebookInterstitial;
    private static InterstitialAd rootFacebookInterstitial;
    /**
     * Request code parsed in init from the stored "shown" value; it is used both to start flair
     * and to match the result in onActivityResult.
     */
    private static int activityRequestCode;
    /**
     * Activity passed to the latest showInterstitialAd, which also starts flair from it.
     */
    private static Activity currentActivity;
    /**
     * Application context used for toasts in isAdReady, showInterstitialAd and showLoadedAd; init
     * and showInterstitialAd refresh it.
     */
    private static Context appContext;
    /**
     * Activity of the latest load, used for toasts in the load callbacks and as the Intent context
     * in showRewardAd.
     */
    private static Context toastContext;
    /**
     * Activity of the latest load; isAdReady and showInterstitialAd compare its local class name
     * with the caller's, and Unity shows run on it.
     */
    private static Activity loadedActivity;
    private static AdRequest adRequest;
    /**
     * Shared handle to the "denied" preferences file, reassigned by most methods; callbacks read
     * whichever handle was assigned last, and every assignment points at the same file.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased network name from setAdNetwork; null until that call, so loads and shows before
     * it throw inside their try blocks.
     */
    private static String adNetwork;
    /**
     * Network names read once in init. They are compared in the order admob, facebook, unity, so
     * if two names are equal the earlier branch wins.
     */
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * True after showRewardAd and false after showInterstitialAd; it tells showLoadedAd whether to
     * show the root slot or the plain slot.
     */
    private static boolean awaitingReward;
    /**
     * Incremented by both load methods; isAdReady only checks whether it is still zero.
     */
    private static int loadCount;
    /**
     * Default text for the "shown" request code when that key is absent.
     */
    private static String shownDefault;
    /**
     * Appended to logged and toasted load errors.
     */
    private static String errorSuffix;
    /**
     * Set to "-" in init and stripped from the date text that forms the per-day counter keys.
     */
    private static String dateSeparator;
    private static String emptyString;
    /**
     * Key under which the plain slot's clicks and Unity finishes are counted.
     */
    public static String interstitialAdKey;
    /**
     * Key under which the root slot's clicks and Unity finishes are counted.
     */
    public static String rootAdKey;
    /**
     * Set by both load methods to the key of the latest load.
     */
    public static String lastLoadedAdKey;
    /**
     * Set by both show methods to the key of the latest show.
     */
    public static String lastAdKey;


    /**
     * Must be called before any load. A null argument throws here, outside any try.
     */
    public static void setAdNetwork(String network)
    {
        // equals is case-sensitive, so only a stored network name that is already lower case can
        // match this value.
        adNetwork = network.toLowerCase();
    }

    // Network names and settings are read once from the stored preferences
    public static void init(final Activity activity) {

        // appContext is refreshed on every call, but the block below runs once per process: after
        // it, facebookNetwork holds at least the empty string, so the null check fails.
        appContext = activity.getApplicationContext();
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("bonsai", emptyString);
            shownDefault = prefs.getString("elemental", emptyString);
            facebookNetwork = prefs.getString("entertain", emptyString);
            admobNetwork = prefs.getString("dominated", emptyString);
            unityNetwork = prefs.getString("garment", emptyString);
            // parseInt throws NumberFormatException out of init when the stored text, or the
            // "elemental" default, is not integer text, for example when it is empty;
            // dateSeparator is then left unset.
            activityRequestCode = Integer.parseInt(prefs.getString("shown", shownDefault));
            // java.sql.Date.toString gives yyyy-mm-dd, so stripping "-" gives a yyyymmdd day stamp
            // for every counter key.
            dateSeparator = "-";
        }

    }

    /**
     * Returns today's show count for key, which showInterstitialAd and showRewardAd increment, or
     * 0 if nothing was shown today. Requires init, since dateSeparator and emptyString are null
     * before it runs. With key "home" the tag is "thehun" + yyyymmdd + "home", so each day starts
     * a new counter.
     */
    public static long getDailyShowCount(Activity activity, String key) {
        // The date is taken in the default time zone, so the day boundary follows the device
        // clock.
        String date = new Date
                (System.currentTimeMillis())
                .toString()
                .replace(dateSeparator, emptyString);
        String tag = "thehun" + date + key;
        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);

    }

    /**
     * Returns today's click count for key, stored under "fifteen" + yyyymmdd + key, which the load
     * callbacks increment on clicks and on Unity finishes; 0 when there are none.
     */
    public static long getDailyClickCount(Activity activity, String key) {
        String date = new Date
                (System.currentTimeMillis())
                .toString()
                .replace(dateSeparator, emptyString);
        String tag = "fifteen" + date + key;
        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);

    }

    /**
     * Counts one call for key and decides whether this call may show an ad. The call counter under
     * "cartier" + key grows on every call, whether the answer is true or false, and it never
     * resets per day.
     */
    public static Boolean shouldShowAd(final Activity activity, String key, Long minimum, Long interval, Long maximum) {

            prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String tag = "cartier" + key;
            // Keeps the count across restarts; apply writes asynchronously, but the in-memory
            // value is updated at once.
            Long count = prefs.getLong(tag, 0) + 1L;
            editor.putLong(tag, count);
            editor.apply();

            prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
            // The click cap is read from the stored count under "height" + key and compared with
            // maximum.
            Long clicks = prefs.getLong("height" + key, 0);
            // With minimum 2 and interval 3, calls 1 and 2 fail; call 3 gives relativeCount 0 and
            // passes if clicks < maximum; calls 4 and 5 give 1 and 2 and fail; call 6 gives 3 and
            // passes again. An interval of 0 throws ArithmeticException, and a null argument
            // throws on unboxing.
            Long relativeCount = count - minimum - 1;

            // after the first `minimum` calls, allow every `interval`-th call while below `maximum`
            return count > minimum && relativeCount % interval == 0 && clicks < maximum;

    }

    /**
     * Fills the root slot. waitMillis is passed on as showRewardAd's waitMillis once AdMob
     * reports a load. Also records this activity as loadedActivity, which isAdReady and the show
     * methods compare against.
     */
    public static void loadAd(
            String adId,
            final Activity activity,
            final Long waitMillis,
            final String adKey) {

        // prefs is set before the try so that the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);

        try {

            // These assignments happen before the network branch, so even a failed or unmatched
            // load replaces the shared activity and key.
            loadedActivity = activity;
            toastContext = activity;
            rootAdKey = adKey;
            lastLoadedAdKey = adKey;
            loadCount++;


            // If adNetwork matches no name, no branch runs and nothing is loaded or reported.
            if (adNetwork.equals(admobNetwork)) {
                rootAdmobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                rootAdmobInterstitial.setAdUnitId(adId);
                // A new AdRequest is built on each load and kept in the shared field.
                adRequest = new AdRequest.Builder().build();
                rootAdmobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Only the error code and suffix are logged; the toast appears only when
                        // the stored boolean flag checked here is true.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("bitches", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Each click bumps today's counter for rootAdKey and also an aggregate
                        // counter whose key ends with the stored "palma" text. For key "home" and
                        // an aggregate text "all", the tags are "fifteen"+yyyymmdd+"home" and
                        // "fifteen"+yyyymmdd+"all".
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date
                                (System.currentTimeMillis())
                                .toString()
                                .replace(dateSeparator, emptyString);
                        String clickTag = "fifteen" + date + rootAdKey;
                        editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                        String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                        editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                        editor.apply();
                        // The handle is refetched from loadedActivity; this is the same "denied"
                        // file.
                        prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdLoaded() {
                        // showRewardAd counts the show and, with a non-zero waitMillis, runs flair
                        // first; otherwise it shows this ad at once. A null waitMillis throws on
                        // unboxing inside this callback, outside loadAd's try.
                        if (rootAdmobInterstitial != null) {
                            showRewardAd(loadedActivity, waitMillis, adKey);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                rootAdmobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Unlike the AdMob root path, a Facebook root ad is shown directly on load, with
                // no show counting and no flair wait.
                rootFacebookInterstitial = new InterstitialAd(activity, adId);
                rootFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("bitches", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (rootFacebookInterstitial != null) {
                            // The null check covers a destroyAd that ran before the load finished
                            // only if the reference was cleared, and destroyAd keeps Facebook
                            // references.
                            rootFacebookInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date
                                (System.currentTimeMillis())
                                .toString()
                                .replace(dateSeparator, emptyString);
                        String clickTag = "fifteen" + date + rootAdKey;
                        editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                        String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                        editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                        editor.apply();
                        prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                rootFacebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // the id holds "gameId#placementId"
                final String[] unityIds = adId.split("#");
                // The ids are cleared first, so a malformed id leaves both empty.
                rootUnityGameId  = "";
                rootUnityPlacementId  = "";
                // "abc#xyz" gives game "abc" and placement "xyz"; "abc" or "a#b#c" falls to the
                // else branch, which toasts the stored "labelled" text.
                if (unityIds.length == 2) {
                    rootUnityGameId = unityIds[0];
                    rootUnityPlacementId = unityIds[1];
                    // Initialization happens only when the placement is not yet ready; a ready
                    // placement is shown at once.
                    if (!UnityAds.isReady(rootUnityPlacementId)) {
                        // The listener shows the placement when its ready event arrives. The last
                        // argument turns on the SDK's test mode with the same stored flag that
                        // gates toasts.
                        UnityAds.initialize(loadedActivity, rootUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(rootUnityPlacementId)) {
                                    UnityAds.show(loadedActivity, rootUnityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Only COMPLETED and ERROR finishes are counted, both under the
                                // click counters; SKIPPED and any other state count nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date
                                            (System.currentTimeMillis())
                                            .toString()
                                            .replace(dateSeparator, emptyString);
                                    String clickTag = "fifteen" + date + rootAdKey;
                                    editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                                    String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                                    editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                                    editor.apply();
                                    prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                                } else if (finishState != UnityAds.FinishState.SKIPPED && finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date
                                            (System.currentTimeMillis())
                                            .toString()
                                            .replace(dateSeparator, emptyString);
                                    String clickTag = "fifteen" + date + rootAdKey;
                                    editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                                    String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                                    editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                                    editor.apply();
                                    prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("bitches", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("bitches", false));
                    } else {
                        // An already ready placement is shown without bumping the show counters.
                        UnityAds.show(loadedActivity, rootUnityPlacementId);
                    }
                } else {
                    if (prefs.getBoolean("bitches", false)) {
                        Toast.makeText(toastContext, prefs.getString("labelled", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }

        } catch (Exception e) {
            // This catches setup failures such as a null adNetwork before setAdNetwork; callback
            // failures happen later and are not caught here.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fills the plain slot without showing it; a later showInterstitialAd shows it, and isAdReady
     * reports on it. Errors are also logged under the tag "harness".
     */
    public static void loadAdWithLog(String adId,
                                     final Activity activity,
                                     final String adKey) {

        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);

        try {

            loadedActivity = activity;
            toastContext = activity;
            // Clicks on this slot are counted under interstitialAdKey, which is read when the
            // click happens, so a later load changes which key they count against.
            interstitialAdKey = adKey;
            lastLoadedAdKey = interstitialAdKey;
            loadCount++;


            if (adNetwork.equals(admobNetwork)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("harness", i + errorSuffix);
                        if (prefs.getBoolean("bitches", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date
                                (System.currentTimeMillis())
                                .toString()
                                .replace(dateSeparator, emptyString);
                        String clickTag = "fifteen" + date + interstitialAdKey;
                        editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                        String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                        editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                        editor.apply();
                        prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);

                    }

                    // Nothing happens on load; the ad waits until showLoadedAd is called with
                    // awaitingReward false.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                facebookInterstitial = new InterstitialAd(activity, adId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("harness", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("bitches", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Loading only; showLoadedAd shows this ad later.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date
                                (System.currentTimeMillis())
                                .toString()
                                .replace(dateSeparator, emptyString);
                        String clickTag = "fifteen" + date + interstitialAdKey;
                        editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                        String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                        editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                        editor.apply();
                        prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {

                // The id uses the same "gameId#placementId" split as loadAd.
                String[] ids = adId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];
                    // If the placement is already ready nothing is done here; isAdReady then
                    // reports true, and showLoadedAd shows unityPlacementId.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(loadedActivity, unityGameId, new IUnityAdsListener() {
                            // Ready events are ignored; showing is left to showLoadedAd.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date
                                            (System.currentTimeMillis())
                                            .toString()
                                            .replace(dateSeparator, emptyString);
                                    // This listener counts finishes under interstitialAdKey, like
                                    // the other plain slots.
                                    String clickTag = "fifteen" + date + interstitialAdKey;
                                    editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                                    String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                                    editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                                    editor.apply();
                                    prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                                } else if (finishState != UnityAds.FinishState.SKIPPED && finishState == UnityAds.FinishState.ERROR) {
                                    // Only ERROR reaches this branch, and it is counted the same
                                    // way as a completed view.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date
                                            (System.currentTimeMillis())
                                            .toString()
                                            .replace(dateSeparator, emptyString);
                                    String clickTag = "fifteen" + date + interstitialAdKey;
                                    editor.putLong(clickTag, prefs.getLong(clickTag, 0) + 1);
                                    String palmaTag = "fifteen" + date + prefs.getString("palma", emptyString);
                                    editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
                                    editor.apply();
                                    prefs = loadedActivity.getSharedPreferences("denied", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("bitches", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("bitches", false));
                    }
                }

            } else {
                // An unmatched network name toasts the stored "labelled" text. The local prefs
                // shadows the field and reads the same file through toastContext.
                if (prefs.getBoolean("bitches", false)) {
                    SharedPreferences prefs = toastContext.getSharedPreferences("denied", Context.MODE_PRIVATE);
                    Toast.makeText(toastContext, prefs.getString("labelled", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            // The message is written both to standard output and to the log.
            System.out.println(e.getMessage());
            Log.e("harness", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports only on the plain slot filled by loadAdWithLog. It returns false when either
     * activity is null, when the caller's class differs from the loading one, when nothing was
     * loaded yet, or when the slot is empty or still loading. Any exception also yields false.
     */
    public static boolean isAdReady(Activity activity) {

        if (loadedActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
        // Activities are compared by local class name, so a new instance of the same activity
        // class still counts as the loading one.
        if (!loadedActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (loadCount == 0) {
                return false;
            }
            if (adNetwork.equals(admobNetwork)) {
                if (admobInterstitial == null) {
                    return false;
                }
                return admobInterstitial.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {

                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {

                // The root Unity ids are reset to empty, and only the plain placement's readiness
                // is returned.
                rootUnityGameId  = "";
                rootUnityPlacementId = "";
                return UnityAds.isReady(unityPlacementId);
            } else {
                // With no matching network, the stored "labelled" text is toasted before returning
                // false.
                if (prefs.getBoolean("bitches", false)) {
                    Toast.makeText(appContext, prefs.getString("labelled", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e) {
            Log.e("harness", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

    }

    /**
     * Shows the plain slot. When waitMillis is non-zero, the show happens only after flair returns
     * RESULT_OK through onActivityResult. A null loadedActivity throws inside the try and is only
     * logged.
     */
    public static void showInterstitialAd(Activity activity, long waitMillis, String adKey) {

        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
        // This is cleared before anything can fail, so a later onActivityResult also picks the
        // plain slot.
        awaitingReward = false;

        try {

            currentActivity = activity;
            appContext = activity.getApplicationContext();
            // When called from another activity class, it toasts the stored "diver" text and
            // returns without counting or showing.
            if (!loadedActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("bitches", false)) {

                    Toast.makeText(appContext, prefs.getString("diver", emptyString), Toast.LENGTH_LONG).show();

                }
                return;
            }

            lastAdKey = adKey;

            // The show is counted before any ad appears, so the counter also grows when the slot
            // is empty or flair returns another result.
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date
                    (System.currentTimeMillis())
                    .toString()
                    .replace(dateSeparator, emptyString);
            String showTag = "thehun" + date + adKey;
            editor.putLong(showTag, prefs.getLong(showTag, 0) + 1);
            String palmaTag = "thehun" + date + prefs.getString("palma", emptyString);
            editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);

            // A non-zero waitMillis first runs flair for a result. The ad is then shown only
            // from onActivityResult when that returns RESULT_OK. Zero shows it at once.
            if (waitMillis != 0) {

                Intent intent = new Intent(appContext, flair.class);
                intent.putExtra("chandler", waitMillis);
                intent.putExtra("confined", prefs.getString("confined", emptyString));
                // The request code must come back unchanged to onActivityResult for the ad to
                // show.
                currentActivity.startActivityForResult(intent, activityRequestCode);

            } else {

                showLoadedAd();

            }

        } catch(Exception e)
        {
            Log.e("harness", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the root slot. Unlike showInterstitialAd, it does not compare activities, and it
     * starts flair from loadedActivity, so that activity receives the result.
     */
    public static void showRewardAd(Activity activity, long waitMillis, String adKey) {

        prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);
        // Set before the try so that showLoadedAd, now or after flair, picks the root slot.
        awaitingReward = true;

        try {

            lastAdKey = adKey;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date
                    (System.currentTimeMillis())
                    .toString()
                    .replace(dateSeparator, emptyString);
            String showTag = "thehun" + date + adKey;
            editor.putLong(showTag, prefs.getLong(showTag, 0) + 1);
            String palmaTag = "thehun" + date + prefs.getString("palma", emptyString);
            editor.putLong(palmaTag, prefs.getLong(palmaTag, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("denied", Context.MODE_PRIVATE);

            if (waitMillis != 0) {
                // Before flair starts, the stored "minolta" text is copied under "dyer";
                // showLoadedAd later overwrites "dyer" with the "lest" text.
                prefs.edit().putString("dyer", prefs.getString("minolta", emptyString)).apply();

                // The Intent uses toastContext, the activity of the latest load.
                Intent intent = new Intent(toastContext, flair.class);
                intent.putExtra("chandler", waitMillis);
                intent.putExtra("confined", prefs.getString("confined", emptyString));
                loadedActivity.startActivityForResult(intent, activityRequestCode);

            } else {

                showLoadedAd();

            }
        } catch (Exception e) {
            // Failures here are only toasted, never logged.
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Releases ads for the current network. AdMob references are dropped without any SDK call.
     * Facebook ads get destroy() but keep their references. Unity needs nothing. A null adNetwork
     * skips everything.
     */
    public static void destroyAd(Activity activity) {

        try {

            if (adNetwork != null) {
                // Dropping both AdMob references makes isAdReady false and makes showLoadedAd skip
                // until the next load.
                if (adNetwork.equals(admobNetwork)) {

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }

                    if (rootAdmobInterstitial != null) {
                        rootAdmobInterstitial = null;
                    }

                } else if (adNetwork.equals(facebookNetwork)) {

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }

                    if (rootFacebookInterstitial != null) {
                        rootFacebookInterstitial.destroy();
                    }

                } else if (adNetwork.equals(unityNetwork)) {

                } else {
                    // The toast reads the prefs field, so it depends on an earlier method having
                    // set it.
                    if (prefs.getBoolean("bitches", false)) {
                        Toast.makeText(activity, prefs.getString("labelled", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("harness", e.getMessage());
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Completes the waited show path and must receive the hosting activity's results. Only a
     * matching request code with RESULT_OK shows the ad; a cancelled result skips it, while the
     * show counters stay bumped.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }

    }

    /**
     * Shows the slot picked by awaitingReward, using the network, prefs and ids left by the last
     * load and show calls. Each branch stores the "lest" text under "dyer" just before showing,
     * and only when an AdMob or Facebook ad exists.
     */
    static void showLoadedAd() {

        try {
            // prefs must already be set; before any load or show it is null, and the catch's own
            // flag check would then throw as well.
            String event = prefs.getString("lest", emptyString);
            if (adNetwork.equals(admobNetwork)) {
                if (awaitingReward) {
                    if (rootAdmobInterstitial != null) {
                        prefs.edit().putString("dyer", event).apply();
                        rootAdmobInterstitial.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("dyer", event).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (awaitingReward) {
                    if (rootFacebookInterstitial != null) {
                        prefs.edit().putString("dyer", event).apply();
                        rootFacebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("dyer", event).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                // Unity shows have no readiness check; an empty placement id is passed straight to
                // UnityAds.show.
                if (awaitingReward) {
                    prefs.edit().putString("dyer", event).apply();
                    UnityAds.show(loadedActivity, rootUnityPlacementId);
                } else {
                    prefs.edit().putString("dyer", event).apply();
                    UnityAds.show(loadedActivity, unityPlacementId);
                }
            } else {
                // An unmatched network toasts the stored "labelled" text and shows nothing.
                if (prefs.getBoolean("bitches", false)) {
                    Toast.makeText(appContext, prefs.getString("labelled", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e)
        {
            Log.e("harness", e.getMessage());
            if (prefs.getBoolean("bitches", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
}
