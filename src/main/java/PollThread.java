/**
 * Worker that sets the manager state to 0, which ends the wait in runTask.
 */
final class PollThread extends Thread {

	private SaveManager app;

	PollThread(SaveManager boodie) {
		this.app = boodie;
	}

	public final void run() {
		if (app.running) {
		}
		app.setState((byte) 0);
	}
}
