package com.syroTra.color.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The wait screen shown before an ad: shows the "confined" text for "chandler" ms, then answers
 * RESULT_OK. Left earlier with Back, it answers RESULT_CANCELED and no ad is shown.
 */
public class flair extends Activity {

    @Override protected void onCreate(Bundle saved) {
        super.onCreate(saved);

        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("confined"));
        setContentView(text);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("chandler", 0));
    }
}
