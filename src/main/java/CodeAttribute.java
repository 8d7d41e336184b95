/*
 * Holds a method's Code attribute: the stack and local-variable limits, the raw bytecode, the
 * exception table and nested attributes, read from a class-file stream in that order. The reading
 * constructor picks a narrow or wide header layout from the class version and passes nested
 * attributes back to ClassFileParser.loadAttribute. dump prints the header, a disassembly from
 * dumpCode, then each exception entry and attribute. dumpCode walks the bytecode using instruction
 * sizes from OpcodeInfo.list; getCode reads one operand byte as unsigned, while make16bit and
 * make32bit decode signed big-endian operands.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class CodeAttribute extends Attribute {
    private int maxStack;
    int max_locals;
    /**
     * Raw bytecode of length codeLength; Java bytes are signed, so opcodes and unsigned operands
     * are read through getCode.
     */
    private byte[] code;
    int exceptionTableLength;
    Attribute[] attributes;
    int codeLength;
    ExceptionEntry[] exceptionTable;
    int attributeCount;
    
    /**
     * Maps a signed byte to 0..255; a stored byte of -74 gives 256 - 74 = 182.
     */
    final int getCode(final int pc) {
        return (code[pc] < 0) ? (256 + code[pc]) : code[pc];
    }
    
    /**
     * Copies the scalar fields and creates new arrays for code, attributes and exceptionTable.
     * System.arraycopy copies references, so the Attribute and ExceptionEntry objects are shared
     * with the source. The counts must not exceed the source arrays' lengths.
     */
    CodeAttribute(final CodeAttribute codeAttribute) {
        this.tag = codeAttribute.tag;
        this.name_index = codeAttribute.name_index;
        this.length = codeAttribute.length;
        this.maxStack = codeAttribute.maxStack;
        this.max_locals = codeAttribute.max_locals;
        this.codeLength = codeAttribute.codeLength;
        this.exceptionTableLength = codeAttribute.exceptionTableLength;
        this.attributeCount = codeAttribute.attributeCount;
        System.arraycopy(codeAttribute.code, 0, this.code = new byte[this.codeLength], 0, this.codeLength);
        System.arraycopy(codeAttribute.attributes, 0, this.attributes = new Attribute[this.attributeCount], 0, this.attributeCount);
        System.arraycopy(codeAttribute.exceptionTable, 0, this.exceptionTable = new ExceptionEntry[this.exceptionTableLength], 0, this.exceptionTableLength);
    }
    
    /**
     * Precondition: loadAttribute has already read the two-byte name index, so the stream starts
     * at attribute_length.
     */
    CodeAttribute(final DataInputStream stream, final int name_index, final ConstantPoolEntry[] pool, final int majorVersion, final int minorVersion) throws ConversionException, IOException {
        this.tag = _Code;
        this.name_index = name_index;
        this.length = stream.readInt();
        // version 45.2 class files use the narrow layout for these fields
        if (majorVersion == 45 && minorVersion == 2) {
            this.maxStack = stream.readUnsignedByte();
            this.max_locals = stream.readUnsignedByte();
            this.codeLength = stream.readUnsignedShort();
        }
        else {
            this.maxStack = stream.readUnsignedShort();
            this.max_locals = stream.readUnsignedShort();
            this.codeLength = stream.readInt();
        }
        if (this.codeLength == 0) {
            throw new ConversionException("Code length is zero.");
        }
        // the class file format requires code_length to be less than 65536
        if (this.codeLength < 0 || this.codeLength > 65535) {
            throw new ConversionException("Invalid code length.");
        }
        // readFully throws EOFException if the stream ends before codeLength bytes.
        stream.readFully(this.code = new byte[this.codeLength]);
        this.exceptionTableLength = stream.readUnsignedShort();
        this.exceptionTable = new ExceptionEntry[this.exceptionTableLength];
        for (int i = 0; i < this.exceptionTableLength; ++i) {
            // Each ExceptionEntry also receives codeLength and the constant pool along with the
            // stream.
            this.exceptionTable[i] = new ExceptionEntry(stream, this.codeLength, pool);
        }
        this.attributeCount = stream.readUnsignedShort();
        this.attributes = new Attribute[this.attributeCount];
        for (int j = 0; j < this.attributeCount; ++j) {
            // Nested attributes use the same dispatcher as class-level ones, so any attribute name
            // is handled the same way here.
            this.attributes[j] = ClassFileParser.loadAttribute(stream, pool, majorVersion, minorVersion);
        }
    }
    
    @Override
    void dump(final Vector vector) {
        vector.addElement("\"Code Attribute\"  " + this.dump2Str());
        vector.addElement("max_stack=" + Integer.toString(this.maxStack) + "  max_locals=" + Integer.toString(this.max_locals) + "  code_length=" + Integer.toString(this.codeLength));
        vector.addElement("code:");
        this.dumpCode(vector);
        vector.addElement("");
        vector.addElement("EXCEPTION TABLE:  (" + Integer.toString(this.exceptionTableLength) + " entries)");
        for (int i = 0; i < this.exceptionTableLength; ++i) {
            vector.addElement("exception idx: " + Integer.toString(i) + "  ");
            this.exceptionTable[i].dump(vector);
            vector.addElement("");
        }
        vector.addElement("");
        vector.addElement("Code ATTRIBUTES:  (" + Integer.toString(this.attributeCount) + " entries)");
        for (int j = 0; j < this.attributeCount; ++j) {
            vector.addElement("attribute idx: " + Integer.toString(j) + "  ");
            this.attributes[j].dump(vector);
            vector.addElement("");
        }
    }
    
    /**
     * Emits one line per instruction in the form "$address mnemonic operands //comment". i indexes
     * the code array and address is the printed offset; both advance by the instruction's total
     * length, and size keeps its value into the next pass.
     */
    private void dumpCode(final Vector vector) {
        int size = 0;
        int i = 0;
        int address = 0;
        while (i < this.codeLength) {
            String prefix = "";
            final int opcode = this.getCode(i);
            if (opcode == 257) {
                prefix += "$" + Integer.toString(address - size) + "  ";
            }
            else {
                prefix += "$" + Integer.toString(address) + "  ";
            }
            // size is the instruction's length including the opcode byte; 99 marks a
            // variable-length switch table, and 0 together with opcode 196 (wide) is handled
            // separately below.
            size = OpcodeInfo.list[opcode].size;
            String line = prefix + OpcodeInfo.list[opcode].name;
            if (size == 2) {
                if (opcode == 16) {
                    // The bipush operand is signed, so it is cast back to byte; a stored 0xFF
                    // prints -1.
                    line += " " + Integer.toString((byte)this.getCode(i + 1));
                }
                else if (opcode == 18) {
                    // ldc takes a one-byte unsigned constant-pool index, printed after "#".
                    line += " #" + Integer.toString(this.getCode(i + 1));
                }
                else if ((opcode >= 21 && opcode <= 25) || (opcode >= 54 && opcode <= 58) || opcode == 169) {
                    line += " *" + Integer.toString(this.getCode(i + 1));
                }
                else if (opcode == 188) {
                    // newarray type codes 4 to 11 are named; any other value adds nothing to the
                    // line.
                    switch (this.getCode(i + 1)) {
                        case 4: {
                            line += " T_BOOLEAN";
                            break;
                        }
                        case 5: {
                            line += " T_CHAR";
                            break;
                        }
                        case 6: {
                            line += " T_FLOAT";
                            break;
                        }
                        case 7: {
                            line += " T_DOUBLE";
                            break;
                        }
                        case 8: {
                            line += " T_BYTE";
                            break;
                        }
                        case 9: {
                            line += " T_SHORT";
                            break;
                        }
                        case 10: {
                            line += " T_INT";
                            break;
                        }
                        case 11: {
                            line += " T_LONG";
                            break;
                        }
                    }
                }
            }
            else if (size == 3) {
                if (opcode == 17) {
                    // sipush carries a signed 16-bit immediate, which make16bit sign-extends.
                    line += " " + Integer.toString(this.make16bit(i + 1));
                }
                else if (opcode == 19 || opcode == 20 || (opcode >= 178 && opcode <= 184) || opcode == 187 || opcode == 189 || opcode == 192 || opcode == 193) {
                    line += " #" + Integer.toString(this.make16bit(i + 1));
                }
                else if (opcode == 132) {
                    // iinc: an unsigned local index, then a signed one-byte increment.
                    line += " *" + Integer.toString(this.getCode(i + 1)) + " " + Integer.toString((byte)this.getCode(i + 2));
                }
                else if ((opcode >= 153 && opcode <= 167) || opcode == 198 || opcode == 199 || opcode == 168) {
                    // Branch offsets are relative to the branch's own address; at address 10 an
                    // offset of -6 prints $4.
                    line += " $" + Integer.toString(address + this.make16bit(i + 1));
                }
            }
            else if (size == 4) {
                // Every 4-byte instruction is printed as a two-byte pool index followed by its
                // third operand byte after "[".
                line += " #" + Integer.toString(this.make16bit(i + 1)) + " [" + Integer.toString(this.getCode(i + 3));
            }
            else if (OpcodeInfo.list[opcode].size == 5) {
                if (opcode == 200 || opcode == 201) {
                    // goto_w and jsr_w carry 32-bit relative offsets.
                    line += " $" + Integer.toString(address + this.make32bit(i + 1));
                }
                else if (opcode == 185) {
                    // invokeinterface: a two-byte pool index, then a count byte printed after "(".
                    line += " #" + Integer.toString(this.make16bit(i + 1)) + " (" + Integer.toString(this.getCode(i + 3));
                }
            }
            else if (size == 99) {
                // switch operands start after padding to a 4-byte boundary
                int pos = 1;
                // Operands start at the first code index after the opcode that is a multiple of 4;
                // an opcode at i=5 gives pos=3, so the default offset is read at index 8.
                while ((i + pos) % 4 != 0) {
                    ++pos;
                }
                // The mnemonic line is emitted before the table; line is cleared, so the final
                // comment later lands on a line of its own.
                vector.addElement(line);
                line = "";
                if (opcode == 170) {
                    final int defaultTarget = this.make32bit(i + pos);
                    final int low = this.make32bit(i + pos + 4);
                    // Entry count = high - low + 1; low 0 and high 2 gives 3 jump offsets, read
                    // from pos+12 onward.
                    final int count = this.make32bit(i + pos + 8) - low + 1;
                    int entry = pos + 12;
                    for (int j = 0; j < count; ++j) {
                        vector.addElement(" >" + Integer.toString(j) + " " + "$" + Integer.toString(address + this.make32bit(i + entry)));
                        entry += 4;
                    }
                    vector.addElement(" <>    " + "$" + Integer.toString(address + defaultTarget));
                    vector.addElement("     //End of Table");
                    // pos counts from the opcode byte, so after the table it equals the
                    // instruction's full length.
                    pos = entry;
                }
                else {
                    final int defaultTarget = this.make32bit(i + pos);
                    // lookupswitch stores the pair count after the default offset, then 8-byte
                    // match/offset pairs.
                    final int pairs = this.make32bit(i + pos + 4);
                    pos += 8;
                    for (int k = 0; k < pairs; ++k) {
                        vector.addElement(" :" + Integer.toString(this.make32bit(i + pos)) + " " + "$" + Integer.toString(address + this.make32bit(i + pos + 4)));
                        pos += 8;
                    }
                    vector.addElement(" ::    " + "$" + Integer.toString(address + defaultTarget));
                    vector.addElement("     //End of Table");
                }
                // Replacing size makes i and address skip the whole padded table.
                size = pos;
            }
            else if (size == 0 && opcode == 196) {
                // wide: the next byte is the modified opcode and the following two bytes the local
                // index, 4 bytes in all; modifying iinc (132) adds a two-byte increment, making 6.
                line += " " + OpcodeInfo.list[this.getCode(i + 1)].name + " *" + Integer.toString(this.make16bit(i + 2));
                size = 4;
                if (this.getCode(i + 1) == 132) {
                    line += " " + Integer.toString(this.make16bit(i + 4));
                    size = 6;
                }
            }
            vector.addElement(line + "     //" + OpcodeInfo.list[opcode].comment);
            i += size;
            address += size;
        }
    }
    
    /**
     * Big-endian signed 16-bit value: the high byte keeps its sign when shifted and the low byte
     * is masked; bytes 0xFF 0xFE give -2.
     */
    int make16bit(final int pos) {
        return this.code[pos] << 8 | (this.code[pos + 1] & 0xFF);
    }
    
    /**
     * Big-endian 32-bit value built from four bytes; bytes 00 00 01 00 give 256.
     */
    int make32bit(final int pos) {
        return ((this.code[pos] << 8 | (this.code[pos + 1] & 0xFF)) << 8 | (this.code[pos + 2] & 0xFF)) << 8 | (this.code[pos + 3] & 0xFF);
    }
}
