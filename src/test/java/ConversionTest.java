/*
 * Compiles one sample class, packs it into a jar, and runs the JDUMP conversion on both the folder
 * copy and the jar entry. The two must print the same dump except for the file name in the header.
 * Hand-written class files then each stop the parser with one ConversionException message, which
 * assertRefused checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * JDUMP and the "Disassembly Error" paths through ClassConverter.prt2lang as MainFrame calls it,
 * and the parser's refusals.
 */
public class ConversionTest
{
    /**
     * The dump's three methods are the implicit constructor, run and twice. Its two fields are
     * BIG, whose long constant yields a CONSTANT_Long and a ConstantValue attribute, and count.
     */
    static final String SAMPLE = "package pkg;\n"
            + "public class Dump implements Runnable {\n"
            + "  private static final long BIG = 1234567890123L;\n"
            + "  int count = 3;\n"
            + "  public void run() { count = twice(count); }\n"
            + "  int twice(int x) { x--; return x * -2; }\n"
            + "}\n";

    @Test
    public void dumpsAClassInAFolderAndInAJar() throws Exception
    {
        File dir = Samples.compile(new File("samples-dump").getAbsoluteFile(), "pkg.Dump", SAMPLE);
        File jar = Samples.jar(new File(dir, "dump.jar"), dir);
        // A folder is converted by the path of the folder that holds the class; a jar is converted
        // by its own path plus the entry name, with package folders and forward slashes included.
        String inFolder = Samples.convert(dir.getPath() + File.separator + "pkg", "Dump.class", ClassConverter.DUMP);
        String inJar = Samples.convert(jar.getPath(), "pkg/Dump.class", ClassConverter.DUMP);

        assertTrue(inFolder, inFolder.startsWith("DUMP for file:  Dump.class\n\nmajor version:  52\n"));
        // Only the header names the file, and the jar entry's name carries its package folder, so
        // swapping that one line must make the two outputs equal.
        assertEquals(inFolder.replace("DUMP for file:  Dump.class", "DUMP for file:  pkg/Dump.class"), inJar);
        assertTrue(inJar, inJar.contains("CONSTANT_Long  value=1234567890123L"));
        assertTrue(inJar, inJar.contains("access_flags:  PUBLIC\naccess_flags:  SUPER\n"));
        assertTrue(inJar, inJar.contains("INTERFACES:  (1 entries)"));
        assertTrue(inJar, inJar.contains("FIELDS:  (2 entries)"));
        assertTrue(inJar, inJar.contains("access_flags:  PRIVATE\naccess_flags:  STATIC\naccess_flags:  FINAL\n"));
        assertTrue(inJar, inJar.contains("\"ConstantValue Attribute\""));
        assertTrue(inJar, inJar.contains("METHODS:  (3 entries)"));
        // In twice, local 0 is this and x is local 1, so x-- becomes an iinc of local 1 by -1 at
        // offset 0.
        assertTrue(inJar, inJar.contains("$0  iinc *1 -1     //increment local variable by constant\n"));
        // The offsets follow the instruction lengths: iinc takes three bytes (0 to 2), iload_1 one
        // (3) and bipush two (4 and 5), so imul sits at 6 and ireturn at 7.
        assertTrue(inJar, inJar.contains("$4  bipush -2     //push 'byte'\n$6  imul     //multiply 'int'\n$7  ireturn     //return 'int' from method"));
        assertTrue(inJar, inJar.contains("\"SourceFile Attribute\""));
    }

    @Test
    public void refusesWhatIsNotAClassOrHasABrokenConstantPool() throws Exception
    {
        File dir = new File("samples-bad").getAbsoluteFile();
        dir.mkdirs();
        Files.write(new File(dir, "Text.class").toPath(), "just some text".getBytes("UTF-8"));
        // a Class entry whose name index points at an Integer entry
        writeClass(new File(dir, "Pool.class"), 52, new int[] { 7, 0, 2, 3, 0, 0, 0, 1 });
        writeClass(new File(dir, "Old.class"), 44, new int[0]);
        // a constant pool that holds a MethodHandle, as a lambda leaves
        writeClass(new File(dir, "Handle.class"), 52, new int[] { 15, 6, 0, 1 });

        assertRefused(dir, "Text.class", "Not a Java class file.");
        assertRefused(dir, "Pool.class", "Invalid Constant Pool entry.");
        assertRefused(dir, "Old.class", "Wrong java version number.");
        assertRefused(dir, "Handle.class", "Invalid Constant Type.");
    }

    /**
     * Writes a header by the class-file format: the magic, minor version 0, the given major
     * version, and a constant-pool count of 3 (two entries). The raw pool bytes follow, and
     * nothing comes after them.
     */
    static void writeClass(File f, int major, int[] pool) throws IOException
    {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
        out.writeInt(0xCAFEBABE);
        out.writeShort(0);
        out.writeShort(major);
        out.writeShort(3);
        for (int b : pool) out.writeByte(b);
        out.close();
    }

    /**
     * Passes only when the conversion throws ConversionException with exactly this message; any
     * other exception propagates and fails the test.
     */
    static void assertRefused(File dir, String name, String message) throws Exception
    {
        try
        {
            Samples.convert(dir.getPath(), name, ClassConverter.DUMP);
            fail(name + " was converted");
        }
        catch (ConversionException e)
        {
            assertEquals(message, e.getMessage());
        }
    }
}
