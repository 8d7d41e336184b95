/*
 * Forwards clicks on the find dialog's Cancel button to jButton2_actionPerformed, which clears the
 * update flag and closes it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindDialog_jButton2_actionAdapter implements ActionListener {
  FindDialog adaptee;

  FindDialog_jButton2_actionAdapter(FindDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
