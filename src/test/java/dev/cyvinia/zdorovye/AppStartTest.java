/*
 * Runs the app from its launcher intent under Robolectric, with a local HTTP server supplying the
 * related-apps list. It then follows the application's queue of started activities: the launched
 * activity is RelatedActivity, and the queue holds MenuActivity and then the MainActivity splash.
 * follow and await are static so MenuButtonsTest reuses them. launch creates the server and
 * tearDown stops it and resets the image loader, so every test must call launch.
 */
package dev.cyvinia.zdorovye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import relatedapps.RelatedAppsServer;

/** The app's start, as the launcher starts it, with the related-apps stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private RelatedAppsServer server;

	/** Builds the activity that the last started intent names. */
	static <T extends Activity> T follow(Class<T> type) {
		// Takes the oldest start not yet taken from the application's record, so calls must follow
		// the order in which the activities were started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 seconds), running queued main-looper tasks each
	 * round so results posted to the main thread get delivered; fails if the condition is still
	 * false.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Starts the server first so it is listening when setup runs the activity's lifecycle.
	 */
	private Activity launch(String root) throws Exception {
		server = new RelatedAppsServer(new File(root));
		// Resolves the entry activity from the manifest instead of naming it.
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dev.cyvinia.zdorovye");
		return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
				.asSubclass(Activity.class), start).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing the disk cache stops icons fetched here from being reused by the next test, and
		// destroy resets the singleton so the next activity initialises it afresh.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void startShowsMenuSplashAndRelatedApps() throws Exception {
		Activity related = launch("stubs/related-apps");
		assertTrue(related instanceof RelatedActivity);

		MenuActivity menu = follow(MenuActivity.class);
		assertEquals("ПРЕДИСЛОВИЕ", ((Button) menu.findViewById(R.id.bt_intro)).getText().toString());
		assertEquals("ОГЛАВЛЕНИЕ", ((Button) menu.findViewById(R.id.btCategories)).getText().toString());
		assertEquals("ИЗБРАННОЕ", ((Button) menu.findViewById(R.id.btFavorites)).getText().toString());
		assertEquals("О ПРИЛОЖЕНИИ", ((Button) menu.findViewById(R.id.qwert)).getText().toString());
		MainActivity splash = follow(MainActivity.class);
		// Three seconds of looper time passes the splash's 2000 ms delay, so its finish has run
		// while the menu stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		assertTrue(!menu.isFinishing());

		final LinearLayout items = (LinearLayout) related.findViewById(R.id.items);
		// Rows appear only after the served list arrives, so the test polls.
		await(() -> items.getChildCount() == 3);
		Map<String, String> urls = new HashMap<String, String>();
		for (int i = 0; i < 3; i++) {
			final ImageView icon = (ImageView) items.getChildAt(i).findViewById(R.id.imgIcon);
			// Waits until the loader has set a decoded bitmap 32 pixels wide.
			await(() -> icon.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);
			items.getChildAt(i).performClick();
			Intent open = shadowOf(related).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			// Keyed by title, so the checks do not depend on row order.
			urls.put(((TextView) items.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString(),
					open.getDataString());
		}
		assertEquals("http://related-apps.example/apps/1", urls.get("Первое приложение"));
		assertEquals("http://related-apps.example/apps/2", urls.get("Второе приложение"));
		assertEquals("http://related-apps.example/apps/3", urls.get("Третье приложение"));
	}

	@Test
	public void serverErrorClosesRelatedApps() throws Exception {
		// This root serves no related-apps list, so the request gets 404 and the related screen
		// must finish itself.
		Activity related = launch("stubs/none");
		await(related::isFinishing);
	}
}
