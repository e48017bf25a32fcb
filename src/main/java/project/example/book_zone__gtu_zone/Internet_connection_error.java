package project.example.book_zone__gtu_zone;

import android.app.Activity;
import android.os.Bundle;

/**
 * The one tab that Tab_MainActivity shows when its tabs can't be built.
 */
public class Internet_connection_error extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internet_connection_error);
	}
}
