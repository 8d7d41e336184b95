/*
 * Passes every tree selection change it receives to jTree1_valueChanged on the MainFrame given to
 * its constructor.
 */
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MainFrame_jTree1_treeSelectionAdapter implements TreeSelectionListener {
  MainFrame adaptee;

  MainFrame_jTree1_treeSelectionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(TreeSelectionEvent e) {
    adaptee.jTree1_valueChanged(e);
  }
}
