/*
 * Pool entry for an eight-byte long constant; both string forms append an L suffix so the value
 * reads as a Java long literal.
 */
import java.io.DataInputStream;
import java.io.IOException;

class LongConstant extends ConstantPoolEntry {

	private long value;

	LongConstant(DataInputStream is) throws IOException {
		tag = _Long;
		value = is.readLong();
		}

	String dumpStr() {
		return "CONSTANT_Long  value=".concat(Long.toString(value)).concat("L");
		}

	String asString(ConstantPoolEntry[] pool) {
		return Long.toString(value).concat("L");
		}
	}
