/*
 * Passes every ActionEvent it receives to buttonFont_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonFont_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonFont_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonFont_actionPerformed(e);
  }
}
