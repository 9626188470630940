/*
 * A panel for browsing six weapon levels: the header centres the level's weapon image on a
 * background image, and a scrollable text area below lists the forging requirements and the items
 * the level can produce. setLevel rebuilds and wraps that text whenever left or right changes the
 * level, while up and down move scrollOffset by one wrapped line. frameTick advances on every key,
 * cycling from 0 to 16, and the side arrows are drawn only while it is below 8.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WeaponPanel extends Panel {

	GameCanvas owner;
	Page parentMenu;
	private Image[] weaponImages;
	private Image weaponBackground;
	/**
	 * Counts key presses and wraps to 0 after passing 16; the left and right arrows show while it
	 * is below 8.
	 */
	private int frameTick;
	byte level;
	private int headerHeight;
	private Sprite arrowLeft, arrowRight, arrowUp, arrowDown;
	private String[] lines;
	private int lineHeight = GameCanvas.fontHeight + 2;
	private int visibleLines;
	private int scrollOffset;
	
	// catalog entries of the items each sword level can produce
	byte[][] levelProducts = {
		{14,14,14,14},
		{15,15,16,17},
		{18,18,19,20},
		{21,21,22,23},
		{24,24,25,26},
		{27,28,29,30},
	};

	public WeaponPanel(Page parentMenu, GameCanvas owner, int width, int height) {
		this.owner = owner;
		this.parentMenu = parentMenu;
		resize(width, height);
		Sprite.load("weapons", null, false, (byte) 0);
		weaponBackground = Sprite.load("weaponbg", false).getImage();
		weaponImages = new Image[6];
		for (int i = 0; i < weaponImages.length; i++) {
			weaponImages[i] = Sprite.load("weapon" + i, false).getImage();
		}
		Sprite.load("arrow", null, false, (byte) 0);
		arrowLeft = Sprite.load("arrowleft", false);
		arrowRight = Sprite.load("arrowright", false);
		arrowUp = Sprite.load("arrowup", false);
		arrowDown = Sprite.load("arrowdown", false);
		// Two item rows, the background image height and 3 spare pixels; e.g. itemHeight 16 and an
		// image 40 high give 32 + 40 + 3 = 75.
		headerHeight = (Panel.itemHeight() << 1)
				+ weaponBackground.getHeight() + 2 + 1;
		// E.g. height 200, header 75, marginY 4 and lineHeight 14 give (200 - 75 - 8) / 14 = 8
		// visible lines.
		visibleLines = (height - headerHeight - marginY - marginY)
				/ lineHeight;
		scrollOffset = 0;
		
		// Runs after resize so wrapText sees the panel width.
		setLevel((byte) 0);
	}

	/**
	 * Rebuilds the wrapped text for a level; level must be 0..5, as it indexes levelProducts and
	 * the cases below.
	 */
	private void setLevel(byte level) {
		this.level = level;
		int swordLevel = 0;
		String supplyText = "";
		String productNames = "";
		
		// Level 0 needs 5 of catalog entry 70 and is titled level 5; the other levels are titled
		// level times 10, e.g. level 3 as 30, with fixed counts of entry 70 for levels 1 and 2 and
		// of entry 71 for levels 3 to 5.
		if (this.level==0) {
			swordLevel = 5;
			supplyText = swordLevel+"个"+Catalog.entry((byte)70).label;
		}else if (this.level==1) {
			swordLevel = this.level * 10;
			supplyText = "15个"+Catalog.entry((byte)70).label;
		}else if (this.level==2) {
			swordLevel = this.level * 10;
			supplyText = "25个"+Catalog.entry((byte)70).label;
		}else if (this.level==3) {
			swordLevel = this.level * 10;
			supplyText = "20个"+Catalog.entry((byte)71).label;
		}else if (this.level==4) {
			swordLevel = this.level * 10;
			supplyText = "30个"+Catalog.entry((byte)71).label;
		}else if (this.level==5) {
			swordLevel = this.level * 10;
			supplyText = "50个"+Catalog.entry((byte)71).label;
		}
		
		// Only consecutive repeats are skipped, so the row {15,15,16,17} names entries 15, 16 and
		// 17 once each.
		byte lastId = 0;	
		for (int i=0;i < levelProducts[this.level].length; i++) {
			if (lastId!=levelProducts[this.level][i]) {
				lastId = levelProducts[this.level][i];
				productNames	+= "  " + Catalog.entry(lastId).label;
			}
		}

		// The first requirement is 20 of catalog entry 64 plus level, and the price is 500 plus
		// 1000 per level, e.g. level 2 costs 2500G.
		String text = swordLevel + "级剑" + "  "
			+ "\n" + "打造需求："
			+ "\n" + "20个" + Catalog.entry((byte)(64+this.level)).label
			 + "\n" + supplyText
			 + "\n" + "金钱：" + (500+(this.level * 1000))+"G"
			 + "\n" + "可造出："+productNames;

		if (text != null) {
			Vector l = new Vector(); // 切割行
			// Wraps to the width inside both side margins; paint shows visibleLines of the result
			// starting at scrollOffset.
			GameCanvas.wrapText(l, text, width - marginX - marginX);
			lines = new String[l.size()];
			l.copyInto(lines);
		} else {
			lines = null;
		}
	}

	public final void release() {
		weaponImages = null;
		weaponBackground = null;
		arrowLeft = null;
		arrowRight = null;
		Sprite.unloadAll();
	}

	public final void paint(Graphics g) {
		int i, x, y, textY;
		// page behind
		if (buffer == null) {
			parentMenu.paint(g);
			buffer = GameCanvas.createImage(1999542445, width, height);
			g.drawImage(buffer, posX, posY, Graphics.TOP | Graphics.LEFT);
		} else {
			parentMenu.paint(g);
			g.drawImage(buffer, posX, posY, Graphics.TOP | Graphics.LEFT);
		}
		// frames
		drawFrame(posX, posY, width, headerHeight, g);
		drawFrame(posX, posY + headerHeight, width, height - headerHeight, g);
		// weapon sprite
		x = posX;
		y = posY;	
		g.setClip(0, 0, owner.getWidth(), owner.getHeight());
		// Both images are centred in the header: half the panel width minus half the image width,
		// and the same vertically.
		g.drawImage(weaponBackground, x + (width >> 1) - (weaponBackground.getWidth() >> 1), 
								y + (headerHeight >> 1) - ((weaponBackground.getHeight() >> 1)), Graphics.TOP | Graphics.LEFT);
		g.drawImage(weaponImages[level], x + (width >> 1) - (weaponImages[level].getWidth() >> 1), 
									y + (headerHeight >> 1) - ((weaponImages[level].getHeight() >> 1)), Graphics.TOP | Graphics.LEFT);
		textY = posY + headerHeight + marginY;
		// Stops early when the wrapped text has fewer lines than the window holds.
		for (i = scrollOffset; i < scrollOffset + visibleLines && i < lines.length; i++) {
			GameCanvas.drawText(lines[i], posX + marginX, textY, 0xffffff, 0x3e0d05, Graphics.TOP
					| Graphics.LEFT, g);
			textY += lineHeight;
		}
		if (frameTick < 8) {
			// No left arrow at level 0 and no right arrow at the last level, matching the moves
			// onKey refuses.
			if (level != 0) {
				arrowLeft.draw(x + 18, y + (headerHeight >> 1) + 6, g);
			}
			if (level != weaponImages.length - 1) {
				arrowRight.draw(x + width - 18, y + (headerHeight >> 1) + 6, g);
			}
		}
		// scroll arrows
		if (scrollOffset != 0) {
			arrowUp.draw(posX + (width >> 1) - 2, posY + headerHeight
					+ marginY + 3, g);
			arrowUp.release();
		}
		// Same condition onKey uses to allow scrolling down, so the arrow shows exactly when more
		// lines remain.
		if (scrollOffset + visibleLines < lines.length) {
			arrowDown.draw(posX + (width >> 1) - 2, posY + height - 3,
					g);
			arrowDown.release();
		}
	}

	public final boolean onPointer(int x, int y) {
		return false;
	}

	public final void onKey(int action) {
		// frameTick advances before consumesKey, so keys handled by the base panel also move the
		// arrow cycle.
		if (++frameTick > 16) {
			frameTick = 0;
		}
		if (consumesKey(action)) {
			return;
		}
		// key codes: 1 up, 2 down, 4 left, 8 right
		if (action == 1) {
			if (scrollOffset > 0) {
				scrollOffset--;
			}
		} else if (action == 2) {
			if (scrollOffset + visibleLines < lines.length) {
				scrollOffset++;
			}
		} else if (action == 4) {
			// Left stops at 0 and right at weaponImages.length - 1, keeping level in the 0 to 5
			// range setLevel indexes.
			if (level > 0) {
				level--;
				setLevel(level);
			}
		} else if (action == 8) {
			if (level < weaponImages.length - 1) {
				level++;
				setLevel(level);
			}
		}
	}
}
