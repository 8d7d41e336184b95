import java.util.Vector;

/**
 * The engine behind JASM and JAVA mode: a copy of a method's Code attribute with the local
 * variable names and types, the assembler listing and the Java statements built from it.
 */
class CodeConverter extends CodeAttribute {
    Vector jInstr;
    String[] LVNames;
    String[] LVTypes;
    boolean[] LVReferenced;
    boolean[] LVDeclared;
    String className;
    String superClassName;
    
    CodeConverter(final CodeAttribute code, final String className, final String superClassName, final boolean isInterface, final boolean isStatic, final boolean isMain, final ConstantPoolEntry[] cpool) {
        super(code);
        this.className = className;
        this.superClassName = superClassName;
        this.jInstr = new Vector();
        this.LVNames = new String[this.max_locals];
        this.LVTypes = new String[this.max_locals];
        this.LVReferenced = new boolean[this.max_locals];
        this.LVDeclared = new boolean[this.max_locals];
    }
    
    void prtLocalVariables(final Vector cl, final int fst_arg) {
    }
    
    void prt2jasm(final Vector cl) {
    }
    
    void makeJInstr(final boolean isStat) {
    }
    
    void analyseFlow() {
    }
    
    void prt2java(final Vector cl) {
    }
}
