/*
 * Drives the screens from the title through story, play and end, along with the settings window's
 * save. Each test starts on the title screen. Load writes save.txt before touching Load, and a
 * save lists prop counts, lock flags and four state flags, separated by semicolons.
 */
package Hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;

import org.junit.Test;

/** The title, story, settings, load and end jobs. */
public class ScreensTest {
	HeadlessGame g = new HeadlessGame();

	@Test
	public void newOnTheTitleShowsTheStory() {
		g.touch(g.button("new"));
		assertSame(g.game.getStoryScreen(), g.game.getScreen());
		Label story = (Label) g.button("default").getParent().getChildren().first();
		// The story label lays out as 11 glyph runs at 540 pixels wide.
		assertEquals(11, story.getGlyphLayout().runs.size);
	}

	@Test
	public void okOnTheStoryShowsPlayAfterTheFade() {
		g.touch(g.button("new"));
		g.touch(g.button("default"));
		// The fade keeps the story screen at 0.3 seconds and gives way to play by 0.7.
		g.pass(0.3f);
		assertSame(g.game.getStoryScreen(), g.game.getScreen());
		g.pass(0.4f);
		assertSame(g.game.getPlayScreen(), g.game.getScreen());
		assertEquals("1f_main_right_1", g.bg());
	}

	@Test
	public void playOpensOnASmallWindow() {
		// The new helper resets the shared width and height, so touches scale to the 270 by 480
		// screen.
		g = new HeadlessGame(270, 480);
		g.newGame();
		assertSame(g.game.getPlayScreen(), g.game.getScreen());
		g.left();
		assertEquals("1f_main_mid_1", g.bg());
	}

	@Test
	public void settingsOpenCloseAndSaveReplacesTheSave() {
		g.newGame();
		g.touch(g.world.getBtnConfig());
		assertTrue(g.world.getWindowConfig().isVisible());
		g.touch(g.world.getBtnClose());
		assertFalse(g.world.getWindowConfig().isVisible());
		g.touch(g.world.getBtnConfig());
		g.touch(g.world.getBtnSave());
		// A new game saves every prop count and lock as 0, with the toys and hutch flags set.
		assertEquals("0,0,0,0,0,0,0,0,0,0,0;0,0,0;1,0,0,1", Gdx.files.local("save.txt").readString());

		g.touch(g.world.getBtnClose());
		g.left();
		g.touchScene(0.6f, 0.8f);
		g.touchScene(0.3f, 0.5f);
		g.touchScene(0.15f, 0.4f);
		g.touch(g.world.getBtnConfig());
		g.touch(g.world.getBtnSave());
		// Taking the counter prop turns the first count into 1 in the next save.
		assertEquals("1,0,0,0,0,0,0,0,0,0,0;0,0,0;1,0,0,1", Gdx.files.local("save.txt").readString());
	}

	@Test
	public void loadWithNoSaveOrAnEmptyOneStaysOnTheTitle() {
		Screen title = g.game.getScreen();
		g.touch(g.button("load"));
		assertSame(title, g.game.getScreen());
		// Neither a missing save.txt nor an empty one leaves the title.
		g.load("");
		assertSame(title, g.game.getScreen());
	}

	@Test
	public void loadRestoresPropsLocksFlagsAndTheirScenes() {
		// This save's props and flags pick the _2 views downstairs and 2f_left_2 upstairs.
		g.load("0,1,0,1,0,0,0,0,0,0,0;1,0,1;0,1,0,0");
		assertSame(g.game.getPlayScreen(), g.game.getScreen());
		assertEquals(Arrays.asList(0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0), g.world.getPropsList());
		assertEquals(Arrays.asList(true, false, true), g.world.getPasswdList());
		assertEquals(Arrays.asList(false, true, false, false), Arrays.asList(g.world.isToys_lock,
				g.world.isBeer_open, g.world.isCup_full, g.world.isHutch_lock));
		assertFalse(g.prop(3).isDisabled());
		assertEquals("1f_main_right_2", g.bg());
		g.left();
		assertEquals("1f_main_mid_2", g.bg());
		g.left();
		assertEquals("1f_main_left_2", g.bg());
		g.touchScene(0.5f, 0.15f);
		g.touchScene(0.7f, 0.3f);
		g.left();
		assertEquals("2f_left_2", g.bg());
	}

	@Test
	public void loadAfterTheBabysPropLeadsUpstairsToBaby3() {
		// With props 5 and 8 held, the middle upstairs view becomes 2f_mid_3 and the baby shows
		// baby_3.
		g.load("0,0,0,0,0,1,0,0,1,0,0;0,0,0;1,0,0,1");
		g.upstairs();
		assertEquals("2f_mid_1", g.bg());
		g.right();
		g.left();
		assertEquals("2f_mid_3", g.bg());
		g.touchScene(0.4f, 0.4f);
		assertEquals("baby_3", g.bg());
	}

	@Test
	public void theKeyOpensTheDoorAndTheEndFollows() {
		g.load("0,0,0,0,0,0,0,0,0,0,1;1,1,1;0,1,1,0");
		g.touchScene(0.8f, 0.4f);
		g.touchScene(0.5f, 0.5f);
		assertEquals("door_close", g.bg());
		g.select(10);
		g.touchScene(0.5f, 0.5f);
		assertEquals("door_open1", g.bg());
		// The end screen follows the opening door after more than 1.2 seconds and by about 1.7.
		g.pass(1.2f);
		assertSame(g.game.getPlayScreen(), g.game.getScreen());
		g.pass(0.5f);
		assertSame(g.game.getEndScreen(), g.game.getScreen());
	}
}
