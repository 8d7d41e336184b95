/*
 * Turns one method's bytecode into text: an assembler listing with labels and exception markers,
 * and Java-like statements rebuilt by running the instructions on a symbolic stack. The
 * constructor names local slots from the LocalVariableTable, then from a first trial run that
 * guesses each slot's kind, and findLabels numbers every jump target and exception-range pc for
 * both outputs. For Java, makeJInstr runs simulate, which feeds each instruction to execute,
 * collects Stmt objects in stmts and flattens them into goto-style lines in jInstr. analyseFlow
 * reads stmts and monitorHandlers from that run to rebuild if, loop, switch and try blocks and
 * overwrite jInstr, and prt2java prints whichever jInstr was built last. Class names met along the
 * way reach ClassConverter.packName through addClass.
 */
import java.util.Hashtable;
import java.util.Vector;

/**
 * The engine behind JASM and JAVA mode: a copy of a method's Code attribute with the local
 * variable names and types, the assembler listing and the Java statements built from it.
 */
class CodeConverter extends CodeAttribute {
    /**
     * Output lines for prt2java, unindented: makeJInstr fills it with goto-style statements and
     * analyseFlow replaces it with structured block lines; it stays empty until one of them runs.
     */
    Vector jInstr;
    /**
     * Per-slot arrays, one entry for each of the max_locals slots: the printed name, the type
     * descriptor (null until the table or a store gives one), and two flags prtLocalVariables
     * checks before declaring a slot. The constructor sets every referenced flag to true.
     */
    String[] LVNames;
    String[] LVTypes;
    boolean[] LVReferenced;
    boolean[] LVDeclared;
    /**
     * Compared with method owners in invoke: a constructor call on className prints as this( ), on
     * another owner as super( ), and an invokespecial on superClassName through slot 0 prints as
     * super.name( ).
     */
    String className;
    String superClassName;
    /**
     * Constant pool that the bytecode's indices point into; asString on an entry gives the text
     * printed for it.
     */
    private ConstantPoolEntry[] cpool;
    /**
     * When false, slot 0 holds the receiver, which the constructor names this and which invoke
     * requires before it writes a super call.
     */
    private boolean isStatic;
    /**
     * Set by makeJInstr before its run; decides whether a constructor call on an object that new
     * did not make prints as this( ) or super( ).
     */
    private boolean isConstructor;
    /**
     * Branch, switch and exception table targets: pc to its label "LIn".
     */
    private Hashtable labels;
    /**
     * The symbolic stack of Expr, the statements built so far and the conditional expressions
     * whose else part is still being run.
     */
    private Vector stack;
    /**
     * Statements in the order simulate makes them; each keeps the pc where its evaluation began,
     * which labels, loops and ifs are matched against.
     */
    private Vector stmts;
    /**
     * A stack of Ternary: nested conditional expressions are opened and closed innermost first.
     */
    private Vector ternaries;
    /**
     * Pc of the first instruction of the statement being built. simulate resets it where the stack
     * is empty or a handler begins, so for iload at 10, iconst_1 at 11, iadd at 12 and istore at
     * 13 the store's statement gets pc 10, the pc a jump to that statement lands on.
     */
    private int stmtStart;
    /**
     * Handlers that only release a monitor and throw again: pc to the handler's length.
     */
    private Hashtable monitorHandlers;
    
    /**
     * Copies the code and fixes the name of each slot: a LocalVariableTable name first, then this
     * or args for slot 0, then a name from the kind a trial run finds, such as i3 for an int in
     * slot 3.
     */
    CodeConverter(final CodeAttribute code, final String className, final String superClassName, final boolean isStaticInit, final boolean isStatic, final boolean isMain, final ConstantPoolEntry[] cpool) {
        // The CodeAttribute part supplies max_locals, codeLength, the code bytes, the exception
        // table and the attributes read below, so it has to be set up before the arrays are sized.
        super(code);
        this.className = className;
        this.superClassName = superClassName;
        this.cpool = cpool;
        this.isStatic = isStatic;
        this.jInstr = new Vector();
        this.LVNames = new String[this.max_locals];
        this.LVTypes = new String[this.max_locals];
        this.LVReferenced = new boolean[this.max_locals];
        this.LVDeclared = new boolean[this.max_locals];
        // Every slot starts as referenced, so prtLocalVariables declares any slot that ends up
        // with a type.
        for (int i = 0; i < this.max_locals; ++i) {
            this.LVReferenced[i] = true;
        }
        // An empty table lets label() answer null before findLabels has run.
        this.labels = new Hashtable();
        this.readLocalVariableTable();
        // An instance method's slot 0 is the receiver; a table entry for it, when present, wins.
        if (!isStatic && this.max_locals > 0 && this.LVNames[0] == null) {
            this.LVNames[0] = "this";
        }
        // Slot 0 of a main method holds the argument array; this applies only where neither the
        // table nor the line above named it.
        if (isMain && this.max_locals > 0 && this.LVNames[0] == null) {
            this.LVNames[0] = "args";
        }
        // A first run on the symbolic stack gives the types of the slots the table leaves out.
        // Code that cannot be read fails again, in the listing or the statements.
        final String[] kinds = new String[this.max_locals];
        final boolean[] madeUp = new boolean[this.max_locals];
        for (int j = 0; j < this.max_locals; ++j) {
            // Slots still unnamed here get a name from their kind once the trial run has typed
            // them.
            madeUp[j] = (this.LVNames[j] == null);
            if (madeUp[j]) {
                // A placeholder such as v2 for slot 2, so the trial run has a name to put in its
                // texts; it remains where that run never loads or stores the slot.
                this.LVNames[j] = "v" + Integer.toString(j);
            }
        }
        // Besides filling kinds, simulate's storeLocal writes a descriptor into LVTypes for each
        // untyped slot at its first store, and those types stay for prtLocalVariables. The
        // statements of this run are thrown away; makeJInstr runs simulate again, which prints the
        // final names.
        try {
            this.findLabels();
            this.simulate(kinds);
        }
        catch (RuntimeException e) {
        }
        for (int j = 0; j < this.max_locals; ++j) {
            // The kind letter and the slot number give the final name: a slot first used as an int
            // in slot 3 becomes i3, an array in slot 1 becomes a1.
            if (madeUp[j] && kinds[j] != null) {
                this.LVNames[j] = kinds[j] + Integer.toString(j);
            }
        }
    }
    
    /**
     * Names and types from a valid LocalVariableTable; the first entry of a slot names it.
     */
    private void readLocalVariableTable() {
        for (int i = 0; i < this.attributeCount; ++i) {
            // Only a LocalVariableTable whose valid flag is set is read; other attributes are
            // passed over.
            if (this.attributes[i].getTag() == _LocalVariableTable && this.attributes[i].valid) {
                final LocalVariableTableAttribute table = (LocalVariableTableAttribute)this.attributes[i];
                final LocalVariableEntry[] entries = table.getLocalVariableTable();
                for (int j = 0; j < table.getLocalVariableTableLength(); ++j) {
                    final int slot = entries[j].index;
                    // The first entry for a slot names it, so a slot reused by later variables
                    // keeps its first name and type; a slot index at or beyond max_locals is
                    // skipped instead of indexing past the arrays.
                    if (slot < this.max_locals && this.LVNames[slot] == null) {
                        this.LVNames[slot] = this.cpool[entries[j].name_index].asString(this.cpool);
                        this.LVTypes[slot] = this.cpool[entries[j].descriptor_index].asString(this.cpool);
                    }
                }
            }
        }
    }
    
    //---------------------------------------------------------------------------
    //  Decoding
    //---------------------------------------------------------------------------
    
    /**
     * The size of the instruction at pc, switch padding and tables and wide forms included.
     */
    int insnSize(final int pc) {
        final int op = this.getCode(pc);
        if (op == 170 || op == 171) {
            // Switch operands start at the next multiple of 4 after the opcode: for pc 5, 5 + 4 -
            // 1 gives base 8, with padding bytes at 6 and 7; for pc 4 the base is also 8.
            final int base = pc + 4 - pc % 4;
            if (op == 170) {
                // The table form holds default, low and high, then one offset for each key from
                // low to high: at pc 0 with low 1 and high 3 the size is 4 + 12 + 12 = 28.
                return base - pc + 12 + 4 * (this.make32bit(base + 8) - this.make32bit(base + 4) + 1);
            }
            // The lookup form holds default and a pair count, then eight bytes for each key and
            // offset pair.
            return base - pc + 8 + 8 * this.make32bit(base + 4);
        }
        if (op == 196) {
            // A wide prefix makes a 6-byte instruction when it widens iinc (slot and constant) and
            // a 4-byte one otherwise.
            return (this.getCode(pc + 1) == 132) ? 6 : 4;
        }
        // OpcodeInfo gives each other opcode a fixed size; a size of zero or below marks a byte
        // that is no instruction, and the exception stops the walk over the code.
        if (OpcodeInfo.list[op].size <= 0) {
            throw new IllegalStateException("Invalid opcode " + op + " at " + pc + ".");
        }
        return OpcodeInfo.list[op].size;
    }
    
    /**
     * The jump targets of the instruction at pc: branch target, or switch default then cases.
     */
    int[] targets(final int pc) {
        final int op = this.getCode(pc);
        // Conditional branches, goto and jsr, ifnull and ifnonnull carry a signed 16-bit offset
        // from the instruction's own pc.
        if ((op >= 153 && op <= 168) || op == 198 || op == 199) {
            return new int[] { pc + this.make16bit(pc + 1) };
        }
        if (op == 200 || op == 201) {
            // goto_w and jsr_w carry a 32-bit offset.
            return new int[] { pc + this.make32bit(pc + 1) };
        }
        if (op == 170 || op == 171) {
            final LongIntPair[] cases = this.switchCases(pc);
            final int[] t = new int[cases.length + 1];
            // The default offset is the first word after the padding; the case targets come from
            // switchCases, where they are already absolute.
            t[0] = pc + this.make32bit(pc + 4 - pc % 4);
            for (int i = 0; i < cases.length; ++i) {
                t[i + 1] = cases[i].intValue;
            }
            return t;
        }
        // Other instructions have no targets; callers test the length rather than null.
        return new int[0];
    }
    
    /**
     * The cases of the switch at pc: key and target pc.
     */
    LongIntPair[] switchCases(final int pc) {
        final int base = pc + 4 - pc % 4;
        final LongIntPair[] cases;
        if (this.getCode(pc) == 170) {
            // Keys of the table form run from low to high with no gaps, offset i at base + 12 +
            // 4i: low 5 and high 7 give three cases with keys 5, 6 and 7.
            final int low = this.make32bit(base + 4);
            cases = new LongIntPair[this.make32bit(base + 8) - low + 1];
            for (int i = 0; i < cases.length; ++i) {
                cases[i] = new LongIntPair();
                cases[i].longValue = low + i;
                cases[i].intValue = pc + this.make32bit(base + 12 + 4 * i);
            }
        }
        else {
            // The lookup form lists its pairs in full: pair i has its key at base + 8 + 8i and its
            // offset four bytes later.
            cases = new LongIntPair[this.make32bit(base + 4)];
            for (int i = 0; i < cases.length; ++i) {
                cases[i] = new LongIntPair();
                cases[i].longValue = this.make32bit(base + 8 + 8 * i);
                cases[i].intValue = pc + this.make32bit(base + 12 + 8 * i);
            }
        }
        return cases;
    }
    
    /**
     * Labels every pc a branch, a switch or the exception table lands on, LI1 upwards in pc order.
     */
    private void findLabels() {
        // One entry more than the code, because an exception range's end_pc may equal codeLength;
        // a label there is printed after the last instruction.
        final boolean[] target = new boolean[this.codeLength + 1];
        // Walks by insnSize from pc 0, so only instruction starts are visited and switch tables
        // are not read as opcodes.
        for (int pc = 0; pc < this.codeLength; pc += this.insnSize(pc)) {
            final int[] t = this.targets(pc);
            for (int i = 0; i < t.length; ++i) {
                target[t[i]] = true;
            }
        }
        // Range starts, range ends and handlers all get labels, which the listing's exception
        // table refers to.
        for (int j = 0; j < this.exceptionTableLength; ++j) {
            target[this.exceptionTable[j].start_pc] = true;
            target[this.exceptionTable[j].end_pc] = true;
            target[this.exceptionTable[j].handler_pc] = true;
        }
        // Rebuilt from scratch on each call, so the constructor, prt2jasm and makeJInstr each get
        // the same numbering for the same code.
        this.labels = new Hashtable();
        int n = 0;
        // Numbers follow pc order, not discovery order: targets at 3, 10 and 25 become LI1, LI2
        // and LI3.
        for (int k = 0; k <= this.codeLength; ++k) {
            if (target[k]) {
                this.labels.put(new Integer(k), "LI" + Integer.toString(++n));
            }
        }
    }
    
    String label(final int pc) {
        // Null for a pc that nothing jumps to.
        return (String)this.labels.get(new Integer(pc));
    }
    
    /**
     * The Java name of a type descriptor: "I" gives int, "[Ljava/lang/String;" gives
     * java.lang.String[].
     */
    static String typeName(final String desc) {
        // The first character selects the kind; only the part of desc that the first type takes is
        // read.
        switch (desc.charAt(0)) {
            case 'B': return "byte";
            case 'C': return "char";
            case 'D': return "double";
            case 'F': return "float";
            case 'I': return "int";
            case 'J': return "long";
            case 'S': return "short";
            case 'V': return "void";
            // boolean prints as int with a marker comment; the newarray paths replace the marker
            // where they need the real name.
            case 'Z': return "int/*boolean*/";
            // Each leading bracket adds a pair of brackets after the element: "[[I" gives int[][].
            case '[': return typeName(desc.substring(1)) + "[]";
            // An object descriptor loses its L and everything from the first semicolon, and its
            // slashes become ClassConverter.slashReplacement.
            default: return desc.substring(1, desc.indexOf(';')).replace('/', ClassConverter.slashReplacement);
        }
    }
    
    /**
     * The descriptors of a method descriptor's parameters.
     */
    static Vector argumentTypes(final String desc) {
        final Vector types = new Vector();
        // Position 1 is just after the opening parenthesis; desc has to be a method descriptor,
        // since charAt throws once the search for ')' passes the end.
        int i = 1;
        while (desc.charAt(i) != ')') {
            int j = i;
            // Leading brackets belong to the same parameter: "(I[JLjava/lang/String;)V" gives I,
            // [J and Ljava/lang/String;.
            while (desc.charAt(j) == '[') {
                ++j;
            }
            if (desc.charAt(j) == 'L') {
                // An object type ends at its semicolon; any other letter is a one-character
                // primitive.
                j = desc.indexOf(';', j);
            }
            types.addElement(desc.substring(i, j + 1));
            i = j + 1;
        }
        return types;
    }
    
    //---------------------------------------------------------------------------
    //  Locals
    //---------------------------------------------------------------------------
    
    /**
     * One declaration per typed slot from fst_arg on, in FieldInfo's style, then an empty line.
     */
    void prtLocalVariables(final Vector cl, final int fst_arg) {
        // Two tabs are the indent of a method body's lines, the same as in prt2jasm and prt2java.
        final String tab = ClassConverter.tabChar + ClassConverter.tabChar;
        for (int i = fst_arg; i < this.max_locals; ++i) {
            // A slot is declared only when it has a known type, its referenced flag is set and no
            // earlier declaration covers it.
            if (this.LVTypes[i] != null && this.LVReferenced[i] && !this.LVDeclared[i]) {
                String type = this.LVTypes[i];
                String brackets = "";
                while (type.startsWith("[")) {
                    brackets += "[]";
                    type = type.substring(1);
                }
                if (type.startsWith("L")) {
                    // Object element types are recorded for the imports.
                    this.addClass(typeName(type));
                }
                cl.addElement(tab + typeName(type) + " " + this.LVNames[i] + brackets + ";");
            }
        }
        // The blank line separates the declarations from the code that follows.
        cl.addElement("");
    }
    
    /**
     * Adds a class the code refers to, once, to the names the imports are made from.
     */
    void addClass(final String name) {
        // Nothing is recorded while packName is null; contains keeps each name once.
        if (ClassConverter.packName != null && !ClassConverter.packName.contains(name)) {
            ClassConverter.packName.addElement(name);
        }
    }
    
    //---------------------------------------------------------------------------
    //  JASM
    //---------------------------------------------------------------------------
    
    /**
     * The assembler listing: a line per instruction with its label, operand and comment, the
     * exception blocks marked with the try, endtry, catch and finally pseudo-ops, then the
     * exception table.
     */
    void prt2jasm(final Vector cl) {
        // Labels are worked out again so the listing matches this code even when the constructor's
        // trial run stopped early.
        this.findLabels();
        final String tab = ClassConverter.tabChar + ClassConverter.tabChar;
        final Vector blocks = this.exceptionBlocks();
        // The walk goes up to codeLength itself so that exception markers and a label standing at
        // the end of the code are printed; at codeLength the break below ends it.
        for (int pc = 0; pc <= this.codeLength; pc += (pc < this.codeLength) ? this.insnSize(pc) : 1) {
            for (int b = 0; b < blocks.size(); ++b) {
                final ExceptionBlock block = (ExceptionBlock)blocks.elementAt(b);
                // check_pc tells how pc stands to the block's range and handlers. For each block,
                // pseudo-op 257 is written first, then 256, then the handler marker, which is 259
                // for a catch type of 0 and 258 otherwise; kind 4 gives both 257 and a handler
                // marker.
                final int kind = block.check_pc(pc);
                if (kind == 2 || kind == 4 || kind == 6) {
                    cl.addElement(tab + this.pseudoOp(257));
                }
                if (kind == 1 || kind == 5) {
                    cl.addElement(tab + this.pseudoOp(256));
                }
                if (kind == 3 || kind == 4) {
                    cl.addElement(tab + this.pseudoOp((block.getCatchType(pc) == 0) ? 259 : 258));
                }
            }
            // Past the last instruction only a label can remain, such as the end_pc of a range
            // that covers the end of the code.
            if (pc == this.codeLength) {
                if (this.label(pc) != null) {
                    cl.addElement(tab + this.label(pc) + ":");
                }
                break;
            }
            final DisasmLine line = this.disassemble(pc);
            // Columns: the label in the first 8 characters, then the opcode, the operand from
            // column 24 and the comment from column 48; pad adds at least one space, so a long
            // field pushes the next one right instead of touching it.
            String text = pad(line.label, 8) + line.opcode;
            if (line.operand.length() > 0) {
                text = pad(text, 24) + line.operand;
            }
            if (line.comment.length() > 0) {
                text = pad(text, 48) + "// " + line.comment;
            }
            cl.addElement(tab + text);
            // A switch gets one line per key and then its default, each with its target's label,
            // indented under the opcode.
            if (line.opcode.endsWith("switch")) {
                final LongIntPair[] cases = this.switchCases(pc);
                for (int i = 0; i < cases.length; ++i) {
                    cl.addElement(tab + pad("", 12) + Long.toString(cases[i].longValue) + ": " + this.label(cases[i].intValue));
                }
                cl.addElement(tab + pad("", 12) + "default: " + this.label(this.targets(pc)[0]));
            }
        }
        // The raw exception table follows the listing, its pcs shown by label; catch type 0 prints
        // as any.
        if (this.exceptionTableLength > 0) {
            cl.addElement("");
            cl.addElement(tab + "exception table:");
            for (int j = 0; j < this.exceptionTableLength; ++j) {
                final ExceptionEntry e = this.exceptionTable[j];
                cl.addElement(tab + pad("", 8) + this.label(e.start_pc) + " - " + this.label(e.end_pc) + "  handler " + this.label(e.handler_pc) + "  catch " + ((e.catch_type == 0) ? "any" : this.cpool[e.catch_type].asString(this.cpool)));
            }
        }
    }
    
    private String pseudoOp(final int op) {
        // Pseudo-ops are laid out like an instruction with no label: 8 blank columns, then name
        // and comment.
        return pad("", 8) + pad(OpcodeInfo.list[op].name, 40) + "// " + OpcodeInfo.list[op].comment;
    }
    
    static String pad(final String s, final int width) {
        // A null string pads as empty. The do-while appends a space before the first test, so the
        // result always gains one: pad("LI1:", 8) gives 8 characters, pad of a 10-character string
        // gives 11.
        final StringBuffer sb = new StringBuffer((s == null) ? "" : s);
        do {
            sb.append(' ');
        } while (sb.length() < width);
        return sb.toString();
    }
    
    /**
     * The exception table's entries grouped by their range.
     */
    Vector exceptionBlocks() {
        final Vector blocks = new Vector();
        // Entries are taken in table order; an entry joins the last earlier block that isSameBlock
        // accepts, otherwise it opens a new block, so blocks keep the order of their first entry.
        for (int j = 0; j < this.exceptionTableLength; ++j) {
            ExceptionBlock block = null;
            for (int b = 0; b < blocks.size(); ++b) {
                if (((ExceptionBlock)blocks.elementAt(b)).isSameBlock(this.exceptionTable[j])) {
                    block = (ExceptionBlock)blocks.elementAt(b);
                }
            }
            if (block == null) {
                blocks.addElement(new ExceptionBlock(this.exceptionTable[j]));
            }
            else {
                block.addCatch(this.exceptionTable[j]);
            }
        }
        return blocks;
    }
    
    /**
     * One instruction, its operand resolved: constant pool entries by asString, locals by name,
     * targets by label.
     */
    DisasmLine disassemble(final int pc) {
        // pcix, size, label, opcode name and comment are set for every instruction; the branches
        // below fill only the operand or a constant pool index.
        final DisasmLine line = new DisasmLine();
        final int op = this.getCode(pc);
        line.pcix = pc;
        line.size = this.insnSize(pc);
        line.label = (this.label(pc) == null) ? "" : (this.label(pc) + ":");
        line.opcode = OpcodeInfo.list[op].name;
        line.comment = OpcodeInfo.list[op].comment;
        line.operand = "";
        if (op == 16) {
            // bipush: the operand byte is signed, so 0xFF shows as -1.
            line.operand = Integer.toString((byte)this.getCode(pc + 1));
        }
        else if (op == 17) {
            // sipush: a signed 16-bit value.
            line.operand = Integer.toString(this.make16bit(pc + 1));
        }
        else if (op == 18) {
            // ldc has a one-byte constant pool index; it is resolved below.
            line.cidx = this.getCode(pc + 1);
        }
        else if (op == 19 || op == 20 || (op >= 178 && op <= 187) || op == 189 || op == 192 || op == 193 || op == 197) {
            // Instructions with a two-byte constant pool index: ldc_w and ldc2_w, the field and
            // method instructions, new, anewarray, checkcast, instanceof and multianewarray. The
            // mask reads the index as unsigned.
            line.cidx = this.make16bit(pc + 1) & 0xFFFF;
        }
        else if ((op >= 21 && op <= 25) || (op >= 54 && op <= 58) || op == 169) {
            // Loads, stores and ret with a slot byte print the slot's name.
            line.operand = this.LVNames[this.getCode(pc + 1)];
        }
        else if (op >= 26 && op <= 45) {
            // Short load forms carry the slot in the opcode, four to a type: 27 gives slot 1, 42
            // gives slot 0.
            line.operand = this.LVNames[(op - 26) % 4];
        }
        else if (op >= 59 && op <= 78) {
            // Short store forms likewise, counted from 59: 75 gives slot 0.
            line.operand = this.LVNames[(op - 59) % 4];
        }
        else if (op == 132) {
            // iinc prints the slot's name and its signed constant, such as i3 -1.
            line.operand = this.LVNames[this.getCode(pc + 1)] + " " + Integer.toString((byte)this.getCode(pc + 2));
        }
        else if (op == 188) {
            line.operand = typeName(String.valueOf("ZCFDBSIJ".charAt(this.getCode(pc + 1) - 4))).replace("int/*boolean*/", "boolean");
        }
        else if (op == 196) {
            // wide: the widened opcode's name and the 16-bit slot, plus a signed 16-bit constant
            // when it widens iinc.
            line.operand = OpcodeInfo.list[this.getCode(pc + 1)].name + " " + this.LVNames[this.make16bit(pc + 2) & 0xFFFF];
            if (this.getCode(pc + 1) == 132) {
                line.operand += " " + Integer.toString(this.make16bit(pc + 4));
            }
        }
        else if (this.targets(pc).length > 0 && op != 170 && op != 171) {
            // Other branches print their target's label; switches are left out because their
            // targets get lines of their own.
            line.operand = this.label(this.targets(pc)[0]);
        }
        // Constant pool index 0 names no entry, so a positive cidx marks an index read above.
        // Class operands go through arrayClass to gain their array brackets.
        if (line.cidx > 0) {
            line.operand = (op == 189 || op == 192 || op == 193 || op == 197) ? this.arrayClass(line.cidx) : this.cpool[line.cidx].asString(this.cpool);
            if (op == 197) {
                // multianewarray also prints its dimension count, the byte after the index.
                line.operand += " " + Integer.toString(this.getCode(pc + 3));
            }
        }
        return line;
    }
    
    //---------------------------------------------------------------------------
    //  JAVA: the symbolic stack
    //---------------------------------------------------------------------------
    
    /**
     * An expression on the symbolic stack: its text, type descriptor and how it was made.
     */
    static final class Expr {
        /**
         * How an Expr was made decides what later instructions do with it: LOAD keeps its slot for
         * iinc and stores, CALL and NEWOBJ become statements when dropped, NEWARRAY gathers
         * initialisers, CMP keeps both operands for the next branch, CAUGHT is the exception at a
         * handler's start, BINARY keeps left, op and right for compound assignment, and BOOL marks
         * an instanceof result.
         */
        static final int PLAIN = 0, LOAD = 1, CALL = 2, NEWOBJ = 3, NEWARRAY = 4, CMP = 5, CAUGHT = 6, BINARY = 7, BOOL = 8;
        String text;
        String type;
        /**
         * True when text can stand as an operand without parentheses; wrapped adds them otherwise.
         */
        boolean atomic;
        int kind;
        int slot;
        String left, op, right;
        /**
         * Values stored into a new array in index order while it is still on the stack: left "new
         * int" with inits 1 and 2 prints as new int[] { 1, 2 }.
         */
        Vector inits;
        
        Expr(final String text, final String type, final boolean atomic) {
            this.text = text;
            this.type = type;
            this.atomic = atomic;
        }
        
        String text() {
            // With no initialisers the plain text, such as new int[n], is used.
            if (this.kind == NEWARRAY && this.inits.size() > 0) {
                final StringBuffer sb = new StringBuffer(this.left + "[] { ");
                for (int i = 0; i < this.inits.size(); ++i) {
                    sb.append((i > 0) ? ", " : "").append(((Expr)this.inits.elementAt(i)).text());
                }
                return sb.append(" }").toString();
            }
            return this.text;
        }
        
        String wrapped() {
            return this.atomic ? this.text() : ("(" + this.text() + ")");
        }
        
        boolean wide() {
            // Long and double fill two stack words in the JVM but are one Expr here; pop2 and the
            // dup2 forms ask this to know how many Expr to move.
            return this.type != null && (this.type.equals("J") || this.type.equals("D"));
        }
    }
    
    /**
     * A branch condition: a comparison, a boolean expression, or two conditions joined by && or ||.
     */
    static final class Cond {
        /**
         * Three shapes: a comparison (op set), a boolean value alone (op null, not flips it), or a
         * and b joined by && when and is true, else by ||.
         */
        String left, op, right;
        boolean not;
        Cond a, b;
        boolean and;
        
        Cond(final String left, final String op, final String right) {
            this.left = left;
            this.op = op;
            this.right = right;
        }
        
        Cond(final Cond a, final boolean and, final Cond b) {
            this.a = a;
            this.and = and;
            this.b = b;
        }
        
        Cond negate() {
            // De Morgan: not (x && y) is not x || not y, each side negated in turn.
            if (this.a != null) {
                return new Cond(this.a.negate(), !this.and, this.b.negate());
            }
            if (this.op == null) {
                final Cond c = new Cond(this.left, null, null);
                c.not = !this.not;
                return c;
            }
            // The operators sit in complementary pairs, so flipping the lowest bit of the index
            // gives the opposite: < at 2 becomes >= at 3, > at 4 becomes <= at 5.
            final String[] ops = { "==", "!=", "<", ">=", ">", "<=" };
            int i = 0;
            while (!ops[i].equals(this.op)) {
                ++i;
            }
            return new Cond(this.left, ops[i ^ 1], this.right);
        }
        
        public String toString() {
            if (this.a != null) {
                // Operands of the same operator print bare; part adds parentheses only around a
                // nested operator of the other kind.
                return this.part(this.a) + (this.and ? " && " : " || ") + this.part(this.b);
            }
            if (this.op == null) {
                return this.not ? ("!" + this.left) : this.left;
            }
            return this.left + " " + this.op + " " + this.right;
        }
        
        private String part(final Cond c) {
            // An && inside an ||, or the reverse, is parenthesised: (a || b) && c.
            return (c.a != null && c.and != this.and) ? ("(" + c + ")") : c.toString();
        }
    }
    
    /**
     * A statement: plain text, a conditional or plain jump, a switch, or the store of a caught
     * exception at the start of a handler.
     */
    static final class Stmt {
        /**
         * target is the jump target or a switch's default; next is the pc after a conditional
         * jump; depth is the stack size when it was made; slot is the local a store or caught
         * exception goes to, -1 for none; value is the stored value's text, which monitorenter
         * reads back.
         */
        static final int TEXT = 0, IF = 1, GOTO = 2, SWITCH = 3, CATCH = 4;
        int kind;
        int pc;
        String text;
        Cond cond;
        int target;
        int depth;
        int next;
        int slot = -1;
        LongIntPair[] cases;
        String value;
        
        Stmt(final int kind, final int pc, final String text) {
            this.kind = kind;
            this.pc = pc;
            this.text = text;
        }
    }
    
    /**
     * A conditional expression whose then part is on hand and whose else part is being run.
     */
    static final class Ternary {
        /**
         * cond holds when the then value is taken; elsePc starts the else value, endPc is where
         * both meet, depth is the stack size below the value, and inElse is set once elsePc is
         * reached.
         */
        Cond cond;
        Expr then;
        int elsePc;
        int endPc;
        int depth;
        boolean inElse;
    }
    
    private void push(final Expr e) {
        this.stack.addElement(e);
    }
    
    private Expr push(final String text, final String type, final boolean atomic) {
        final Expr e = new Expr(text, type, atomic);
        this.stack.addElement(e);
        return e;
    }
    
    private Expr pop() {
        // Vector.lastElement throws on an empty stack, which ends the run; the constructor's trial
        // run catches it.
        final Expr e = (Expr)this.stack.lastElement();
        this.stack.removeElementAt(this.stack.size() - 1);
        return e;
    }
    
    private void emit(final int kind, final String text) {
        // Each statement takes stmtStart as its pc.
        this.stmts.addElement(new Stmt(kind, this.stmtStart, text));
    }
    
    /**
     * Runs the code on the symbolic stack and builds the statements; kinds gets a letter per
     * slot for the names made up for slots without a name.
     */
    void simulate(final String[] kinds) {
        // Every run starts from empty state, so the constructor's trial run leaves nothing behind
        // for makeJInstr's run.
        this.stack = new Vector();
        this.stmts = new Vector();
        this.ternaries = new Vector();
        this.monitorHandlers = new Hashtable();
        // handlers maps a handler pc to the descriptor of what it catches, Throwable for a
        // catch-all, so the value pushed there has a type; dots in the class name are turned back
        // into slashes.
        final Hashtable handlers = new Hashtable();
        for (int j = 0; j < this.exceptionTableLength; ++j) {
            final ExceptionEntry e = this.exceptionTable[j];
            handlers.put(new Integer(e.handler_pc), (e.catch_type == 0) ? "Ljava/lang/Throwable;" : ("L" + ((ClassConstant)this.cpool[e.catch_type]).asString(this.cpool).replace('.', '/') + ";"));
            // Handlers that only release a monitor and rethrow are noted with their byte length,
            // both for dropping their statements here and for tryBlocks.
            final int length = this.monitorHandlerLength(e.handler_pc);
            if (length > 0) {
                this.monitorHandlers.put(new Integer(e.handler_pc), new Integer(length));
            }
        }
        boolean reachable = true;
        int skipUntil = -1;
        // Instructions are visited in pc order with no merging of paths: the stack left by the
        // previous instruction carries on, and where that instruction does not fall through the
        // stack is emptied.
        for (int pc = 0; pc < this.codeLength; pc += this.insnSize(pc)) {
            // Closes conditional expressions at their boundaries: at elsePc the then value is
            // dropped and the else part runs from the same stack; at endPc, with exactly one value
            // above depth, the two values become c ? a : b. The loop lets nested ternaries that
            // end at the same pc close one after another.
            while (this.ternaries.size() > 0) {
                final Ternary t = (Ternary)this.ternaries.lastElement();
                if (!t.inElse && t.elsePc == pc) {
                    this.stack.setSize(t.depth);
                    t.inElse = true;
                    reachable = true;
                }
                else {
                    if (!t.inElse || t.endPc != pc || this.stack.size() != t.depth + 1) {
                        break;
                    }
                    final Expr other = this.pop();
                    // The then value's type is used when known, else the other's.
                    this.push(t.cond + " ? " + t.then.text() + " : " + other.text(), (t.then.type == null) ? other.type : t.then.type, false);
                    this.ternaries.removeElementAt(this.ternaries.size() - 1);
                }
            }
            final String caught = (String)handlers.get(new Integer(pc));
            if (caught != null) {
                // A handler starts with only the caught exception on the stack.
                this.stack.setSize(0);
                final Expr e = this.push("caught", caught, true);
                e.kind = Expr.CAUGHT;
                reachable = true;
                if (this.monitorHandlers.get(new Integer(pc)) != null) {
                    // Statements made inside a monitor-release handler are removed after each
                    // instruction, up to its end.
                    skipUntil = pc + ((Integer)this.monitorHandlers.get(new Integer(pc))).intValue();
                }
            }
            else if (!reachable) {
                // Code after a jump, return or throw that no handler starts is entered with an
                // empty stack.
                this.stack.setSize(0);
            }
            if (this.stack.size() == 0 || caught != null) {
                // A statement begins where the stack is empty: for x = a + b, the load of a sets
                // stmtStart and the store's statement gets that pc.
                this.stmtStart = pc;
            }
            final int before = this.stmts.size();
            // execute's result tells whether control falls into the next instruction.
            reachable = this.execute(pc, kinds);
            if (pc < skipUntil) {
                // Drops whatever the instruction added while it lies inside a monitor-release
                // handler.
                this.stmts.setSize(before);
            }
        }
    }
    
    /**
     * The length of the handler at pc when it only stores the exception, releases a monitor and
     * throws it again, as javac writes for a synchronized block; else 0.
     */
    private int monitorHandlerLength(final int pc) {
        final int[] ops = new int[5];
        int p = pc;
        // Reads up to five instructions from pc; past the end of the code the rest stay 0, which
        // matches none of the opcodes tested below.
        for (int i = 0; i < 5 && p < this.codeLength; ++i) {
            ops[i] = this.getCode(p);
            p += this.insnSize(p);
        }
        // The pattern is a reference store, a reference load, monitorexit, a reference load,
        // athrow. For astore_2, aload_1, monitorexit, aload_2, athrow the length is 5 bytes.
        final boolean monitor = isStoreOrLoad(ops[0], 58, 75) && isStoreOrLoad(ops[1], 25, 42) && ops[2] == 195 && isStoreOrLoad(ops[3], 25, 42) && ops[4] == 191;
        return monitor ? (p - pc) : 0;
    }
    
    private static boolean isStoreOrLoad(final int op, final int wide, final int first) {
        // wide is the form that takes a slot byte and first is the first of its four short forms:
        // 58 or 75 to 78 for astore, 25 or 42 to 45 for aload.
        return op == wide || (op >= first && op < first + 4);
    }
    
    /**
     * The descriptors of the int, long, float, double, reference, byte, char and short kinds.
     */
    static final String[] ELEMENTS = { "I", "J", "F", "D", "Ljava/lang/Object;", "B", "C", "S" };
    
    private Expr load(final int slot, final String type, final String[] kinds) {
        // A slot's kind letter comes from its first load or store; later uses do not change it.
        if (kinds[slot] == null) {
            kinds[slot] = kindLetter(type);
        }
        // The declared type wins; without one the type the load instruction implies is used.
        final Expr e = new Expr(this.LVNames[slot], (this.LVTypes[slot] != null) ? this.LVTypes[slot] : type, true);
        e.kind = Expr.LOAD;
        e.slot = slot;
        return e;
    }
    
    /**
     * Stores the value on top of the stack into slot with a store of kind (int, long, float,
     * double, reference); the slot's first store types it. A caught exception becomes the
     * variable of its catch clause.
     */
    private void storeLocal(final int slot, final int kind, final String[] kinds) {
        final Expr value = this.pop();
        if (this.LVTypes[slot] == null) {
            // A reference store types the slot with the stored value's type, or Object when that
            // is unknown; other kinds take their fixed descriptor.
            this.LVTypes[slot] = (kind == 4) ? ((value.type == null) ? ELEMENTS[4] : value.type) : ELEMENTS[kind];
        }
        if (kinds[slot] == null) {
            kinds[slot] = kindLetter(this.LVTypes[slot]);
        }
        // Storing the caught exception at a handler's start writes no assignment; the CATCH
        // statement marks the slot as the catch variable.
        if (value.kind == Expr.CAUGHT) {
            final Stmt s = new Stmt(Stmt.CATCH, this.stmtStart, "");
            s.slot = slot;
            this.stmts.addElement(s);
        }
        else {
            // The replacement is a load of the slot, so a value that was duplicated before the
            // store reads as the variable afterwards.
            this.store(this.LVNames[slot], value, this.load(slot, this.LVTypes[slot], kinds));
        }
    }
    
    /**
     * The statement that stores value into target: compound forms for target op value.
     */
    private String assignment(final String target, final Expr value) {
        // Compound forms apply when the stored value is a binary expression whose left side is the
        // target itself: i = i + 1 prints as i++; and i = i * 2 as i *= 2;.
        if (value.kind == Expr.BINARY && value.left.equals(target)) {
            if (value.right.equals("1") && (value.op.equals("+") || value.op.equals("-"))) {
                return target + value.op + value.op + ";";
            }
            return target + " " + value.op + "= " + value.right + ";";
        }
        return target + " = " + value.text() + ";";
    }
    
    /**
     * Emits the store of value and puts the stored target in place of any copy of value that
     * is still on the stack.
     */
    private void store(final String target, final Expr value, final Expr replacement) {
        final Stmt s = new Stmt(Stmt.TEXT, this.stmtStart, this.assignment(target, value));
        // value keeps the stored text so a monitorenter on this slot can print the original lock
        // expression.
        s.value = value.text();
        s.slot = (replacement != null && replacement.kind == Expr.LOAD) ? replacement.slot : -1;
        this.stmts.addElement(s);
        // Copies are matched by identity: after dup and a store, the copy left on the stack
        // becomes the target, so the stored expression is not repeated where that copy is used.
        for (int i = 0; i < this.stack.size(); ++i) {
            if (this.stack.elementAt(i) == value) {
                this.stack.setElementAt(replacement, i);
            }
        }
    }
    
    /**
     * Runs one instruction; false when the next one is not reached from it.
     */
    private boolean execute(final int pc, final String[] kinds) {
        final int op = this.getCode(pc);
        if (op == 0) {
            return true;
        }
        if (op == 1) {
            this.push("null", "Ljava/lang/Object;", true);
        }
        else if (op >= 2 && op <= 8) {
            // iconst_m1 to iconst_5: op - 3 gives -1 for 2 and 5 for 8.
            this.push(Integer.toString(op - 3), "I", true);
        }
        else if (op == 9 || op == 10) {
            // lconst, fconst and dconst print with their Java suffixes, such as 1L, 2.0F and 0.0D.
            this.push(Integer.toString(op - 9) + "L", "J", true);
        }
        else if (op >= 11 && op <= 13) {
            this.push(Integer.toString(op - 11) + ".0F", "F", true);
        }
        else if (op == 14 || op == 15) {
            this.push(Integer.toString(op - 14) + ".0D", "D", true);
        }
        else if (op == 16) {
            // bipush and sipush push signed values.
            this.push(Integer.toString((byte)this.getCode(pc + 1)), "I", true);
        }
        else if (op == 17) {
            this.push(Integer.toString(this.make16bit(pc + 1)), "I", true);
        }
        else if (op >= 18 && op <= 20) {
            // ldc reads a one-byte index, ldc_w and ldc2_w a two-byte one.
            final int idx = (op == 18) ? this.getCode(pc + 1) : (this.make16bit(pc + 1) & 0xFFFF);
            final ConstantPoolEntry c = this.cpool[idx];
            // types is indexed by the entry's tag; a class constant prints with .class and is
            // recorded for the imports.
            final String[] types = { null, null, null, "I", "F", "J", "D", "Ljava/lang/Class;", "Ljava/lang/String;" };
            String text = c.asString(this.cpool);
            if (c.getTag() == ConstantPoolEntry._Class) {
                this.addClass(text);
                text = text + ".class";
            }
            this.push(text, types[c.getTag()], true);
        }
        else if ((op >= 21 && op <= 45)) {
            // Loads with a slot byte take kind op - 21; the short forms hold the kind in (op - 26)
            // / 4 and the slot in (op - 26) % 4, so 30 is a long load from slot 0.
            final int kind = (op <= 25) ? (op - 21) : ((op - 26) / 4);
            this.push(this.load((op <= 25) ? this.getCode(pc + 1) : ((op - 26) % 4), ELEMENTS[kind], kinds));
        }
        else if (op >= 46 && op <= 53) {
            final Expr index = this.pop();
            final Expr array = this.pop();
            final String type = (array.type != null && array.type.startsWith("[")) ? array.type.substring(1) : ELEMENTS[op - 46];
            this.push(array.wrapped() + "[" + index.text() + "]", type, true);
        }
        else if (op >= 54 && op <= 78) {
            // Stores likewise: 75 gives kind 4, a reference, and slot 0.
            this.storeLocal((op <= 58) ? this.getCode(pc + 1) : ((op - 59) % 4), (op <= 58) ? (op - 54) : ((op - 59) / 4), kinds);
        }
        else if (op >= 79 && op <= 86) {
            final Expr value = this.pop();
            final Expr index = this.pop();
            final Expr array = this.pop();
            // A store into a fresh array that is still on the stack, at the index equal to the
            // number of values gathered so far, becomes an initialiser: indexes 0, 1, 2 in turn.
            // Any other element store is an assignment.
            if (array.kind == Expr.NEWARRAY && this.stack.contains(array) && index.text().equals(Integer.toString(array.inits.size()))) {
                array.inits.addElement(value);
            }
            else {
                this.store(array.wrapped() + "[" + index.text() + "]", value, value);
            }
        }
        else if (op == 87 || op == 88) {
            final Expr e = this.pop();
            // pop2 drops a second Expr when the first is a one-word value.
            if (op == 88 && !e.wide()) {
                this.pop();
            }
            // Only calls and constructions survive as statements when their value is dropped;
            // other dropped values leave nothing.
            if (e.kind == Expr.CALL || e.kind == Expr.NEWOBJ) {
                this.emit(Stmt.TEXT, e.text() + ";");
            }
        }
        else if (op >= 89 && op <= 95) {
            this.stackOp(op);
        }
        else if (op >= 96 && op <= 131) {
            final String[] ops = { "+", "-", "*", "/", "%", "-", "<<", ">>", ">>>", "&", "|", "^" };
            // From 96 each operator has four opcodes (int, long, float, double); from 120 the
            // shifts and bitwise ones have two. 104 gives group 2, *; 126 gives 6 + 3, &. Group 5
            // is negation, which takes one operand.
            final int group = (op < 120) ? ((op - 96) / 4) : (6 + (op - 120) / 2);
            final Expr right = this.pop();
            if (group == 5) {
                this.push("-" + right.wrapped(), right.type, false);
            }
            else {
                final Expr left = this.pop();
                // The result has the left operand's type.
                final Expr e = this.push(left.wrapped() + " " + ops[group] + " " + right.wrapped(), left.type, false);
                e.kind = Expr.BINARY;
                // left is the unwrapped text, so assignment can match it against a target name.
                e.left = left.text();
                e.op = ops[group];
                e.right = right.wrapped();
            }
        }
        else if (op == 132 || (op == 196 && this.getCode(pc + 1) == 132)) {
            // Short iinc has a byte slot and a signed byte constant; the wide form a 16-bit slot
            // and a signed 16-bit constant.
            final int slot = (op == 132) ? this.getCode(pc + 1) : (this.make16bit(pc + 2) & 0xFFFF);
            final int c = (op == 132) ? (byte)this.getCode(pc + 2) : this.make16bit(pc + 4);
            final String name = this.LVNames[slot];
            // A load of the slot still on the stack, with a step of 1 or -1, turns into i++ or i--
            // in place, as in a[i++]; as a CALL it is kept as a statement if it is later dropped.
            for (int i = this.stack.size() - 1; i >= 0; --i) {
                final Expr e = (Expr)this.stack.elementAt(i);
                if (e.kind == Expr.LOAD && e.slot == slot && (c == 1 || c == -1)) {
                    e.text = name + ((c == 1) ? "++" : "--");
                    e.kind = Expr.CALL;
                    return true;
                }
            }
            // Otherwise a statement: 1 gives i++, -1 gives i--, 3 gives i += 3, -2 gives i -= 2.
            this.emit(Stmt.TEXT, (c == 1) ? (name + "++;") : ((c == -1) ? (name + "--;") : ((c > 0) ? (name + " += " + c + ";") : (name + " -= " + -c + ";"))));
        }
        else if (op >= 133 && op <= 147) {
            // Conversions from 133 to 147 in order; the descriptor string has the result type at
            // the same index: 136 gives (int) and I.
            final String[] casts = { "long", "float", "double", "int", "float", "double", "int", "long", "double", "int", "long", "float", "byte", "char", "short" };
            final Expr e = this.pop();
            this.push("(" + casts[op - 133] + ")" + e.wrapped(), "JFDIFDIJDIJFBCS".substring(op - 133, op - 132), false);
        }
        else if (op >= 148 && op <= 152) {
            final Expr right = this.pop();
            final Expr left = this.pop();
            // lcmp and the float and double compares give -1, 0 or 1; as a CMP the next branch
            // compares the two operands directly.
            final Expr e = this.push(left.wrapped() + " < " + right.wrapped() + " ? -1 : (" + left.wrapped() + " == " + right.wrapped() + " ? 0 : 1)", "I", false);
            e.kind = Expr.CMP;
            e.left = left.text();
            e.right = right.text();
        }
        else if ((op >= 153 && op <= 166) || op == 198 || op == 199) {
            final String[] ops = { "==", "!=", "<", ">=", ">", "<=" };
            Cond cond;
            // Two-operand branches: the int compares use (op - 159), and the reference pair 165
            // and 166 wraps round to == and !=.
            if (op >= 159 && op <= 166) {
                final Expr right = this.pop();
                final Expr left = this.pop();
                cond = new Cond(left.text(), ops[(op - 159) % 6], right.text());
            }
            else {
                final Expr value = this.pop();
                if (op >= 198) {
                    cond = new Cond(value.text(), (op == 198) ? "==" : "!=", "null");
                }
                else if (value.kind == Expr.CMP) {
                    // A branch after a three-way compare compares the original operands: lcmp then
                    // ifge gives a >= b.
                    cond = new Cond(value.left, ops[op - 153], value.right);
                }
                else if ("Z".equals(value.type) && (value.kind == Expr.CALL || value.kind == Expr.BOOL) && op <= 154) {
                    cond = new Cond(value.wrapped(), null, null);
                    cond.not = (op == 153);
                }
                else {
                    // Any other single value is compared with 0.
                    cond = new Cond(value.text(), ops[op - 153], "0");
                }
            }
            final Stmt s = new Stmt(Stmt.IF, this.stmtStart, "");
            s.cond = cond;
            s.target = this.targets(pc)[0];
            // Every branch in this group is three bytes long, so the instruction after it starts
            // at pc + 3.
            s.next = pc + 3;
            // The stack size lets startTernary find the jumps that belong to a conditional
            // expression.
            s.depth = this.stack.size();
            this.stmts.addElement(s);
        }
        else if (op == 167 || op == 200 || op == 168 || op == 201) {
            final int target = this.targets(pc)[0];
            // A goto with values left on the stack may end the then part of a conditional
            // expression; the instruction after it then starts the else part and the target is
            // where both meet.
            if (this.stack.size() > 0 && this.startTernary(pc + this.insnSize(pc), target)) {
                return false;
            }
            final Stmt s = new Stmt(Stmt.GOTO, this.stmtStart, "");
            s.target = target;
            this.stmts.addElement(s);
            return false;
        }
        else if (op == 169) {
            // ret has no Java form and is printed as a comment.
            this.emit(Stmt.TEXT, "/* ret " + this.LVNames[this.getCode(pc + 1)] + " */");
            return false;
        }
        else if (op == 170 || op == 171) {
            // The popped key is the switch's text; cases and default come from the table.
            final Stmt s = new Stmt(Stmt.SWITCH, this.stmtStart, this.pop().text());
            s.cases = this.switchCases(pc);
            s.target = this.targets(pc)[0];
            this.stmts.addElement(s);
            return false;
        }
        else if (op >= 172 && op <= 177) {
            // Plain return for 177, return with the popped value for the typed returns.
            this.emit(Stmt.TEXT, (op == 177) ? "return;" : ("return " + this.pop().text() + ";"));
            return false;
        }
        else if (op >= 178 && op <= 181) {
            this.field(op, (FieldrefConstant)this.cpool[this.make16bit(pc + 1) & 0xFFFF]);
        }
        else if (op >= 182 && op <= 185) {
            this.invoke(op, this.make16bit(pc + 1) & 0xFFFF);
        }
        else if (op == 187) {
            final String name = this.cpool[this.make16bit(pc + 1) & 0xFFFF].asString(this.cpool);
            this.addClass(name);
            // A placeholder for the new object; the constructor call in invoke replaces it with
            // the full expression.
            final Expr e = this.push("(new " + name + ")", "L" + name.replace('.', '/') + ";", true);
            e.kind = Expr.NEWOBJ;
            e.left = name;
        }
        else if (op == 188 || op == 189) {
            final Expr count = this.pop();
            String element;
            if (op == 188) {
                // newarray: the type code picks the element as in disassemble.
                element = typeName(String.valueOf("ZCFDBSIJ".charAt(this.getCode(pc + 1) - 4))).replace("int/*boolean*/", "boolean");
            }
            else {
                element = this.arrayClass(this.make16bit(pc + 1) & 0xFFFF);
            }
            // The count goes before any brackets the element already has: element int[] with count
            // n gives new int[n][].
            final int bracket = (element.indexOf('[') < 0) ? element.length() : element.indexOf('[');
            final Expr e = this.push("new " + element.substring(0, bracket) + "[" + count.text() + "]" + element.substring(bracket), null, false);
            // The descriptor is one bracket plus the element's letter or class descriptor.
            e.type = "[" + ((op == 188) ? String.valueOf("ZCFDBSIJ".charAt(this.getCode(pc + 1) - 4)) : this.classDesc(this.make16bit(pc + 1) & 0xFFFF));
            e.kind = Expr.NEWARRAY;
            // left, such as new int, is the prefix text() uses for an initialiser list.
            e.left = "new " + element;
            e.inits = new Vector();
        }
        else if (op == 190) {
            this.push(this.pop().wrapped() + ".length", "I", true);
        }
        else if (op == 191) {
            this.emit(Stmt.TEXT, "throw " + this.pop().text() + ";");
            return false;
        }
        else if (op == 192) {
            final String type = this.arrayClass(this.make16bit(pc + 1) & 0xFFFF);
            final Expr e = this.pop();
            // checkcast gives a parenthesised cast whose type is the class's descriptor.
            this.push("((" + type + ")" + e.wrapped() + ")", this.classDesc(this.make16bit(pc + 1) & 0xFFFF), true);
        }
        else if (op == 193) {
            final String type = this.arrayClass(this.make16bit(pc + 1) & 0xFFFF);
            this.push(this.pop().wrapped() + " instanceof " + type, "Z", false).kind = Expr.BOOL;
        }
        else if (op == 194) {
            final Expr lock = this.pop();
            String text = lock.text();
            // When the lock is a load of the slot the last statement just stored, that store is
            // dropped and its value printed instead: v = obj; followed by monitorenter on v prints
            // synchronized (obj) {.
            if (lock.kind == Expr.LOAD && this.stmts.size() > 0) {
                final Stmt last = (Stmt)this.stmts.lastElement();
                if (last.slot == lock.slot && last.value != null) {
                    this.stmts.removeElementAt(this.stmts.size() - 1);
                    text = last.value;
                }
            }
            this.emit(Stmt.TEXT, "synchronized (" + text + ") {");
        }
        else if (op == 195) {
            // monitorexit closes the block; the copies in the monitor-release handler are dropped
            // by simulate.
            this.pop();
            this.emit(Stmt.TEXT, "}");
        }
        else if (op == 196) {
            final int slot = this.make16bit(pc + 2) & 0xFFFF;
            final int inner = this.getCode(pc + 1);
            // wide loads and stores with a 16-bit slot; wide iinc is handled above and other wide
            // forms add nothing.
            if (inner >= 21 && inner <= 25) {
                this.push(this.load(slot, ELEMENTS[inner - 21], kinds));
            }
            else if (inner >= 54 && inner <= 58) {
                this.storeLocal(slot, inner - 54, kinds);
            }
        }
        else if (op == 197) {
            final int dims = this.getCode(pc + 3);
            String type = this.arrayClass(this.make16bit(pc + 1) & 0xFFFF);
            // The element name is the class name up to its first bracket.
            final String element = type.substring(0, type.indexOf('['));
            String sizes = "";
            for (int d = 0; d < dims; ++d) {
                // Sizes are popped last first and prepended, so they print in source order.
                sizes = "[" + this.pop().text() + "]" + sizes;
            }
            // Brackets beyond the given dimensions stay empty: int[][][] with two sizes a and b
            // gives new int[a][b][].
            type = type.substring(type.indexOf('[') + 2 * dims);
            this.push("new " + element + sizes + type, this.classDesc(this.make16bit(pc + 1) & 0xFFFF), false);
        }
        // The next instruction is reached.
        return true;
    }
    
    /**
     * The name of the class at cpool[idx] with the brackets of an array class.
     */
    private String arrayClass(final int idx) {
        final ClassConstant c = (ClassConstant)this.cpool[idx];
        String name = c.asString(this.cpool);
        // Only names that contain a dot are recorded for the imports.
        if (name.indexOf('.') >= 0) {
            this.addClass(name);
        }
        // arrayDim gives the number of bracket pairs to add.
        for (int d = c.arrayDim(this.cpool); d > 0; --d) {
            name += "[]";
        }
        return name;
    }
    
    /**
     * The type descriptor of the class at cpool[idx].
     */
    private String classDesc(final int idx) {
        final String raw = this.cpool[((ClassConstant)this.cpool[idx]).get_name_index()].asString(this.cpool);
        // The raw name uses slashes; array classes are already descriptors, others are wrapped:
        // java/lang/String gives Ljava/lang/String;.
        return raw.startsWith("[") ? raw : ("L" + raw + ";");
    }
    
    /**
     * The letter the names made up for a slot start with: i, l, f, d, o (object) or a (array).
     */
    static String kindLetter(final String type) {
        // I, J, F and D give i, l, f and d, a bracket gives a; any other first letter, B, C, S and
        // Z included, gives o.
        final int i = "IJFD[".indexOf(type.charAt(0));
        return (i < 0) ? "o" : "ilfda".substring(i, i + 1);
    }
    
    /**
     * pop, dup and swap, with long and double taking two words.
     */
    private void stackOp(final int op) {
        // v1 is the top value. Each Expr stands for one value of one or two words, so the two-word
        // forms move a single Expr where its wide() is true.
        final Expr v1 = this.pop();
        switch (op) {
            case 89:
                this.push(v1);
                this.push(v1);
                break;
            // dup_x1: ... v2 v1 becomes ... v1 v2 v1.
            case 90: {
                final Expr v2 = this.pop();
                this.push(v1);
                this.push(v2);
                this.push(v1);
                break;
            }
            // dup_x2: the copy goes below two words, which is one wide Expr or two narrow ones.
            case 91: {
                final Expr v2 = this.pop();
                if (v2.wide()) {
                    this.push(v1);
                    this.push(v2);
                    this.push(v1);
                }
                else {
                    final Expr v3 = this.pop();
                    this.push(v1);
                    this.push(v3);
                    this.push(v2);
                    this.push(v1);
                }
                break;
            }
            // dup2: a wide top value is copied alone, else the top two are copied.
            case 92:
                if (v1.wide()) {
                    this.push(v1);
                    this.push(v1);
                }
                else {
                    final Expr v2 = this.pop();
                    this.push(v2);
                    this.push(v1);
                    this.push(v2);
                    this.push(v1);
                }
                break;
            // dup2_x1 and dup2_x2 with a wide top value: the copy goes below v2, and for dup2_x2
            // also below a third value when v2 is narrow.
            case 93:
            case 94: {
                if (v1.wide()) {
                    final Expr v2 = this.pop();
                    final Expr v3 = (op == 94 && !v2.wide()) ? this.pop() : null;
                    this.push(v1);
                    if (v3 != null) {
                        this.push(v3);
                    }
                    this.push(v2);
                    this.push(v1);
                }
                else {
                    // With a narrow top value the top two are copied below the third.
                    final Expr v2 = this.pop();
                    final Expr v3 = this.pop();
                    this.push(v2);
                    this.push(v1);
                    this.push(v3);
                    this.push(v2);
                    this.push(v1);
                }
                break;
            }
            // swap.
            default: {
                final Expr v2 = this.pop();
                this.push(v1);
                this.push(v2);
                break;
            }
        }
    }
    
    /**
     * getstatic, putstatic, getfield and putfield: a static field by its qualified name, an
     * instance field after its object.
     */
    private void field(final int op, final FieldrefConstant ref) {
        // The field's descriptor becomes the pushed value's type; its class is recorded for the
        // imports.
        final ConstantNameAndType nat = (ConstantNameAndType)this.cpool[ref.get_name_and_type_index()];
        final String type = this.cpool[nat.get_descriptor_index()].asString(this.cpool);
        this.addClass(this.cpool[ref.get_class_index()].asString(this.cpool));
        // For the put forms the value is on top, above the object of putfield, so it comes off
        // first.
        final Expr value = (op == 179 || op == 181) ? this.pop() : null;
        // Static forms print the reference's own text; instance forms pop the object and add the
        // field name.
        final String name = (op <= 179) ? ref.asString(this.cpool) : (this.pop().wrapped() + "." + nat.asString(this.cpool));
        if (value == null) {
            this.push(name, type, true);
        }
        else {
            // A put is a store whose replacement is the field expression, so a duplicated value
            // reads as the field afterwards.
            this.store(name, value, new Expr(name, type, true));
        }
    }
    
    /**
     * The four invokes: constructors as (new pkg.Cls( a )), super( ) and this( ), instance
     * calls as obj./*instance*&#47;pkg.Cls.name( a, b ), static ones as pkg.Cls.name( a ).
     */
    private void invoke(final int op, final int idx) {
        final ConstantPoolEntry ref = this.cpool[idx];
        final String desc;
        final String name;
        final String owner;
        // Interface and class method references are read the same way, each through its own class.
        if (ref.getTag() == ConstantPoolEntry._InterfaceMethodref) {
            desc = ((InterfaceMethodref)ref).getMethodDescriptor(this.cpool);
            name = ((InterfaceMethodref)ref).getSimpleName(this.cpool);
            owner = this.cpool[((InterfaceMethodref)ref).get_class_index()].asString(this.cpool);
        }
        else {
            desc = ((MethodrefConstant)ref).getMethodDescriptor(this.cpool);
            name = ((MethodrefConstant)ref).getSimpleName(this.cpool);
            owner = this.cpool[((MethodrefConstant)ref).get_class_index()].asString(this.cpool);
        }
        this.addClass(owner);
        // The argument count comes from the descriptor; arguments lie above the object, first
        // argument lowest.
        final int count = argumentTypes(desc).size();
        final StringBuffer args = new StringBuffer("( ");
        final Expr[] values = new Expr[count];
        // Popped last first, so values[0] is the first argument.
        for (int i = count - 1; i >= 0; --i) {
            values[i] = this.pop();
        }
        for (int i = 0; i < count; ++i) {
            args.append((i > 0) ? ", " : "").append(values[i].text());
        }
        args.append(" )");
        String text;
        if (op == 184) {
            // invokestatic has no object; the reference text names class and method.
            text = ref.asString(this.cpool) + args;
        }
        else {
            final Expr object = this.pop();
            if (name.equals("<init>")) {
                // A constructor on an object from new replaces the placeholder wherever a copy
                // still lies on the stack, such as the one a dup left; with no copy left the
                // construction is a statement of its own.
                if (object.kind == Expr.NEWOBJ) {
                    final Expr made = new Expr("(new " + object.left + args + ")", object.type, true);
                    made.kind = Expr.CALL;
                    boolean used = false;
                    for (int i = 0; i < this.stack.size(); ++i) {
                        if (this.stack.elementAt(i) == object) {
                            this.stack.setElementAt(made, i);
                            used = true;
                        }
                    }
                    if (!used) {
                        this.emit(Stmt.TEXT, made.text + ";");
                    }
                }
                else if (this.isConstructor) {
                    // Inside a constructor, a call on the same class is this( ), on any other
                    // super( ).
                    this.emit(Stmt.TEXT, (owner.equals(this.className) ? "this" : "super") + args + ";");
                }
                else {
                    // Elsewhere a constructor call is printed as a plain instance call.
                    this.emit(Stmt.TEXT, object.wrapped() + "./*instance*/" + ref.asString(this.cpool) + args + ";");
                }
                return;
            }
            // invokespecial on the superclass through slot 0 of an instance method is a super
            // call.
            if (op == 183 && owner.equals(this.superClassName) && object.kind == Expr.LOAD && object.slot == 0 && !this.isStatic) {
                text = "super." + name + args;
            }
            else {
                text = object.wrapped() + "./*instance*/" + ref.asString(this.cpool) + args;
            }
        }
        // The return descriptor follows the closing parenthesis; void calls become statements,
        // others values.
        final String result = desc.substring(desc.indexOf(')') + 1);
        if (result.equals("V")) {
            this.emit(Stmt.TEXT, text + ";");
        }
        else {
            this.push(text, result, true).kind = Expr.CALL;
        }
    }
    
    /**
     * At a goto with a value on the stack: the then part of a conditional expression ends here,
     * if the trailing conditional jumps lead to elsePc.
     */
    private boolean startTernary(final int elsePc, final int endPc) {
        int first = this.stmts.size();
        // The jumps of a conditional expression are the trailing IF statements made with one value
        // fewer on the stack, the then value being on top now.
        while (first > 0 && ((Stmt)this.stmts.elementAt(first - 1)).kind == Stmt.IF && ((Stmt)this.stmts.elementAt(first - 1)).depth == this.stack.size() - 1) {
            --first;
        }
        // the longest run of the trailing jumps that makes one condition: an outer one may trail too
        Cond jump = null;
        // Suffixes of that run are tried from the shortest; each success moves first back, so the
        // longest one that combines is kept.
        for (int f = this.stmts.size() - 1; f >= first; --f) {
            final Cond c = combine(new Vector(this.stmts.subList(f, this.stmts.size())), elsePc);
            if (c != null) {
                jump = c;
                first = f;
            }
        }
        if (jump == null) {
            return false;
        }
        // Those jumps are absorbed into the condition and removed from the statements.
        this.stmts.setSize(first);
        final Ternary t = new Ternary();
        t.then = this.pop();
        // The jumps go to the else part when their condition holds, so the then part is chosen by
        // its negation: ifeq to the else part after a load of a gives a != 0 ? then : else.
        t.cond = jump.negate();
        t.elsePc = elsePc;
        t.endPc = endPc;
        // depth lies below the then value, which was just popped, matching the stack the else part
        // starts from.
        t.depth = this.stack.size();
        this.ternaries.addElement(t);
        return true;
    }
    
    /**
     * The condition under which a run of conditional jumps goes to elsePc; each jump goes to
     * elsePc, to the code after the run or to a later jump of the run. Null when a jump goes
     * anywhere else.
     */
    static Cond combine(final Vector ifs, final int elsePc) {
        final int n = ifs.size();
        // thenPc is the pc just after the run, where a jump that is not taken ends up.
        final int thenPc = ((Stmt)ifs.lastElement()).next;
        final Cond[] jump = new Cond[n + 1];
        // Built back to front: jump[k] is the condition under which control entering jump k ends
        // at elsePc.
        for (int k = n - 1; k >= 0; --k) {
            final Stmt s = (Stmt)ifs.elementAt(k);
            if (k == n - 1) {
                // The last jump has to go to elsePc; otherwise the run is not one condition.
                if (s.target != elsePc) {
                    return null;
                }
                jump[k] = s.cond;
            }
            else if (s.target == elsePc) {
                // A jump to elsePc is taken, or not taken and the rest leads there: c || rest. Two
                // jumps to E on a and b give a || b.
                jump[k] = new Cond(s.cond, false, jump[k + 1]);
            }
            else if (s.target == thenPc) {
                // A jump past the run must not be taken, and the rest must lead to elsePc: !c &&
                // rest.
                jump[k] = new Cond(s.cond.negate(), true, jump[k + 1]);
            }
            else {
                // A jump into the run at statement j gives (c && jump[j]) || (!c && rest); a
                // target in none of these places ends the attempt with null.
                int j = k + 1;
                while (j < n && ((Stmt)ifs.elementAt(j)).pc != s.target) {
                    ++j;
                }
                if (j == n) {
                    return null;
                }
                jump[k] = new Cond(new Cond(s.cond, true, jump[j]), false, new Cond(s.cond.negate(), true, jump[k + 1]));
            }
        }
        return jump[0];
    }
    
    //---------------------------------------------------------------------------
    //  JAVA: statements and blocks
    //---------------------------------------------------------------------------
    
    /**
     * Runs the code on the symbolic stack: one unindented statement per element of jInstr, the
     * jumps as "if (c) goto LIn;" and "goto LIn;".
     */
    void makeJInstr(final boolean isConstructor) {
        // Set before simulate, since invoke reads it for constructor calls.
        this.isConstructor = isConstructor;
        this.findLabels();
        // A fresh kinds array; names were fixed by the constructor and are not changed here.
        this.simulate(new String[this.max_locals]);
        this.jInstr = new Vector();
        for (int i = 0; i < this.stmts.size(); ++i) {
            final Stmt s = (Stmt)this.stmts.elementAt(i);
            switch (s.kind) {
                case Stmt.IF:
                    // Jumps print with labels as goto statements; analyseFlow rebuilds blocks from
                    // the same statements.
                    this.jInstr.addElement("if (" + s.cond + ") goto " + this.label(s.target) + ";");
                    break;
                case Stmt.GOTO:
                    this.jInstr.addElement("goto " + this.label(s.target) + ";");
                    break;
                case Stmt.SWITCH:
                    this.jInstr.addElement("switch (" + s.text + ") goto " + this.label(s.target) + ";");
                    break;
                case Stmt.CATCH:
                    this.jInstr.addElement("/* caught " + this.LVNames[s.slot] + " */");
                    break;
                default:
                    this.jInstr.addElement(s.text);
                    break;
            }
        }
    }
    
    /**
     * The statements, the conditions joined, as an array; where each pc starts; the jumps.
     */
    private Stmt[] st;
    private int[] jumpsTo;
    /**
     * Statements copied into a finally block, which print there only.
     */
    private boolean[] skipped;
    /**
     * The structured lines, the pc each comes from (-1 for closing lines) and the targets of
     * jumps that stay jumps.
     */
    private Vector out;
    private Vector outPc;
    private Hashtable gotoTargets;
    /**
     * Enclosing loops and switches: {0 loop or 1 switch, pc of the continue target, pc after it}.
     */
    private Vector contexts;
    /**
     * The try blocks still to be printed: int[] { start, end, handler pc, catch type, ... }.
     */
    private Vector tries;
    
    /**
     * Turns the branches and the exception table into blocks: if/else, while, do/while, for,
     * switch, try/catch/finally; what fits none of them stays a labelled jump.
     */
    void analyseFlow() {
        // Reads stmts and monitorHandlers from simulate, so makeJInstr or another simulate run has
        // to come first.
        this.st = this.joinConditions();
        this.skipped = new boolean[this.st.length];
        this.out = new Vector();
        this.outPc = new Vector();
        this.gotoTargets = new Hashtable();
        this.contexts = new Vector();
        this.tries = this.tryBlocks();
        // follow -1 matches no pc, so no jump at the very end is dropped as falling through.
        this.structure(0, this.st.length, -1);
        this.jInstr = new Vector();
        for (int i = 0; i < this.out.size(); ++i) {
            final int pc = ((Integer)this.outPc.elementAt(i)).intValue();
            // A label prints once, before the first line from its pc, and only when some jump
            // still goes there; remove keeps it from printing twice.
            if (pc >= 0 && this.gotoTargets.remove(new Integer(pc)) != null) {
                this.jInstr.addElement(this.label(pc) + ":");
            }
            this.jInstr.addElement(this.out.elementAt(i));
        }
    }
    
    /**
     * Joins each run of conditional jumps that together make one condition into one jump.
     */
    private Stmt[] joinConditions() {
        final Vector list = new Vector(this.stmts);
        // targeted maps a pc to a jump that lands there, for checking that no jump from outside
        // enters the middle of a run.
        final Hashtable targeted = new Hashtable();
        for (int i = 0; i < list.size(); ++i) {
            final Stmt s = (Stmt)list.elementAt(i);
            if (s.kind == Stmt.IF || s.kind == Stmt.GOTO) {
                targeted.put(new Integer(s.target), s);
            }
        }
        for (int i = 0; i < list.size(); ++i) {
            int k = i;
            // k ends the longest run of consecutive IF statements from i.
            while (k < list.size() && ((Stmt)list.elementAt(k)).kind == Stmt.IF) {
                ++k;
            }
            // Longer runs are tried first, down to two jumps; a single jump stays as it is.
            for (; k > i + 1; --k) {
                final Vector run = new Vector(list.subList(i, k));
                boolean inner = false;
                // A run cannot be joined when an outside jump lands on one of its later
                // statements, since that entry would skip part of the condition.
                for (int j = i + 1; j < k; ++j) {
                    final Object from = targeted.get(new Integer(((Stmt)list.elementAt(j)).pc));
                    inner |= (from != null && !run.contains(from));
                }
                final Stmt last = (Stmt)run.lastElement();
                // The joined jump goes where the last jump goes: if a goto X; if b goto X becomes
                // if (a || b) goto X.
                final Cond c = inner ? null : combine(run, last.target);
                if (c != null) {
                    final Stmt joined = new Stmt(Stmt.IF, ((Stmt)run.firstElement()).pc, "");
                    joined.cond = c;
                    joined.target = last.target;
                    joined.next = last.next;
                    for (int j = i; j < k; ++j) {
                        list.removeElementAt(i);
                    }
                    list.insertElementAt(joined, i);
                    // After a join the loop moves on past the joined statement.
                    break;
                }
            }
        }
        final Stmt[] a = new Stmt[list.size()];
        list.copyInto(a);
        return a;
    }
    
    /**
     * The exception table as try blocks, outer ones first; handlers that release a monitor, and
     * the entries a finally handler adds for its catch blocks, are left out.
     */
    private Vector tryBlocks() {
        final Vector blocks = new Vector();
        final Hashtable finallies = new Hashtable();
        for (int j = 0; j < this.exceptionTableLength; ++j) {
            final ExceptionEntry e = this.exceptionTable[j];
            // Entries for monitor-release handlers are left out, as are those whose range starts
            // at or after their handler, which cover handler code.
            if (this.monitorHandlers.get(new Integer(e.handler_pc)) != null || e.start_pc >= e.handler_pc) {
                continue;
            }
            int[] block = null;
            for (int b = 0; b < blocks.size(); ++b) {
                final int[] x = (int[])blocks.elementAt(b);
                // Entries with the same range share one block, one handler pair per entry.
                if (x[0] == e.start_pc && x[1] == e.end_pc) {
                    block = x;
                }
            }
            if (block == null) {
                // A new range whose handler is a catch-all already seen is the extra entry a
                // finally adds, and is left out.
                if (finallies.get(new Integer(e.handler_pc)) != null) {
                    continue;
                }
                block = new int[] { e.start_pc, e.end_pc };
                int at = 0;
                // Blocks are ordered by start and, for the same start, longer first: [0, 20) comes
                // before [0, 10), so the outer block is met first.
                while (at < blocks.size() && (((int[])blocks.elementAt(at))[0] < e.start_pc || (((int[])blocks.elementAt(at))[0] == e.start_pc && ((int[])blocks.elementAt(at))[1] > e.end_pc))) {
                    ++at;
                }
                blocks.insertElementAt(block, at);
            }
            // Layout: start, end, then a handler pc and catch type for each handler.
            final int[] more = new int[block.length + 2];
            System.arraycopy(block, 0, more, 0, block.length);
            more[block.length] = e.handler_pc;
            more[block.length + 1] = e.catch_type;
            // indexOf finds the array by identity, since arrays compare by identity.
            blocks.setElementAt(more, blocks.indexOf(block));
            if (e.catch_type == 0) {
                // Catch-all handlers are remembered so their extra entries are recognised later.
                finallies.put(new Integer(e.handler_pc), more);
            }
        }
        return blocks;
    }
    
    /**
     * The index of the first statement at or after pc.
     */
    private int idx(final int pc) {
        int i = 0;
        // Linear scan; a pc beyond the last statement gives st.length.
        while (i < this.st.length && this.st[i].pc < pc) {
            ++i;
        }
        return i;
    }
    
    private int pcOf(final int i) {
        // Past the last statement it gives codeLength.
        return (i < this.st.length) ? this.st[i].pc : this.codeLength;
    }
    
    private void line(final String text, final int pc) {
        // out and outPc grow together, one pc per line.
        this.out.addElement(text);
        this.outPc.addElement(new Integer(pc));
    }
    
    /**
     * The statement a jump to target becomes where it is not the end of a block: break,
     * continue, or a jump to a label.
     */
    private String jump(final int target) {
        // break leaves the innermost loop or switch only; continue reaches the innermost loop
        for (int c = this.contexts.size() - 1; c >= 0; --c) {
            // Contexts are searched from the innermost out. break applies only when the innermost
            // context ends at target; continue walks out through switches to the nearest loop and
            // stops there, so a jump to an outer loop's head stays a goto.
            final int[] ctx = (int[])this.contexts.elementAt(c);
            if (ctx[2] == target && c == this.contexts.size() - 1) {
                return "break;";
            }
            if (ctx[0] == 0) {
                if (ctx[1] == target) {
                    return "continue;";
                }
                break;
            }
        }
        // The target is marked so analyseFlow prints its label.
        this.gotoTargets.put(new Integer(target), Boolean.TRUE);
        return "goto " + this.label(target) + ";";
    }
    
    /**
     * Prints the statements [from, to) as blocks; follow is the pc the code after them starts
     * at, where a jump needs no statement.
     */
    private void structure(final int from, final int to, final int follow) {
        int i = from;
        while (i < to) {
            final Stmt s = this.st[i];
            // Statements marked as copies of a finally block are passed over.
            if (this.skipped[i]) {
                ++i;
                continue;
            }
            int back = -1;
            // back is the last printed jump in the range that lands on this statement's pc; such a
            // backward jump makes this statement a loop head.
            for (int j = to - 1; j >= i && back < 0; --j) {
                if ((this.st[j].kind == Stmt.IF || this.st[j].kind == Stmt.GOTO) && this.st[j].target == s.pc && !this.skipped[j]) {
                    back = j;
                }
            }
            // A try block starting here is taken first when it ends no later than the loop's
            // backward jump, or anywhere when there is no loop.
            final int[] block = this.tryAt(s.pc, (back < 0) ? this.codeLength + 1 : this.pcOf(back));
            if (block != null) {
                i = this.tryStatement(i, to, follow, block);
            }
            else if (back >= 0) {
                i = this.loop(i, back);
            }
            else if (s.kind == Stmt.IF) {
                i = this.ifStatement(i, to, follow);
            }
            else if (s.kind == Stmt.GOTO) {
                // A goto prints nothing when it lands on follow and nothing printed follows it in
                // the range, or when it lands on the next printed statement; otherwise it becomes
                // break, continue or goto.
                if (!(s.target == follow && this.lastOf(i, to)) && s.target != this.pcOf(this.nextOf(i))) {
                    this.line(this.jump(s.target), s.pc);
                }
                ++i;
            }
            else if (s.kind == Stmt.SWITCH) {
                i = this.switchStatement(i, to, follow);
            }
            else {
                // A caught-exception store outside a recognised try prints as a comment.
                this.line((s.kind == Stmt.CATCH) ? ("/* caught " + this.LVNames[s.slot] + " */") : s.text, s.pc);
                ++i;
            }
        }
    }
    
    /**
     * The index of the next statement after i that is printed.
     */
    private int nextOf(final int i) {
        int k = i + 1;
        while (k < this.st.length && this.skipped[k]) {
            ++k;
        }
        return k;
    }
    
    /**
     * True when no statement of [i + 1, to) is printed.
     */
    private boolean lastOf(final int i, final int to) {
        for (int k = i + 1; k < to; ++k) {
            if (!this.skipped[k]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * The outermost try block still to print that starts at pc and ends before limit.
     */
    private int[] tryAt(final int pc, final int limit) {
        for (int b = 0; b < this.tries.size(); ++b) {
            final int[] block = (int[])this.tries.elementAt(b);
            // tries lists outer blocks first, so the first match is the outermost; it is removed
            // so it prints once.
            if (block[0] == pc && block[1] <= limit) {
                this.tries.removeElementAt(b);
                return block;
            }
        }
        return null;
    }
    
    /**
     * while (cond) { }, for (; cond; update) { }, do { } while (cond); or while (true) { }: the
     * statements [head, back] with the jump back at back.
     */
    private int loop(final int head, final int back) {
        final Stmt s = this.st[head];
        final Stmt b = this.st[back];
        // exit is the pc after the backward jump, where break goes.
        final int exit = this.pcOf(back + 1);
        // A conditional backward jump closes a do/while; its condition is where continue goes.
        if (b.kind == Stmt.IF) {
            this.line("do {", s.pc);
            this.contexts.addElement(new int[] { 0, b.pc, exit });
            // The range stops before back, so the backward jump is not met again while the body is
            // printed.
            this.structure(head, back, b.pc);
            this.contexts.removeElementAt(this.contexts.size() - 1);
            this.line("} while (" + b.cond + ");", -1);
        }
        else if (s.kind == Stmt.IF && s.target == exit) {
            int update = back;
            // A text statement just before the backward jump that some jump inside the body lands
            // on is a for update, the place continue goes to.
            if (back - 1 > head && this.st[back - 1].kind == Stmt.TEXT && this.st[back - 1].text.endsWith(";")) {
                for (int k = head + 1; k < back - 1; ++k) {
                    if ((this.st[k].kind == Stmt.GOTO || this.st[k].kind == Stmt.IF) && this.st[k].target == this.st[back - 1].pc) {
                        update = back - 1;
                    }
                }
            }
            if (update < back) {
                final String step = this.st[update].text;
                // The update's trailing semicolon is cut off: if (i >= n) goto exit, a body with a
                // jump to i++, then i++ and goto head gives for (; i < n; i++) {.
                this.line("for (; " + s.cond.negate() + "; " + step.substring(0, step.length() - 1) + ") {", s.pc);
            }
            else {
                this.line("while (" + s.cond.negate() + ") {", s.pc);
            }
            // continue goes to the update, or to the backward jump when there is none.
            this.contexts.addElement(new int[] { 0, this.st[update].pc, exit });
            // The head's test is not repeated in the body; jumps to the update print nothing at
            // the body's end.
            this.structure(head + 1, update, this.st[update].pc);
            this.contexts.removeElementAt(this.contexts.size() - 1);
            this.line("}", -1);
        }
        else {
            // Any other loop is endless, its head inside the body; it is left by break or a jump.
            this.line("while (true) {", s.pc);
            this.contexts.addElement(new int[] { 0, s.pc, exit });
            this.structure(head, back, s.pc);
            this.contexts.removeElementAt(this.contexts.size() - 1);
            this.line("}", -1);
        }
        return back + 1;
    }
    
    /**
     * if (cond) { } with its else block where the then block ends in a jump past it.
     */
    private int ifStatement(final int i, final int to, final int follow) {
        final Stmt s = this.st[i];
        final int t = this.idx(s.target);
        // The jump stays a plain if with a jump when it goes backward, past the range, or to the
        // range's end when that is neither its end pc nor follow.
        if (s.target < s.pc || t > to || (t == to && s.target != this.pcOf(to) && s.target != follow)) {
            this.line("if (" + s.cond + ") " + this.jump(s.target), s.pc);
            return i + 1;
        }
        final Stmt last = (t - 1 > i) ? this.st[t - 1] : null;
        // An else part exists when the then block ends with a forward goto past the target, within
        // the range or to follow, that is not a break out of the innermost loop or switch.
        if (last != null && last.kind == Stmt.GOTO && last.target > this.pcOf(t) && (last.target == follow || this.idx(last.target) <= to) && !this.isBreak(last.target, follow)) {
            final int end = Math.min(this.idx(last.target), to);
            // With nothing printed before that goto, the jump's own condition leads into the other
            // block, which prints as the only body, with no empty then block.
            if (this.lastOf(i, t - 1)) {
                this.line("if (" + s.cond + ") {", s.pc);
            }
            else {
                // The jump skips the then block when its condition holds, so the block runs under
                // the negation: if (x == 0) goto L; a(); goto E; L: b(); E: gives if (x != 0) {
                // a(); } else { b(); }.
                this.line("if (" + s.cond.negate() + ") {", s.pc);
                // The goto at t - 1 is left out of the range; follow set to its target covers
                // jumps to the end.
                this.structure(i + 1, t - 1, last.target);
                this.line("}", -1);
                this.line("else {", -1);
            }
            this.structure(t, end, last.target);
            this.line("}", -1);
            return end;
        }
        // No else: the block runs up to the jump's target, which is also its follow.
        this.line("if (" + s.cond.negate() + ") {", s.pc);
        this.structure(i + 1, t, s.target);
        this.line("}", -1);
        return t;
    }
    
    /**
     * True when a jump to target leaves the innermost loop or switch rather than ending a block.
     */
    private boolean isBreak(final int target, final int follow) {
        // A jump to follow just ends a block, so it is not a break.
        return target != follow && this.contexts.size() > 0 && ((int[])this.contexts.lastElement())[2] == target;
    }
    
    /**
     * switch (key) { case k: ... }: each case up to the next, a jump to the end a break.
     */
    private int switchStatement(final int i, final int to, final int follow) {
        final Stmt s = this.st[i];
        final Vector starts = new Vector();
        // Case starts: the default first, then each distinct case pc once.
        starts.addElement(new Integer(s.target));
        for (int c = 0; c < s.cases.length; ++c) {
            final Integer pc = new Integer(s.cases[c].intValue);
            if (!starts.contains(pc)) {
                starts.addElement(pc);
            }
        }
        int lastCase = 0;
        // lastCase is the highest case start; the default is not counted.
        for (int c = 1; c < starts.size(); ++c) {
            lastCase = Math.max(lastCase, ((Integer)starts.elementAt(c)).intValue());
        }
        int end = -1;
        for (int k = i + 1; k < to; ++k) {
            // end is the nearest goto target past every case start and past the default, the pc
            // the breaks lead to.
            if (this.st[k].kind == Stmt.GOTO && this.st[k].target > lastCase && this.st[k].target > s.target && (end < 0 || this.st[k].target < end)) {
                end = this.st[k].target;
            }
        }
        if (end < 0) {
            // Without such gotos a default past all cases marks the end, else the range's end
            // does.
            end = (s.target > lastCase) ? s.target : this.pcOf(to);
        }
        // An end beyond the range is clamped to it.
        if (this.idx(end) > to) {
            end = this.pcOf(to);
        }
        final Vector sorted = new Vector();
        for (int c = 0; c < starts.size(); ++c) {
            final int pc = ((Integer)starts.elementAt(c)).intValue();
            // Starts at or after end, such as a default that is the end, get no clause; the rest
            // are sorted by pc.
            if (pc < end) {
                int at = 0;
                while (at < sorted.size() && ((Integer)sorted.elementAt(at)).intValue() < pc) {
                    ++at;
                }
                sorted.insertElementAt(new Integer(pc), at);
            }
        }
        this.line("switch (" + s.text + ") {", s.pc);
        // A switch context: no continue target, and break goes to end.
        this.contexts.addElement(new int[] { 1, -1, end });
        for (int c = 0; c < sorted.size(); ++c) {
            final int pc = ((Integer)sorted.elementAt(c)).intValue();
            for (int k = 0; k < s.cases.length; ++k) {
                if (s.cases[k].intValue == pc) {
                    // Several keys with the same target each get a case line before one body.
                    this.line("case " + s.cases[k].longValue + ":", -1);
                }
            }
            if (s.target == pc) {
                this.line("default:", -1);
            }
            final int next = (c + 1 < sorted.size()) ? ((Integer)sorted.elementAt(c + 1)).intValue() : end;
            // Each body runs to the next start, which is its follow, so falling through prints
            // nothing and a jump to end prints break;.
            this.structure(this.idx(pc), this.idx(next), next);
        }
        this.contexts.removeElementAt(this.contexts.size() - 1);
        this.line("}", -1);
        return this.idx(end);
    }
    
    /**
     * try { } catch (pkg.Cls e) { } finally { }: the try block [i, end), each handler up to the
     * next, the copies javac makes of a finally block left out where they stand.
     */
    private int tryStatement(final int i, final int to, final int follow, final int[] block) {
        // count is the number of handler pairs in the block.
        final int count = (block.length - 2) / 2;
        final int firstHandler = this.idx(block[2]);
        int after = -1;
        for (int k = 0; k < count; ++k) {
            final int h = this.idx(block[2 + 2 * k]);
            // A goto just before a handler that lands past the last handler's start, within the
            // range, gives after, the pc following the whole statement.
            if (h > 0 && this.st[h - 1].kind == Stmt.GOTO && this.st[h - 1].target > block[2 + 2 * (count - 1)] && this.idx(this.st[h - 1].target) <= to) {
                after = this.st[h - 1].target;
            }
        }
        int finallyEnd = -1;
        final Vector finallyText = new Vector();
        // A catch-all last handler is the finally: its body runs from after the caught-exception
        // store to the rethrow of that variable.
        if (block[block.length - 1] == 0) {
            final int h = this.idx(block[block.length - 2]);
            finallyEnd = h + 1;
            while (finallyEnd < to && !(this.st[finallyEnd].kind == Stmt.TEXT && this.st[finallyEnd].text.equals("throw " + this.LVNames[this.st[h].slot] + ";"))) {
                ++finallyEnd;
            }
            for (int k = h + 1; k < finallyEnd; ++k) {
                // The finally body's statement texts are the pattern for its copies.
                finallyText.addElement(this.st[k].text);
            }
            // The copy at the end of each handler but the last, and the one between the try range
            // and the first handler, are marked so they print inside finally only.
            for (int k = 0; k < count - 1; ++k) {
                final int hs = this.idx(block[2 + 2 * k]);
                this.skipCopy(hs, this.idx(block[4 + 2 * k]), finallyText);
            }
            this.skipCopy(this.idx(block[1]), firstHandler, finallyText);
        }
        // The statement ends at after, else just past the finally's rethrow, else at the range's
        // end.
        final int end = (after >= 0) ? this.idx(after) : ((finallyEnd >= 0) ? Math.min(finallyEnd + 1, to) : to);
        final int exit = (after >= 0) ? after : follow;
        this.line("try {", this.st[i].pc);
        // The try body runs to the first handler; jumps to exit print nothing at its end.
        this.structure(i, firstHandler, exit);
        this.line("} /*endtry*/", -1);
        for (int k = 0; k < count; ++k) {
            final int hs = this.idx(block[2 + 2 * k]);
            final int he = (k + 1 < count) ? this.idx(block[4 + 2 * k]) : end;
            // A handler that starts by storing the exception names its variable after that slot;
            // otherwise e is printed.
            final int slot = (this.st[hs].kind == Stmt.CATCH) ? this.st[hs].slot : -1;
            final int bodyStart = (slot >= 0) ? (hs + 1) : hs;
            if (block[3 + 2 * k] == 0) {
                this.line("finally {", this.st[hs].pc);
                // The finally body stops before the rethrow, which is not printed.
                this.structure(bodyStart, Math.min(finallyEnd, he), exit);
                this.line("} /*endfinally*/", -1);
            }
            else {
                // The catch type is the class constant's name, recorded for the imports.
                final String type = this.cpool[block[3 + 2 * k]].asString(this.cpool);
                this.addClass(type);
                this.line("catch (" + type + " " + ((slot >= 0) ? this.LVNames[slot] : "e") + ") {", this.st[hs].pc);
                this.structure(bodyStart, he, exit);
                this.line("} /*endcatch*/", -1);
            }
        }
        return end;
    }
    
    /**
     * Leaves out the last copy of the finally block's statements in [from, to).
     */
    private void skipCopy(final int from, final int to, final Vector text) {
        // An empty finally body has no copies to find.
        if (text.size() == 0) {
            return;
        }
        // Searches backward from the last place the copy fits, so the last copy in [from, to) is
        // the one skipped: a one-line text in [10, 14) is checked at 13, then 12, and so on.
        for (int p = to - text.size(); p >= from; --p) {
            boolean same = true;
            for (int k = 0; k < text.size() && same; ++k) {
                same = this.st[p + k].kind == Stmt.TEXT && this.st[p + k].text.equals(text.elementAt(k));
            }
            if (same) {
                for (int k = 0; k < text.size(); ++k) {
                    this.skipped[p + k] = true;
                }
                return;
            }
        }
    }
    
    /**
     * Writes jInstr into cl, two tabs deep plus one per open brace; unbalanced braces end in the
     * marker lines ClassFile filters.
     */
    void prt2java(final Vector cl) {
        // depth counts open blocks: a line starting with } closes one before it prints and a line
        // ending with { opens one after it, so } while (c); prints at the loop's own level and if
        // (c) { indents what follows.
        int depth = 0;
        int unexpected = 0;
        for (int i = 0; i < this.jInstr.size(); ++i) {
            final String s = (String)this.jInstr.elementAt(i);
            if (s.startsWith("}")) {
                // A } with nothing open is counted and leaves depth at 0.
                if (depth == 0) {
                    ++unexpected;
                }
                else {
                    --depth;
                }
            }
            String indent = ClassConverter.tabChar + ClassConverter.tabChar;
            for (int d = 0; d < depth; ++d) {
                indent += ClassConverter.tabChar;
            }
            cl.addElement(indent + s);
            if (s.endsWith("{")) {
                ++depth;
            }
        }
        // Blocks left open and extra closings each add a marker line at the base indent.
        for (; depth > 0; --depth) {
            cl.addElement(ClassConverter.tabChar + ClassConverter.tabChar + "/* closing brace expected */");
        }
        for (; unexpected > 0; --unexpected) {
            cl.addElement(ClassConverter.tabChar + ClassConverter.tabChar + "/* unexpected closing brace */");
        }
    }
}
