/*
 * Shows the subcategories of one category as a list and opens the book list for the one tapped.
 * onCreate starts a background thread that downloads an XML feed, keeps only the Subcat elements
 * whose cid equals the KEYID extra, and gathers each one's sname and sid into a map.
 * hideProgressIndicator then hands those maps to the UI thread, which adds them to menuItems,
 * refreshes the adapter bound to that list and closes the progress dialog. A tap passes the row's
 * sid on as the KEYID2 extra.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Sub_category extends ListActivity {
	ProgressDialog progressDialog;
	/**
	 * Backing list of the adapter; it is changed only on the UI thread, in hideProgressIndicator,
	 * and each map holds the sname and sid of one row.
	 */
	ArrayList<HashMap<String, String>> menuItems;
	SimpleAdapter simpleAdapter;
	// XML node keys
		static final String KEY_ITEM = "Subcat"; // parent node
		static final String KEY_CAID="cid";
		static final String KEY_SUID="sid";
		/**
		 * Used both as the map key and as the adapter's source column, so each row's text view
		 * shows the subcategory name.
		 */
		static final String KEY_NAME = "sname";
		static final String URL="http://books.example/Bookzone/subcat.xml";
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");

		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_sub_category);
		
		// permitAll turns off StrictMode's thread checks, so disk or network use on this thread is
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		menuItems = new ArrayList<HashMap<String, String>>();

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Pleas wait");
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);

			Thread thread = new Thread() {
				@Override
				public void run() {
					// The rows are handed to the list on the UI thread, which the adapter reads on.
					ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
					// Any failure while fetching or parsing ends the loop early; rows then holds
					// only the maps added before it, and the dialog is still dismissed below.
					try {
						XMLParser parser = new XMLParser();
						String xml = parser
								.getXmlFromUrl(URL); // getting XML
						// getting document element
						NodeList nl = parser.getDomElement(xml).getElementsByTagName(KEY_ITEM);
						// looping through all subcategory nodes
						for (int i = 0; i < nl.getLength(); i++) {
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(i);
							// adding each child node to HashMap key => value
							Log.i(String.valueOf(parser.getValue(e, KEY_CAID)),getIntent().getStringExtra("KEYID"));
							// A missing KEYID extra gives null, which equals never matches, so the
							// list stays empty; with KEYID "3", only elements whose cid is exactly
							// "3" are kept.
							if(parser.getValue(e, KEY_CAID).equals(getIntent().getStringExtra("KEYID")))
							{
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_SUID, parser.getValue(e, KEY_SUID));
							
							rows.add(map);
						}
							}

						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached after success or any caught exception, so the dialog is closed once
					// the worker is done.
					hideProgressIndicator(rows);

				}
			};
			// The rows are posted to the UI thread, which is busy running this method, so
			// hideProgressIndicator's runnable runs only after onCreate returns, by which point
			// simpleAdapter is set and the dialog is shown.
			thread.start();
			progressDialog.show();
			// Adding menuItems to ListView
			simpleAdapter = new SimpleAdapter(this, menuItems,
					R.layout.activity_category_inside, new String[] {
							KEY_NAME }, new int[] { R.id.textview1 });
			setListAdapter(simpleAdapter);

			// selecting single ListView item
			ListView lv = getListView();

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View v,
						int position, long id) {
					HashMap<String, String> data = new HashMap<String, String>();
								// getItem returns the map stored in menuItems at that position, so
								// it carries the sid read from the feed.
								data = (HashMap<String, String>) getListAdapter()
							.getItem(position);
					Log.i("Map ID", data.get(KEY_SUID));
					String str = data.get(KEY_SUID);
					Intent in= new Intent(getApplicationContext(),Book_list.class);
					// The subcategory's sid is handed on under the KEYID2 key.
					in.putExtra("KEYID2", str);
					startActivity(in);

				}

			});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub_category, menu);
		return true;
	}

	/**
	 * Called from the worker thread, it defers the list update and dialog dismissal to the UI
	 * thread, where the adapter and views are used.
	 */
	void hideProgressIndicator(final ArrayList<HashMap<String, String>> rows) {
		runOnUiThread(new Runnable() {
			public void run() {
				menuItems.addAll(rows);
				simpleAdapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
		});
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The home item closes this activity.
		case R.id.homebutton:
			
			if(Sub_category.class!=null){
    			Sub_category.this.finish();
    			}
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}

}
