/*
 * Drives TextPager through the menu and directly: help scrolls to its end and fire closes it, each
 * colour code paints its colour, segments share and split rows, a trailing '#' is handled, and
 * text that overflows the box is drawn.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextPagerTest {

	@Test
	public void helpScrollsToItsEndAndFireClosesIt() throws Exception {
		// Down and fire take turns with frames painted between them; the cap of 20 presses ends
		// the loop if the end is never reached.
		TextPager help = (TextPager) Game.open(1);
		int presses = 0;
		while (!help.isAtEnd() && presses < 20) {
			Game.press(presses % 2 == 0 ? Canvas.DOWN : Canvas.FIRE);
			Game.paint(8);
			presses++;
		}
		assertTrue(presses > 0 && help.isAtEnd());
		assertSame(help, Game.midlet().canvas.panel);
		// Once the pager is at its end, GameCanvas.run closes it on fire rather than passing the
		// key on.
		Game.press(Canvas.FIRE);
		assertNull(Game.midlet().canvas.panel);
	}

	private static Vector segments(String text) throws Exception {
		TextPager pager = new TextPager(Game.midlet().canvas);
		pager.setText(text, 3);
		return (Vector) Game.field(pager, "segments");
	}

	private static TextSegment segment(Vector segments, int i) {
		return (TextSegment) segments.elementAt(i);
	}

	/**
	 * Counts the pixels of color in the painted text box.
	 */
	private static int pixels(String text, int color) throws Exception {
		TextPager pager = new TextPager(Game.midlet().canvas);
		pager.setText(text, 3);
		Image image = Image.createImage(GameCanvas.screenWidth(), GameCanvas.screenHeight());
		Graphics g = image.getGraphics();
		// Grey fill, so none of the counted colours can come from the background.
		g.setColor(0x808080);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		pager.paint(g);
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int count = 0;
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xffffff) == color) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void eachCodeGivesItsColour() throws Exception {
		assertTrue(pixels("#r■■#", 0xff0000) > 0);
		assertTrue(pixels("#w■■#", 0xffffff) > 0);
		assertTrue(pixels("■■", 0) > 0);
		// An unknown code such as #x falls back to black.
		assertTrue(pixels("#x■■#", 0) > 0);
		assertEquals(0, pixels("#r■■#", 0xffffff));
	}

	@Test
	public void aSegmentContinuesTheRowBeforeIt() throws Exception {
		// Splits into "ab", red "cd" and "\nef"; neither of the first two ends in a newline, so
		// each leaves row 0 open and the next starts on it at the width drawn so far.
		Vector segments = segments("ab#rcd#\nef");
		TextSegment red = segment(segments, 1), last = segment(segments, 2);
		assertEquals(0, red.indices[0]);
		assertEquals(GameCanvas.textWidth("ab") + GameCanvas.textWidth("cd"), red.endOffset);
		// the next segment's "\n" ends the shared row; "ef" starts the next one
		assertEquals(0, last.indices[0]);
		// wrapText turns the leading newline into an empty first line, so "ef" is the second.
		assertEquals("ef", last.lines[1]);
		assertEquals(1, last.indices[1]);
	}

	@Test
	public void aHashAsTheLastCharacterKeepsTheSegmentsBuiltSoFar() throws Exception {
		// The last '#' opens a code with nothing after it, yet "ab", "cd" and "ef" are all kept.
		Vector segments = segments("ab#rcd#ef#");
		assertEquals(3, segments.size());
		assertEquals("cd", segment(segments, 1).lines[0]);
		assertEquals("ef", segment(segments, 2).lines[0]);
	}

	@Test
	public void moreRowsThanTheScreenHoldsStillDrawTheArrow() throws Exception {
		// Clears the static arrows field so the paint below starts without it.
		Field arrows = TextPager.class.getDeclaredField("arrows");
		arrows.setAccessible(true);
		arrows.set(null, null);
		TextPager pager = new TextPager(Game.midlet().canvas);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < GameCanvas.screenHeight() / GameCanvas.fontHeight; i++) {
			text.append(i).append('\n');
		}
		pager.setText(text.toString(), 100);
		assertFalse(pager.isAtEnd());
		pager.paint(Image.createImage(GameCanvas.screenWidth(), GameCanvas.screenHeight()).getGraphics());
	}
}
