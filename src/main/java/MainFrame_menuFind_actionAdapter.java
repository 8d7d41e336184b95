/*
 * Passes every ActionEvent it receives to menuFind_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFind_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFind_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFind_actionPerformed(e);
  }
}
