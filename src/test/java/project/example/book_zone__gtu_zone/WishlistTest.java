/*
 * Checks that the wishlist keeps each book added from a book's page and drops a book when its row
 * is tapped, driving the screens through Robolectric.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

	/**
	 * Opens the book's page, taps its wishlist menu item, checks that the started screen was
	 * handed the same title, then launches that screen from the captured intent.
	 */
	static Db_select addToWishlist(String book) {
		BookDesc page = Robolectric.buildActivity(BookDesc.class, new Intent().putExtra("bname", book)).setup().get();
		shadowOf(page).clickMenuItem(R.id.wishlist);
		Intent wishlist = shadowOf(page).getNextStartedActivity();
		assertEquals(book, wishlist.getStringExtra("passname"));
		return Robolectric.buildActivity(Db_select.class, wishlist).setup().get();
	}

	@Test
	public void addedBooksStayUntilTapped() {
		assertEquals(List.of("Gitanjali"), TabMainActivityTest.rows(addToWishlist("Gitanjali"), "name"));
		// The second screen, built from a fresh intent, still lists the first book, so the list
		// outlives each screen.
		Db_select list = addToWishlist("Godaan");
		assertEquals(List.of("Gitanjali", "Godaan"), TabMainActivityTest.rows(list, "name"));
		// Tapping row 0 takes away the first-added book and leaves the other.
		shadowOf(list.getListView()).performItemClick(0);
		assertEquals(List.of("Godaan"), TabMainActivityTest.rows(list, "name"));
	}
}
