/*
 * An Android activity that runs a multiple-choice quiz, reading its questions from a remote XML
 * feed and showing one question at a time on four answer buttons. onCreate binds the views,
 * relaxes StrictMode, loads question 0 through showquestion and attaches the button listeners
 * through check. showquestion fetches and parses the feed, then stores the chosen question's
 * fields in static fields; the click listeners read the static answer when a button is pressed.
 * The accelerometer listener is registered in onResume and removed in onPause, and each strong
 * shake moves on to the next question until fifteen have been shown.
 */
package project.example.book_zone__gtu_zone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint("NewApi")
public class Quiz_page extends Activity implements SensorEventListener{
	private SensorManager sensorManager;
	/**
	 * Time in milliseconds of the last shake that was accepted. It is set in onCreate, so shakes
	 * in the first second after creation are ignored.
	 */
	private long lastUpdate;
	
	/**
	 * Zero-based position of the current question among the feed's quiz elements.
	 */
	int questionIndex, counter;
	/**
	 * These are assigned in onCreate, which must run before showquestion uses them.
	 */
	TextView questionView, rightAnswerView, wrongAnswerView;
	Button button1, button2, button3, button4;
	static final String URL = "http://quizhost.example/Bookzone/quiz.xml";
	/**
	 * Tag of each question element; the other keys are the child tags read from it and the keys of
	 * the map built for it.
	 */
	static final String KEY_ITEM = "quiz";
	static final String KEY_QID = "q_id";
	static final String KEY_QUESTION = "question";
	static final String KEY_OPTION1 = "option1";
	static final String KEY_OPTION2 = "option2";
	static final String KEY_OPTION3 = "option3";
	static final String KEY_OPTION4 = "option4";
	static final String KEY_ANSWER = "answer";
  
	/**
	 * Shared state for the current question. Because listeners read answer at click time, a click
	 * is always judged against the question most recently loaded.
	 */
	static String question, option1, option2, option3, option4, answer;
	/**
	 * Rebuilt on every showquestion call, so it only ever holds the current question's map.
	 */
	static ArrayList<HashMap<String, String>> menuItems;
	static HashMap<String, String> map;
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		ActionBar ab;
		ab = getActionBar();
		ab.setTitle("Book & GTU Zone");
		ab.setBackgroundDrawable(new ColorDrawable(Color.rgb(1,152,219)));
		setContentView(R.layout.activity_quiz_page);
		
		questionView = (TextView) findViewById(R.id.textquestion);
		
		button1 = (Button) findViewById(R.id.Btn1);
		button2 = (Button) findViewById(R.id.Btn2);
		button3 = (Button) findViewById(R.id.Btn3);
		button4 = (Button) findViewById(R.id.Btn4);
		
		rightAnswerView = (TextView) findViewById(R.id.rightans);
		wrongAnswerView = (TextView) findViewById(R.id.wrongans);
		
		// permitAll lets showquestion download the feed on this UI thread without StrictMode
		// rejecting the network access, so this must be set before the first showquestion call.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		
		questionIndex = 0;
		showquestion(questionIndex);
		
		
		check();
		// Only the service is fetched here; the listener is attached in onResume, which runs after
		// onCreate, so the field is set before it is used.
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		lastUpdate = System.currentTimeMillis();
}
	

	@Override
	public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		 
			float[] values = event.values;
			// Movement
			float x = values[0];
			float y = values[1];
			float z = values[2];
		 
			// The squared magnitude over g squared. A device at rest gives about 1, and the
			// threshold of 2 is reached at about 1.41 g (about 13.9 m/s²).
			float accelerationSquared = (x * x + y * y + z * z)
					/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
			long actualTime = System.currentTimeMillis();
			
				// a shake of at least twice gravity squared moves on to the next question
				if (accelerationSquared >= 2) 
				{
				// The readings of one shake go on for a while; those within a second of the
				// last move are part of it.
				if (actualTime - lastUpdate < 1000) {
					return;
				}
				lastUpdate = actualTime;
				
				// The quiz length is fixed at 15. From index 14, a shake gives 15, which shows the
				// toast and ends the activity instead of loading another question.
				questionIndex++;
				if(questionIndex>=15)
				{
					Toast.makeText(getApplicationContext(), "Quiz complete", Toast.LENGTH_LONG).show();
					finish();
				}
				else
				{
					showquestion(questionIndex);
					check();
				}
			}
		}

		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	protected void onResume() {
	// Registering here and unregistering in onPause means shakes are only read while the activity
	// is in the foreground.
	super.onResume();
	// register this class as a listener for the accelerometer
	sensorManager.registerListener(this,
	sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
	SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause() {
	// unregister listener
	super.onPause();
	sensorManager.unregisterListener(this);
	}	
	
		/**
		 * Attaches one listener to each of the four buttons. Each compares its button's trimmed
		 * label with answer, ignoring case; for example, a label of " Paris " matches an answer of
		 * "paris". A match shows "Correct answer" and blanks the other view. A mismatch shows the
		 * correct answer and "Wrong ans".
		 */
		private void check(){
				button1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String bt1 = button1.getText().toString().trim();
						if(bt1.equalsIgnoreCase(answer))
					{
							rightAnswerView.setText("Correct answer");
							wrongAnswerView.setText(" ");
						}
						
						else
						{
							rightAnswerView.setText("Correct ans is: " + answer);		
							wrongAnswerView.setText("Wrong ans");
								
							}
					}
				});
				
				
				button2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String bt2 = button2.getText().toString().trim();
						
						if(bt2.equalsIgnoreCase(answer))
					{
							rightAnswerView.setText("Correct answer");
							wrongAnswerView.setText(" ");
						}
						
						else
						{
							rightAnswerView.setText("Correct ans is: " + answer);		
							wrongAnswerView.setText("Wrong ans");
								
							}
					}
				});
				button3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String bt3 = button3.getText().toString().trim();
						if(bt3.equalsIgnoreCase(answer))
					{
							rightAnswerView.setText("Correct answer");
							wrongAnswerView.setText(" ");
						}
						
						else
						{
							rightAnswerView.setText("Correct ans is: " + answer);		
							wrongAnswerView.setText("Wrong ans");
								
							}
					}
				});
				button4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String bt4 = button4.getText().toString().trim();
						if(bt4.equalsIgnoreCase(answer))
					{
							rightAnswerView.setText("Correct answer");
							wrongAnswerView.setText(" ");
						}
						
						else
						{
							rightAnswerView.setText("Correct ans is: " + answer);		
							wrongAnswerView.setText("Wrong ans");
								
							}
					}
				});							
			}
		
		/**
		 * Downloads and parses the whole feed on every call, then loads the element at the given
		 * index. The parameter hides the field of the same name. The method blocks the calling
		 * thread for the duration of the download.
		 */
		public void showquestion(int questionIndex){
		
		Log.i("here........................", "done..............................");
        
		menuItems = new ArrayList<HashMap<String, String>>();    
       
		
		
		XMLParser parser = new XMLParser();String
	    xml = parser.getXmlFromUrl(URL); // getting XML from URL
	    Document doc = parser.getDomElement(xml); // getting DOM element
	         
	    NodeList nl = doc.getElementsByTagName(KEY_ITEM);
	         
	    map = new HashMap<String, String>();
	    // NodeList.item gives null when the index is at or past the number of quiz elements in the
	    // feed.
	    Element e = (Element) nl.item(questionIndex);
	    
	    map.put(KEY_QID, parser.getValue(e, KEY_QID));
	    question = parser.getValue(e, KEY_QUESTION);
	    option1 = parser.getValue(e, KEY_OPTION1);
	    option2 = parser.getValue(e, KEY_OPTION2);
	    option3 = parser.getValue(e, KEY_OPTION3);
	    option4 = parser.getValue(e, KEY_OPTION4);
	    answer = parser.getValue(e, KEY_ANSWER);
	    
	    map.put(KEY_QUESTION, question);
	    map.put(KEY_OPTION1, option1);
	    map.put(KEY_OPTION2, option2 );
	    map.put(KEY_OPTION3, option3);
	    map.put(KEY_OPTION4, option4);
	    map.put(KEY_ANSWER, answer);
	    
	    
	    menuItems.add(map);
	    
	    questionView.setText(question);
	    
	    button1.setText(option1);
	    button2.setText(option2);
	    button3.setText(option3);
	    button4.setText(option4);
	    
	
	    // A single space is the blank value the listeners also write. The check clears any
	    // feedback left from the previous question so that the new one starts without it.
	    if(!rightAnswerView.getText().toString().equals(" "))
	    {
		     rightAnswerView.setText(" ");
	    }
	    if(!wrongAnswerView.getText().toString().equals(" "))
	    {
		     wrongAnswerView.setText(" ");
	    }
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quiz_page, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

}
