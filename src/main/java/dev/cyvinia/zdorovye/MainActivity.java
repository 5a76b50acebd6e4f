package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The splash that MenuActivity starts over itself; it closes itself after a short delay.
 */
public class MainActivity extends Activity {

	private static final long SPLASH_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Closes after SPLASH_MILLIS (2 s) on the main thread, uncovering the MenuActivity that
		// started it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SPLASH_MILLIS);
	}
}
