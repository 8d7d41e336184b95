/*
 * Forwards the OK button's action events to the dialog's package-private OK handler,
 * jButton1_actionPerformed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmartSettingsDialog_jButton1_actionAdapter implements ActionListener {
  SmartSettingsDialog adaptee;

  SmartSettingsDialog_jButton1_actionAdapter(SmartSettingsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
