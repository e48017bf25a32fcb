/*
 * Lists the books from a fixed XML URL, keeping only Book elements whose sid equals the "KEYID2"
 * intent extra. A worker thread parses the XML into a local list of rows and hands it to
 * hideProgressIndicator. That method appends the rows to menuItems on the UI thread, notifies the
 * adapter and dismisses the progress dialog. The adapter's getView binds name and price itself and
 * downloads each row's image synchronously on the UI thread every time the row is bound. Tapping a
 * row starts BookDesc with the name, image URL, description and price extras that screen reads.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Book_list extends ListActivity 
{	 
	
	ProgressDialog progressDialog;// Progress Indicator
	/**
	 * Scratch bitmap overwritten by each getView call. It is not cached per row.
	 */
	Bitmap bitmapImage;
	
	// XML node keys
	static final String KEY_ITEM = "Book";
		 
    static final String KEY_NAME = "bname";
	static final String KEY_AUTH = "bauth";
	static final String KEY_PUB = "bpub";
	static final String KEY_ISBN = "bisbn";
	static final String KEY_CAID = "cid";
	static final String KEY_DESC = "bdesc";
	static final String KEY_RS = "bprice";
	static final String KEY_IMG = "bimg";
	static final String KEY_SUID = "sid";
	
	
	/**
	 * Backing list of the adapter. It is changed only on the UI thread, in hideProgressIndicator.
	 */
	ArrayList<HashMap<String, Object>> menuItems;
	SimpleAdapter adapter;
	 /**
	  * The same address is fetched on every start of this screen.
	  */
	 static final String URL = "http://books-app.example/Bookzone/books.xml";
  
	 SimpleAdapter simpleAdapter ;
            
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
     // add actionbar
  		ActionBar actionBar = getActionBar();
  		actionBar.setTitle("Book & GTU Zone");
  		actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(1, 152, 219)));
  		setContentView(R.layout.activity_book_list);
  		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Needed because getView opens image URLs on the UI thread.
		StrictMode.setThreadPolicy(policy);
		
		// This one list is read by the adapter. The worker thread hands its rows to
		// hideProgressIndicator, which adds them on the UI thread and calls notifyDataSetChanged.
		menuItems = new ArrayList<HashMap<String, Object>>();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Pleas wait");
		progressDialog.setIcon(R.drawable.ic_launcher);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
	    new Thread() {
			public void run() {// Background thread
				// The worker fills this local list instead of menuItems, so the list the adapter
				// reads is never touched from a background thread.
				ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
				try 
				{
				    XMLParser parser = new XMLParser();
					String xml = parser.getXmlFromUrl(URL); // getting XML from URL
					Document doc = parser.getDomElement(xml); // getting DOM element
					// Every Book element is visited; the sid check below decides which ones become
					// rows.
					NodeList nl = doc.getElementsByTagName(KEY_ITEM);
				 // looping through all item nodes <item>
					for (int i = 0; i < nl.getLength(); i++)
					{
						// creating new HashMap
						HashMap<String, Object> map = new HashMap<String, Object>();
						Element e = (Element) nl.item(i);
						// adding each child node to HashMap key => value
						
					
						
						Log.i(String.valueOf(parser.getValue(e, KEY_IMG)),getIntent().getStringExtra("KEYID2"));
						// Only books whose sid equals the sub-category id passed in as "KEYID2"
						// are kept. The catch sits outside the loop, so an exception stops the
						// scan, but the rows collected so far are still delivered.
						if((parser.getValue(e, KEY_SUID)).equals(getIntent().getStringExtra("KEYID2")))
						{
							map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
							map.put(KEY_RS, parser.getValue(e, KEY_RS));
							Log.i("Put Book Nane", parser.getValue(e, KEY_NAME));
							Log.i("Put Book Rs", parser.getValue(e, KEY_RS));
						
							map.put(KEY_DESC, parser.getValue(e, KEY_DESC));
							map.put(KEY_IMG, parser.getValue(e, KEY_IMG));
							map.put(KEY_SUID, parser.getValue(e, KEY_SUID));
						// adding HashList to ArrayList
						    rows.add(map);
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Runs after both success and failure, so the dialog is dismissed either way. On
				// failure the list is empty or holds the partial rows.
				hideProgressIndicator(rows);//Hide Progress indicator
			}
		}.start();
		// This show is on the UI thread before onCreate returns, while the dismiss is posted to
		// the same thread, so the dialog cannot be dismissed before it is shown.
		progressDialog.show();//show progress indicator
		
		
		    // getView is overridden and never calls the superclass, so these from/to arrays are
		    // not what binds the rows. The binding is done by hand below.
		    simpleAdapter = new SimpleAdapter(this, menuItems, R.layout.activity_book_list_inside,
					new String[] { KEY_NAME,KEY_RS,KEY_IMG }, new int[] {  R.id.textViewName, R.id.textViewRs,
							R.id.imageView1 })
		    {
		    	@Override
		     	public View getView(int pos, View convertView, ViewGroup parent) {
		     		
		     		View v = convertView;
		     		// The item at pos is the row map built by the worker, keyed by the KEY_
		     		// constants.
		     		HashMap<String, String> value = (HashMap<String, String>) simpleAdapter.getItem(pos);
		     		
		     		// A recycled row view is reused as is; a new one is inflated only when there
		     		// is none.
		     		if(v == null)
		     		{ 		
		     			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		     	    	v = vi.inflate(R.layout.activity_book_list_inside, null);
		     		}
		     		Log.i("Get Book Nane","See"+ value.get(KEY_NAME));
		     		Log.i("Get Book Rs","See"+value.get(KEY_RS));
		     		
		     		TextView tvName = (TextView)v.findViewById(R.id.textViewName);
		     		TextView tvRs = (TextView)v.findViewById(R.id.textViewRs);
		     		tvName.setText(value.get(KEY_NAME));
		     		tvRs.setText(value.get(KEY_RS));
		     		
		     		ImageView ivImage = (ImageView)v.findViewById(R.id.imageView1);
		     		  
		     			    URL imageUrl;
		     				// The image is downloaded again and decoded on every bind, so
		     				// scrolling back to a row repeats the download. Malformed URLs and I/O
		     				// errors are only logged.
		     				try {
		     					String imgs = value.get(KEY_IMG);
		     					Log.i("imageUrl",""+imgs.toString());
		     					imageUrl = new URL(imgs);
		     				
		     					// get input stream
		     			     InputStream ims = (InputStream) imageUrl.getContent();
		     			     // decode to drawable
		     			     bitmapImage = BitmapFactory.decodeStream(ims);
		     			     ims.close();
		     			     ivImage.setImageBitmap(bitmapImage);
		     				} catch (MalformedURLException e) {
		     					e.printStackTrace();
		     				} catch (IOException e) {
		     					e.printStackTrace();
		     				}
		     			    
		     	    return v;
		     		
		     		 
		     	 }
		    };
		    setListAdapter(simpleAdapter);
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
		            	// getItem returns the row map, which supplies the four extras BookDesc
		            	// reads.
		            	map=(HashMap<String, String>) getListAdapter().getItem(position);
		            	Intent intentBookDetail = new Intent(getBaseContext(), BookDesc.class);
		            	intentBookDetail.putExtra("bname", map.get(KEY_NAME));
		    			intentBookDetail.putExtra("bimg", map.get(KEY_IMG));
		    			intentBookDetail.putExtra("bdesc", map.get(KEY_DESC));
		    			intentBookDetail.putExtra("bprice", map.get(KEY_RS));
		                startActivity(intentBookDetail);   
		            }
		    });   
	 }
		
    /**
     * Called from the worker thread after loading, whether it succeeded or failed, with the rows
     * it loaded.
     */
    void hideProgressIndicator(final ArrayList<HashMap<String, Object>> rows)
    { 
		runOnUiThread(new Runnable() 
		{
	 	    public void run() 
	 	    {
	 	    	// The rows are added first and the adapter is notified after, so the ListView
	 	    	// redraws with the new data.
	 	    	menuItems.addAll(rows);
	 	    	simpleAdapter.notifyDataSetChanged();
	 			progressDialog.dismiss();//Hide ProgressIndicator
	 	    }
		});
    }
}
