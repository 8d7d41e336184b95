/*
 * Passes every ActionEvent it receives to buttonPrint_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonPrint_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonPrint_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonPrint_actionPerformed(e);
  }
}
