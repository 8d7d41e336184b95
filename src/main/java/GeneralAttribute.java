/*
 * Holds any attribute without a dedicated parser as raw bytes, read by its declared length and
 * kept as unsigned values 0 to 255, and dumps them both as characters and as hex.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class GeneralAttribute extends Attribute {

	private int[] data;

	GeneralAttribute(DataInputStream is, int name_index) throws IOException {
		tag = _General;
		this.name_index = name_index;
		length = is.readInt();
		if (length < 0) throw new IOException("Invalid attribute length.");
		// Capacity is capped and bytes are copied in 8192-byte chunks, so a large declared length
		// allocates only as data actually arrives; a short stream makes readFully throw.
		ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			is.readFully(chunk, 0, n);
			buf.write(chunk, 0, n);
			remaining -= n;
			}
		byte[] bytes = buf.toByteArray();
		data = new int[length];
		for (int i = 0; i < length; i++) data[i] = bytes[i] & 0xff;
		}
		
	void dump(Vector out) {
		String str;
		out.addElement("\"General Attribute\"  ".concat(dump2Str()));

		str = "bytes=";
		for (int i = 0; i < length; i++)
			if (Character.isDefined((char) data[i]))
				str = str.concat(" ".concat((new Character((char) data[i])).toString()));
		out.addElement(str);

		str = "info=";
		for (int i = 0; i < length; i++) str = str.concat(" ".concat(Integer.toHexString(data[i])));
		out.addElement(str);
		}
	}
