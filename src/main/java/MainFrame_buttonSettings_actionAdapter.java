/*
 * Passes every ActionEvent it receives to buttonSettings_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonSettings_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonSettings_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonSettings_actionPerformed(e);
  }
}
