/*
 * Compiles one sample class twice, plain and with -g so that local variable tables are present,
 * and checks its JASM listing. method() cuts a single method out of the whole listing, so each
 * assertion sees only that method's lines. The tests cover the printed instructions and operands,
 * the LI labels of jump targets, local names taken from the table or made up, and a copy in which
 * one method holds an unused opcode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JASM listing through ClassConverter.prt2lang, and the rules it rests on.
 */
public class JasmTest
{
    /**
     * Each method feeds one test. The dense cases 1 to 3 compile to a tableswitch and the sparse
     * -100 and 5000 to a lookupswitch. read gives an exception table, arrays the three
     * array-creation instructions, and wide needs wide local indexes. bad is the method altered
     * later, and sizes mixes parameter types.
     */
    static final String SAMPLE = "import java.io.*;\n"
            + "public class Listing {\n"
            + "  static final double RATE = 2.5;\n"
            + "  long big = 1234567890123L;\n"
            + "  public Listing(int n) { big = n * 3L; }\n"
            + "  int branches(int a, int b) { if (a > b && b > 0) return a; else if (a == b) return 0; return b; }\n"
            + "  int loop(int n) { int s = 0; for (int i = 0; i < n; i++) s += i; while (s > 100) s -= 7; return s; }\n"
            + "  String table(int k) { switch (k) { case 1: return \"one\"; case 2: return \"two\"; case 3: return \"three\"; default: return \"many\"; } }\n"
            + "  int lookup(int k) { switch (k) { case -100: return 1; case 5000: return 2; default: return 0; } }\n"
            + "  String read(File f) { try { new FileReader(f).close(); return \"ok\"; } catch (IOException e) { return e.getMessage(); } }\n"
            + "  Object arrays(int n) { int[][] m = new int[n][2]; String[] s = new String[n]; char[] c = new char[3]; return m.length > 0 ? (Object) s : c; }\n"
            + "  double constant(double d) { return d * RATE + 0.125; }\n"
            + "  public static void main(String[] args) { }\n"
            + "  int wide() { " + wideLocals() + "}\n"
            + "  int bad(int x) { return x + 1; }\n"
            + "  int sizes(long[] a, int x, double[] d, String s) { return a.length + x + d.length + s.length(); }\n"
            + "}\n";

    static File plain;
    static File debug;

    /** 300 int locals, so the last ones need the wide forms. */
    static String wideLocals()
    {
        // wide is an instance method, so this is local 0 and v0 to v299 take locals 1 to 300. The
        // last step, v299 = v298 + 1, loads local 299 and stores local 300, both above 255.
        StringBuilder sb = new StringBuilder("int v0 = 0; ");
        for (int i = 1; i < 300; i++)
            sb.append("int v").append(i).append(" = v").append(i - 1).append(" + 1; ");
        return sb.append("return v299; ").toString();
    }

    @BeforeClass
    public static void compile() throws Exception
    {
        plain = Samples.compile(new File("samples-jasm").getAbsoluteFile(), "Listing", SAMPLE);
        debug = Samples.compile(new File("samples-jasm-g").getAbsoluteFile(), "Listing", SAMPLE, "-g");
    }

    /**
     * Ends the slice before the first two-space-indented closing brace after the signature. If the
     * signature is absent, start is -1 and substring throws, which fails the test.
     */
    static String method(String listing, String signature)
    {
        int start = listing.indexOf(signature);
        return listing.substring(start, listing.indexOf("\n  }\n", start));
    }

    @Test
    public void listsEveryMethodAsAssembler() throws Exception
    {
        String jasm = Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM);
        // The static final constant is listed with its value, while big, which is set in the
        // constructor, is listed without one.
        assertTrue(jasm, jasm.contains("public class Listing extends java.lang.Object\n{\n  static final double RATE = 2.5D;\n  long big;\n"));
        assertTrue(jasm, jasm.contains("            aload_0         this                    // load 'reference' (object) from local variable #0\n"
                + "            invokespecial   java.lang.Object.<init> // invoke instance method\n"));
        assertTrue(jasm, jasm.contains("    ldc2_w          1234567890123L          // push 'long' or 'double' from constant pool (wide index)\n"));
        String table = method(jasm, "table(");
        // Each case key maps to its own label, and LI1 must land on the first case's string.
        assertTrue(table, table.contains("            tableswitch                             // access jump table by index and jump (case)\n"
                + "                1: LI1\n                2: LI2\n                3: LI3\n                default: LI4\n"
                + "    LI1:    ldc             \"one\""));
        assertTrue(jasm, method(jasm, "lookup(").contains("                -100: LI1\n                5000: LI2\n                default: LI3\n"));
        String read = method(jasm, "read(");
        assertTrue(read, read.contains("    try  "));
        assertTrue(read, read.contains("    catch  "));
        assertTrue(read, read.contains("    exception table:\n            LI1 - LI2  handler LI3  catch java.io.IOException"));
        String wide = method(jasm, "wide(");
        // Slot 299 is used for the load and slot 300 for the store, as worked out at wideLocals.
        assertTrue(wide, wide.contains("    wide            iload i299"));
        assertTrue(wide, wide.contains("    wide            istore i300"));
        assertTrue(jasm, method(jasm, "constant(").contains("ldc2_w          0.125D"));
    }

    @Test
    public void labelsStandWhereJumpsLandAndNowhereElse() throws Exception
    {
        String jasm = Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM);
        for (String name : new String[] { "branches(", "loop(", "table(", "lookup(", "read(", "arrays(" })
        {
            String code = method(jasm, name);
            // A label is defined where a line starts with four spaces and LIn followed by a colon.
            Matcher defined = Pattern.compile("\n    (LI\\d+):").matcher(code);
            int count = 0;
            while (defined.find())
            {
                count++;
                String label = defined.group(1);
                // Every defined label must be used somewhere: as an exception range start, after a
                // space or colon as a jump or case target, or after handler. The lookahead keeps
                // the definition itself from counting as a use.
                assertTrue(name + label, Pattern.compile("(LI\\d+ - |[ :] |handler )" + label + "\\b(?!:)").matcher(code).find());
            }
            // The reverse check: every label that a jump, case, range end or handler names must be
            // defined in the same method.
            Matcher used = Pattern.compile("(?:goto|if\\w*|: | - |handler) +(LI\\d+)\\b(?!:)").matcher(code);
            while (used.find())
                assertTrue(name + used.group(1), code.contains("\n    " + used.group(1) + ":"));
            assertTrue(name, count > 0);
        }
        String loop = method(jasm, "loop(");
        // With this at 0, n at 1 and s at 2, i is local 3; the loop condition that reloads i is
        // the target of the backward goto.
        assertTrue(loop, loop.contains("\n    LI1:    iload_3         i3"));
        assertTrue(loop, loop.contains("    goto            LI1"));
    }

    @Test
    public void operandsAreResolved() throws Exception
    {
        String arrays = method(Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM), "arrays(");
        assertTrue(arrays, arrays.contains("    multianewarray  int[][] 2"));
        assertTrue(arrays, arrays.contains("    anewarray       java.lang.String "));
        assertTrue(arrays, arrays.contains("    newarray        char "));
        assertTrue(arrays, arrays.contains("    arraylength "));
        String loop = method(Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM), "loop(");
        // s is local 2, so s -= 7 shows as an iinc with the slot and the constant.
        assertTrue(loop, loop.contains("    iinc            i2 -7 "));
        assertTrue(loop, loop.contains("    bipush          100 "));
        String ctor = method(Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM), "public Listing(");
        assertTrue(ctor, ctor.contains("    putfield        Listing.big "));
    }

    @Test
    public void localsAreNamedFromTheTableOrMadeUpTheSameInSignatureAndBody() throws Exception
    {
        String named = Samples.convert(debug.getPath(), "Listing.class", ClassConverter.JASM);
        String branches = method(named, "int branches(");
        assertTrue(branches, branches.startsWith("int branches( int a, int b)"));
        assertTrue(branches, branches.contains("    iload_1         a "));
        String loop = method(named, "int loop(");
        // With the table present, the body opens with declarations of its named locals; parameters
        // are not declared there.
        assertTrue(loop, loop.contains("{\n    int s;\n    int i;\n\n"));
        assertTrue(named, named.contains("public static void main( java.lang.String[] args)"));
        assertTrue(named, named.contains("int sizes( long[] a, int x, double[] d, java.lang.String s)"));

        String madeUp = Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM);
        branches = method(madeUp, "int branches(");
        // Without a table, a name is a letter plus the slot, so the int parameters in slots 1 and
        // 2 become i1 and i2.
        assertTrue(branches, branches.startsWith("int branches( int i1, int i2)"));
        assertTrue(branches, branches.contains("    iload_1         i1 "));
        // arrays returns Object, so the substring drops 'int ' and leaves 'arrays('. Its locals m,
        // s and c sit in slots 2 to 4, hence a2, a3 and a4.
        assertTrue(madeUp, method(madeUp, "int arrays(".substring(4)).contains("    int a2[][];\n    java.lang.String a3[];\n    char a4[];\n"));
        assertTrue(madeUp, madeUp.contains("public static void main( java.lang.String[] args)"));
        // For sizes the slots run 1 to 4; the long[], double[] and String parameters are named
        // with o, and the int with i.
        assertTrue(madeUp, madeUp.contains("int sizes( long[] o1, int i2, double[] o3, java.lang.String o4)"));
    }

    @Test
    public void aMethodThatCannotBeListedIsMarkedAndTheRestStillPrints() throws Exception
    {
        // iload_1 iconst_1 iadd ireturn, the body of bad(): iadd becomes an unused opcode
        File dir = Samples.withUnusedOpcode(new File(plain, "Listing.class"), new File("samples-jasm-bad").getAbsoluteFile(), 0x1b, 0x04, 0x60);
        String jasm = Samples.convert(dir.getPath(), "Listing.class", ClassConverter.JASM);
        assertTrue(jasm, method(jasm, "int bad(").contains("    // *** CANNOT DECOMPILE THIS METHOD ***"));
        // The damaged method must not change the listing of any other method, loop here.
        assertEquals(method(Samples.convert(plain.getPath(), "Listing.class", ClassConverter.JASM), "int loop("), method(jasm, "int loop("));
    }
}
