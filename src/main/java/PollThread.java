/**
 * Thread whose run stores state 0, ending SaveManager.runTask's polling wait.
 */
final class PollThread extends Thread {

	private SaveManager manager;

	PollThread(SaveManager manager) {
		this.manager = manager;
	}

	public final void run() {
		manager.setState((byte) 0);
	}
}
