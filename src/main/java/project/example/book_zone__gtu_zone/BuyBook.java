/*
 * Shows the buy-book layout under the same action bar title and colour that the other screens set.
 * It reads no intent extras and handles no input.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public class BuyBook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");
		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_buy_book);
	}
}
