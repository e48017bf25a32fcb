package project.example.book_zone__gtu_zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

public class Toast_quiz extends Activity {

	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_toast_quiz);
		 // open the quiz after a short splash delay
		 new Handler().postDelayed(new Runnable() {

	            @Override
	            public void run() {
	                Intent i = new Intent(Toast_quiz.this, Quiz_page.class);
	                startActivity(i);

	                finish();
	            }
	        }, 5000);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.toast_quiz, menu);
		return true;
	}

}
