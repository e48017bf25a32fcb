/*
 * Hosts the app's three sections as tabs, each tab running its own activity: books by category,
 * bookshops and GTU courses. If building the tabs throws, the tabs are cleared and a single tab
 * showing Internet_connection_error takes their place, with the tab bar turned orange. The options
 * menu opens Quiz_page from its quiz item.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

public class Tab_MainActivity extends TabActivity {
TabHost t;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");

		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		try{
		
		
		 t = getTabHost();
		 
        Log.i("Tab","Here");
        t.addTab(t.newTabSpec("tab1")
                .setIndicator("Books")
                .setContent(new Intent(getApplicationContext(),
                        Books_category.class)));
        t.addTab(t.newTabSpec("tab2")
                .setIndicator("Bookshop")
                .setContent(new Intent(getApplicationContext(),
                        Bookstore_list.class)));
        t.addTab(t.newTabSpec("tab3")
                .setIndicator("GTU")
                .setContent(new Intent(getApplicationContext(),
                        GTU_courses.class)));
        
}catch (Exception e) {
	// Removes any tabs added before the failure so the error tab is the only one shown.
	t.clearAllTabs();
	t.addTab(t.newTabSpec("tab1")
            .setIndicator("Internet error")
            .setContent(new Intent(getApplicationContext(),
                    Internet_connection_error.class)));
	t.getTabWidget().setBackgroundColor(Color.rgb(255, 128, 0));
	
}

}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tab__main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.homebutton:
			
			// Consumed with no action, which keeps the default handling from running.
			return true;
		case R.id.action_quiz:
			
		Intent quiz=	new Intent(getApplicationContext(), Quiz_page.class);
		startActivity(quiz);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}
}
