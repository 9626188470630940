import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's start: loads the player record, shows the canvas and starts its loop; saves the
 * record when destroyed.
 */
public class GameMIDlet extends MIDlet {

	GameCanvas canvas;
	PlayerRecord record;

	protected void startApp() {
		// startApp runs again after a pause, and this guard keeps one canvas and one loop thread.
		if (canvas == null) {
			record = SaveManager.loadOrCreateRecord(new PlayerInfo());
			canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			// running is set before the thread starts, or the loop would exit at once.
			canvas.running = true;
			new Thread(canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// Stops the loop and saves the record, including when the menu's exit calls this.
		canvas.running = false;
		SaveManager.saveRecord(record);
	}
}
