/*
 * Passes every ActionEvent it receives to menuFileCopyAll_actionPerformed on the MainFrame given
 * to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFileCopyAll_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFileCopyAll_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFileCopyAll_actionPerformed(e);
  }
}
