package com.syroTra.color.wallpapers;

/**
 * The settings stored as JSON under "superior". lisp31 and lisp32 are the ad settings (see
 * oppilmani) for the ad on open and for the ad for later.
 */
public class curricula {
    public String lisp31;
    public String lisp32;
    public long finland;
    public String deeds;
    public String shark;
}
