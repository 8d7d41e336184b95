/*
 * Passes the Cancel button's action events to the dialog's onCancel handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookNFeelDialogCancelAdapter implements ActionListener {
  LookNFeelDialog adaptee;

  LookNFeelDialogCancelAdapter(LookNFeelDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onCancel(e);
  }
}
