/*
 * Reads one line-number row: a start pc, then its source line number.
 */
import java.io.DataInputStream;
import java.io.IOException;

class LineNumberEntry {

	int start_pc;
	int line_number;

	LineNumberEntry(DataInputStream is) throws IOException {
		start_pc = is.readUnsignedShort();
		line_number = is.readUnsignedShort();
		}
	}
