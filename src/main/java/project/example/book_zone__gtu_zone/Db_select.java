/*
 * Keeps a wishlist screen in step with a db. onCreate opens it, adds the name passed under
 * "passname", then fills the list, and each tap deletes the tapped name and refills. The rows live
 * in menuItems, which the adapter holds, so a refresh refills that same list and then notifies the
 * adapter.
 */
package project.example.book_zone__gtu_zone;

import android.app.ActionBar;
import android.app.ListActivity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wishlist: adds the book passed under "passname" and lists every book kept in db. A tap
 * removes that book.
 */
public class Db_select extends ListActivity {
	static final String KEY_NAME = "name";
	/**
	 * Opened in onCreate before any other call on it, and closed in onDestroy.
	 */
	db wishlist;
	/**
	 * Must stay this one instance because the adapter was given it, so a newly assigned list would
	 * never be shown.
	 */
	ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Book & GTU Zone");
		actionBar.setBackgroundDrawable(new ColorDrawable(
				Color.rgb(1, 152, 219)));
		setContentView(R.layout.activity_db_select);

		wishlist = new db(this);
		wishlist.open();
		wishlist.addBook(getIntent().getStringExtra("passname"));

		adapter = new SimpleAdapter(this, menuItems, R.layout.activity_dbselect_inside,
				new String[] { KEY_NAME }, new int[] { R.id.txtwishbook });
		setListAdapter(adapter);
		showBooks();

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes menuItems, whose order follows the cursor's, so the name
				// deleted is the one shown in the tapped row.
				wishlist.deleteBook(menuItems.get(position).get(KEY_NAME));
				showBooks();
			}
		});
	}

	/**
	 * Lists the books that the wishlist table holds now.
	 */
	void showBooks() {
		menuItems.clear();
		Cursor c = wishlist.getBook();
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_NAME, c.getString(0));
			menuItems.add(map);
		}
		c.close();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		wishlist.close();
		super.onDestroy();
	}
}
