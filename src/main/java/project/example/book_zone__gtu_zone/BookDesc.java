/*
 * Shows one book's name, description and price taken from intent extras, and loads its cover image
 * from the "bimg" URL on a background thread while a non-cancelable progress dialog is shown. When
 * the download ends, successful or not, hideProgressIndicator posts the bitmap to the ImageView
 * and dismisses the dialog on the UI thread. The listen button opens a language picker that sets
 * the TextToSpeech locale and then reads the description aloud. The engine is created in onCreate,
 * given pitch and rate in onInit, and released in onDestroy. The buttons and options menu start
 * other screens, passing the shown book name where one is needed.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class BookDesc extends Activity implements TextToSpeech.OnInitListener {
	Button listenclick, buybook, ratingbtn;
	ProgressDialog progressDialog;// Progress Indicator
	ImageView imageViewImage;
	Bitmap bitmapImage;

	TextView textViewDesc, textViewName, textViewrup;
	private TextToSpeech tts;
	/**
	 * Image URL read from the "bimg" extra in onCreate and read again by the worker thread.
	 */
	static String img;
	/**
	 * Last return code of tts.setLanguage, checked for the missing-data and not-supported codes.
	 */
	int result = 0;
	String lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(1, 152,
				219)));
		this.setContentView(R.layout.book_desc);
		// permitAll turns off StrictMode checks on this thread, so disk or network work done on
		// the UI thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Passing this as the listener means onInit runs once the engine is ready, and that is
		// where pitch and rate are applied.
		tts = new TextToSpeech(this, this);
		
		img= getIntent().getStringExtra("bimg");
		listenclick = (Button) findViewById(R.id.listenme);
		buybook = (Button) findViewById(R.id.Btnbuy);
		textViewDesc = (TextView) findViewById(R.id.textViewAbstact);
		textViewName = (TextView) findViewById(R.id.textViewBookName);
		textViewrup = (TextView) findViewById(R.id.bookrupee);
		imageViewImage = (ImageView) findViewById(R.id.imageView1);
		ratingbtn = (Button) findViewById(R.id.RR);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Pleas wait");
		progressDialog.setIcon(R.drawable.ic_launcher);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		textViewName.setText(getIntent().getStringExtra("bname"));
		textViewDesc.setText(getIntent().getStringExtra("bdesc"));
		textViewrup.setText(getIntent().getStringExtra("bprice"));
		// The image is fetched off the UI thread. Any exception is caught, leaving bitmapImage
		// null, and hideProgressIndicator is still reached so the dialog is always dismissed.
		new Thread() {
			public void run() {// Background thread
				try {
					Log.i("Text Desc",getIntent().getStringExtra("bdesc")); 
					// load the image from url
					try {
						// get input stream
						InputStream ims = (InputStream) new URL(img).getContent();
						// decode to drawable
						bitmapImage = BitmapFactory.decodeStream(ims);
						ims.close();
						// hideProgressIndicator shows it, on the UI thread
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}

				hideProgressIndicator();// Hide Progress indicator
			}
		}.start();
		// onCreate runs on the UI thread, so the dismiss the worker posts through runOnUiThread
		// cannot run until onCreate returns, which means show always comes before dismiss.
		progressDialog.show();// show progress indicator
		ratingbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				
				// The rating screen gets the book name as it is shown in the name TextView, under
				// the key "bname".
				Intent i=new Intent(getApplicationContext(),Validation_page.class);
				i.putExtra("bname", textViewName.getText().toString());
				startActivity(i);	
			}
		});
		listenclick.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								BookDesc.this);
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setTitle("Choose language");
						// A checked item of -1 means nothing is preselected. Tapping any entry
						// fires the listener at once, with no OK button.
						alertDialog.setSingleChoiceItems(R.array.languages, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String[] items = getResources()
												.getStringArray(R.array.languages);
										Toast.makeText(getApplicationContext(),
												"Selected Value is:" + items[which],
												Toast.LENGTH_LONG).show();
										lang = items[which];

										// Maps the chosen entry text to a locale; for example
										// "FRENCH" selects Locale.FRANCE. Any text not listed
										// falls to the else branch, which uses English and shows a
										// toast.
										if (lang.equals("ENGLISH")) {
											result = tts.setLanguage(Locale.ENGLISH);
											Log.e("lang", "english");
										} else if (lang.equals("FRENCH")) {
											result = tts.setLanguage(Locale.FRANCE);
										} else if (lang.equals("ITALY")) {
											result = tts.setLanguage(Locale.ITALIAN);
										} else if (lang.equals("GERMANY")) {
											result = tts.setLanguage(Locale.GERMAN);
										} else if (lang.equals("KOREA")) {
											result = tts.setLanguage(Locale.KOREAN);
										} else {
											result = tts.setLanguage(Locale.ENGLISH);
											Toast.makeText(
													getApplicationContext(),
													"Voice data not installed! English found!",
													Toast.LENGTH_LONG).show();
										}

										// Only these two error codes block re-enabling the button.
										// speakOut below runs whatever the result was.
										if (result == TextToSpeech.LANG_MISSING_DATA
												|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
											Log.e("TTS", "Language is not supported");
											Toast.makeText(getApplicationContext(),
													"Language voice data not installed",
													Toast.LENGTH_LONG).show();
										} else {
											listenclick.setEnabled(true);
										}

										speakOut();

										// Closes the picker after a single choice, so each tap on
										// listen asks for a language again.
										dialog.cancel();

									}
								});
						alertDialog.show();
					}
				});
		buybook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent b = new Intent(getApplicationContext(), BuyBook.class);
				startActivity(b);
			}
		});
	}

	

	/**
	 * tts can be null only if onCreate did not reach its construction. stop ends current speech
	 * before shutdown releases the engine.
	 */
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setPitch((float) 1);
			// A rate of 0.8 is slower than the normal rate of 1.0, and a pitch of 1 is the normal
			// pitch.
			tts.setSpeechRate((float) 0.8);
		} else {
			Log.e("TTS", "Initilization Failed");
		}

	}

	private void speakOut() {
		String text = textViewDesc.getText().toString();
		// QUEUE_FLUSH drops anything still queued or speaking, so picking a language again
		// restarts the description from the start.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contextmenu, menu);
		return true;

	}

	/**
	 * Every handled item breaks out of the switch and returns true to mark the event consumed.
	 * Unknown ids go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.wishlist: {
			Intent dbpage = new Intent(getApplicationContext(), Db_select.class);
			// The wishlist screen receives the displayed book name under the key "passname".
			dbpage.putExtra("passname", textViewName.getText().toString());
			startActivity(dbpage);
			Toast.makeText(getApplicationContext(), "wishlist",
					Toast.LENGTH_SHORT).show();

			break;
		}
		case R.id.share: {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					"Book name: " + textViewName.getText().toString());
			sharingIntent
					.putExtra(Intent.EXTRA_SUBJECT,
							"Book liked from Book zone & GTU Zone app in android");
			// createChooser always shows the app picker titled "Share using" instead of going to a
			// default share target.
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
			Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		case R.id.quiz: {
			Intent in = new Intent(getApplicationContext(), Toast_quiz.class);
			startActivity(in);
			break;
		}
		case R.id.findseller: {
			Intent open = new Intent(getApplicationContext(),
					Bookstore_list.class);
			startActivity(open);
			break;
		}
		case R.id.seereview: {
			Intent in = new Intent(getApplicationContext(), Json1_download.class);
			startActivity(in);
			break;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Called from the worker thread, so the view and dialog work is posted to the UI thread. The
	 * bitmap is set here, whether or not loading succeeded.
	 */
	void hideProgressIndicator() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageViewImage.setImageBitmap(bitmapImage);
				imageViewImage.refreshDrawableState();
				progressDialog.dismiss();
			}
		});
	}
}
