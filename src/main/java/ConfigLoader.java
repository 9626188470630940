/*
 * Keeps a label taken from the first list element, and opens the bundled data file, yielding null
 * if opening throws.
 */
import java.util.Hashtable;

public final class ConfigLoader {
	
	String label;
	static Hashtable cache;
	
	ConfigLoader(byte which, String[] list) {
		label = list[0];
	}
	
	static ResourceFile openDataFile() {
				ResourceFile file = null;
				try {
					file = new ResourceFile("/mi.dat");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return file;
	}
}
