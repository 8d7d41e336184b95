/*
 * Passes every ActionEvent it receives to menuFileRefresh_actionPerformed on the MainFrame given
 * to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuFileRefresh_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuFileRefresh_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuFileRefresh_actionPerformed(e);
  }
}
