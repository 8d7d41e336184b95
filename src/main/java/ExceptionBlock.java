/*
 * Groups exception-table entries that share the same start and end pc into one block, keeping
 * handler pcs and catch types in parallel Vectors in insertion order. It is built from one entry
 * and then extended with addCatch. addCatch does not call isSameBlock itself. check_pc classifies
 * a pc against the block, and getCatchType looks up the catch type for a given handler.
 */
import java.util.Vector;

class ExceptionBlock
{
    int start_pc;
    private int endPc;
    private Vector handlerPcs;
    private Vector catchTypes;
    
    ExceptionBlock(final ExceptionEntry entry) {
        this.start_pc = entry.start_pc;
        this.endPc = entry.end_pc;
        this.handlerPcs = new Vector();
        this.catchTypes = new Vector();
        this.handlerPcs.addElement(new Integer(entry.handler_pc));
        this.catchTypes.addElement(new Integer(entry.catch_type));
    }
    
    void addCatch(final ExceptionEntry entry) {
        this.handlerPcs.addElement(new Integer(entry.handler_pc));
        this.catchTypes.addElement(new Integer(entry.catch_type));
    }
    
    boolean isSameBlock(final ExceptionEntry entry) {
        return entry.start_pc == this.start_pc && entry.end_pc == this.endPc;
    }
    
    /**
     * Returns 1 at start_pc (5 if the first catch type is 0), at endPc 4 if it is also a handler
     * pc, otherwise 2 (6 if the first catch type is 0), and elsewhere 3 for a handler pc or 0.
     * Only the first catch type chooses between the 1/2 and 5/6 codes.
     */
    int check_pc(final int pc) {
        if (pc == this.start_pc) {
            if (((Integer) this.catchTypes.elementAt(0)).intValue() == 0) {
                return 5;
            }
            return 1;
        }
        else if (pc == this.endPc) {
            for (int i = 0; i < this.handlerPcs.size(); ++i) {
                if (pc == ((Integer) this.handlerPcs.elementAt(i)).intValue()) {
                    return 4;
                }
            }
            if (((Integer) this.catchTypes.elementAt(0)).intValue() == 0) {
                return 6;
            }
            return 2;
        }
        else {
            for (int j = 0; j < this.handlerPcs.size(); ++j) {
                if (pc == ((Integer) this.handlerPcs.elementAt(j)).intValue()) {
                    return 3;
                }
            }
            return 0;
        }
    }
    
    /**
     * Linear search over handler pcs. handlerPc must belong to this block; otherwise i reaches
     * size() and elementAt throws ArrayIndexOutOfBoundsException.
     */
    int getCatchType(final int handlerPc) {
        int i;
        for (i = 0; i < this.handlerPcs.size() && handlerPc != ((Integer) this.handlerPcs.elementAt(i)).intValue(); ++i) {}
        return (Integer) this.catchTypes.elementAt(i);
    }
}
