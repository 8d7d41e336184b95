/*
 * Passes every ActionEvent it receives to helpAbout_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuHelpAbout_ActionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuHelpAbout_ActionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.helpAbout_actionPerformed(e);
  }
}
