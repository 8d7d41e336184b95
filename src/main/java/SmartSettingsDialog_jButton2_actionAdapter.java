/*
 * Forwards the Cancel button's action events to the dialog's package-private Cancel handler,
 * jButton2_actionPerformed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmartSettingsDialog_jButton2_actionAdapter implements ActionListener {
  SmartSettingsDialog adaptee;

  SmartSettingsDialog_jButton2_actionAdapter(SmartSettingsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
