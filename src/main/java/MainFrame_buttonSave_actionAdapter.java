/*
 * Passes every ActionEvent it receives to buttonSave_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonSave_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonSave_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonSave_actionPerformed(e);
  }
}
