/*
 * Passes every ActionEvent it receives to menuOptionsSettings_actionPerformed on the MainFrame
 * given to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuOptionsSettings_actionAdapter
	implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuOptionsSettings_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuOptionsSettings_actionPerformed(e);
  }
}
