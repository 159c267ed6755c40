package com.syroTra.color.wallpapers;

/**
 * One placement's ad settings, read from a string of eight values separated by commas: shows and
 * clicks allowed per day, shouldShowAd's minimum, interval and maximum, the network's name, the ad
 * id and the wait in ms. Missing values stay 0 or "".
 */
public class oppilmani {
    public long showsPerDay, clicksPerDay, minimum, interval, maximum, waitMillis;
    public String network = "", adId = "";

    public oppilmani(String settings) {
        String[] values = settings.split(",");
        showsPerDay = number(values, 0);
        clicksPerDay = number(values, 1);
        minimum = number(values, 2);
        interval = number(values, 3);
        maximum = number(values, 4);
        if (values.length > 5) {
            network = values[5];
        }
        if (values.length > 6) {
            adId = values[6];
        }
        waitMillis = number(values, 7);
    }

    private static long number(String[] values, int index) {
        if (index >= values.length || values[index].isEmpty()) {
            return 0;
        }
        return Long.parseLong(values[index]);
    }
}
