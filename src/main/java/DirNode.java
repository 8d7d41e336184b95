import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Tree node that is never shown as a leaf; it can be marked as a zip archive
 */
class DirNode extends DefaultMutableTreeNode {
    private boolean zip = false;

    DirNode() {}

    DirNode(Object o) {
      super(o);
    }

    DirNode(Object o, boolean z) {
      super(o);
      zip = z;
    }

    /**
     * Always false, so even a node without children is shown as expandable.
     */
    public boolean isLeaf() { return false; }
    /**
     * Fixed at construction; only the two-argument constructor can set it.
     */
    boolean isZip() { return zip; }
}
