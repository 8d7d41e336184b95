import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the program's icons from its own resources, /icons/icon0.gif to /icons/icon20.gif.
 */
class IconReader {

	/**
	 * Returns the image bytes of icon n, for new ImageIcon(byte[]).
	 */
	static byte[] readIcon(int n) throws IOException {
		// The path starts with '/', so it is looked up from the resource root.
		InputStream is = IconReader.class.getResourceAsStream("/icons/icon" + n + ".gif");
		if (is == null) throw new IOException("Icon " + n + " not found.");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int read;
		while ((read = is.read(chunk)) > 0) bytes.write(chunk, 0, read);
		is.close();
		return bytes.toByteArray();
		}
	}
