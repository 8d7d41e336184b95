/*
 * Passes every ActionEvent it receives to menuFileCopy_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFileCopy_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFileCopy_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFileCopy_actionPerformed(e);
  }
}
