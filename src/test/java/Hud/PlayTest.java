/*
 * Plays each scenario as touches through HeadlessGame, then checks World's background name, prop
 * counts, lock flags or slot states. A test begins either with newGame, which lands on
 * 1f_main_right_1, or with load and a save string. That string has three semicolon groups: eleven
 * prop counts, three lock flags and four state flags.
 */
package Hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Moving, touching the scenes, using and combining props, and the locks, as a player does. */
public class PlayTest {
	/**
	 * JUnit 4 makes a new PlayTest for each test, so each test gets a fresh game with save.txt
	 * deleted.
	 */
	HeadlessGame g = new HeadlessGame();

	@Test
	public void buttonsMoveBetweenViewsButNotIntoLockedOnes() {
		g.newGame();
		g.left();
		assertEquals("1f_main_mid_1", g.bg());
		g.left();
		assertEquals("1f_main_left_1", g.bg());
		g.right();
		g.right();
		assertEquals("1f_main_right_1", g.bg());
		// Touching the door only shows door_close here, and down returns to the view it was
		// entered from.
		g.touchScene(0.8f, 0.4f);
		assertEquals("door_close", g.bg());
		g.down();
		assertEquals("1f_main_right_1", g.bg());
	}

	@Test
	public void aTouchChangesTheSceneOrTakesAPropAndAMissDoesNothing() {
		g.newGame();
		// No hit area of this view covers the top-right corner, so the scene stays.
		g.touchScene(0.95f, 0.05f);
		assertEquals("1f_main_right_1", g.bg());
		g.left();
		g.touchScene(0.6f, 0.8f);
		assertEquals("counter_1", g.bg());
		g.touchScene(0.3f, 0.5f);
		assertEquals("counter_2", g.bg());
		// Slot 0 stays disabled until the touch on counter_2 takes the prop, which also sets its
		// count to 1.
		assertTrue(g.prop(0).isDisabled());
		g.touchScene(0.15f, 0.4f);
		assertEquals("counter_3", g.bg());
		assertFalse(g.prop(0).isDisabled());
		assertEquals(1, (int) g.world.getPropsList().get(0));
	}

	@Test
	public void theSelectedKnifeCutsTheCake() {
		g.newGame();
		g.left();
		g.touchScene(0.6f, 0.8f);
		g.touchScene(0.3f, 0.15f);
		g.touchScene(0.15f, 0.5f);
		assertEquals("counter_up_2", g.bg());
		g.down();
		g.down();
		g.right();
		g.touchScene(0.3f, 0.7f);
		g.touchScene(0.4f, 0.4f);
		assertEquals("cake_1", g.bg());
		g.touchScene(0.5f, 0.5f);
		assertEquals("cake_1", g.bg());
		// Touching the cake with no prop selected leaves it whole and prop 3 untaken.
		assertEquals(0, (int) g.world.getPropsList().get(3));

		// With slot 4 selected, the same touch cuts the cake and frees prop 3, and the downstairs
		// views keep their _2 pictures afterwards.
		g.select(4);
		g.touchScene(0.5f, 0.5f);
		assertEquals("cake_2", g.bg());
		assertFalse(g.prop(3).isDisabled());
		g.down();
		g.down();
		assertEquals("1f_main_right_2", g.bg());
		g.left();
		g.right();
		assertEquals("1f_main_right_2", g.bg());
	}

	@Test
	public void fridgeDialsOpenOnlyOnTheRightAnswer() {
		g.newGame();
		g.left();
		g.left();
		g.touchScene(0.2f, 0.6f);
		g.touchScene(0.41f, 0.48f);
		assertEquals("fridge_passwd", g.bg());
		PlayNode lock = g.node("fridge_passwd");
		g.touch(lock.btnPasswdOK_fridge);
		// OK with the wheels as they start leaves lock 0 shut, so the fridge touch shows fridge,
		// not fridge_down.
		assertFalse(g.world.getPasswdList().get(0));
		g.down();
		g.touchScene(0.3f, 0.7f);
		assertEquals("fridge", g.bg());

		g.touchScene(0.41f, 0.48f);
		// These tap counts, first wheel first, make the combination that sets lock 0.
		g.dial(lock.btnPasswd_fridge, 2, 4, 3, 1);
		// four taps bring dial 1 round from 3 back to 0
		assertEquals(0, (int) g.world.getBtnFridgeList().get(1));
		g.touch(lock.btnPasswdOK_fridge);
		assertTrue(g.world.getPasswdList().get(0));
		g.down();
		g.touchScene(0.3f, 0.7f);
		assertEquals("fridge_down", g.bg());
	}

	/** Goes from the start upstairs to the wardrobe. */
	private void toWardrobe() {
		g.newGame();
		g.upstairs();
		g.right();
		g.touchScene(0.5f, 0.5f);
		assertEquals("wardrobe", g.bg());
	}

	@Test
	public void letterLockOpensOnlyOnTheRightAnswer() {
		toWardrobe();
		g.touchScene(0.3f, 0.52f);
		assertEquals("wardrobe_up_passwd", g.bg());
		PlayNode lock = g.node("wardrobe_up_passwd");
		g.dial(lock.btnPasswd_alph, 10);
		// ten taps bring the wheel from Y round to A
		assertEquals("A", lock.btnPasswd_alph.get(0).getText().toString());
		g.touch(lock.btnPasswdOK_alph);
		// A wrong word keeps lock 1 shut, so the wardrobe touch stays on wardrobe.
		assertFalse(g.world.getPasswdList().get(1));
		g.down();
		g.touchScene(0.2f, 0.3f);
		assertEquals("wardrobe", g.bg());

		g.touchScene(0.3f, 0.52f);
		g.dial(lock.btnPasswd_alph, 4, 8, 3, 1, 9);
		g.touch(lock.btnPasswdOK_alph);
		assertTrue(g.world.getPasswdList().get(1));
		g.down();
		g.touchScene(0.2f, 0.3f);
		assertEquals("wardrobe_left_1", g.bg());
	}

	@Test
	public void numberLockOpensOnlyOnTheRightAnswer() {
		toWardrobe();
		g.touchScene(0.45f, 0.8f);
		assertEquals("wardrobe_down_passwd", g.bg());
		PlayNode lock = g.node("wardrobe_down_passwd");
		g.touch(lock.btnPasswdOK_num);
		assertFalse(g.world.getPasswdList().get(2));
		g.down();
		g.touchScene(0.2f, 0.8f);
		assertEquals("wardrobe", g.bg());

		g.touchScene(0.45f, 0.8f);
		g.dial(lock.btnPasswd_num, 10, 3, 5, 5);
		// ten taps bring the first wheel from 9 round to 0
		assertEquals("0", lock.btnPasswd_num.get(0).getText().toString());
		g.touch(lock.btnPasswdOK_num);
		assertTrue(g.world.getPasswdList().get(2));
		g.down();
		g.touchScene(0.2f, 0.8f);
		assertEquals("wardrobe_down_1", g.bg());
	}

	@Test
	public void propsCombineInTheZoomWindowInTheirOrder() {
		// The save holds props 0, 1 and 2, with isBeer_open and isCup_full false.
		g.load("1,1,1,0,0,0,0,0,0,0,0;1,1,0;1,0,0,1");
		g.zoom(0);
		g.select(1);
		// Touching zoomed prop 0 with prop 1 selected does nothing while isBeer_open is false.
		g.touch(g.zoomed());
		assertFalse(g.world.isCup_full);

		g.zoom(1);
		// Touching the zoomed beer with no new selection leaves it shut; only with prop 2 selected
		// does it open.
		g.touch(g.zoomed());
		assertFalse(g.world.isBeer_open);
		g.select(2);
		g.touch(g.zoomed());
		assertTrue(g.world.isBeer_open);

		g.zoom(0);
		g.select(1);
		g.touch(g.zoomed());
		assertTrue(g.world.isCup_full);
	}

	@Test
	public void cupAndCakeUnlockTheHutchAndItsDrawerHoldsTheKey() {
		// Props 0 and 3 are held, the cup is already full and the hutch locked.
		g.load("1,0,0,1,0,0,0,0,0,0,0;0,0,0;1,0,1,1");
		g.left();
		g.touchScene(0.3f, 0.6f);
		g.touchScene(0.5f, 0.51f);
		assertEquals("hutch_up", g.bg());
		g.select(0);
		// Cup and then cake take hutch_up through _1 to _3 and clear isHutch_lock.
		g.touchScene(0.3f, 0.85f);
		assertEquals("hutch_up_1", g.bg());
		g.select(3);
		g.touchScene(0.6f, 0.7f);
		assertEquals("hutch_up_3", g.bg());
		assertFalse(g.world.isHutch_lock);
		g.down();
		g.down();
		assertEquals("1f_main_mid_2", g.bg());
		g.left();
		assertEquals("1f_main_left_2", g.bg());

		g.right();
		g.touchScene(0.3f, 0.6f);
		// The drawer needs two touches; the second takes prop 10, whose button moves into the
		// first slot of the bar.
		g.touchScene(0.6f, 0.6f);
		g.touchScene(0.6f, 0.6f);
		assertEquals("hutch_unlock_right_2", g.bg());
		assertEquals(1, (int) g.world.getPropsList().get(10));
		assertSame(g.prop(10), g.slotZero());
	}
}
