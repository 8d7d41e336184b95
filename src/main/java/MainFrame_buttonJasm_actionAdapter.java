/*
 * Passes every ActionEvent it receives to buttonJasm_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonJasm_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonJasm_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonJasm_actionPerformed(e);
  }
}
