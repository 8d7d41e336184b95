/*
 * A constant-pool Utf8 entry. DataInputStream.readUTF consumes a two-byte length followed by that
 * many modified-UTF-8 bytes, the encoding class files use.
 */
import java.io.DataInputStream;
import java.io.IOException;

class Utf8Info extends ConstantPoolEntry {
    private String value;
    
    String get_value() {
        return value;
    }
    
    Utf8Info(final DataInputStream dataInputStream) throws IOException {
        this.tag = _Utf8;
        this.value = dataInputStream.readUTF();
    }
    
    Utf8Info(final String value) {
        this.tag = _Utf8;
        this.value = value;
    }
    
    String dumpStr() {
        String value = "";
        int beginIndex = 0;
        final int length = this.value.length();
        for (int i = 0; i < length; ++i) {
            final char char1 = this.value.charAt(i);
            // non-printable characters are written as \\uXXXX escapes
            if (char1 <= 31 || char1 >= '\u007f') {
                String s;
                // Character.hashCode equals the char's numeric value; the loop left-pads the hex
                // string to four digits.
                for (s = Integer.toHexString(new Character(char1).hashCode()); s.length() < 4; s = "0".concat(s)) {}
                value = value + this.value.substring(beginIndex, i) + "\\u" + s;
                beginIndex = i + 1;
            }
        }
        value = value + this.value.substring(beginIndex);
        return "CONSTANT_Utf8  value=\"" + value + "\"";
    }
    
    @Override
    String asString(final ConstantPoolEntry[] array) {
        return this.value;
    }
}
