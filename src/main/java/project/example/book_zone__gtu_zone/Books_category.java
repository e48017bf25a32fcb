/*
 * Loads the category XML synchronously in onCreate on the UI thread, allowed by the permitAll
 * policy, and turns each Category element into a map of its cname and cid. Only the names are
 * shown, through a SimpleAdapter. Tapping a row starts Sub_category with that row's cid as the
 * "KEYID" extra.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Books_category extends ListActivity {
	
	/**
	 * Tag of the element that becomes one list row.
	 */
	static final String KEY_ITEM = "Category";
	// XML node keys
	static final String KEY_NAME = "cname";
	static final String KEY_CAID = "cid";
	 static final String URL = "http://books-app.example/Bookzone/category.xml";

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_books_category);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Must be set before the fetch below, because that network call runs on the UI thread.
		StrictMode.setThreadPolicy(policy);
      
	 ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
  		   	 
    	
	        XMLParser parser = new XMLParser();
			
			// Blocks onCreate until the whole document has been fetched and parsed.
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			 // looping through all item nodes <item>
			for (int i = 0; i < nl.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
				// The cid is not displayed; it is kept in the map only so the click handler can
				// pass it on.
				map.put(KEY_CAID, parser.getValue(e, KEY_CAID));
	            
				
				// adding HashList to ArrayList
				menuItems.add(map);
			 }
			
	 
			 // Only cname is mapped to textview1; cid rides along in the same map.
			 ListAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.activity_category_inside,
						new String[] { KEY_NAME }, new int[] { R.id.textview1 });
			 
			setListAdapter(adapter);
			 
			 // selecting single ListView item
			final ListView lv = getListView();
			 
			 // listening to single listitem click
			 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			 {
			 
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view,
			                                int position, long id) 
			        {
			       
			            HashMap<String, String> map = new HashMap<String, String>();
			            // getItem returns the same map added above, so the cid read here belongs
			            // to the tapped row.
			            map=(HashMap<String, String>) getListAdapter().getItem(position);
			           
			             Log.i("Map ID", map.get(KEY_CAID));
			        	String id1=map.get(KEY_CAID);
			        	
			        	 Intent in=new Intent(getApplicationContext(),Sub_category.class);
			             	
			        	 // Sub_category receives the category id under the key "KEYID".
			        	 in.putExtra("KEYID", id1);
			        	 startActivity(in);
			        
			            
			        }
			 });
	   }
}
