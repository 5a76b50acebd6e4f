/*
 * Builds a fresh MenuActivity before each test, clears its start records, then clicks its buttons
 * and checks the screens they start. The checks cover page captions and asset URLs, the about
 * screen's store links, the contents list and its pages, favourites toggled on a page and read
 * back in the favourites list, prev and next at both ends of the category range, and ad rows
 * hidden offline. Private fields of WebViewActivity are read by reflection to check that its
 * cursor and database get closed. Starts are taken through AppStartTest.follow, so each click must
 * be followed in start order.
 */
package dev.cyvinia.zdorovye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens that the menu's buttons start. */
@RunWith(RobolectricTestRunner.class)
public class MenuButtonsTest {

	private Application app;
	private ActivityController<MenuActivity> menu;

	@Before
	public void openMenu() {
		app = RuntimeEnvironment.getApplication();
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Discards what the menu's own onCreate started, so follow sees only the activity the
		// tested click starts.
		shadowOf(app).clearNextStartedActivities();
	}

	/**
	 * follow asserts the started class before building it.
	 */
	private <T extends Activity> T click(int button, Class<T> type) {
		menu.get().findViewById(button).performClick();
		return AppStartTest.follow(type);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String url(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.listView1);
	}

	/**
	 * Opens category id directly, with the caption "Раздел " plus id that assertPage expects back.
	 */
	private ActivityController<WebViewActivity> page(int id) {
		return Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
				.putExtra("screen", "category").putExtra("id", id).putExtra("name", "Раздел " + id)).setup();
	}

	/**
	 * Throws NoSuchFieldException if WebViewActivity has no field of that name.
	 */
	private static Object field(WebViewActivity page, String name) throws Exception {
		Field field = WebViewActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(page);
	}

	/**
	 * The background's resource tells favourite state: ic_favorite when not a favourite,
	 * ic_favorite_active when it is.
	 */
	private static void assertPage(WebViewActivity page, int id, int icon) {
		assertEquals("file:///android_asset/data/pages/categories/" + id + ".html", url(page));
		assertEquals("Раздел " + id, text(page, R.id.tvCaption));
		assertEquals(icon, shadowOf(page.findViewById(R.id.btFavorite).getBackground()).getCreatedFromResId());
	}

	@Test
	public void forewordAndOtherScreensShowTheirPages() {
		WebViewActivity page = click(R.id.bt_intro, WebViewActivity.class);
		assertEquals("file:///android_asset/data/pages/intro.html", url(page));
		assertEquals("ПРЕДИСЛОВИЕ", text(page, R.id.tvCaption));
		assertEquals(View.GONE, page.findViewById(R.id.cPanel).getVisibility());

		String[][] screens = {{"about", "О ПРИЛОЖЕНИИ"}, {"molitvy", "УХОД ЗА ВОЛОСАМИ"}};
		for (String[] screen : screens) {
			page = Robolectric.buildActivity(WebViewActivity.class,
					new Intent(app, WebViewActivity.class).putExtra("screen", screen[0])).setup().get();
			assertEquals("file:///android_asset/data/pages/" + screen[0] + ".html", url(page));
			assertEquals(screen[1], text(page, R.id.tvCaption));
		}
	}

	@Test
	public void aboutShowsVersionAndOpensStoreElseWebLink() {
		AboutActivity about = click(R.id.qwert, AboutActivity.class);
		assertEquals("1.0", text(about, R.id.TextView01));
		about.findViewById(R.id.but_dev).performClick();
		// Robolectric does not check by default that an intent resolves, so the market link is
		// started as is.
		assertEquals("market://search?q=pub:example.studio", shadowOf(app).getNextStartedActivity().getDataString());

		// With checking on, the market intent has no handler and throws ActivityNotFoundException;
		// a resolver registered only for the web intent makes the about screen fall back to it.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=example.studio"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		about.findViewById(R.id.but_dev).performClick();
		assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void contentsListsEveryCategoryAndOpensItsPage() {
		CategoriesActivity list = click(R.id.btCategories, CategoriesActivity.class);
		assertEquals("ОГЛАВЛЕНИЕ", text(list, R.id.tvCaption));
		// 136 categories, listed in sid order 1 to 136.
		assertEquals(136, rows(list).getAdapter().getCount());
		for (int i = 0; i < 136; i++) {
			assertEquals(i + 1, ((Model) rows(list).getAdapter().getItem(i)).getSid());
		}
		// populateItems lays out the rows so position 2, the third row, can be clicked; its sid is
		// 3.
		shadowOf(rows(list)).populateItems();
		shadowOf(rows(list)).performItemClick(2);
		assertPage(AppStartTest.follow(WebViewActivity.class), 3, R.drawable.ic_favorite);

		// The interstitial is asked for once, until the menu is destroyed.
		assertTrue(((ConverterApplication) app).adIsShown());
		menu.destroy();
		assertFalse(((ConverterApplication) app).adIsShown());
	}

	@Test
	public void favouriteFlipsOnPageShowsInFavouritesAndPrevNextMove() throws Exception {
		menu.get().findViewById(R.id.btFavorites).performClick();
		ActivityController<CategoriesActivity> favourites = Robolectric.buildActivity(CategoriesActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		assertEquals("ИЗБРАННОЕ", text(favourites.get(), R.id.tvCaption));
		// Empty because each Robolectric test starts with fresh app storage.
		assertEquals(0, rows(favourites.get()).getAdapter().getCount());

		WebViewActivity page = page(135).get();
		assertPage(page, 135, R.drawable.ic_favorite);
		page.findViewById(R.id.btFavorite).performClick();
		assertPage(page, 135, R.drawable.ic_favorite_active);
		// Pausing and resuming reloads the list, picking up the favourite just stored.
		favourites.pause().resume();
		assertEquals(1, rows(favourites.get()).getAdapter().getCount());
		assertEquals(135, ((Model) rows(favourites.get()).getAdapter().getItem(0)).getSid());

		// Kept to check that moving on closes the cursor of the category shown before.
		Cursor shown = (Cursor) field(page, "cursor");
		page.findViewById(R.id.btNext).performClick();
		assertPage(page, 136, R.drawable.ic_favorite);
		assertTrue(shown.isClosed());
		// 136 is the last category, so Next stays there.
		page.findViewById(R.id.btNext).performClick();
		assertPage(page, 136, R.drawable.ic_favorite);
		page.findViewById(R.id.btPrev).performClick();
		assertPage(page, 135, R.drawable.ic_favorite_active);
		page.findViewById(R.id.btFavorite).performClick();
		assertPage(page, 135, R.drawable.ic_favorite);
		favourites.pause().resume();
		assertEquals(0, rows(favourites.get()).getAdapter().getCount());

		// Starting at 2, one Prev reaches the first category, 1, and a second Prev stays there.
		ActivityController<WebViewActivity> firstPage = page(2);
		WebViewActivity first = firstPage.get();
		shown = (Cursor) field(first, "cursor");
		first.findViewById(R.id.btPrev).performClick();
		assertPage(first, 1, R.drawable.ic_favorite);
		assertTrue(shown.isClosed());
		first.findViewById(R.id.btPrev).performClick();
		assertPage(first, 1, R.drawable.ic_favorite);

		// Leaving the page releases its cursor and database.
		firstPage.destroy();
		assertTrue(((Cursor) field(first, "cursor")).isClosed());
		assertFalse(((SQLiteDatabase) field(first, "myDb")).isOpen());
	}

	@Test
	public void adRowsHideWithNoConnection() {
		assertEquals(View.VISIBLE, menu.get().findViewById(R.id.adlin).getVisibility());
		assertEquals(View.VISIBLE, page(1).get().findViewById(R.id.laygo).getVisibility());
		// A null active network means no connection, so activities built afterwards hide their ad
		// rows.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MenuActivity offline = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(View.GONE, offline.findViewById(R.id.adlin).getVisibility());
		assertEquals(View.GONE, page(1).get().findViewById(R.id.laygo).getVisibility());
	}
}
