/*
 * Forwards each tree expansion event to the owning JDirTree, which loads the expanded node's
 * children there; collapse events are ignored.
 */
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class JDirTreeExpansionAdapter implements TreeExpansionListener {
  JDirTree adaptee;

  JDirTreeExpansionAdapter(JDirTree adaptee) {
    this.adaptee = adaptee;
  }
  public void treeExpanded(TreeExpansionEvent e) {
    adaptee.onTreeExpanded(e);
  }
  public void treeCollapsed(TreeExpansionEvent e) {
  }
}
