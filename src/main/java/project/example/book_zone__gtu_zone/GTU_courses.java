/*
 * Downloads the course feed on the UI thread and shows one row for each Course element, holding
 * that element's course_name text. The download and parse run straight in onCreate, so a failed
 * download leaves doc null and getElementsByTagName throws before any list is set.
 */
package project.example.book_zone__gtu_zone;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The GTU tab: lists the courses of the Bookzone feed.
 */
public class GTU_courses extends ListActivity {

	static final String KEY_ITEM = "Course";
	// XML node keys
	static final String KEY_NAME = "course_name";
	static final String URL = "http://books-app.example/Bookzone/gtucourse.xml";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gtu_courses);
		// Lifts the thread policy so the blocking download below can run on the main thread
		// instead of throwing a network-on-main-thread error.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		XMLParser parser = new XMLParser();
		String xml = parser.getXmlFromUrl(URL); // getting XML from URL
		Document doc = parser.getDomElement(xml); // getting DOM element
		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		for (int i = 0; i < nl.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// getValue gives "" when a Course has no course_name child, so such a course still
			// gets an empty row.
			map.put(KEY_NAME, parser.getValue((Element) nl.item(i), KEY_NAME));
			menuItems.add(map);
		}

		ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.activity_gtucourse_inside,
				new String[] { KEY_NAME }, new int[] { R.id.textviewcourse });
		setListAdapter(adapter);
	}
}
