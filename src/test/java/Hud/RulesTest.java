/*
 * Each test loads a save, walks to one spot and asserts the scene or slot that shows the rule
 * holds.
 */
package Hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on: the selected prop, slot 0 and the crying baby. */
public class RulesTest {
	HeadlessGame g = new HeadlessGame();

	@Test
	public void aPropCountsOnlyWhileItIsTheSelectedOneAndTheCupOnlyWhenFull() {
		g.load("1,0,0,1,0,0,0,0,0,0,0;0,0,0;1,0,0,1");
		g.left();
		g.touchScene(0.3f, 0.6f);
		g.touchScene(0.5f, 0.51f);
		g.select(3);
		g.select(0);
		// Slot 0 replaced slot 3 as the selection, so the touch meant for prop 3 does nothing.
		g.touchScene(0.6f, 0.7f);
		assertEquals("hutch_up", g.bg());
		// Prop 0 is selected, but isCup_full is false in this save, so this step fails too.
		g.touchScene(0.3f, 0.85f);
		assertEquals("hutch_up", g.bg());
		g.select(3);
		g.touchScene(0.6f, 0.7f);
		assertEquals("hutch_up_2", g.bg());
	}

	@Test
	public void theKeyKeepsSlotZeroWhenTheBeerIsOpenedAgain() {
		g.load("1,1,1,0,0,0,0,0,0,0,1;1,1,1;1,1,1,0");
		assertSame(g.prop(10), g.slotZero());
		g.zoom(1);
		g.select(2);
		g.touch(g.zoomed());
		assertTrue(g.world.isBeer_open);
		assertSame(g.prop(10), g.slotZero());
	}

	@Test
	public void theBabyCriesWithoutTheToyAndTakesIt() {
		g.load("0,0,0,0,0,0,0,0,1,0,0;0,0,0;1,0,0,1");
		g.upstairs();
		g.touchScene(0.4f, 0.4f);
		assertEquals("baby_1", g.bg());
		g.touchScene(0.5f, 0.6f);
		assertEquals("baby_1_2", g.bg());
		// The crying picture falls back to baby_1 within 0.4 seconds.
		g.pass(0.4f);
		assertEquals("baby_1", g.bg());

		g.select(8);
		g.touchScene(0.5f, 0.6f);
		assertEquals("baby_2", g.bg());
		g.down();
		g.right();
		g.left();
		assertEquals("2f_mid_2", g.bg());
	}
}
