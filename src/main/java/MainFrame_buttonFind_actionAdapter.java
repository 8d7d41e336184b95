/*
 * Passes every ActionEvent it receives to buttonFind_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonFind_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonFind_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonFind_actionPerformed(e);
  }
}
