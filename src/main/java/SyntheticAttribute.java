/*
 * Parses a Synthetic attribute, which has no body: only the four-byte length is read, and dump
 * prints the common attribute fields.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class SyntheticAttribute extends Attribute {

	private int index;

	SyntheticAttribute(DataInputStream is, int name_index) throws IOException {
		tag = _Synthetic;
		this.name_index = name_index;
		length = is.readInt();
		}
		
	void dump(Vector out) {
		out.addElement("\"Synthetic Attribute\"  ".concat(dump2Str()));
		}
	}
