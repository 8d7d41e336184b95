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

class ClassFileParser extends CC19
{
    private String path;
    private String entryName;
    private DataInputStream stream;
    private int minorVersion;
    private int majorVersion;
    
    ClassFileParser(final String path, final String entryName) throws CC66, IOException {
        this.path = new String(path);
        this.entryName = new String(entryName);
        this.openStream();
        this.readHeader();
    }
    
    private void openStream() throws IOException {
        if (this.isZipFile(new File(this.path))) {
            this.readFromZip();
        }
        else {
            final File file = new File(this.path, this.entryName);
            final FileInputStream fileInputStream = new FileInputStream(file);
            final byte[] array = new byte[(int)file.length()];
            fileInputStream.read(array);
            fileInputStream.close();
            this.stream = new DataInputStream(new ByteArrayInputStream(array));
        }
    }
    
    private void readFromZip() throws IOException {
        final ZipFile zipFile = new ZipFile(this.path);
        try {
            final ZipEntry entry = zipFile.getEntry(this.entryName);
            if (entry == null) {
                throw new IOException(String.valueOf(String.valueOf(this.entryName)).concat(" not found."));
            }
            final InputStream inputStream = zipFile.getInputStream(entry);
            final long size = entry.getSize();
            if (size < 0L) {
                throw new IOException(String.valueOf(String.valueOf(this.entryName)).concat(" invalid size."));
            }
            if (size > 2147483647L) {
                throw new IOException(String.valueOf(String.valueOf(this.entryName)).concat(" too large."));
            }
            final int n = (int)size;
            final byte[] array = new byte[n];
            int n2 = n;
            int n3 = 0;
            while (n2 > 0) {
                final int read = inputStream.read(array, n3, n2);
                if (read == -1) {
                    throw new EOFException(String.valueOf(String.valueOf(this.entryName)).concat(" unexpected EOF."));
                }
                n3 += read;
                n2 -= read;
            }
            inputStream.close();
            this.stream = new DataInputStream(new ByteArrayInputStream(array));
        }
        finally {
            zipFile.close();
        }
    }
    
    private boolean isZipFile(final File file) {
        boolean b;
        try {
            new ZipFile(file).close();
            b = true;
        }
        catch (ZipException ex) {
            b = false;
        }
        catch (IOException ex2) {
            b = false;
        }
        return b;
    }
    
    private void readHeader() throws CC66, IOException {
        // class file magic number 0xCAFEBABE
        if (this.stream.readInt() != -889275714) {
            throw new CC66("Not a Java class file.");
        }
        this.minorVersion = this.stream.readUnsignedShort();
        if ((this.majorVersion = this.stream.readUnsignedShort()) < 45) {
            throw new CC66("Wrong java version number.");
        }
    }
    
    void parse() throws CC66, IOException {
        this.ccv51 = this.stream.readUnsignedShort();
        this.readConstantPool();
        this.verify_constant_pool();
        this.ccv28 = this.stream.readUnsignedShort();
        this.verify_access_flags();
        this.ccv92 = this.stream.readUnsignedShort();
        this.verify_this_class();
        this.ccv69 = this.stream.readUnsignedShort();
        this.verify_super_class();
        this.ccv18 = this.stream.readUnsignedShort();
        this.readInterfaces();
        this.verify_interfaces();
        this.ccv75 = this.stream.readUnsignedShort();
        this.readFields();
        this.verify_fields();
        this.ccv46 = this.stream.readUnsignedShort();
        this.readMethods();
        this.verify_methods();
        this.ccv33 = this.stream.readUnsignedShort();
        this.readAttributes();
    }
    
    private void readConstantPool() throws CC66, IOException {
        if (this.ccv51 == 0) {
            throw new CC66("Constant_pool_count is zero.");
        }
        this.ccv20 = new CC53[this.ccv51];
        int i = 1;
        while (i < this.ccv51) {
            switch (this.stream.readByte()) {
                case 1: {
                    this.ccv20[i] = new Utf8Info(this.stream);
                    break;
                }
                case 3: {
                    this.ccv20[i] = new CC83(this.stream);
                    break;
                }
                case 4: {
                    this.ccv20[i] = new CC40(this.stream);
                    break;
                }
                case 5: {
                    // long entries take two slots
                    this.ccv20[i] = new CC25(this.stream);
                    ++i;
                    break;
                }
                case 6: {
                    // double entries take two slots
                    this.ccv20[i] = new CC37(this.stream);
                    ++i;
                    break;
                }
                case 7: {
                    this.ccv20[i] = new CC24(this.stream);
                    break;
                }
                case 8: {
                    this.ccv20[i] = new CC65(this.stream);
                    break;
                }
                case 9: {
                    this.ccv20[i] = new CC62(this.stream);
                    break;
                }
                case 10: {
                    this.ccv20[i] = new CC59(this.stream);
                    break;
                }
                case 11: {
                    this.ccv20[i] = new CC16(this.stream);
                    break;
                }
                case 12: {
                    this.ccv20[i] = new CC42(this.stream);
                    break;
                }
                default: {
                    throw new CC66("Invalid Constant Type.");
                }
            }
            ++i;
        }
    }
    
    private void readInterfaces() throws IOException {
        this.ccv22 = new int[this.ccv18];
        for (int i = 0; i < this.ccv18; ++i) {
            this.ccv22[i] = this.stream.readUnsignedShort();
        }
    }
    
    private void readFields() throws CC66, IOException {
        this.ccv63 = new CC45[this.ccv75];
        for (int i = 0; i < this.ccv75; ++i) {
            this.ccv63[i] = new CC45(this.stream, this.ccv20, this.majorVersion, this.minorVersion);
        }
    }
    
    private void readMethods() throws CC66, IOException {
        this.ccv27 = new CC26[this.ccv46];
        for (int i = 0; i < this.ccv46; ++i) {
            this.ccv27[i] = new CC26(this.stream, this.ccv20, this.majorVersion, this.minorVersion);
        }
    }
    
    private void readAttributes() throws CC66, IOException {
        this.ccv84 = new CC78[this.ccv33];
        for (int i = 0; i < this.ccv33; ++i) {
            this.ccv84[i] = loadAttribute(this.stream, this.ccv20, this.majorVersion, this.minorVersion);
        }
    }
    
    void dump(final Vector vector) {
        vector.addElement("DUMP for file:  " + String.valueOf(String.valueOf(this.entryName)));
        vector.addElement("");
        vector.addElement("major version:  " + Integer.toString(this.majorVersion));
        vector.addElement("minor version:  " + Integer.toString(this.minorVersion));
        vector.addElement("");
        super.dump(vector);
    }
    
    static CC78 loadAttribute(final DataInputStream dataInputStream, final CC53[] array, final int n, final int n2) throws CC66, IOException {
        final int unsignedShort = dataInputStream.readUnsignedShort();
        if (array[unsignedShort].getTag() != 1) {
            throw new CC66("Invalid Attribute.");
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("SourceFile") == 0) {
            return new CC11(dataInputStream, unsignedShort);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("ConstantValue") == 0) {
            return new CC47(dataInputStream, unsignedShort);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("Code") == 0) {
            return new CodeAttribute(dataInputStream, unsignedShort, array, n, n2);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("Exceptions") == 0) {
            return new CC43(dataInputStream, unsignedShort, array);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("LineNumberTable") == 0) {
            return new CC55(dataInputStream, unsignedShort, array);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("LocalVariableTable") == 0) {
            return new CC21(dataInputStream, unsignedShort, array);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("InnerClasses") == 0) {
            return new CC52(dataInputStream, unsignedShort, array);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("Synthetic") == 0) {
            return new CC28(dataInputStream, unsignedShort);
        }
        if (((Utf8Info)array[unsignedShort]).get_value().compareTo("Deprecated") == 0) {
            return new CC64(dataInputStream, unsignedShort);
        }
        return new CC23(dataInputStream, unsignedShort);
    }
}
