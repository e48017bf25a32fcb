/*
 * Lets a user post a review of a book: the book name field is filled from the bukn extra, and
 * pressing the post button sends email, book, review and rating to the server. The values go in
 * the query string of a POST with no body. The request runs on a new thread whose outcome is shown
 * as a toast on the UI thread.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class Upload extends Activity {
	EditText email, bookname, review;
	RatingBar rate;
	Button post;
	/**
	 * A double quote; each value is wrapped in it, URL-encoded as %22.
	 */
	String quote = "\"";
	String b;
	ArrayList<HashMap<String, String>> reglist = new ArrayList<HashMap<String, String>>();
	JSONArray nameArray = null;
	private static final String TAG_email = "email";
	private static final String TAG_book = "book";
	private static final String TAG_review = "review";
	private static final String TAG_rating = "ratting";

	private static String url = "http://books.example/Bookzone/jsonreview.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");

		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_upload);
		// permitAll turns off StrictMode's thread checks, so disk or network use on this thread is
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		email = (EditText) findViewById(R.id.etemail);
		bookname = (EditText) findViewById(R.id.etbook);
		review = (EditText) findViewById(R.id.etreview);
		rate = (RatingBar) findViewById(R.id.ratingBar1);
		post = (Button) findViewById(R.id.btnPost);
		// Null when the extra is absent, which leaves the field empty.
		b = getIntent().getStringExtra("bukn");
		bookname.setText(b);

		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// build the query string, each value wrapped in encoded quotes
				StringBuffer strBuffer = new StringBuffer();
				// Builds a string such as email=%22a%40b.c%22&book=%22...; a rating of 3.5 is
				// appended unencoded as 3.5 between %22 marks, since its digits and dot need no
				// encoding.
				try {
					strBuffer.append("email=");
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));
					strBuffer.append(URLEncoder.encode(email.getText().toString(), "UTF-8"));
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));

					strBuffer.append("&book=");
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));
					strBuffer.append(URLEncoder.encode(bookname.getText().toString(), "UTF-8"));
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));

					strBuffer.append("&review=");
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));
					strBuffer.append(URLEncoder.encode(review.getText().toString(), "UTF-8"));
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));

					strBuffer.append("&ratting=");
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));
					strBuffer.append(String.valueOf((rate.getRating())));
					strBuffer.append(URLEncoder.encode(quote, "UTF-8"));

				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this is not expected
					// to run; if it did, the query would be cut short at that point.
					e.printStackTrace();
				}

				Log.i("Here", "1");
				String url = "http://books.example/Bookzone/review.php?"
						.concat(strBuffer.toString());
				
				Log.i("url", url);

				final HttpClient httpclient = new DefaultHttpClient();
				final HttpPost httppost = new HttpPost(url);
				// new never yields null, so this toast shows on each press, before the request is
				// sent.
				if (httppost != null) {
					Context context = getApplicationContext();
					CharSequence text = "Connected";
					int duration = Toast.LENGTH_SHORT;
					Log.i("Here", "2");
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}

				// The post waits on the network, so it runs off the UI thread, and its result is
				// shown back on the UI thread.
				new Thread() {
					public void run() {
						String result;
						try {
							// Any response counts as Inserted, whatever its status code; only an
							// exception from the client, such as a failed connection, gives not
							// Inserted.
							httpclient.execute(httppost);
							result = "Inserted";
						} catch (Exception e) {
							e.printStackTrace();
							result = "not Inserted";
						}
						// Each press makes its own client, so its connection manager is shut down
						// once the single request is done.
						httpclient.getConnectionManager().shutdown();
						final String text = result;
						// Toast needs a thread with a Looper, which this worker thread lacks, so
						// the result is posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), text,
										Toast.LENGTH_LONG).show();
							}
						});
					}
				}.start();
			}
		});

	}

}
