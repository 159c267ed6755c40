/*
 * Pairs a curricula value with a long; holds no behavior.
 */
package com.syroTra.color.wallpapers;

public class waits {
    public curricula dated;
    public long rich;
}
