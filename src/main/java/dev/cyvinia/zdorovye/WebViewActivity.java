/*
 * Displays an HTML page from the app assets in a WebView, chosen by the "screen" extra. "intro",
 * "about" and "molitvy" load fixed pages; any other value loads a category page named after the
 * "id" extra. For category pages it opens the database and shows and toggles the row's favorite
 * flag. Previous/next buttons step through neighbouring _id values, reloading page, caption and
 * favorite state together. The fields _id, cursor and myDb are shared by these click handlers, and
 * onDestroy closes cursor and database only when myDb was opened.
 */
package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebViewActivity extends Activity {

	private WebView wvData;
	private View adLayout;
	private TextView tvCaption;
	private Button btFavorite;
	/**
	 * Stays null unless a category page is shown; onDestroy relies on that to decide whether to
	 * close it and the cursor.
	 */
	private SQLiteDatabase myDb;
	private AdView adview;
	/**
	 * Holds the row for the current _id; each navigation closes it before replacing it.
	 */
	private Cursor cursor;
	/**
	 * Starts from the "id" extra and moves by one on each previous or next tap.
	 */
	private int _id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// The banner is requested whatever the connectivity; only its container's visibility
		// depends on isInternetOn.
		AdView adview = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		 adLayout = this.findViewById(R.id.laygo);
			if (isInternetOn()) {
				adLayout.setVisibility(View.VISIBLE);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		tvCaption = (TextView) this.findViewById(R.id.tvCaption);
		tvCaption.setTypeface(MenuActivity.tf);
		// On the fixed pages the "id" extra is normally absent, so getInt yields 0; _id is read
		// only by the category handlers.
		_id = getIntent().getExtras().getInt("id");
		
		LinearLayout cPanel = (LinearLayout) this.findViewById(R.id.cPanel);

		wvData = (WebView) findViewById(R.id.webView1);
		wvData.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// A "screen" string must be present; CategoriesActivity passes "category", which none of
		// these match, so it falls through to the last branch.
		if (getIntent().getExtras().getString("screen").equals("intro")) {
			wvData.loadUrl("file:///android_asset/data/pages/intro.html");
			tvCaption.setText("ПРЕДИСЛОВИЕ");
			// The control panel is hidden on fixed pages, where its buttons get no listeners.
			cPanel.setVisibility(View.GONE);
		} else if (getIntent().getExtras().getString("screen").equals("about")) {
			wvData.loadUrl("file:///android_asset/data/pages/about.html");
			tvCaption.setText("О ПРИЛОЖЕНИИ");
			cPanel.setVisibility(View.GONE);

		} else if (getIntent().getExtras().getString("screen").equals("molitvy")) {
			wvData.loadUrl("file:///android_asset/data/pages/molitvy.html");
			tvCaption.setText("УХОД ЗА ВОЛОСАМИ");
			cPanel.setVisibility(View.GONE);

		
		} else {
			// For example, id 12 loads data/pages/categories/12.html, and the caption comes from
			// the "name" extra rather than the database.
			wvData.loadUrl("file:///android_asset/data/pages/categories/" + getIntent().getExtras().getInt("id") + ".html");		
			tvCaption.setText(getIntent().getExtras().getString("name"));
			
			DatabaseHelper myDbHelper = new DatabaseHelper(this);
			myDbHelper.initializeDataBase();
			myDb = myDbHelper.getReadableDatabase();

			btFavorite = (Button) findViewById(R.id.btFavorite);
			btFavorite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The button's content description holds the current state, "fav" or "nofav".
					// Each tap flips it together with the icon and the favorite column for the
					// current _id.
					if (v.getContentDescription().equals("fav")) {
						v.setContentDescription("nofav");
						v.setBackgroundResource(R.drawable.ic_favorite);
						myDb.execSQL("UPDATE categories SET favorite = 0 WHERE _id = " + _id);
					} else {
						v.setContentDescription("fav");
						v.setBackgroundResource(R.drawable.ic_favorite_active);
						myDb.execSQL("UPDATE categories SET favorite = 1 WHERE _id = " + _id);
					}
				}
			});
			
			cursor = myDb.rawQuery("SELECT name, _id, favorite FROM categories WHERE _id = " + getIntent().getExtras().getInt("id"), null);
			// Expects a row for this _id; column 2 is favorite, where 1 marks a favorite as
			// CategoriesActivity's filter expects.
			cursor.moveToFirst();
			if (cursor.getInt(2) == 1) {
				btFavorite.setBackgroundResource(R.drawable.ic_favorite_active);
				btFavorite.setContentDescription("fav");
			} else {
				btFavorite.setBackgroundResource(R.drawable.ic_favorite);
				btFavorite.setContentDescription("nofav");
			}

			Button btPrev = (Button) findViewById(R.id.btPrev);
			btPrev.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (isInternetOn()) {
						adLayout.setVisibility(View.VISIBLE);
					} else {
						adLayout.setVisibility(View.GONE);
					}
					// Moves only while _id > 1, so 1 is the lowest page reached; the row for _id -
					// 1 is read before _id changes.
					if (_id > 1) {
						cursor.close();
						cursor = myDb.rawQuery("SELECT name, _id, favorite FROM categories WHERE _id = " + (_id - 1), null);
						cursor.moveToFirst();
						if (cursor.getInt(2) == 1) {
							btFavorite.setBackgroundResource(R.drawable.ic_favorite_active);
							btFavorite.setContentDescription("fav");
						} else {
							btFavorite.setBackgroundResource(R.drawable.ic_favorite);
							btFavorite.setContentDescription("nofav");
						}
						// Decremented after the new row is read, so the favorite state, page url
						// and caption all refer to the same row.
						_id--;
						wvData.loadUrl("file:///android_asset/data/pages/categories/" + _id + ".html");
						tvCaption.setText(cursor.getString(0));
					}
				}
			});
			Button btNext = (Button) findViewById(R.id.btNext);
			btNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (isInternetOn()) {
						adLayout.setVisibility(View.VISIBLE);
					} else {
						adLayout.setVisibility(View.GONE);
					}

					// With _id 135 a tap moves to 136, and at 136 a tap does nothing.
					if (_id < 136) {
						cursor.close();
						cursor = myDb.rawQuery("SELECT name, _id, favorite FROM categories WHERE _id = " + (_id + 1), null);
						cursor.moveToFirst();
						if (cursor.getInt(2) == 1) {
							btFavorite.setBackgroundResource(R.drawable.ic_favorite_active);
							btFavorite.setContentDescription("fav");
						} else {
							btFavorite.setBackgroundResource(R.drawable.ic_favorite);
							btFavorite.setContentDescription("nofav");
						}
						_id++;
						wvData.loadUrl("file:///android_asset/data/pages/categories/" + _id + ".html");
						tvCaption.setText(cursor.getString(0));
					}
				}
			});			
		}
	}

	@Override
	protected void onDestroy() {
		// Only category pages open the database and its cursor.
		if (myDb != null) {
			// The cursor is closed before the database it was read from.
			cursor.close();
			myDb.close();
		}
		super.onDestroy();
	}

    public final boolean isInternetOn() {

        ConnectivityManager conMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; connecting is treated as online, as in
        // MenuActivity.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }	
	
}
