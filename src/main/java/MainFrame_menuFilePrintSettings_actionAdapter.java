/*
 * Passes every ActionEvent it receives to menuFilePrintSettings_actionPerformed on the MainFrame
 * given to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFilePrintSettings_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFilePrintSettings_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFilePrintSettings_actionPerformed(e);
  }
}
