/*
 * Passes every ActionEvent it receives to buttonJava_actionPerformed on the MainFrame given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonJava_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonJava_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonJava_actionPerformed(e);
  }
}
