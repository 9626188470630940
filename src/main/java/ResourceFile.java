import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A resource of the game's jar, read a UTF-8 line at a time.
 */
final class ResourceFile {

	private InputStream in;

	/**
	 * Throws when the jar holds no such resource.
	 */
	ResourceFile(String name) throws IOException {
		in = getClass().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
	}

	/**
	 * Returns the next line without its end, or null at the end of the file.
	 */
	String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// The file is read byte by byte, so a '\r' before '\n' stays in the line.
		while ((c = in.read()) != -1 && c != '\n') {
			line.write(c);
		}
		// A last line without '\n' is still returned. The stream closes only on the null return.
		if (c == -1 && line.size() == 0) {
			in.close();
			return null;
		}
		// Bytes are collected first so that multi-byte UTF-8 characters decode whole.
		return new String(line.toByteArray(), "UTF-8");
	}
}
