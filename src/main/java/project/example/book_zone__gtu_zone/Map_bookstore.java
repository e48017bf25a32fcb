/*
 * Reads the shop's name, coordinates, phone and mail from the extras that Bookstore_list puts in,
 * shows the name, and builds each of the four buttons' intents from these fields. Every button
 * goes through open, which turns a scheme string into a Uri and starts whatever app takes it.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * One bookshop from Bookstore_list: shows it in the maps app, and calls, texts or mails it
 * through the device's own apps.
 */
public class Map_bookstore extends Activity {
	Button map, call, sms, email;
	TextView name;
	String shopName, lati, longi, phno, mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");
		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_map_bookstore);

		shopName = getIntent().getStringExtra("shop_name");
		lati = getIntent().getStringExtra("shop_lati");
		longi = getIntent().getStringExtra("shop_longi");
		phno = getIntent().getStringExtra("shop_phno");
		mail = getIntent().getStringExtra("shop_email");

		name = (TextView) findViewById(R.id.textviewHeader);
		name.setText(shopName);
		map = (Button) findViewById(R.id.map);
		call = (Button) findViewById(R.id.callbutton1);
		sms = (Button) findViewById(R.id.smsbutton1);
		email = (Button) findViewById(R.id.emailbutton1);

		// With latitude 21.1702 and longitude 72.8311 this gives
		// geo:21.1702,72.8311?q=21.1702,72.8311(...), with the name inside the brackets;
		// Uri.encode turns each space of the name into %20.
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a geo: address with the shop's name as the pin's label
				open(Intent.ACTION_VIEW, "geo:" + lati + "," + longi + "?q=" + lati + ","
						+ longi + "(" + Uri.encode(shopName) + ")");
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialler with the number filled in and places no call
				// itself.
				open(Intent.ACTION_DIAL, "tel:" + phno);
			}
		});
		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(Intent.ACTION_SENDTO, "smsto:" + phno);
			}
		});
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(Intent.ACTION_SENDTO, "mailto:" + mail);
			}
		});
	}

	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the action and
	 * scheme.
	 */
	void open(String action, String uri) {
		startActivity(new Intent(action, Uri.parse(uri)));
	}
}
