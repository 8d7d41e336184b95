/*
 * Passes OK button action events to the dialog's onOk handler.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LookNFeelDialogOkAdapter implements ActionListener {
  LookNFeelDialog adaptee;

  LookNFeelDialogOkAdapter(LookNFeelDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.onOk(e);
  }
}
