import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box drawn over the menu page, centred on the screen; it takes the keys while it is open and
 * tells its listener when it is shown, hidden or updated.
 */
public abstract class Panel {

	static int marginX = 4;
	static int marginY = 3;

	int width, height;
	// top left corner, set by resize
	int posX, posY;
	// the veil drawn over the page behind the panel
	Image buffer;
	private Listener listener;

	/**
	 * Height of a menu row.
	 */
	static int itemHeight() {
		// Four pixels over the font height leave room for drawText's one-pixel edge above and
		// below.
		return GameCanvas.fontHeight + 4;
	}

	void resize(int w, int h) {
		width = w;
		height = h;
		// The panel is centred: on a 240-wide screen a 224-wide panel gets posX 8. A panel wider
		// than the screen gets a negative position.
		posX = (GameCanvas.screenWidth() - w) >> 1;
		posY = (GameCanvas.screenHeight() - h) >> 1;
		// Drops the veil made at the old size.
		buffer = null;
	}

	/**
	 * A framed box; its fill lets both white and black text read.
	 */
	static void drawFrame(int x, int y, int w, int h, Graphics g) {
		g.setColor(0xb89868);
		g.fillRect(x, y, w, h);
		g.setColor(0x3e0d05);
		g.drawRect(x, y, w - 1, h - 1);
	}

	void open(Listener listener) {
		// The listener is kept for consumesKey, which reports closes and updates to it.
		this.listener = listener;
		listener.onShow(this);
	}

	/**
	 * Takes the back key (32), which closes the panel; other keys are handed on to the panel.
	 */
	boolean consumesKey(int code) {
		if (code == 32) {
			// The listener's onHide releases the panel, so callers should not use it after this
			// returns true.
			listener.onHide(this);
			return true;
		}
		// Any other key asks the listener for a repaint.
		listener.onUpdate(this);
		return false;
	}

	public abstract void paint(Graphics g);

	public abstract void onKey(int code);

	public abstract boolean onPointer(int x, int y);

	public abstract void release();
}
