/*
 * Covers the review path: the SMS code check that opens the upload page, posting reviews to the
 * server and reading them back in the list, and posting with no server at all. post builds Upload
 * for a book, fills in the fields, taps post and waits for the toast that follows "Connected".
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.RatingBar;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

	static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Returns the last toast once it is no longer "Connected", or "Connected" itself if no other
	 * toast replaces it within about five seconds of polling.
	 */
	static String post(String email, String book, String review, float rating) throws InterruptedException {
		Upload upload = Robolectric.buildActivity(Upload.class, new Intent().putExtra("bukn", book)).setup().get();
		type(upload, R.id.etemail, email);
		type(upload, R.id.etreview, review);
		((RatingBar) upload.findViewById(R.id.ratingBar1)).setRating(rating);
		upload.findViewById(R.id.btnPost).performClick();
		// The post runs off the UI thread, which is free again before the server answers.
		assertEquals("Connected", ShadowToast.getTextOfLatestToast());
		// Each pass sleeps 20 ms so the worker can get the answer, then idles the main looper so
		// its posted toast appears.
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast().equals("Connected"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void smsCodeOpensUploadForTheBook() {
		// Built directly with the book name extra, and no server is started in this test.
		BookDesc page = Robolectric.buildActivity(BookDesc.class, new Intent().putExtra("bname", "Godaan")).setup().get();
		page.findViewById(R.id.RR).performClick();
		Validation_page check = Robolectric.buildActivity(Validation_page.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// Before a code is sent, none is taken.
		type(check, R.id.edcode, "0");
		check.findViewById(R.id.btnlogin).performClick();
		assertNull(shadowOf(check).getNextStartedActivity());
		// Pressing send with an empty phone field only shows a toast and sends no SMS.
		check.findViewById(R.id.btnsend).performClick();
		assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast());

		type(check, R.id.edphone, "9825000009");
		check.findViewById(R.id.btnsend).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9825000009", sms.getDestinationAddress());
		// The code is whatever follows the last space of the SMS text.
		String code = sms.getText().substring(sms.getText().lastIndexOf(' ') + 1);

		// Appending a digit gives a wrong code, which is refused with a toast and starts nothing.
		type(check, R.id.edcode, code + "1");
		check.findViewById(R.id.btnlogin).performClick();
		assertEquals("try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());

		type(check, R.id.edcode, code);
		check.findViewById(R.id.btnlogin).performClick();
		Upload upload = Robolectric.buildActivity(Upload.class, shadowOf(check).getNextStartedActivity()).setup().get();
		assertEquals("Godaan", ((EditText) upload.findViewById(R.id.etbook)).getText().toString());
	}

	@Test
	public void postedReviewsComeBackInTheList() throws Exception {
		HttpServer server = BookzoneServer.start(new File("stubs/data"));
		try {
			// The quotes and the ampersand in the review must survive both the post and the JSON
			// answer unchanged.
			assertEquals("Inserted", post("asha@mail.example", "Godaan", "A \"classic\" & more", 4));
			assertEquals("Inserted", post("ravi@mail.example", "Gitanjali", "Lovely", 2.5f));
			BookDesc page = Robolectric.buildActivity(BookDesc.class, new Intent().putExtra("bname", "Godaan")).setup().get();
			shadowOf(page).clickMenuItem(R.id.seereview);
			Json1_download reviews = Robolectric.buildActivity(Json1_download.class,
					shadowOf(page).getNextStartedActivity()).setup().get();
			// The list keeps posting order, and the float ratings come back as text, 4 as "4.0"
			// and 2.5 as "2.5".
			assertEquals(List.of(
					Map.of("email", "asha@mail.example", "book", "Godaan", "review", "A \"classic\" & more", "ratting", "4.0"),
					Map.of("email", "ravi@mail.example", "book", "Gitanjali", "review", "Lovely", "ratting", "2.5")),
					List.of(reviews.getListAdapter().getItem(0), reviews.getListAdapter().getItem(1)));
			assertEquals(2, reviews.getListAdapter().getCount());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void postingWithoutTheServerSaysNotInserted() throws Exception {
		// No server is started here, so the post fails and Upload reports it.
		assertEquals("not Inserted", post("asha@mail.example", "Godaan", "Good", 3));
	}
}
