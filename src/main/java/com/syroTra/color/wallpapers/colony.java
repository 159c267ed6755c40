package com.syroTra.color.wallpapers;

import android.app.Activity;

/**
 * The screen that the premium button opens when neither the rating nor the link mode applies.
 */
public class colony extends Activity {
}
