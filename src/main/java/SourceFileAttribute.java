/*
 * Parses a SourceFile attribute, keeping only its length and the two-byte pool index of the file
 * name, which dump prints beside the common attribute fields.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class SourceFileAttribute extends Attribute {

	private int sourceFileIndex;

	SourceFileAttribute(DataInputStream is, int name_index) throws IOException {
		tag = _SourceFile;
		this.name_index = name_index;
		length = is.readInt();
		sourceFileIndex = is.readUnsignedShort();
		}
		
	void dump(Vector out) {
		out.addElement("\"SourceFile Attribute\"  " + dump2Str() + 
			"  sourcefile_index=" + Integer.toString(sourceFileIndex));
		}
	}
