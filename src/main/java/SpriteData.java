import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A loaded sprite pack: its images by sprite name. In the jar a pack is /PACK.spr, the names of
 * its sprites a line each, and an image /PACK/NAME.png a sprite.
 */
public final class SpriteData {

	Hashtable images = new Hashtable();

	SpriteData(String pack) throws IOException {
		ResourceFile list = new ResourceFile("/" + pack + ".spr");
		String name;
		while ((name = list.readLine()) != null) {
			// A missing image throws, and Sprite.load then keeps nothing of the pack.
			images.put(name, Image.createImage("/" + pack + "/" + name + ".png"));
		}
	}
}
