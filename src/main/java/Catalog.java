import java.util.Hashtable;

/**
 * The game's items by id, read once from /mi.dat: a line an item, its id, a space and its name.
 */
final class Catalog {

	static ConfigLoader entry(byte id) {
		if (ConfigLoader.cache == null) {
			// The table is set before reading, so a failed read is not retried and later calls see
			// only the lines read so far.
			ConfigLoader.cache = new Hashtable();
			ResourceFile file = ConfigLoader.openDataFile();
			try {
				String line;
				while ((line = file.readLine()) != null) {
					int space = line.indexOf(' ');
					// A line without a space throws here, which ends the read.
					byte which = Byte.parseByte(line.substring(0, space));
					ConfigLoader.cache.put(new Byte(which),
							new ConfigLoader(which, new String[] { line.substring(space + 1) }));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return (ConfigLoader) ConfigLoader.cache.get(new Byte(id));
	}
}
