/*
 * Passes every ActionEvent it receives to menuOptionsSaveSettings_actionPerformed on the MainFrame
 * given to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuOptionsSaveSettings_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuOptionsSaveSettings_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuOptionsSaveSettings_actionPerformed(e);
  }
}
