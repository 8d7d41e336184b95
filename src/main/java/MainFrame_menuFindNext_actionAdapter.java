/*
 * Passes every ActionEvent it receives to menuFindNext_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFindNext_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFindNext_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFindNext_actionPerformed(e);
  }
}
