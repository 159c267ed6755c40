package com.syroTra.color.wallpapers;

/**
 * One placement's ad settings, read from a string of eight values separated by commas: shows and
 * clicks allowed per day, shouldShowAd's minimum, interval and maximum, the network's name, the ad
 * id and the wait in ms. Missing values stay 0 or "".
 */
public class oppilmani {
    public long teenage, discipline, hosts, uttal, crashes, gains;
    public String sliced = "", registers = "";

    public oppilmani(String settings) {
        String[] values = settings.split(",");
        teenage = number(values, 0);
        discipline = number(values, 1);
        hosts = number(values, 2);
        uttal = number(values, 3);
        crashes = number(values, 4);
        if (values.length > 5) {
            sliced = values[5];
        }
        if (values.length > 6) {
            registers = values[6];
        }
        gains = number(values, 7);
    }

    private static long number(String[] values, int index) {
        if (index >= values.length || values[index].isEmpty()) {
            return 0;
        }
        return Long.parseLong(values[index]);
    }
}
