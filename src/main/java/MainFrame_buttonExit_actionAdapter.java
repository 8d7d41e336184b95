/*
 * Passes every ActionEvent it receives to buttonExit_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonExit_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonExit_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonExit_actionPerformed(e);
  }
}
