/*
 * Passes every ActionEvent it receives to menuFilePrint_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFilePrint_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFilePrint_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFilePrint_actionPerformed(e);
  }
}
