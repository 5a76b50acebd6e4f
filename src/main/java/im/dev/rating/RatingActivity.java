package im.dev.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Asks the user to rate the app every few starts, until the user has rated or refused.
 * The count of starts is kept in SharedPreferences under the given varname; DONE there stops it.
 */
public class RatingActivity extends Activity {

	private static final String PREFS = "rating";
	private static final int EVERY = 5;
	private static final int DONE = -1;

	/** Counts this start under varname and says whether the prompt is due. */
	public boolean show(Context context, String varname) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A missing key counts as 0 starts.
		int starts = prefs.getInt(varname, 0);
		// DONE is -1, which a count starting at 0 never reaches, so it ends the prompts for good.
		if (starts == DONE) {
			return false;
		}
		prefs.edit().putInt(varname, starts + 1).apply();
		// Due on starts 5, 10, 15 and so on: with 4 stored, this start stores 5 and asks.
		return (starts + 1) % EVERY == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rating);

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The store app is tried first; with no handler for market: links, the web
					// address opens instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				done();
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Later only closes and the count keeps going, so the prompt comes back five
				// starts on.
				finish();
			}
		});
		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				done();
			}
		});
	}

	/** Records under the "varname" extra that the user rated or refused, and closes. */
	private void done() {
		// Keyed by the intent's varname extra, which must match the key show counted under, or the
		// prompts go on.
		getSharedPreferences(PREFS, MODE_PRIVATE).edit()
				.putInt(getIntent().getStringExtra("varname"), DONE).apply();
		finish();
	}
}
