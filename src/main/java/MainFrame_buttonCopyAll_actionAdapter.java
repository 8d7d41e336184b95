/*
 * Passes every ActionEvent it receives to buttonCopyAll_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonCopyAll_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonCopyAll_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.buttonCopyAll_actionPerformed(e);
  }
}
