/*
 * Shows the about screen. It applies the asset font to three text views and puts the installed
 * package's version name into one of them. It also wires a button that opens the developer's store
 * listing. That button tries the market: URI first and falls back to the web URL when no activity
 * can handle it.
 */
package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {

	/**
	 * Tried first; an ACTION_VIEW intent with this scheme resolves only when an app registered for
	 * it is installed.
	 */
	private static final String GOOGLE_PLAY_MARKET_LINK = "market://search?q=pub:example.studio";
	/**
	 * Used only when starting the market intent raises ActivityNotFoundException.
	 */
	private static final String GOOGLE_PLAY_WEB_LINK = "http://play.google.com/store/apps/developer?id=example.studio";
	
	private Typeface tf;
	Button btdev;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		tf = Typeface.createFromAsset(getAssets(), "forum.ttf");
		((TextView) findViewById(R.id.tvCaption)).setTypeface(tf);
		((TextView) findViewById(R.id.TextView02)).setTypeface(tf);
		((TextView) findViewById(R.id.TextView01)).setTypeface(tf);

        //////////////Разработчик//////////////
        Button btdev = (Button) findViewById(R.id.but_dev);
        btdev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(
                                    GOOGLE_PLAY_MARKET_LINK)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(
                                    GOOGLE_PLAY_WEB_LINK)));
                }
            }
        });
		////////////////////////////////////////


		TextView ver = (TextView) this.findViewById(R.id.TextView01);
		try {
			// Flags 0 ask for basic package info, which already holds versionName; TextView01 got
			// the font above, so the version shows in that font.
			ver.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch(PackageManager.NameNotFoundException e) {
			// If the lookup fails, the text view keeps whatever text its layout gave it.
			e.printStackTrace();

		}

	}



	}
