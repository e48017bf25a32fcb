/*
 * The start: does the host's part and no more. It starts the Bookzone stand-in on stubs/data,
 * launches Tab_MainActivity under Robolectric and prints what the screen shows. Run it with
 * mvn -q test -Dtest=StartApp (see README.md).
 */
package project.example.book_zone__gtu_zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = BookzoneServer.start(new File("stubs/data"));
		try {
			Tab_MainActivity main = Robolectric.buildActivity(Tab_MainActivity.class).setup().get();
			System.out.println("Action bar: " + main.getActionBar().getTitle());
			System.out.println("Tabs: " + TabMainActivityTest.tabs(main) + ", on show: " + main.getTabHost().getCurrentTabTag());
			print(main.getLocalActivityManager().getCurrentActivity().findViewById(android.R.id.content));
		} finally {
			server.stop(0);
		}
	}

	/** Prints the text of every text view that the screen shows, in order. */
	static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
