/*
 * Passes every ActionEvent it receives to buttonDump_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonDump_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonDump_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonDump_actionPerformed(e);
  }
}
