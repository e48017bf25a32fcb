/*
 * Drives Quiz_page with taps and simulated accelerometer readings. The first test checks the
 * answer feedback, and the others check when a shake moves to the next question and when the
 * fifteenth question's shake completes the quiz. Each test gets a fresh server, a registered
 * accelerometer and a new quiz.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// The quiz reads the time through System.currentTimeMillis, which follows Robolectric's clock only in
// instrumented classes.
@Config(instrumentedPackages = "project.example.book_zone__gtu_zone")
public class QuizPageTest {
	HttpServer server;
	ShadowSensorManager sensors;
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	Quiz_page quiz;

	@Before
	public void start() throws Exception {
		server = BookzoneServer.start(new File("stubs/data"));
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		// Added before the quiz is built, so the sensor manager already has an accelerometer when
		// the quiz asks for one.
		sensors.addSensor(accelerometer);
		quiz = Robolectric.buildActivity(Quiz_page.class).setup().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	String text(int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** An accelerometer reading of x, millis after the one before. */
	void shake(float x, long millis) {
		// Advances the main looper's clock first; the event timestamp stays fixed at 1, so only
		// this clock separates readings.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 0 })
				.setTimestamp(1).build());
	}

	@Test
	public void showsTheFirstQuestionAndChecksTheAnswer() {
		assertEquals("Who wrote Gitanjali?", text(R.id.textquestion));
		assertEquals("Premchand", text(R.id.Btn2));
		quiz.findViewById(R.id.Btn2).performClick();
		assertEquals("Correct ans is: Rabindranath Tagore", text(R.id.rightans));
		assertEquals("Wrong ans", text(R.id.wrongans));
		// Btn1 holds the right answer, and the wrong-answer line is then set back to a single
		// space.
		quiz.findViewById(R.id.Btn1).performClick();
		assertEquals("Correct answer", text(R.id.rightans));
		assertEquals(" ", text(R.id.wrongans));
	}

	@Test
	public void onlyAShakeOfTwiceGravitySquaredMovesOn() {
		// (1.4g)² is 1.96g², below twice g², so the quiz stays put; (1.5g)² is 2.25g², above it,
		// so the next question shows.
		shake(SensorManager.GRAVITY_EARTH * 1.4f, 1000);
		assertEquals("Who wrote Gitanjali?", text(R.id.textquestion));
		quiz.findViewById(R.id.Btn2).performClick();
		shake(SensorManager.GRAVITY_EARTH * 1.5f, 1000);
		assertEquals("Who wrote Malgudi Days?", text(R.id.textquestion));
		// The next readings of the same shake move on no further.
		shake(20, 200);
		shake(20, 200);
		assertEquals("Who wrote Malgudi Days?", text(R.id.textquestion));
		assertEquals(" ", text(R.id.rightans));
		assertEquals(" ", text(R.id.wrongans));
	}

	@Test
	public void theShakeAfterTheFifteenthQuestionCompletesTheQuiz() {
		// Fourteen shakes go from question 1 to question 15, the last one.
		for (int i = 1; i < 15; i++) {
			shake(20, 1000);
		}
		assertEquals("Who wrote Five Point Someone?", text(R.id.textquestion));
		assertFalse(quiz.isFinishing());
		shake(20, 1000);
		assertEquals("Quiz complete", ShadowToast.getTextOfLatestToast());
		assertTrue(quiz.isFinishing());
	}
}
