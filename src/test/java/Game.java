import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real game in the test JVM, as the emulator's headless runner does, and works it
 * through the canvas's keys.
 */
class Game {

	static final int BACK = -7;

	static GameMIDlet midlet() throws Exception {
		// The emulator starts once per JVM, and later calls reuse the running MIDlet.
		if (!(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet)) {
			// the settings the jar's manifest carries, which a class on the class path lacks
			File jad = File.createTempFile("game", ".jad");
			jad.deleteOnExit();
			FileWriter out = new FileWriter(jad);
			out.write("Player-Name: Hero\nPlayer-Text: Welcome\n");
			out.close();
			// The record stores are held in memory and the system class loader is used, so tests
			// and game share the same classes.
			Headless.main(new String[] { "--rms", "memory", "--propertiesjad", jad.getPath(),
					"--appclassloader", "system", "GameMIDlet" });
		}
		return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Presses a game action (or BACK) and waits until the loop has handed it on.
	 */
	static void press(int action) throws Exception {
		GameCanvas canvas = midlet().canvas;
		// BACK is a raw key code. The other actions go through the canvas's key code for them.
		canvas.keyPressed(action == BACK ? BACK : canvas.getKeyCode(action));
		// The loop drains and handles keys while holding the lock, so an empty queue seen under
		// that lock means the key has been fully handled.
		while (true) {
			synchronized (canvas) {
				if (canvas.keys.isEmpty()) {
					return;
				}
			}
			Thread.sleep(5);
		}
	}

	/**
	 * Opens the menu's entry-th entry from wherever the menu stands.
	 */
	static Panel open(int entry) throws Exception {
		GameCanvas canvas = midlet().canvas;
		// With no panel open, two presses of up reach entry 0 from any of the three entries, since
		// up stops at the top.
		for (int i = 0; i < 2; i++) {
			press(Canvas.UP);
		}
		for (int i = 0; i < entry; i++) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
		return canvas.panel;
	}

	/**
	 * Paints frames frames of the canvas off screen.
	 */
	static void paint(int frames) throws Exception {
		// Paints to an off-screen image instead of waiting for the display.
		Graphics g = Image.createImage(GameCanvas.screenWidth(), GameCanvas.screenHeight()).getGraphics();
		for (int i = 0; i < frames; i++) {
			midlet().canvas.paint(g);
		}
	}

	static Object field(Object of, String name) throws Exception {
		// Only fields declared on the object's own class are found, not inherited ones.
		Field field = of.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}
}
