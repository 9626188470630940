import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One sprite of a loaded pack, drawn by its centre.
 */
public final class Sprite {

	// the packs loaded so far, by name
	private static Hashtable packs = new Hashtable();
	private Image image;

	private Sprite(Image image) {
		this.image = image;
	}

	/**
	 * Loads a sprite pack and keeps it loaded; with no source it comes from the jar's resources.
	 */
	static void load(String pack, SpriteSource source, boolean flag, byte key) {
		// A pack loads once by name. A failed load stores nothing, so the next call tries again.
		if (packs.get(pack) == null) {
			try {
				packs.put(pack, source != null ? source.getSprite(key) : new SpriteData(pack));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the named sprite of the packs loaded so far, or null.
	 */
	static Sprite load(String name, boolean flag) {
		// The table's order is not fixed, so when two packs share a name, which one is found is
		// not fixed either.
		for (Enumeration e = packs.elements(); e.hasMoreElements();) {
			Image image = (Image) ((SpriteData) e.nextElement()).images.get(name);
			if (image != null) {
				// Each call wraps the image in a new Sprite.
				return new Sprite(image);
			}
		}
		return null;
	}

	Image getImage() {
		return image;
	}

	void draw(int x, int y, Graphics g) {
		g.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Ends a draw; the sprite keeps its image, so it draws again on the next frame.
	 */
	void release() {
	}

	static void unloadAll() {
		// Sprites already made keep their images. load finds nothing until a pack loads again.
		packs.clear();
	}
}
