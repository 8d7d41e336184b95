/*
 * Passes every list selection change it receives to jList1_valueChanged on the MainFrame given to
 * its constructor.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MainFrame_jList1_listSelectionAdapter implements ListSelectionListener {
  MainFrame adaptee;

  MainFrame_jList1_listSelectionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.jList1_valueChanged(e);
  }
}
