/**
 * Callbacks that each receive the Panel shown, hidden or updated.
 */
public interface Listener {
	void onShow(Panel which);
	void onHide(Panel which);
	void onUpdate(Panel which);
}
