/*
 * Fetches the reviews as a JSON array, using the same download call the XML feeds use, turns each
 * object's four fields into a map and lists them. Any failure is logged and the screen still
 * shows, with whatever rows were read before it.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.ListActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the reviews that Upload posted, as the Bookzone server answers them.
 */
public class Json1_download extends ListActivity {
	private static final String TAG_email = "email";
	private static final String TAG_book = "book";
	private static final String TAG_review = "review";
	/**
	 * The server's key, spelt as the server sends it; ReviewsTest reads a posted rating of 4 back
	 * as "4.0" under this key.
	 */
	private static final String TAG_rating = "ratting";

	static final String URL = "http://books.example/Bookzone/jsonreview.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");
		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_json1_download);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// keys and the view ids below are matched by position, so email lands in txtemail and the
		// rating in txtrating; reorder both together.
		String[] keys = { TAG_email, TAG_book, TAG_review, TAG_rating };
		ArrayList<HashMap<String, String>> reglist = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray reviews = new JSONArray(new XMLParser().getXmlFromUrl(URL));
			for (int i = 0; i < reviews.length(); i++) {
				JSONObject r = reviews.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : keys) {
					// getString throws when an object lacks a key, which ends the loop, but the
					// objects added before it stay listed.
					map.put(key, r.getString(key));
				}
				reglist.add(map);
			}
		} catch (Exception e) {
			Log.e("Json1_download", "reviews not read", e);
		}

		setListAdapter(new SimpleAdapter(this, reglist, R.layout.activity_jsondownload_inside,
				keys, new int[] { R.id.txtemail, R.id.txtbook, R.id.txtreviews, R.id.txtrating }));
	}
}
