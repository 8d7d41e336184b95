/*
 * Passes every ActionEvent it receives to buttonFindNext_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonFindNext_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonFindNext_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonFindNext_actionPerformed(e);
  }
}
