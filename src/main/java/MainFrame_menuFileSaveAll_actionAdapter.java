/*
 * Passes every ActionEvent it receives to menuFileSaveAll_actionPerformed on the MainFrame given
 * to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFileSaveAll_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFileSaveAll_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFileSaveAll_actionPerformed(e);
  }
}
