/*
 * Forwards each change event of the bold check box to checkBoxBold_stateChanged, which sets or
 * clears the bold bit.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FontsDialog_checkBoxBold_changeAdapter implements ChangeListener {
  FontsDialog adaptee;

  FontsDialog_checkBoxBold_changeAdapter(FontsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.checkBoxBold_stateChanged(e);
  }
}
