/*
 * Lists category names from the local SQLite database, either every row of the categories table or
 * only rows with favorite = 1, chosen by the boolean "favorites" extra. ListAdapter gives each row
 * view the category _id as its id and the name as its content description. A tap forwards both to
 * WebViewActivity as "id" and "name" with screen "category". The list is rebuilt in onResume, so
 * favorites changed on a page show up on return. An interstitial is requested only while the flag
 * in ConverterApplication is false, and the flag is set right after.
 */
package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends Activity {

	private ListAdapter adapter;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);
		// Setting the flag at once stops later opens of this screen, e.g. menu to contents then
		// menu to favorites, from requesting another interstitial until MenuActivity's onDestroy
		// clears it.
		if (!((ConverterApplication)getApplication()).adIsShown()) {
            loadInterstitial();
            ((ConverterApplication)getApplication()).setIsShown(true);
        }

		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adapter = new ListAdapter(this, getModel());
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setFastScrollEnabled(true);
		list.setAdapter(adapter);
		TextView tvCaption = (TextView) this.findViewById(R.id.tvCaption);

		// Needs an extras bundle on the intent; a missing "favorites" key reads as false and gives
		// the full list caption.
		if (getIntent().getExtras().getBoolean("favorites")) {
			tvCaption.setText("ИЗБРАННОЕ");
		} else {
			tvCaption.setText("ОГЛАВЛЕНИЕ");
		}
		tvCaption.setTypeface(MenuActivity.tf);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent more = new Intent(getApplicationContext(), WebViewActivity.class);
				// The clicked view itself carries the page to open, because getView set its id to
				// the row's _id and its content description to the name.
				more.putExtra("id", view.getId());
				more.putExtra("name", view.getContentDescription());
				more.putExtra("screen", "category");
				CategoriesActivity.this.startActivity(more);
			}
		});
	}

	private void loadInterstitial() {
		interstitial = new InterstitialAd(this);
		String adUnitId = this.getResources().getString(R.string.aidmej);
		interstitial.setAdUnitId(adUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		// show() is called only from onAdLoaded and only if isLoaded confirms it, so a failed load
		// just shows nothing.
		interstitial.setAdListener(new AdListener()
		{
			public void onAdLoaded()
			{
				if (interstitial.isLoaded())
				{
					interstitial.show();
				}
			}
			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
		});
	}


	@Override
	protected void onResume() {
		// Runs on every resume, including right after onCreate, so a favorite toggled in
		// WebViewActivity is already reflected when the user comes back.
		adapter = new ListAdapter(this, getModel());
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(adapter);
		super.onResume();
	}

	private List<Model> getModel() {
		List<Model> list = new ArrayList<Model>();

		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		SQLiteDatabase myDb = null;

		// Called before getReadableDatabase on each load, in the same order WebViewActivity uses.
		myDbHelper.initializeDataBase();

		try {
			myDb = myDbHelper.getReadableDatabase();
			Cursor cursor;
			if (!getIntent().getExtras().getBoolean("favorites")) {
				cursor = myDb.rawQuery("SELECT name, _id, favorite FROM categories", null);
			} else {
				cursor = myDb.rawQuery("SELECT name, _id, favorite FROM categories WHERE favorite = 1", null);
			}

			// Walks the rows in query order; column 0 is name and column 1 is _id, while the
			// selected favorite column is not read here.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToNext();
				list.add(get(cursor.getString(0), cursor.getInt(1)));
			}
			cursor.close();

		} catch (Exception e) {
			// On any query error the rows gathered so far are still returned, so the list may be
			// partial or empty.
			e.printStackTrace();
		} finally {
			// The helper is closed first; the nested finally still closes myDb even if closing the
			// helper throws.
			try {
				myDbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// If getReadableDatabase threw, myDb is still null and there is nothing to close.
				if (myDb != null) {
					myDb.close();
				}
			}
		}

		return list;
	}

	/**
	 * Wraps name and _id in a Model, whose getName and getSid ListAdapter reads back.
	 */
	private Model get(String s, int i) {
		return new Model(s, i);
	}
}
