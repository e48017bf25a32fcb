/*
 * Lists bookshops from a fixed XML URL, optionally filtered by city. onCreate binds the adapter to
 * menuItems and loads every shop with an empty filter. The search button clears the list and
 * reloads it with the typed text. Each loadData call fetches and parses the whole document again
 * on the UI thread, appends the matching shops and notifies the adapter. Tapping a shop opens
 * Map_bookstore with its name, latitude, longitude, phone and email.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Bookstore_list extends ListActivity {
	
	static final String KEY_ITEM = "bookshop";
	SimpleAdapter adapter;
	// XML node keys
	static final String KEY_BSHOPNAME = "bookshop_name";
	static final String KEY_BADDRESS = "bookshop_address";
	static final String KEY_BCITY = "bookshop_city";
	static final String KEY_BPHNO = "bookshop_phno";
	static final String KEY_BEMAIL = "bookshop_email";
	static final String KEY_BLONGITUDE = "bookshop_longitude";
	static final String KEY_BLATITUDE = "bookshop_latitude";
	static final String KEY_BSTATE = "bookshop_state";
	static final String KEY_BID = "bookshop_id";
	EditText search;
	Button  searchbtn;
	 /**
	  * Used only for the first load, where it is the empty string meaning no filter.
	  */
	 String cityName = null;

	static final String URL = "http://books-app.example/Bookzone/bookshop.xml";
	ArrayList<HashMap<String, String>> menuItems;
	

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookstore_list);
		
		// hashmap for ListView
		 menuItems = new ArrayList<HashMap<String, String>>();
		 search= (EditText)findViewById(R.id.searchcity);
		 searchbtn=(Button)findViewById(R.id.searchbutton);
		 
		 searchbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
					// loadData only appends, so clearing first makes the results replace the
					// previous list.
					menuItems.clear();
					loadData(search.getText().toString() );
					
	
					
				}
			});
		 
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Set before the first loadData below, which does its network fetch on the UI thread.
		StrictMode.setThreadPolicy(policy);
        // Four fields are shown. City, latitude and longitude stay in each map, and the click
        // handler reads latitude and longitude from there.
        adapter = new SimpleAdapter(this, menuItems, R.layout.activity_bookstore_inside,
				new String[] { KEY_BSHOPNAME,KEY_BADDRESS,KEY_BPHNO,KEY_BEMAIL}, new int[] {  R.id.textview1,
						R.id.textview2,R.id.textView3,R.id.textView4});
			 
		setListAdapter(adapter);
		cityName = "";
		// With an empty filter every bookshop element is listed.
		loadData(cityName );
		
		// selecting single ListView item
		final ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
		       
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                                int position, long id) 
	        {	       
	            HashMap<String, String> map = new HashMap<String, String>();
	            // The row map holds the coordinates that the map screen receives under "shop_lati"
	            // and "shop_longi".
	            map=(HashMap<String, String>) getListAdapter().getItem(position);
	           
	            String shopName=map.get(KEY_BSHOPNAME);
	            String latitude=map.get(KEY_BLATITUDE);
	            String longitude=map.get(KEY_BLONGITUDE);
	            String phno=map.get(KEY_BPHNO);
	            String email=map.get(KEY_BEMAIL);
	            
	             Intent in=new Intent(getApplicationContext(),Map_bookstore.class);
	             in.putExtra("shop_name", shopName);
	             in.putExtra("shop_lati", latitude);
	             in.putExtra("shop_longi", longitude);
	             in.putExtra("shop_phno", phno);
	             in.putExtra("shop_email", email);
	             startActivity(in);
	        }
		 });
	}
         
	/**
	 * Appends matching shops to menuItems without clearing it; the caller clears it when results
	 * should be replaced.
	 */
	private void loadData(String cityName2) 
	{ 
	  XMLParser parser = new XMLParser();		  
	  String xml = parser.getXmlFromUrl(URL); // getting XML from URL
	  Document doc = parser.getDomElement(xml); // getting DOM element
	  NodeList nl = doc.getElementsByTagName(KEY_ITEM);
	  
			// looping through all item nodes <item>
	  for (int i = 0; i < nl.getLength(); i++)
	  {
			// creating new HashMap
			// adding each child node to HashMap key => value
		  Element e = (Element) nl.item(i);
		  // An empty filter skips the city test, and the else branch adds every shop.
		  if(!cityName2.equals(""))
		  {
			  // Keeps a shop when the typed text contains the shop's city, which is
			  // case-sensitive. For example, typing "Ahmedabad city" matches city "Ahmedabad", but
			  // typing "Ahmed" does not.
			  if(cityName2.contains(parser.getValue(e, KEY_BCITY)))
			  {
				  HashMap<String, String> map = new HashMap<String, String>();
				  
				  map.put(KEY_BSHOPNAME, parser.getValue(e, KEY_BSHOPNAME));
					map.put(KEY_BADDRESS, parser.getValue(e, KEY_BADDRESS));
					map.put(KEY_BCITY, parser.getValue(e, KEY_BCITY));
					map.put(KEY_BPHNO, parser.getValue(e, KEY_BPHNO));
					map.put(KEY_BEMAIL, parser.getValue(e, KEY_BEMAIL));
					map.put(KEY_BLONGITUDE, parser.getValue(e, KEY_BLONGITUDE));
					map.put(KEY_BLATITUDE, parser.getValue(e, KEY_BLATITUDE));
					
					// adding HashList to ArrayList
					menuItems.add(map);  
			  }
		  } 
		  else
		  {
			    HashMap<String, String> map = new HashMap<String, String>();
			    map.put(KEY_BSHOPNAME, parser.getValue(e, KEY_BSHOPNAME));
				map.put(KEY_BADDRESS, parser.getValue(e, KEY_BADDRESS));
				map.put(KEY_BCITY, parser.getValue(e, KEY_BCITY));
				map.put(KEY_BPHNO, parser.getValue(e, KEY_BPHNO));
				map.put(KEY_BEMAIL, parser.getValue(e, KEY_BEMAIL));
				map.put(KEY_BLONGITUDE, parser.getValue(e, KEY_BLONGITUDE));
				map.put(KEY_BLATITUDE, parser.getValue(e, KEY_BLATITUDE));
				
				// adding HashList to ArrayList
				menuItems.add(map);  
		  }
		   
	  }
	  // Redraws the list after all matches have been appended, including when nothing matched.
	  adapter.notifyDataSetChanged();
	}
		
}
