/*
 * Opens the forge panel from menu entry 0 and checks its starting level and item text, that left
 * and right step the level between 0 and 5, and that scrolling stops at the first and last rows.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class WeaponPanelTest {

	@After
	public void close() throws Exception {
		if (Game.midlet().canvas.panel != null) {
			Game.press(Game.BACK);
		}
	}

	private static String text(WeaponPanel panel) throws Exception {
		StringBuffer text = new StringBuffer();
		// lines is private, so it is read by reflection and joined to search its labels.
		String[] lines = (String[]) Game.field(panel, "lines");
		for (int i = 0; i < lines.length; i++) {
			text.append(lines[i]);
		}
		return text.toString();
	}

	@Test
	public void forgeOpensOnLevelZeroWithItsItemLabels() throws Exception {
		WeaponPanel panel = (WeaponPanel) Game.open(0);
		assertEquals(0, panel.level);
		String text = text(panel);
		assertTrue(text, text.indexOf("20个铜矿石") >= 0 && text.indexOf("5个磨刀石") >= 0
				&& text.indexOf("木剑") >= 0);
		Game.paint(1);
		Game.press(Game.BACK);
		// After back, no loaded pack holds weaponbg any more.
		assertNull(Sprite.load("weaponbg", false));
	}

	@Test
	public void leftAndRightStepTheLevelAndStopAtBothEnds() throws Exception {
		WeaponPanel panel = (WeaponPanel) Game.open(0);
		Game.press(Canvas.LEFT);
		assertEquals(0, panel.level);
		Game.press(Canvas.RIGHT);
		assertEquals(1, panel.level);
		assertTrue(text(panel).indexOf("铁矿石") >= 0);
		for (int i = 0; i < 6; i++) {
			Game.press(Canvas.RIGHT);
		}
		assertEquals(5, panel.level);
		assertTrue(text(panel).indexOf("天命剑") >= 0);
	}

	@Test
	public void scrollingStopsAtTheFirstAndLastRow() throws Exception {
		WeaponPanel panel = (WeaponPanel) Game.open(0);
		Game.press(Canvas.UP);
		assertEquals(0, Game.field(panel, "scrollOffset"));
		int rows = ((String[]) Game.field(panel, "lines")).length;
		int last = rows - ((Integer) Game.field(panel, "visibleLines")).intValue();
		assertTrue(last > 0);
		for (int i = 0; i < rows; i++) {
			Game.press(Canvas.DOWN);
		}
		assertEquals(new Integer(last), Game.field(panel, "scrollOffset"));
	}
}
