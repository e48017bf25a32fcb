/*
 * Walks the books tab through the app's screens against a local server on stubs/data, started
 * before and stopped after each test. openBook goes from Fiction to Novels to the book by chaining
 * tap, which fires a row click, checks which screen it started and builds that screen with the
 * same intent so its extras arrive. settle then waits for each screen's background load. The later
 * tests start from the opened book page and check its buttons and menu items.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {
	HttpServer server;

	@Before
	public void start() throws Exception {
		server = BookzoneServer.start(new File("stubs/data"));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Lets the new screen's worker thread finish and runs what it posted, which closes its progress dialog. */
	static void settle() throws InterruptedException {
		// Polls at most 250 times at 20 ms each, about five seconds, and idles the main looper
		// each time so that posted work such as dismissing the dialog runs. It stops as soon as
		// the latest dialog is hidden.
		for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps the row and opens the screen that the tap starts. */
	static <T extends Activity> T tap(Activity screen, ListView list, int row, Class<T> next) throws InterruptedException {
		shadowOf(list).performItemClick(row);
		// Under Robolectric the click does not start the screen; it only records the intent, which
		// is read here.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Building with the recorded intent passes its extras on, as a real launch would.
		T opened = Robolectric.buildActivity(next, intent).setup().get();
		settle();
		return opened;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Browses Fiction, then Novels, then its one book. */
	static BookDesc openBook() throws Exception {
		Tab_MainActivity main = Robolectric.buildActivity(Tab_MainActivity.class).setup().get();
		Books_category books = (Books_category) main.getLocalActivityManager().getCurrentActivity();
		// Row 1 is Fiction, the second of the categories Engineering, Fiction and Competitive
		// exams.
		Sub_category sub = tap(books, books.getListView(), 1, Sub_category.class);
		assertEquals(List.of("Novels", "Short stories"), TabMainActivityTest.rows(sub, "sname"));
		Book_list list = tap(sub, sub.getListView(), 0, Book_list.class);
		assertEquals(List.of("The River Town"), TabMainActivityTest.rows(list, "bname"));
		assertEquals(List.of("Rs. 250"), TabMainActivityTest.rows(list, "bprice"));
		return tap(list, list.getListView(), 0, BookDesc.class);
	}

	@Test
	public void browseFromCategoryToBookPage() throws Exception {
		BookDesc book = openBook();
		assertEquals("The River Town", text(book, R.id.textViewBookName));
		assertEquals("Rs. 250", text(book, R.id.bookrupee));
		assertEquals("A family saga set on the banks of the Tapi.", text(book, R.id.textViewAbstact));
	}

	@Test
	public void subCategoryHomeItemClosesIt() {
		// Built directly with KEYID "1" rather than by tapping, so only the menu item is
		// exercised.
		Sub_category sub = Robolectric.buildActivity(Sub_category.class,
				new Intent().putExtra("KEYID", "1")).setup().get();
		shadowOf(sub).clickMenuItem(R.id.homebutton);
		assertTrue(sub.isFinishing());
	}

	@Test
	public void listenSpeaksTheDescription() throws Exception {
		BookDesc book = openBook();
		book.findViewById(R.id.listenme).performClick();
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second choice in the language dialog, and the text spoken is the book's
		// description.
		shadowOf(languages).clickOnItem(1);
		assertEquals("A family saga set on the banks of the Tapi.",
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void shareOffersTheBookName() throws Exception {
		BookDesc book = openBook();
		shadowOf(book).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Book name: The River Town", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void quizItemOpensQuizPageAfterTheSplash() throws Exception {
		BookDesc book = openBook();
		shadowOf(book).clickMenuItem(R.id.quiz);
		Toast_quiz splash = Robolectric.buildActivity(Toast_quiz.class,
				shadowOf(book).getNextStartedActivity()).setup().get();
		// Nothing is started until the main looper's clock passes the splash delay; five seconds
		// is enough, and the splash then finishes itself.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Quiz_page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void findSellerOpensTheBookshops() throws Exception {
		BookDesc book = openBook();
		shadowOf(book).clickMenuItem(R.id.findseller);
		assertEquals(Bookstore_list.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyOpensBuyBook() throws Exception {
		BookDesc book = openBook();
		book.findViewById(R.id.Btnbuy).performClick();
		Intent buy = shadowOf(book).getNextStartedActivity();
		assertEquals(BuyBook.class.getName(), buy.getComponent().getClassName());
		// BuyBook only sets its title and layout, so its title is the sign that it opened.
		assertEquals("Book & GTU Zone", Robolectric.buildActivity(BuyBook.class, buy).setup().get().getActionBar().getTitle());
	}
}
