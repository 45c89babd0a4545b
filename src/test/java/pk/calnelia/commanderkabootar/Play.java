/*
 * Drives the launch activity frame by frame until it starts another activity, which is taken as
 * the loss. It then opens that activity, advances the main looper four seconds, captures its whole
 * window and clicks restart. Nothing is asserted, so the printed lines and images are the result.
 * A game that never ends makes the loop spin forever, and a missing target directory makes save()
 * throw.
 */
package pk.calnelia.commanderkabootar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays a round in Robolectric, the host here: mvn -B test -Dtest=Play -Dtaps=10,25,40 touches
 * the screen at those frames. Saves target/game.png and target/end.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity game = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Splitting "" gives [""], which matches no frame, so there are no taps. "10,25" gives 10
		// and 25, but spaces are not trimmed, so "10, 25" taps only at 10.
		List<String> taps = Arrays.asList(System.getProperty("taps", "").split(","));
		// The display's part: each frame, the window background, then the game layout on a canvas
		// of its size, which is the Plane view's.
		View screen = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Intent lost = null;
		int frames = 0;
		while (lost == null) {
			frames++;
			// Frames count from 1, so a tap at 10 comes just before the tenth draw.
			if (taps.contains(Integer.toString(frames))) {
				game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			}
			// Only the content child is drawn, so white is laid down first in place of the window
			// background.
			frame.eraseColor(Color.WHITE);
			screen.draw(new Canvas(frame));
			// The first activity started, of any kind, ends the loop.
			lost = shadowOf(app).getNextStartedActivity();
		}
		save(frame, "game.png");
		Activity end = open(lost);
		// Four seconds covers the 4000 ms restart delay that GameTest measures.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		View restart = end.findViewById(R.id.restartButton);
		// The decor view holds the whole window, background included, unlike the game frame.
		View window = end.getWindow().getDecorView();
		Bitmap endScreen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(endScreen));
		save(endScreen, "end.png");
		// Visibility is read before the click, which starts the next activity.
		boolean restartShown = restart.getVisibility() == View.VISIBLE;
		restart.performClick();
		System.out.println("frames played: " + frames);
		System.out.println("score: " + MainActivity.score_board.getText());
		System.out.println("end screen score: " + EndMenu.YourScore.getText());
		System.out.println("restart shown: " + restartShown);
		// If the click started nothing, getNextStartedActivity gives null and this line throws.
		System.out.println("restart opened: " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static Activity open(Intent intent) throws Exception {
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
