/*
 * Checks a phone number by SMS before opening the review form. The send button texts a random code
 * to the entered number and keeps it in savecode. The login button compares the typed code with it
 * and, on a match, opens Upload, passing the bname extra on as bukn.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.Random;

public class Validation_page extends Activity {
	EditText p, c;
	Button recv, logi;
	/**
	 * Null until the first code is sent; each send replaces it, so only the latest code is
	 * accepted.
	 */
	Integer savecode;
	String buk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");

		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_validation_page);
		p = (EditText) findViewById(R.id.edphone);
		c = (EditText) findViewById(R.id.edcode);
		recv = (Button) findViewById(R.id.btnsend);
		logi = (Button) findViewById(R.id.btnlogin);

		recv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (p.getText().toString().trim().isEmpty()) {
					Toast.makeText(getApplicationContext(), "Enter phone number",
							Toast.LENGTH_LONG).show();
				} else {
					// send a random validation code by SMS
					Random r = new SecureRandom();
					// A value from 0 to 9999 without leading zeros: 42 is sent as "42" and must be
					// typed that way.
					savecode = r.nextInt(10000);
					SmsManager s = SmsManager.getDefault();
					// No sent or delivery intents are given, so the toast below reports only that
					// the send was requested, not that it arrived.
					s.sendTextMessage(p.getText().toString(), null,
							"For Book & GTU zone validation code: "
									+ String.valueOf(savecode), null, null);
					Toast.makeText(getApplicationContext(), "Messaga Send !",
							Toast.LENGTH_LONG).show();

				}

			}
		});

		logi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No code is taken until one has been sent.
				if (savecode != null && c.getText().toString().trim()
						.equals(String.valueOf(savecode))) {
					buk = getIntent().getStringExtra("bname");
					Intent int2 = new Intent(getApplicationContext(),
							Upload.class);
					int2.putExtra("bukn", buk);
					startActivity(int2);
				} else {
					Toast.makeText(getApplicationContext(), "try again",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.validation_page, menu);
		return true;
	}

}
