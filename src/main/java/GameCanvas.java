import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's screen: paints the open panel, else the menu page, and runs the loop that hands the
 * queued keys on and repaints at a steady pace.
 */
public final class GameCanvas extends Canvas implements Runnable, Listener {

	static Font font = Font.getDefaultFont();
	static int fontHeight = font.getHeight();
	/**
	 * These are static so panels can read the size. They stay zero until the first canvas is
	 * built.
	 */
	private static int width, height;
	// game actions in the order of the codes the panels read: 1 up, 2 down, 4 left, 8 right, 16 fire
	private static final int[] ACTIONS = { UP, DOWN, LEFT, RIGHT, FIRE };

	GameMIDlet midlet;
	Page page;
	Panel panel;
	boolean running;
	// key codes waiting for the loop; guarded by this canvas
	LinkedQueue keys = new LinkedQueue();

	/**
	 * The screen size is taken here, so this must run before any panel is sized.
	 */
	GameCanvas(GameMIDlet midlet) {
		this.midlet = midlet;
		width = getWidth();
		height = getHeight();
		page = new Page(this);
	}

	static int screenWidth() {
		return width;
	}

	static int screenHeight() {
		return height;
	}

	/**
	 * An image of w by h filled with the ARGB colour argb.
	 */
	static Image createImage(int argb, int w, int h) {
		// There are w * h pixels. Passing true keeps the alpha byte, so argb 0x80000000 gives
		// half-transparent black.
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb;
		}
		return Image.createRGBImage(pixels, w, h, true);
	}

	/**
	 * Draws text in color, edged in edgeColor.
	 */
	static void drawText(String text, int x, int y, int color, int edgeColor, int anchor, Graphics g) {
		g.setFont(font);
		// The edge is the text drawn one pixel off in each of four directions, with the text drawn
		// over it last.
		g.setColor(edgeColor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	static int textWidth(String text) {
		return font.stringWidth(text);
	}

	static void wrapText(Vector lines, String text, int width) {
		wrapText(lines, text, width, 0);
	}

	/**
	 * Adds the lines of text to lines: each '\n' ends a line, and a line wider than width wraps
	 * before any character. The first line starts offset pixels in; there is at least one line.
	 */
	static void wrapText(Vector lines, String text, int width, int offset) {
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
				offset = 0;
			} else if (offset + font.substringWidth(text, start, i + 1 - start) > width
					&& (i > start || offset > 0)) {
				// The width counts from start through i, and the line breaks before i. The i >
				// start || offset > 0 test keeps a fresh line from being empty. With an offset it
				// may add an empty first line: at width 20, offset 15 and an 8-pixel character, 23
				// > 20, so the character moves to the next row.
				lines.addElement(text.substring(start, i));
				start = i;
				offset = 0;
			}
		}
		// An empty text still gives one empty line. A trailing '\n' adds no empty line after it.
		if (start < text.length() || lines.isEmpty()) {
			lines.addElement(text.substring(start));
		}
	}

	/**
	 * This locks the canvas as the loop does, so painting never runs in the middle of a key's
	 * handling.
	 */
	protected synchronized void paint(Graphics g) {
		if (panel != null) {
			panel.paint(g);
		} else {
			page.paint(g);
		}
	}

	/**
	 * Queues the game actions as the codes the panels read, and the right soft key as 32, back.
	 */
	protected void keyPressed(int keyCode) {
		int code = 0;
		// -7 is read as the right soft key, which has no game action.
		if (keyCode == -7) {
			code = 32;
		} else {
			int action = getGameAction(keyCode);
			for (int i = 0; i < ACTIONS.length; i++) {
				if (action == ACTIONS[i]) {
					// Bit i of the code stands for ACTIONS[i], so FIRE at index 4 gives 16.
					code = 1 << i;
				}
			}
		}
		// Keys with no game action are dropped.
		if (code != 0) {
			synchronized (this) {
				// The queue is used under the canvas lock because the loop reads it from its own
				// thread.
				keys.enqueue(new Integer(code));
			}
		}
	}

	public void run() {
		while (running) {
			synchronized (this) {
				Object key;
				// Every queued key is drained before one repaint, so keys pressed between frames
				// are not lost.
				while ((key = keys.dequeue()) != null) {
					int code = ((Integer) key).intValue();
					if (panel == null) {
						page.onKey(code);
					} else if (code == 16 && panel instanceof TextPager && ((TextPager) panel).isAtEnd()) {
						// fire at the end of a text box closes it
						onHide(panel);
					} else {
						panel.onKey(code);
					}
				}
			}
			// This repaints on every pass, with or without keys, and outside the lock so paint can
			// take it.
			repaint();
			try {
				// The loop makes about 20 passes a second and ends within one pass after running
				// turns false.
				Thread.sleep(50);
			} catch (InterruptedException ex) {
			}
		}
	}

	public void onShow(Panel which) {
		panel = which;
		repaint();
	}

	public void onHide(Panel which) {
		// The panel is released before it is dropped. The menu page shows again on the next paint.
		which.release();
		panel = null;
		repaint();
	}

	public void onUpdate(Panel which) {
		repaint();
	}
}
