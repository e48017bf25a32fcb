/*
 * Checks the bookshop tab: its full list, the city search, the extras a tapped shop sends on, and
 * the intents each button on the shop's page starts. Each test starts the server itself, through
 * bookshopTab or with its own data folder, so the single @After always has one to stop.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookshopsTest {
	HttpServer server;

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Types the city, presses search and returns the shop names the list shows afterwards.
	 */
	static List<String> search(Bookstore_list shops, String city) {
		((EditText) shops.findViewById(R.id.searchcity)).setText(city);
		shops.findViewById(R.id.searchbutton).performClick();
		return TabMainActivityTest.rows(shops, "bookshop_name");
	}

	Bookstore_list bookshopTab() throws Exception {
		server = BookzoneServer.start(new File("stubs/data"));
		Tab_MainActivity main = Robolectric.buildActivity(Tab_MainActivity.class).setup().get();
		// Index 1 is the Bookshop tab, between Books and GTU.
		main.getTabHost().setCurrentTab(1);
		return (Bookstore_list) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void tabListsEveryShopAndSearchKeepsTheCity() throws Exception {
		Bookstore_list shops = bookshopTab();
		List<String> all = List.of("Surat Book Centre", "Navyug Books", "Crossword Ahmedabad", "Vadodara Book Stall");
		assertEquals(all, TabMainActivityTest.rows(shops, "bookshop_name"));
		assertEquals(List.of("Surat Book Centre", "Navyug Books"), search(shops, "Surat"));
		assertEquals(List.of("Crossword Ahmedabad"), search(shops, "Ahmedabad"));
		// An empty search brings back the whole list rather than filtering it.
		assertEquals(all, search(shops, ""));
	}

	@Test
	public void tappingAShopOpensItsMapPage() throws Exception {
		Bookstore_list shops = bookshopTab();
		// Row 2 is the third shop of the unfiltered list, so these extras are that shop's fields
		// from the feed.
		shadowOf(shops.getListView()).performItemClick(2);
		Intent map = shadowOf(shops).getNextStartedActivity();
		assertEquals(Map_bookstore.class.getName(), map.getComponent().getClassName());
		assertEquals("Crossword Ahmedabad", map.getStringExtra("shop_name"));
		assertEquals("23.0225", map.getStringExtra("shop_lati"));
		assertEquals("72.5714", map.getStringExtra("shop_longi"));
		assertEquals("9825000003", map.getStringExtra("shop_phno"));
		assertEquals("cgroad@shops.example", map.getStringExtra("shop_email"));
	}

	@Test
	public void mapPageButtonsStartTheShopsIntents() throws Exception {
		Bookstore_list shops = bookshopTab();
		shadowOf(shops.getListView()).performItemClick(0);
		Map_bookstore page = Robolectric.buildActivity(Map_bookstore.class,
				shadowOf(shops).getNextStartedActivity()).setup().get();
		// Each pair is the action and data string that one button should start, in the order of
		// the ids below; the shop's name is encoded with spaces as %20.
		String[][] expected = {
				{ Intent.ACTION_VIEW, "geo:21.1702,72.8311?q=21.1702,72.8311(Surat%20Book%20Centre)" },
				{ Intent.ACTION_DIAL, "tel:9825000001" },
				{ Intent.ACTION_SENDTO, "smsto:9825000001" },
				{ Intent.ACTION_SENDTO, "mailto:centre@shops.example" } };
		int[] buttons = { R.id.map, R.id.callbutton1, R.id.smsbutton1, R.id.emailbutton1 };
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(expected[i][0], started.getAction());
			assertEquals(expected[i][1], started.getDataString());
		}
	}

	/** A shop is kept when the search contains its city: so one with no city matches any search. */
	@Test
	public void cityRuleKeepsShopsWhoseCityTheSearchContains() throws Exception {
		// A fresh folder holding only bookshop.xml, with one shop that has a city, one with an
		// empty city and one with no city element.
		File data = Files.createTempDirectory("bookzone").toFile();
		Files.writeString(new File(data, "bookshop.xml").toPath(), "<bookshops>"
				+ "<bookshop><bookshop_name>Surat Book Centre</bookshop_name><bookshop_city>Surat</bookshop_city></bookshop>"
				+ "<bookshop><bookshop_name>Online Books</bookshop_name><bookshop_city></bookshop_city></bookshop>"
				+ "<bookshop><bookshop_name>Post Books</bookshop_name></bookshop></bookshops>");
		server = BookzoneServer.start(data);
		Bookstore_list shops = Robolectric.buildActivity(Bookstore_list.class).setup().get();
		// "Surat city" contains "Surat", so the first shop stays; "Sur" does not contain it and
		// "surat" differs in case, so only the two shops without a city remain.
		assertEquals(List.of("Surat Book Centre", "Online Books", "Post Books"), search(shops, "Surat city"));
		assertEquals(List.of("Online Books", "Post Books"), search(shops, "Sur"));
		assertEquals(List.of("Online Books", "Post Books"), search(shops, "surat"));
	}
}
