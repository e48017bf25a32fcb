/*
 * Starts Tab_MainActivity with or without the server and checks its title, its tabs, the first
 * tab's categories, the quiz menu item and the GTU tab. The tabs and rows helpers read what the
 * screen shows, and the other tests share them.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.ListAdapter;
import android.widget.TabWidget;
import android.widget.TextView;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
	HttpServer server;

	@After
	public void stop() {
		// start(false) never sets server, so there is nothing to stop.
		if (server != null) {
			server.stop(0);
		}
	}

	Tab_MainActivity start(boolean serverUp) throws Exception {
		if (serverUp) {
			server = BookzoneServer.start(new File("stubs/data"));
		}
		return Robolectric.buildActivity(Tab_MainActivity.class).setup().get();
	}

	static List<String> tabs(Tab_MainActivity main) {
		TabWidget widget = main.getTabWidget();
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < widget.getTabCount(); i++) {
			// Each tab indicator's title view holds the label that was given to its tab.
			tabs.add(((TextView) widget.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		}
		return tabs;
	}

	static List<String> rows(ListActivity screen, String key) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item of these SimpleAdapter lists is a map from column to text, so key picks
			// one column.
			rows.add(((Map<?, ?>) adapter.getItem(i)).get(key).toString());
		}
		return rows;
	}

	@Test
	public void startShowsTitleTabsAndCategories() throws Exception {
		Tab_MainActivity main = start(true);
		assertEquals("Book & GTU Zone", main.getActionBar().getTitle());
		assertEquals(List.of("Books", "Bookshop", "GTU"), tabs(main));
		Books_category books = (Books_category) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(List.of("Engineering", "Fiction", "Competitive exams"), rows(books, "cname"));
	}

	@Test
	public void unreachableServerShowsOneInternetErrorTab() throws Exception {
		// With nothing listening, the tabs can't be built and only the error tab shows.
		Tab_MainActivity main = start(false);
		assertEquals(List.of("Internet error"), tabs(main));
		assertEquals(Internet_connection_error.class, main.getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void quizMenuOpensQuizPage() throws Exception {
		Tab_MainActivity main = start(true);
		shadowOf((Activity) main).clickMenuItem(R.id.action_quiz);
		assertEquals(Quiz_page.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gtuTabListsTheCourses() throws Exception {
		Tab_MainActivity main = start(true);
		// Index 2 is the GTU tab, and once it is selected its screen is GTU_courses, which has
		// loaded the course feed.
		main.getTabHost().setCurrentTab(2);
		GTU_courses courses = (GTU_courses) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(List.of("B.E.", "M.E.", "MCA", "MBA", "Diploma"), rows(courses, "course_name"));
	}
}
