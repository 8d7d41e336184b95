import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Java source rebuilt through ClassConverter.prt2lang, and the rules it rests on.
 */
public class JavaTest
{
    static final String SAMPLE = "package pkg;\n"
            + "import java.io.*;\n"
            + "import java.util.*;\n"
            + "public class Rebuilt extends Base implements Runnable {\n"
            + "  static int counter = 7;\n"
            + "  static final String[] NAMES = { \"a\", \"b\" };\n"
            + "  static List<String> seen;\n"
            + "  static { seen = new ArrayList<String>(); counter += NAMES.length; }\n"
            + "  private int value;\n"
            + "  protected double[] weights = new double[4];\n"
            + "  public Rebuilt() { this(3); }\n"
            + "  public Rebuilt(int v) { super(v); value = v * 2 + 1; }\n"
            + "  public void run() { value++; counter--; weights[1] += 0.5; }\n"
            + "  int calls(String s, List<String> list) {\n"
            + "    list.add(s.trim());\n"
            + "    int n = Math.max(s.length(), list.size());\n"
            + "    return n + super.base() + helper(n) + this.helper(-n);\n"
            + "  }\n"
            + "  static int helper(int x) { return x << 2 >> 1 >>> 1 ^ 3 | x & 5; }\n"
            + "  long casts(int i, double d) { byte b = (byte) i; char c = (char) (b + 1); float f = (float) d; return (long) f + c + (short) i; }\n"
            + "  boolean conds(int a, Object o, String s) {\n"
            + "    if (a > 0 && (o != null || s == null)) return true;\n"
            + "    else if (a < -10 || !s.isEmpty()) return o instanceof String;\n"
            + "    return false;\n"
            + "  }\n"
            + "  int loops(int[] data) {\n"
            + "    int sum = 0, i = 0;\n"
            + "    while (i < data.length) { sum += data[i]; i++; }\n"
            + "    do { sum--; } while (sum > 100);\n"
            + "    for (int k = 0; k < data.length; k++) { if (data[k] < 0) break; if (data[k] == 0) continue; sum *= 2; }\n"
            + "    return sum;\n"
            + "  }\n"
            + "  String cases(int k, int code) {\n"
            + "    String r;\n"
            + "    switch (k) { case 1: r = \"one\"; break; case 2: case 3: r = \"few\"; break; default: r = \"many\"; }\n"
            + "    switch (code) { case 100: return r; case 2000: r = r.concat(\"!\"); break; }\n"
            + "    return r;\n"
            + "  }\n"
            + "  int guarded(String path) throws IOException {\n"
            + "    try { FileReader fr = new FileReader(path); try { return fr.read(); } finally { fr.close(); } }\n"
            + "    catch (FileNotFoundException e) { throw new IOException(\"missing \" + path); }\n"
            + "  }\n"
            + "  int parse(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return -1; } }\n"
            + "  int ternary(int a, int b) { return a > b ? a - b : b - a; }\n"
            + "  String concat(String a, int n) { return new StringBuffer(\"<\").append(a).append(n).toString(); }\n"
            + "  void locked(Object lock) { synchronized (lock) { value = 0; } }\n"
            + "  int[][] grid(int n) { int[][] g = new int[n][n + 1]; g[0][1] = NAMES.length; return g; }\n"
            + "  void dead() { return; }\n"
            + "  int search(int[][] g) { int found = -1; outer: for (int i = 0; i < g.length; i++) for (int j = 0; j < g[i].length; j++) if (g[i][j] == 0) { found = i; break outer; } return found; }\n"
            + "}\n"
            + "class Base { Base(int v) { } int base() { return 1; } }\n";

    static File debug;

    @BeforeClass
    public static void compile() throws Exception
    {
        // The class files land under the package folder pkg, which convert is pointed at.
        debug = new File(Samples.compile(new File("samples-java").getAbsoluteFile(), "pkg.Rebuilt", SAMPLE, "-g"), "pkg");
    }

    @After
    public void smartAgentsAsAtStart()
    {
        ClassConverter.smartMode = true;
        ClassConverter.javaLang = true;
        ClassConverter.qualifyClass = false;
        ClassConverter.qualifySuperClass = false;
        ClassConverter.qualifySelf = false;
        ClassConverter.removeReturns = true;
        ClassConverter.localVariables = true;
        ClassConverter.declaredExceptions = true;
        ClassConverter.stringConcatOperator = true;
    }

    static String java() throws Exception
    {
        // The class is converted anew on each call, so the result reflects the flags set at that
        // moment.
        return Samples.convert(debug.getPath(), "Rebuilt.class", ClassConverter.JAVA);
    }

    static String method(String signature) throws Exception
    {
        return JasmTest.method(java(), signature);
    }

    static String body(String... lines)
    {
        StringBuilder sb = new StringBuilder();
        for (String line : lines)
            sb.append(line.length() == 0 ? "" : "    ").append(line).append('\n');
        return sb.toString();
    }

    @Test
    public void rebuildsJavaSourceThatReadsLikeWhatWasCompiled() throws Exception
    {
        String java = java();
        // The listing opens with a blank line. Imports come one per class used, sorted, with no
        // java.lang ones.
        assertTrue(java, java.startsWith("\npackage pkg;\n\nimport java.io.FileNotFoundException;\nimport java.io.FileReader;\n"
                + "import java.io.IOException;\nimport java.util.ArrayList;\nimport java.util.List;\n"));
        assertTrue(java, java.contains("\npublic class Rebuilt extends Base implements Runnable\n{\n"));
        // method() stops before the closing brace line, hence the appended newline. Binary
        // operations come fully parenthesised, and the static helper is printed without this.
        assertEquals("int calls( String s, List list)\n  {\n" + body("int n;", "",
                "list.add( s.trim(  ) );",
                "n = Math.max( s.length(  ), list.size(  ) );",
                "return ((n + super.base(  )) + helper( n )) + helper( -n );"), method("int calls(") + "\n");
        // Locals are declared at the top and assigned separately. The for initialiser moves above
        // the loop, and continue turns into an inverted if.
        assertEquals("int loops( int[] data)\n  {\n" + body("int sum;", "int i;", "int k;", "",
                "sum = 0;", "i = 0;", "while (i < data.length) {", "  sum += data[i];", "  i++;", "}",
                "do {", "  sum--;", "} while (sum > 100);",
                "k = 0;", "for (; k < data.length; k++) {", "  if (data[k] < 0) {", "    break;", "  }",
                "  if (data[k] != 0) {", "    sum *= 2;", "  }", "}", "return sum;"), method("int loops(") + "\n");
    }

    @Test
    public void expressionsCallsFieldsAndArrays() throws Exception
    {
        // Rebuilt() delegates to this(3), so the field initialiser is not repeated there.
        assertTrue(method("public Rebuilt( )"), method("public Rebuilt( )").endsWith("{\n\n    this( 3 );"));
        // The weights initialiser shows after super(v), where it runs in the constructor.
        assertTrue(method("public Rebuilt( int v)"), (method("public Rebuilt( int v)") + "\n").endsWith(body("", "super( v );", "this.weights = new double[4];", "this.value = (v * 2) + 1;")));
        // Instance fields get this. and the static counter does not; 0.5 prints as a double
        // literal with D.
        assertTrue(method("void run("), (method("void run(") + "\n").endsWith(body("", "this.value++;", "counter--;", "this.weights[1] += 0.5D;")));
        assertTrue(method("int helper("), method("int helper(").contains("return ((((x << 2) >> 1) >>> 1) ^ 3) | (x & 5);"));
        // Implicit widenings to long show as explicit casts.
        assertTrue(method("long casts("), (method("long casts(") + "\n").contains(body("b = (byte)i;", "c = (char)(b + 1);", "f = (float)d;",
                "return (((long)f) + ((long)c)) + ((long)((short)i));")));
        assertTrue(method("int[][] grid("), (method("int[][] grid(") + "\n").contains(body("g = new int[n][n + 1];", "g[0][1] = NAMES.length;", "return g;")));
        assertTrue(method("int ternary("), method("int ternary(").contains("    return a > b ? a - b : b - a;"));
        assertTrue(method("int parse("), method("int parse(").contains("return Integer.parseInt( s );"));
    }

    @Test
    public void eachFlowShapeComesOutStructured() throws Exception
    {
        // boolean is an int in the bytecode, so true and false return as 1 and 0.
        assertTrue(method("conds("), (method("conds(") + "\n").contains(body("if (a > 0 && (o != null || s == null)) {", "  return 1;", "}",
                "if (a < -10 || !s.isEmpty(  )) {", "  return o instanceof String;", "}", "return 0;")));
        // Cases 2 and 3 share one body, and the second switch has no default. r.concat("!") prints
        // as + while stringConcatOperator is on.
        assertTrue(method("String cases("), (method("String cases(") + "\n").contains(body("switch (k) {", "  case 1:", "  r = \"one\";", "  break;",
                "  case 2:", "  case 3:", "  r = \"few\";", "  break;", "  default:", "  r = \"many\";", "}",
                "switch (code) {", "  case 100:", "  return r;", "  case 2000:", "  r = r + \"!\";", "}", "return r;")));
        // break outer prints as a goto to a label placed after both loops.
        assertTrue(method("int search("), (method("int search(") + "\n").contains(body("    if (g[i][j] == 0) {", "      found = i;",
                "      goto LI5;", "    }", "  }", "}", "LI5:", "return found;")));
    }

    @Test
    public void exceptionBlocksBecomeTryCatchFinallyAndSynchronized() throws Exception
    {
        // i3 holds the result of fr.read() across the finally. The StringBuilder chain for
        // "missing " + path stays as calls, unlike the StringBuffer chain in concat.
        assertTrue(method("int guarded("), (method("int guarded(") + "\n").contains(body("try {", "  fr = (new FileReader( path ));", "  try {",
                "    i3 = fr.read(  );", "    return i3;", "  } /*endtry*/", "  finally {", "    fr.close(  );", "  } /*endfinally*/",
                "} /*endtry*/", "catch (FileNotFoundException fr) {",
                "  throw (new IOException( (new StringBuilder(  )).append( \"missing \" ).append( path ).toString(  ) ));",
                "} /*endcatch*/")));
        assertTrue(method("void locked("), (method("void locked(") + "\n").contains(body("synchronized (lock) {", "  this.value = 0;", "}")));
        assertTrue(method("int parse("), (method("int parse(") + "\n").contains(body("catch (NumberFormatException e) {", "  return -1;", "} /*endcatch*/")));
    }

    @Test
    public void innerClassesAreNamedWithTheClassAroundThem() throws Exception
    {
        // Chain1$Chain is a member class, Chain1$1Local a local class and Chain1$1 an anonymous
        // one. The top-level Chain must get no inner-class note.
        File dir = new File(Samples.compile(new File("samples-inner").getAbsoluteFile(), "pkg.Chain1", "package pkg;\n"
                + "public class Chain1 {\n"
                + "  class Chain { }\n"
                + "  Object make() { class Local { } return new Object() { Local l = new Local(); }; }\n"
                + "}\n"
                + "class Chain { Chain1.Chain c; }\n"), "pkg");
        String inner = Samples.convert(dir.getPath(), "Chain1$Chain.class", ClassConverter.JAVA);
        assertTrue(inner, inner.contains("NOTE:\nThis is an inner class named \"Chain\"\n  within a class named \"Chain1\"\n*/\n"));
        String local = Samples.convert(dir.getPath(), "Chain1$1Local.class", ClassConverter.JAVA);
        assertTrue(local, local.contains("NOTE:\nThis is an inner class named \"Local\"\n  within a class named \"Chain1\"\n*/\n"));
        String anonymous = Samples.convert(dir.getPath(), "Chain1$1.class", ClassConverter.JAVA);
        assertTrue(anonymous, anonymous.contains("NOTE:\nThis is an anonymous inner class\n  within a class named \"Chain1\"\n*/\n"));
        String topLevel = Samples.convert(dir.getPath(), "Chain.class", ClassConverter.JAVA);
        assertFalse(topLevel, topLevel.contains("NOTE:"));
        assertTrue(topLevel, topLevel.contains("\nclass Chain extends Object\n"));
    }

    @Test
    public void staticInitializerValuesGoToTheFieldsAndTheRestToAStaticBlock() throws Exception
    {
        // Constant values go into the field declarations; the ArrayList assignment and counter +=
        // NAMES.length stay in the static block.
        assertTrue(java(), java().contains("{\n  static int counter = 7;\n  static final String NAMES[] = new String[] { \"a\", \"b\" };\n"
                + "  static List seen;\n  private int value;\n  protected double weights[];\n\n"
                + "  static {\n\n    seen = (new ArrayList(  ));\n    counter += NAMES.length;\n  }\n"));
    }

    @Test
    public void eachSmartAgentActsOnlyWhenItIsOn() throws Exception
    {
        // on is the listing with every agent on, kept to check the opposite of each case.
        String on = java();
        ClassConverter.javaLang = false;
        // With javaLang off and every qualify flag on, nothing is imported and all names are
        // qualified.
        ClassConverter.qualifyClass = ClassConverter.qualifySuperClass = ClassConverter.qualifySelf = true;
        String off = java();
        assertFalse(off, off.contains("import "));
        assertTrue(off, off.contains("public class pkg.Rebuilt extends pkg.Base implements java.lang.Runnable"));
        assertTrue(off, off.contains("list./*instance*/java.util.List.add( s./*instance*/java.lang.String.trim(  ) );"));
        smartAgentsAsAtStart();

        ClassConverter.removeReturns = false;
        assertTrue(method("void dead("), method("void dead(").endsWith("\n    return;"));
        assertFalse(JasmTest.method(on, "void dead("), JasmTest.method(on, "void dead(").contains("return;"));
        smartAgentsAsAtStart();

        ClassConverter.localVariables = false;
        // i3 and the Throwable o4 are temporaries that the localVariables agent hides while it is
        // on.
        assertTrue(method("int guarded("), method("int guarded(").contains("    int i3;\n    Throwable o4;\n"));
        assertFalse(JasmTest.method(on, "int guarded("), JasmTest.method(on, "int guarded(").contains("Throwable"));
        smartAgentsAsAtStart();

        ClassConverter.declaredExceptions = false;
        // With the agent off, the catch parameter is also declared with the locals.
        assertTrue(method("int parse("), method("int parse(").contains("{\n    NumberFormatException e;\n"));
        assertFalse(JasmTest.method(on, "int parse("), JasmTest.method(on, "int parse(").contains("    NumberFormatException e;"));
        smartAgentsAsAtStart();

        ClassConverter.stringConcatOperator = false;
        // With the agent off, the StringBuffer chain stays; with it on, the chain becomes + with
        // String.valueOf around each appended value.
        assertTrue(method("String concat("), method("String concat(").contains("return (new StringBuffer( \"<\" )).append( a ).append( n ).toString(  );"));
        assertTrue(JasmTest.method(on, "String concat("), JasmTest.method(on, "String concat(").contains("return \"<\" + String.valueOf( a ) + String.valueOf( n );"));
        // concat stays a call while stringConcatOperator is off.
        assertTrue(method("String cases("), method("String cases(").contains("r = r.concat( \"!\" );"));
    }

    @Test
    public void aMethodThatCannotBeRebuiltIsMarkedAndTheRestStillPrints() throws Exception
    {
        // iload_2 iload_1 isub ireturn closes ternary(): isub becomes an unused opcode
        File dir = Samples.withUnusedOpcode(new File(debug, "Rebuilt.class"), new File("samples-java-bad").getAbsoluteFile(), 0x1c, 0x1b, 0x64);
        String java = Samples.convert(dir.getPath(), "Rebuilt.class", ClassConverter.JAVA);
        // The whole body gives way to the marker.
        assertEquals("int ternary( int a, int b)\n  {\n    // *** CANNOT DECOMPILE THIS METHOD ***", JasmTest.method(java, "int ternary("));
        // Other methods must print exactly as they do from the unchanged class.
        assertEquals(method("int loops("), JasmTest.method(java, "int loops("));
    }
}
