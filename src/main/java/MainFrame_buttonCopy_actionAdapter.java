/*
 * Passes every ActionEvent it receives to buttonCopy_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonCopy_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonCopy_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonCopy_actionPerformed(e);
  }
}
