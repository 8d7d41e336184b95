/*
 * Loads one class file into memory and decodes it, in class-file order, into the fields inherited
 * from ClassFile. The file is either an entry inside a zip archive named by path, or the file
 * entryName under the directory path. The constructor reads the whole file into a byte array and
 * checks the magic number and version. parse() must then be called once to read everything after
 * the version, running each verify_ check right after its part is read. A single DataInputStream
 * is read strictly in sequence by the constructor, parse() and every nested entry or attribute
 * constructor, so reads cannot be reordered or skipped. The static loadAttribute dispatcher is
 * shared with CodeAttribute for nested attributes.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

class ClassFileParser extends ClassFile
{
    /**
     * Either the archive to open or the directory that entryName is resolved against, depending on
     * isZipFile.
     */
    private String path;
    private String entryName;
    /**
     * Wraps an in-memory copy of the whole class file; every read advances it, so the header,
     * parse() and every nested constructor share one read position.
     */
    private DataInputStream stream;
    /**
     * Set by readHeader and passed to field, method and attribute readers, because the Code
     * attribute's layout differs for version 45.2.
     */
    private int minorVersion;
    private int majorVersion;
    
    /**
     * When this returns, the stream sits just after major_version, ready for parse(); bad magic or
     * a major version below 45 throws ConversionException.
     */
    ClassFileParser(final String path, final String entryName) throws ConversionException, IOException {
        // Passing a null path or entryName throws NullPointerException here, before any file is
        // touched.
        this.path = new String(path);
        this.entryName = new String(entryName);
        this.openStream();
        this.readHeader();
    }
    
    /**
     * Tries path as a zip first and falls back to a plain file only when it cannot be opened as
     * one.
     */
    private void openStream() throws IOException {
        if (this.isZipFile(new File(this.path))) {
            this.readFromZip();
        }
        else {
            final File file = new File(this.path, this.entryName);
            final FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized from File.length(), and readFully throws EOFException if fewer
            // bytes arrive.
            final byte[] array = new byte[(int)file.length()];
            new DataInputStream(fileInputStream).readFully(array);
            fileInputStream.close();
            this.stream = new DataInputStream(new ByteArrayInputStream(array));
        }
    }
    
    /**
     * The ZipFile is closed in the finally block whether reading succeeds or throws, after its
     * bytes have been copied into the array.
     */
    private void readFromZip() throws IOException {
        final ZipFile zipFile = new ZipFile(this.path);
        try {
            final ZipEntry entry = zipFile.getEntry(this.entryName);
            if (entry == null) {
                throw new IOException(this.entryName.concat(" not found."));
            }
            final InputStream inputStream = zipFile.getInputStream(entry);
            // ZipEntry.getSize returns -1 when the size is unknown, which is rejected here because
            // the buffer must be sized in advance.
            final long size = entry.getSize();
            if (size < 0L) {
                throw new IOException(this.entryName.concat(" invalid size."));
            }
            // A Java array holds at most Integer.MAX_VALUE elements, so anything larger cannot be
            // buffered.
            if (size > Integer.MAX_VALUE) {
                throw new IOException(this.entryName.concat(" too large."));
            }
            final int length = (int)size;
            final byte[] array = new byte[length];
            int remaining = length;
            int offset = 0;
            // read may return fewer bytes than requested, so the loop repeats until the declared
            // size is filled; a 1000-byte entry read as 600 and then 400 leaves remaining at 0
            // after two passes.
            while (remaining > 0) {
                final int read = inputStream.read(array, offset, remaining);
                if (read == -1) {
                    throw new EOFException(this.entryName.concat(" unexpected EOF."));
                }
                offset += read;
                remaining -= read;
            }
            inputStream.close();
            this.stream = new DataInputStream(new ByteArrayInputStream(array));
        }
        finally {
            zipFile.close();
        }
    }
    
    /**
     * Any ZipException or other IOException from opening the file, such as for a plain class file
     * or a directory, counts as "not a zip".
     */
    private boolean isZipFile(final File file) {
        boolean zip;
        try {
            new ZipFile(file).close();
            zip = true;
        }
        catch (ZipException ex) {
            zip = false;
        }
        catch (IOException ex) {
            zip = false;
        }
        return zip;
    }
    
    /**
     * Reads the first eight bytes in file order: the four-byte magic, then minor_version before
     * major_version; no upper limit is placed on the major version.
     */
    private void readHeader() throws ConversionException, IOException {
        // class file magic number 0xCAFEBABE
        if (this.stream.readInt() != 0xCAFEBABE) {
            throw new ConversionException("Not a Java class file.");
        }
        this.minorVersion = this.stream.readUnsignedShort();
        // The assignment inside the test stores majorVersion before it is compared with 45.
        if ((this.majorVersion = this.stream.readUnsignedShort()) < 45) {
            throw new ConversionException("Wrong java version number.");
        }
    }
    
    /**
     * Precondition: the constructor has already consumed the header. Each count is read
     * immediately before the array it sizes, exactly as the class format lays them out.
     */
    void parse() throws ConversionException, IOException {
        // constant_pool_count is one more than the highest valid index, because index 0 is never
        // used.
        this.constantPoolCount = this.stream.readUnsignedShort();
        this.readConstantPool();
        this.verify_constant_pool();
        this.accessFlags = this.stream.readUnsignedShort();
        this.verify_access_flags();
        this.thisClassIndex = this.stream.readUnsignedShort();
        this.verify_this_class();
        this.superClassIndex = this.stream.readUnsignedShort();
        this.verify_super_class();
        this.interfaceCount = this.stream.readUnsignedShort();
        this.readInterfaces();
        this.verify_interfaces();
        this.fieldCount = this.stream.readUnsignedShort();
        this.readFields();
        this.verify_fields();
        this.methodCount = this.stream.readUnsignedShort();
        this.readMethods();
        this.verify_methods();
        this.classAttributeCount = this.stream.readUnsignedShort();
        this.readAttributes();
    }
    
    /**
     * Fills slots 1 to count-1: each pass reads a one-byte tag, then lets the matching entry
     * constructor read that entry's body from the stream.
     */
    private void readConstantPool() throws ConversionException, IOException {
        // A count of 0 is impossible in the format because it includes the unused slot 0; a count
        // of 1 is accepted and gives an empty pool, since the loop never runs.
        if (this.constantPoolCount == 0) {
            throw new ConversionException("Constant_pool_count is zero.");
        }
        // Slot 0 and the slot after each long or double stay null.
        this.constantPool = new ConstantPoolEntry[this.constantPoolCount];
        int i = 1;
        while (i < this.constantPoolCount) {
            // An unknown tag throws at once, because the entry's length is then unknown and the
            // stream could not be realigned.
            switch (this.stream.readByte()) {
                case ConstantPoolEntry._Utf8: {
                    this.constantPool[i] = new Utf8Info(this.stream);
                    break;
                }
                case ConstantPoolEntry._Integer: {
                    this.constantPool[i] = new IntegerConstant(this.stream);
                    break;
                }
                case ConstantPoolEntry._Float: {
                    this.constantPool[i] = new ConstantFloat(this.stream);
                    break;
                }
                case ConstantPoolEntry._Long: {
                    // long entries take two slots
                    this.constantPool[i] = new LongConstant(this.stream);
                    // The extra increment plus the one at the bottom skips the following slot; a
                    // long at index 4 puts the next entry at index 6.
                    ++i;
                    break;
                }
                case ConstantPoolEntry._Double: {
                    // double entries take two slots
                    this.constantPool[i] = new ConstantDouble(this.stream);
                    ++i;
                    break;
                }
                case ConstantPoolEntry._Class: {
                    this.constantPool[i] = new ClassConstant(this.stream);
                    break;
                }
                case ConstantPoolEntry._String: {
                    this.constantPool[i] = new StringConstant(this.stream);
                    break;
                }
                case ConstantPoolEntry._Fieldref: {
                    this.constantPool[i] = new FieldrefConstant(this.stream);
                    break;
                }
                case ConstantPoolEntry._Methodref: {
                    this.constantPool[i] = new MethodrefConstant(this.stream);
                    break;
                }
                case ConstantPoolEntry._InterfaceMethodref: {
                    this.constantPool[i] = new InterfaceMethodref(this.stream);
                    break;
                }
                case ConstantPoolEntry._NameAndType: {
                    this.constantPool[i] = new ConstantNameAndType(this.stream);
                    break;
                }
                default: {
                    throw new ConversionException("Invalid Constant Type.");
                }
            }
            ++i;
        }
    }
    
    /**
     * Stores raw constant-pool indexes; verify_interfaces checks them afterwards.
     */
    private void readInterfaces() throws IOException {
        this.interfaces = new int[this.interfaceCount];
        for (int i = 0; i < this.interfaceCount; ++i) {
            this.interfaces[i] = this.stream.readUnsignedShort();
        }
    }
    
    /**
     * Each FieldInfo reads its own bytes from the shared stream, so the entries must be built in
     * file order; the pool and version are handed on to it.
     */
    private void readFields() throws ConversionException, IOException {
        this.fields = new FieldInfo[this.fieldCount];
        for (int i = 0; i < this.fieldCount; ++i) {
            this.fields[i] = new FieldInfo(this.stream, this.constantPool, this.majorVersion, this.minorVersion);
        }
    }
    
    private void readMethods() throws ConversionException, IOException {
        this.methods = new MethodInfo[this.methodCount];
        for (int i = 0; i < this.methodCount; ++i) {
            this.methods[i] = new MethodInfo(this.stream, this.constantPool, this.majorVersion, this.minorVersion);
        }
    }
    
    /**
     * Class-level attributes are the last part of the file; bytes after them are neither read nor
     * checked.
     */
    private void readAttributes() throws ConversionException, IOException {
        this.classAttributes = new Attribute[this.classAttributeCount];
        for (int i = 0; i < this.classAttributeCount; ++i) {
            this.classAttributes[i] = loadAttribute(this.stream, this.constantPool, this.majorVersion, this.minorVersion);
        }
    }
    
    /**
     * Appends plain strings to the given Vector: the entry name and version numbers first, then
     * whatever the inherited dump adds.
     */
    void dump(final Vector vector) {
        vector.addElement("DUMP for file:  " + this.entryName);
        vector.addElement("");
        vector.addElement("major version:  " + Integer.toString(this.majorVersion));
        vector.addElement("minor version:  " + Integer.toString(this.minorVersion));
        vector.addElement("");
        super.dump(vector);
    }
    
    /**
     * Reads attribute_name_index and uses the Utf8 text at that pool slot to choose a constructor,
     * which reads the rest of the attribute from the stream. Also called by CodeAttribute for
     * nested attributes.
     */
    static Attribute loadAttribute(final DataInputStream stream, final ConstantPoolEntry[] pool, final int majorVersion, final int minorVersion) throws ConversionException, IOException {
        final int nameIndex = stream.readUnsignedShort();
        if (pool[nameIndex].getTag() != ConstantPoolEntry._Utf8) {
            throw new ConversionException("Invalid Attribute.");
        }
        // compareTo(...) == 0 is an exact, case-sensitive match, and the first matching name wins.
        // Only Code receives the version, because its header layout depends on it.
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("SourceFile") == 0) {
            return new SourceFileAttribute(stream, nameIndex);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("ConstantValue") == 0) {
            return new ConstantValueAttribute(stream, nameIndex);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("Code") == 0) {
            return new CodeAttribute(stream, nameIndex, pool, majorVersion, minorVersion);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("Exceptions") == 0) {
            return new ExceptionsAttribute(stream, nameIndex, pool);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("LineNumberTable") == 0) {
            return new LineNumberTableAttribute(stream, nameIndex, pool);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("LocalVariableTable") == 0) {
            return new LocalVariableTableAttribute(stream, nameIndex, pool);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("InnerClasses") == 0) {
            return new InnerClassesAttribute(stream, nameIndex, pool);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("Synthetic") == 0) {
            return new SyntheticAttribute(stream, nameIndex);
        }
        if (((Utf8Info)pool[nameIndex]).get_value().compareTo("Deprecated") == 0) {
            return new DeprecatedAttribute(stream, nameIndex);
        }
        // Names not matched above fall back to GeneralAttribute, so every attribute name yields an
        // Attribute object.
        return new GeneralAttribute(stream, nameIndex);
    }
}
