/*
 * Passes every ActionEvent it receives to menuOptionsLookNFeel_actionPerformed on the MainFrame
 * given to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_menuOptionsLookNFeel_actionAdapter implements ActionListener {
  MainFrame adaptee;

  MainFrame_menuOptionsLookNFeel_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuOptionsLookNFeel_actionPerformed(e);
  }
}
