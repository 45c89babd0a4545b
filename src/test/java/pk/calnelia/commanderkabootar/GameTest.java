/*
 * Robolectric tests that launch the game with a stored best score of 7 and find its Plane view
 * under the content root. They drive the game by drawing frames onto an off-screen bitmap and
 * sending touches to the activity. A frame that leaves the view invalidated means the round goes
 * on. playUntilLost stops at the first frame that does not, then checks the dead sprite and the
 * EndMenu intent that the later tests build on. The tests read static fields of MainActivity and
 * Plane directly.
 */
package pk.calnelia.commanderkabootar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics mode makes drawing onto a Bitmap produce real pixels, which every getPixel check
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	// The placeholder sprites' colours.
	private static final int NORMAL = 0xFF1565C0, WINGS_UP = 0xFFF9A825, DEAD = 0xFFC62828;

	private ActivityController<MainActivity> game;
	private Plane plane;
	private Bitmap screen;

	@Before
	public void launch() {
		// commit() writes at once, so the stored 7 is in place before setup() creates the activity
		// that reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("High_Score", 0).edit()
				.putInt("High_Score", 7).commit();
		// setup() runs the lifecycle through to a visible, laid-out window, so the Plane has a
		// size when launch() reads it next.
		game = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// This relies on the layout order: the Plane must be the first child of the first child of
		// content, or the cast fails.
		plane = (Plane) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// createBitmap throws on a zero width or height, so this needs the layout done by setup().
		screen = Bitmap.createBitmap(plane.getWidth(), plane.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/** Draws one frame as the display does; tells whether the view asked for the next one. */
	private boolean frame() {
		// Clearing the flag first means only an invalidate() made during this draw counts.
		shadowOf(plane).clearWasInvalidated();
		plane.draw(new Canvas(screen));
		return shadowOf(plane).wasInvalidated();
	}

	private void touch(int action) {
		// The touch is at (100, 100) with zero down and event times, and it is sent through the
		// activity rather than straight to the view.
		game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100, 0));
	}

	private Intent nextStarted() {
		// Each call removes the intent it returns and gives null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Plays frames until the round is lost, then checks the loss and hands on EndMenu's intent. */
	private Intent playUntilLost() {
		// The 200-frame cap turns a round that never ends into a failure instead of a hang.
		for (int f = 0; frame(); f++) {
			assertTrue("round never lost", f < 200);
		}
		assertEquals(DEAD, screen.getPixel(plane.plane_rect.centerX(), plane.plane_rect.centerY()));
		Intent end = nextStarted();
		assertEquals(EndMenu.class.getName(), end.getComponent().getClassName());
		// The flag is tested as a bit because other flags may be set too.
		assertTrue((end.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return end;
	}

	@Test
	public void launchShowsGameScreen() {
		assertEquals("0", MainActivity.score_board.getText().toString());
		assertEquals("Best Score   7", MainActivity.High_Score.getText().toString());
		assertEquals(View.GONE, MainActivity.High_Score.getVisibility());
		assertEquals(View.GONE, MainActivity.restart.getVisibility());
		assertTrue(plane.getHeight() > 470);
	}

	@Test
	public void touchDownFlapsAndOtherTouchesDoNot() {
		touch(MotionEvent.ACTION_UP);
		assertEquals(300, Plane.vertical_position);
		assertEquals(1, Plane.velocity);
		// The down touch is expected to lift the bird 10 at once (300 to 290) and set the velocity
		// to -12.
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(290, Plane.vertical_position);
		assertEquals(-12, Plane.velocity);
		// The sprite must still be wings-up after 11 frames and normal after the 12th.
		for (int f = 0; f < 11; f++) {
			frame();
		}
		assertEquals(WINGS_UP, Plane.plane.getPixel(0, 0));
		frame();
		assertEquals(NORMAL, Plane.plane.getPixel(0, 0));
	}

	@Test
	public void flyingThroughAGapScoresOnePoint() {
		plane.height = 100;
		for (int f = 0; f < 120; f++) {
			// Tapping whenever vertical_position passes 350 (height 100 plus 250) keeps the bird
			// from falling.
			if (Plane.vertical_position > plane.height + 250) {
				touch(MotionEvent.ACTION_DOWN);
			}
			// Every frame must invalidate, so the round is never lost in these 120 frames.
			assertTrue(frame());
		}
		assertEquals("1", MainActivity.score_board.getText().toString());
	}

	@Test
	public void hittingTheGroundOrABlockLoses() {
		playUntilLost();
		// A second launch() gives a fresh activity and Plane for the block case.
		launch();
		// The block reaches the bird at once, with the bird's bottom on the bottom block's top.
		plane.horizontal_position = plane.getWidth() / 2;
		plane.height = 0;
		playUntilLost();
		// Only a loss more than 100 pixels above the view's bottom counts as hitting the block.
		assertTrue("lost to the block, above the ground", plane.plane_rect.bottom < plane.getHeight() - 100);
	}

	@Test
	public void pauseFinishesTheGame() {
		game.pause();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void restartButtonOpensANewGame() {
		MainActivity.restart.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void endMenuShowsScoreAndRevealsRestartAfterFourSeconds() {
		// EndMenu is expected to copy this text, so it is set before the loss.
		MainActivity.score_board.setText("3");
		// Only create() runs, and the activity receives the intent the lost round started.
		EndMenu end = Robolectric.buildActivity(EndMenu.class, playUntilLost()).create().get();
		assertEquals("3", EndMenu.YourScore.getText().toString());
		Button restartButton = end.findViewById(R.id.restartButton);
		// 3999 ms keeps the button hidden and 1 ms more shows it, so the delay is exactly 4000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
		assertEquals(View.INVISIBLE, restartButton.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.VISIBLE, restartButton.getVisibility());
		restartButton.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(end.isFinishing());
	}

	@Test
	public void interstitialShowsOnceItHasLoaded() {
		EndMenu end = Robolectric.buildActivity(EndMenu.class, playUntilLost()).create().get();
		end.displayInterstitial();
		// The stub ad loads only on a later looper turn, so nothing shows until idle() runs that
		// load.
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().noneMatch(l -> l.msg.contains("shown")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains("shown")));
	}
}
