/*
 * Passes every ActionEvent it receives to menuOptionsSaveStartDir_actionPerformed on the MainFrame
 * given to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuOptionsSaveStartDir_actionAdapter
	implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuOptionsSaveStartDir_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuOptionsSaveStartDir_actionPerformed(e);
  }
}
