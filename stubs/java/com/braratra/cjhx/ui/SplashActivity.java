/*
 * Placeholder (issue 8) for the splash screen's members that MultiActionClickListener's splash-ad role reads,
 * until the splash issue builds src/main/java/com/braratra/cjhx/ui/SplashActivity.kt: delete it then.
 */
package com.braratra.cjhx.ui;

import android.app.Activity;
import android.os.CountDownTimer;

public class SplashActivity extends Activity {
    public static final int ZERO = 0;
    private final CountDownTimer skipTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    };

    public CountDownTimer getSkipTimer() {
        return skipTimer;
    }
}
