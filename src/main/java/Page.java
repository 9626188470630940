import javax.microedition.lcdui.Graphics;

/**
 * The game's menu, drawn behind the panels: up/down choose an entry, fire opens it.
 */
public final class Page {

	/**
	 * The order matters: onKey opens index 0 as the weapon panel, index 1 as help, and any other
	 * index exits.
	 */
	private static final String[] ENTRIES = { "打造", "帮助", "退出" };
	// "#r...#" shows red, "#w...#" white, the rest black
	private static final String HELP = "#w操作说明#\n方向键上下选择，\n#r确定键#打开，\n"
			+ "#r右软键#返回。\n#w打造#：每级剑需要#r矿石#、材料和#r金钱#，\n"
			+ "左右键切换等级，\n上下键滚动文字。\n"
			+ "等级越高，需求越多，\n可造出的剑也#w越好#。";

	private GameCanvas canvas;
	int selected;

	Page(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void paint(Graphics g) {
		int w = GameCanvas.screenWidth();
		// This centres the entries vertically. With a 12-pixel font, rows are 16 high and the
		// block is 48, so on a 320-high screen y starts at 136.
		int y = (GameCanvas.screenHeight() - Panel.itemHeight() * ENTRIES.length) >> 1;
		g.setColor(0x2e98ad);
		g.fillRect(0, 0, w, GameCanvas.screenHeight());
		for (int i = 0; i < ENTRIES.length; i++, y += Panel.itemHeight()) {
			if (i == selected) {
				// The highlight spans the middle half of the screen width.
				Panel.drawFrame(w >> 2, y, w >> 1, Panel.itemHeight(), g);
			}
			GameCanvas.drawText(ENTRIES[i], w >> 1, y + 2, 0xffffff, 0x3e0d05,
					Graphics.TOP | Graphics.HCENTER, g);
		}
	}

	void onKey(int code) {
		// panels fit the screen, leaving a rim of the menu
		int w = GameCanvas.screenWidth() - 16, h = GameCanvas.screenHeight() - 16;
		if (code == 1 && selected > 0) {
			selected--;
		} else if (code == 2 && selected < ENTRIES.length - 1) {
			selected++;
		} else if (code == 16 && selected == 0) {
			new WeaponPanel(this, canvas, w, h).open(canvas);
		} else if (code == 16 && selected == 1) {
			TextPager help = new TextPager(canvas, w, h, this);
			help.setText(HELP, 5);
			help.open(canvas);
		} else if (code == 16) {
			// destroyApp is called first so the record is saved, because notifyDestroyed does not
			// call it.
			canvas.midlet.destroyApp(true);
			canvas.midlet.notifyDestroyed();
		}
	}
}
