/*
 * Passes every ActionEvent it receives to buttonSaveAll_actionPerformed on the MainFrame given to
 * its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_buttonSaveAll_actionAdapter
	implements ActionListener {
  MainFrame adaptee;

  MainFrame_buttonSaveAll_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonSaveAll_actionPerformed(e);
  }
}
