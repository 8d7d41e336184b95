/*
 * Passes every ActionEvent it receives to menuOptionsFont_actionPerformed on the MainFrame given
 * to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuOptionsFont_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuOptionsFont_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuOptionsFont_actionPerformed(e);
  }
}
