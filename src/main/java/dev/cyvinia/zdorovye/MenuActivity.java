/*
 * Main menu. On creation it may start the rating screen and stores the asset font in the static tf
 * that other screens read. It loads a banner only when a network is connected or connecting, then
 * immediately starts MainActivity on top. Four buttons open the intro page in WebViewActivity,
 * AboutActivity, and CategoriesActivity with "favorites" false or true. Destroying the menu resets
 * the application's ad flag, so a later visit to the categories can request an interstitial again.
 */
package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import im.dev.rating.RatingActivity;

public class MenuActivity extends Activity {

	/**
	 * Static so CategoriesActivity, ListAdapter and WebViewActivity can use it; it is assigned
	 * only in this onCreate, so those screens rely on the menu having been created earlier in the
	 * process.
	 */
	public static Typeface tf;
    private View adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

        RatingActivity ratings = new RatingActivity();
        // The rating screen is started only when show returns true for this key, and the same key
        // travels as the "varname" extra.
        if (ratings.show(MenuActivity.this, "a13smsbox")) {
            Intent rating = new Intent(MenuActivity.this, ratings.getClass());
            rating.putExtra("varname", "a13smsbox");
            startActivity(rating);
        }

        tf = Typeface.createFromAsset(getAssets(), "forum.ttf");
		((TextView) findViewById(R.id.bt_intro)).setTypeface(tf);
		((TextView) findViewById(R.id.btCategories)).setTypeface(tf);
		((TextView) findViewById(R.id.btFavorites)).setTypeface(tf);
		((TextView) findViewById(R.id.qwert)).setTypeface(tf);

        adLayout = this.findViewById(R.id.adlin);
        
        // Offline, the whole ad container is hidden and no banner is requested.
        if (isInternetOn()) {
            AdView adView = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adLayout.setVisibility(View.GONE);
        }

    	// Started after the menu is built, so MainActivity appears above it and backing out of
    	// MainActivity lands on the menu.
    	Intent splash = new Intent(this, MainActivity.class);
    	startActivity(splash);
		
		Button btIntro = (Button) findViewById(R.id.bt_intro);
		btIntro.setTypeface(tf);
		btIntro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent wbActivity = new Intent(getApplicationContext(), WebViewActivity.class);
				wbActivity.putExtra("screen", "intro");
				MenuActivity.this.startActivity(wbActivity);
			}
		});
		
        Button btAbout = (Button) findViewById(R.id.qwert);
        btAbout.setTypeface(tf);
        btAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent about = new Intent(getApplicationContext(), AboutActivity.class);
                MenuActivity.this.startActivity(about);
            }
        });
		
		
	    Button btCategories = (Button) findViewById(R.id.btCategories);
	    btCategories.setTypeface(tf);
		btCategories.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent categoriesIntent = new Intent(getApplicationContext(), CategoriesActivity.class);
				// This extra decides both the query CategoriesActivity runs and the caption it
				// shows.
				categoriesIntent.putExtra("favorites", false);
                MenuActivity.this.startActivity(categoriesIntent);
			}
		});
				
		Button btFavorites = (Button) findViewById(R.id.btFavorites);
		btFavorites.setTypeface(tf);
		btFavorites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent favoritesIntent = new Intent(getApplicationContext(), CategoriesActivity.class);
				favoritesIntent.putExtra("favorites", true);
                MenuActivity.this.startActivity(favoritesIntent);
			}
		});
		
		
	}
	
    @Override
    protected void onDestroy()
    {
       // Clears the flag that CategoriesActivity checks before requesting an interstitial.
       super.onDestroy();
       ((ConverterApplication)getApplication()).setIsShown(false);
    }			

    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager conMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the check
        // before reading its state; connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }	
	
}
