/*
 * Shows related apps fetched with Ion as a JSON array from a remote endpoint, after first starting
 * MenuActivity. Each array element must hold "name", "icon" and "url" strings. The rows appear in
 * shuffled order, each icon goes through the inherited image loader, and a tap opens the url with
 * ACTION_VIEW. If the request fails, the activity finishes.
 */
package dev.cyvinia.zdorovye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RelatedActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                // Started before this activity's own layout is set, so the menu opens above this
                // screen.
                Intent main = new Intent(RelatedActivity.this, MenuActivity.class);
                  startActivity(main);
		setContentView(R.layout.activity_related);

		Ion.with(RelatedActivity.this, "http://related-apps.example/app/1related/oldwork/rus/rus")
		.asJsonArray().setCallback(new FutureCallback<JsonArray>() {
			@Override
			public void onCompleted(Exception err, JsonArray apps) {
				// onCompleted receives either an error or the array; only a null error is treated
				// as success.
				if (err == null) {
					showApps(apps);
				} else {
					finish();
				}
			}
		});
	}

	// Returns the numbers from start (inclusive) to end (exclusive) in random order
	private List<Integer> randomRange(int start, int end) {
		// Each draw repeats until it hits a value not yet taken. For start 0 and end 3 the result
		// holds 0, 1 and 2 once each in random order, and when end equals start the loop is
		// skipped and the list is empty.
		Random rdm = new Random();
		List<Integer> result = new ArrayList<Integer>(end - start);
		for (int i = start; i < end; i++)
		{
			int next;
			do {
				next = rdm.nextInt(end - start) + start;
			} while (result.contains(next));
			result.add(next);
		}
		return result;
	}

	private void showApps(JsonArray array) {

		// Indexes, not elements, are shuffled, so randoms.get(i) selects the array element shown
		// in row i.
		List<Integer> randoms = randomRange(0, array.size());
		LinearLayout items = (LinearLayout) findViewById(R.id.items);
		for (int i = 0; i < randoms.size(); i++) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.related_item, null);

			ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

			tvTitle.setText(array.get(randoms.get(i)).getAsJsonObject().get("name").getAsString());
			imageLoader.displayImage(array.get(randoms.get(i)).getAsJsonObject().get("icon").getAsString(),
					imgIcon, options);

			// Final so the click listener can capture it; each row keeps its own url.
			final String url = array.get(randoms.get(i)).getAsJsonObject().get("url").getAsString();

			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(play);
				}
			});

			items.addView(view);
		}
	}
        
}
