import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles the tests' sample classes at test time, into folders and jars, as javac writes them
 * with --release 8.
 */
class Samples
{
    /**
     * Compiles source, whose top-level class is className, into dir; options go to javac too.
     */
    static File compile(File dir, String className, String source, String... options) throws IOException
    {
        // A dotted className becomes package folders, so a.B is written to src/a/B.java.
        File src = new File(dir, "src" + File.separator + className.replace('.', File.separatorChar) + ".java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), source.getBytes("UTF-8"));
        // --release 8 fixes the class-file format whatever JDK runs the tests; -cp dir lets a
        // sample use classes compiled into dir earlier.
        List<String> args = new ArrayList<String>(Arrays.asList("--release", "8", "-nowarn", "-d", dir.getPath(), "-cp", dir.getPath()));
        args.addAll(Arrays.asList(options));
        args.add(src.getPath());
        // This is null where the runtime has no compiler; the null streams send javac's output to
        // System.out and System.err.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0)
            throw new IOException("sample " + className + " does not compile");
        return dir;
    }

    /**
     * Writes every .class file below dir into jar, under its path relative to dir.
     */
    static File jar(File jar, File dir) throws IOException
    {
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        addClasses(out, dir, "");
        out.close();
        return jar;
    }

    private static void addClasses(JarOutputStream out, File dir, String prefix) throws IOException
    {
        for (File f : dir.listFiles())
        {
            if (f.isDirectory())
                addClasses(out, f, prefix + f.getName() + "/");
            else if (f.getName().endsWith(".class"))
            {
                out.putNextEntry(new JarEntry(prefix + f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }
    }

    /**
     * Copies classFile into dir with the third opcode of the first run of code that matches
     * code (three opcodes and an ireturn) made an unused opcode, so that method cannot be read.
     */
    static File withUnusedOpcode(File classFile, File dir, int... code) throws IOException
    {
        dir.mkdirs();
        byte[] bytes = Files.readAllBytes(classFile.toPath());
        // The whole file is scanned, and bytes compare sign-extended, so opcodes from 0x80 up
        // match only when passed negative. Without a match the copy is unchanged.
        for (int i = 0; i + 3 < bytes.length; i++)
            if (bytes[i] == code[0] && bytes[i + 1] == code[1] && bytes[i + 2] == code[2] && bytes[i + 3] == (byte) 0xac)
            {
                bytes[i + 2] = (byte) 0xba;
                break;
            }
        Files.write(new File(dir, classFile.getName()).toPath(), bytes);
        return dir;
    }

    /**
     * Converts entry of path as MainFrame does, in the given mode, and returns the lines.
     */
    static String convert(String path, String entry, int mode) throws Exception
    {
        // conversionType is static, so this mode stays set for later conversions.
        ClassConverter.conversionType = mode;
        ClassConverter.prt2lang(path, entry);
        StringBuilder text = new StringBuilder();
        for (Object line : ClassConverter.out)
            text.append(line).append('\n');
        return text.toString();
    }
}
