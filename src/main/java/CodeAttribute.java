import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class CodeAttribute extends Attribute {
    private int maxStack;
    int max_locals;
    private byte[] code;
    int exceptionTableLength;
    Attribute[] attributes;
    int codeLength;
    ExceptionEntry[] exceptionTable;
    int attributeCount;
    
    final int getCode(final int n) {
        return (code[n] < 0) ? (256 + code[n]) : code[n];
    }
    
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
    
    CodeAttribute(final DataInputStream dataInputStream, final int name_index, final ConstantPoolEntry[] array, final int n, final int n2) throws ConversionException, IOException {
        this.tag = _Code;
        this.name_index = name_index;
        this.length = dataInputStream.readInt();
        // version 45.2 class files use the narrow layout for these fields
        if (n == 45 && n2 == 2) {
            this.maxStack = dataInputStream.readUnsignedByte();
            this.max_locals = dataInputStream.readUnsignedByte();
            this.codeLength = dataInputStream.readUnsignedShort();
        }
        else {
            this.maxStack = dataInputStream.readUnsignedShort();
            this.max_locals = dataInputStream.readUnsignedShort();
            this.codeLength = dataInputStream.readInt();
        }
        if (this.codeLength == 0) {
            throw new ConversionException("Code length is zero.");
        }
        // the class file format requires code_length to be less than 65536
        if (this.codeLength < 0 || this.codeLength > 65535) {
            throw new ConversionException("Invalid code length.");
        }
        dataInputStream.readFully(this.code = new byte[this.codeLength]);
        this.exceptionTableLength = dataInputStream.readUnsignedShort();
        this.exceptionTable = new ExceptionEntry[this.exceptionTableLength];
        for (int i = 0; i < this.exceptionTableLength; ++i) {
            this.exceptionTable[i] = new ExceptionEntry(dataInputStream, this.codeLength, array);
        }
        this.attributeCount = dataInputStream.readUnsignedShort();
        this.attributes = new Attribute[this.attributeCount];
        for (int j = 0; j < this.attributeCount; ++j) {
            this.attributes[j] = ClassFileParser.loadAttribute(dataInputStream, array, n, n2);
        }
    }
    
    @Override
    void dump(final Vector vector) {
        vector.addElement("\"Code Attribute\"  " + String.valueOf(String.valueOf(this.dump2Str())));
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
    
    private void dumpCode(final Vector vector) {
        int codeLength = 0;
        int i = 0;
        int n = 0;
        while (i < this.codeLength) {
            String s = "";
            final int code = this.getCode(i);
            if (code == 257) {
                s = String.valueOf(String.valueOf(s)) + String.valueOf(String.valueOf(String.valueOf(String.valueOf("$") + Integer.toString(n - codeLength) + "  ")));
            }
            else {
                s = String.valueOf(String.valueOf(s)) + String.valueOf(String.valueOf(String.valueOf(String.valueOf("$") + Integer.toString(n) + "  ")));
            }
            codeLength = OpcodeInfo.list[code].size;
            String s2 = String.valueOf(String.valueOf(s)) + String.valueOf(String.valueOf(OpcodeInfo.list[code].name));
            if (codeLength == 2) {
                if (code == 16) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" " + String.valueOf(String.valueOf(Integer.toString((byte)this.getCode(i + 1))))));
                }
                else if (code == 18) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" #" + String.valueOf(String.valueOf(Integer.toString(this.getCode(i + 1))))));
                }
                else if ((code >= 21 && code <= 25) || (code >= 54 && code <= 58) || code == 169) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" *" + String.valueOf(String.valueOf(Integer.toString(this.getCode(i + 1))))));
                }
                else if (code == 188) {
                    switch (this.getCode(i + 1)) {
                        case 4: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_BOOLEAN";
                            break;
                        }
                        case 5: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_CHAR";
                            break;
                        }
                        case 6: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_FLOAT";
                            break;
                        }
                        case 7: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_DOUBLE";
                            break;
                        }
                        case 8: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_BYTE";
                            break;
                        }
                        case 9: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_SHORT";
                            break;
                        }
                        case 10: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_INT";
                            break;
                        }
                        case 11: {
                            s2 = String.valueOf(String.valueOf(s2)) + " T_LONG";
                            break;
                        }
                    }
                }
            }
            else if (codeLength == 3) {
                if (code == 17) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" " + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 1))))));
                }
                else if (code == 19 || code == 20 || (code >= 178 && code <= 184) || code == 187 || code == 189 || code == 192 || code == 193) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" #" + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 1))))));
                }
                else if (code == 132) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(String.valueOf(String.valueOf(" *" + Integer.toString(this.getCode(i + 1)) + " " + Integer.toString((byte)this.getCode(i + 2))))));
                }
                else if ((code >= 153 && code <= 167) || code == 198 || code == 199 || code == 168) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" $" + String.valueOf(String.valueOf(Integer.toString(n + this.make16bit(i + 1))))));
                }
            }
            else if (codeLength == 4) {
                s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" #" + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 1)))))) + String.valueOf(String.valueOf(" [" + String.valueOf(String.valueOf(Integer.toString(this.getCode(i + 3))))));
            }
            else if (OpcodeInfo.list[code].size == 5) {
                if (code == 200 || code == 201) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" $" + String.valueOf(String.valueOf(Integer.toString(n + this.make32bit(i + 1))))));
                }
                else if (code == 185) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" #" + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 1)))))) + String.valueOf(String.valueOf(" (" + String.valueOf(String.valueOf(Integer.toString(this.getCode(i + 3))))));
                }
            }
            else if (codeLength == 99) {
                // switch operands start after padding to a 4-byte boundary
                int n3 = 1;
                while ((i + n3) % 4 != 0) {
                    ++n3;
                }
                vector.addElement(s2);
                s2 = "";
                if (code == 170) {
                    final int n4 = this.make32bit(i + n3);
                    final int n5 = this.make32bit(i + n3 + 4);
                    final int n6 = this.make32bit(i + n3 + 8) - n5 + 1;
                    int n7 = n3 + 12;
                    for (int j = 0; j < n6; ++j) {
                        vector.addElement(" >" + Integer.toString(j) + " " + "$" + Integer.toString(n + this.make32bit(i + n7)));
                        n7 += 4;
                    }
                    vector.addElement(" <>    " + "$" + Integer.toString(n + n4));
                    vector.addElement("     //End of Table");
                    n3 = n7;
                }
                else {
                    final int n8 = this.make32bit(i + n3);
                    final int n9 = this.make32bit(i + n3 + 4);
                    n3 += 8;
                    for (int k = 0; k < n9; ++k) {
                        vector.addElement(" :" + Integer.toString(this.make32bit(i + n3)) + " " + "$" + Integer.toString(n + this.make32bit(i + n3 + 4)));
                        n3 += 8;
                    }
                    vector.addElement(" ::    " + "$" + Integer.toString(n + n8));
                    vector.addElement("     //End of Table");
                }
                codeLength = n3;
            }
            else if (codeLength == 0 && code == 196) {
                s2 = String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" " + String.valueOf(String.valueOf(OpcodeInfo.list[this.getCode(i + 1)].name))))) + String.valueOf(String.valueOf(" *" + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 2)))))))))));
                codeLength = 4;
                if (this.getCode(i + 1) == 132) {
                    s2 = String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf(" " + String.valueOf(String.valueOf(Integer.toString(this.make16bit(i + 4))))));
                    codeLength = 6;
                }
            }
            vector.addElement(String.valueOf(String.valueOf(s2)) + String.valueOf(String.valueOf("     //" + String.valueOf(String.valueOf(OpcodeInfo.list[code].comment)))));
            i += codeLength;
            n += codeLength;
        }
    }
    
    int make16bit(final int n) {
        return this.code[n] << 8 | (this.code[n + 1] & 0xFF);
    }
    
    int make32bit(final int n) {
        return ((this.code[n] << 8 | (this.code[n + 1] & 0xFF)) << 8 | (this.code[n + 2] & 0xFF)) << 8 | (this.code[n + 3] & 0xFF);
    }
}
