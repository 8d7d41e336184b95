/*
 * Passes every ActionEvent it receives to menuFileSaveAs_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFileSaveAs_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFileSaveAs_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFileSaveAs_actionPerformed(e);
  }
}
