import java.util.Vector;

class ExceptionBlock
{
    int start_pc;
    private int endPc;
    private Vector handlerPcs;
    private Vector catchTypes;
    
    ExceptionBlock(final ExceptionEntry cc27) {
        this.start_pc = cc27.start_pc;
        this.endPc = cc27.end_pc;
        this.handlerPcs = new Vector();
        this.catchTypes = new Vector();
        this.handlerPcs.addElement(new Integer(cc27.handler_pc));
        this.catchTypes.addElement(new Integer(cc27.catch_type));
    }
    
    void addCatch(final ExceptionEntry cc27) {
        this.handlerPcs.addElement(new Integer(cc27.handler_pc));
        this.catchTypes.addElement(new Integer(cc27.catch_type));
    }
    
    boolean isSameBlock(final ExceptionEntry cc27) {
        return cc27.start_pc == this.start_pc && cc27.end_pc == this.endPc;
    }
    
    int check_pc(final int n) {
        if (n == this.start_pc) {
            if (((Integer) this.catchTypes.elementAt(0)).intValue() == 0) {
                return 5;
            }
            return 1;
        }
        else if (n == this.endPc) {
            for (int i = 0; i < this.handlerPcs.size(); ++i) {
                if (n == ((Integer) this.handlerPcs.elementAt(i)).intValue()) {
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
                if (n == ((Integer) this.handlerPcs.elementAt(j)).intValue()) {
                    return 3;
                }
            }
            return 0;
        }
    }
    
    int getCatchType(final int n) {
        int n2;
        for (n2 = 0; n2 < this.handlerPcs.size() && n != ((Integer) this.handlerPcs.elementAt(n2)).intValue(); ++n2) {}
        return (Integer) this.catchTypes.elementAt(n2);
    }
}
