/*
 * Reads one LocalVariableTable entry as five unsigned shorts. Instead of throwing, it clears valid
 * when the name or descriptor index is 0 or does not point to a Utf8 entry.
 */
import java.io.DataInputStream;
import java.io.IOException;

class LocalVariableEntry {
    int start_pc;
    int length;
    int name_index;
    int descriptor_index;
    int index;
    boolean valid;
    
    LocalVariableEntry(final DataInputStream dataInputStream, final ConstantPoolEntry[] array) throws IOException {
        this.valid = true;
        this.start_pc = dataInputStream.readUnsignedShort();
        this.length = dataInputStream.readUnsignedShort();
        this.name_index = dataInputStream.readUnsignedShort();
        this.descriptor_index = dataInputStream.readUnsignedShort();
        // The zero checks come first, so slot 0 of the pool is never looked up. The slot after
        // index is still read afterwards, so the stream stays on the entry's boundary either way.
        if (this.name_index == 0 || this.descriptor_index == 0 || array[this.name_index].getTag() != ConstantPoolEntry._Utf8 || array[this.descriptor_index].getTag() != ConstantPoolEntry._Utf8) {
            this.valid = false;
        }
        this.index = dataInputStream.readUnsignedShort();
    }
}
