/*
 * Forwards each change event of the italic check box to checkBoxItalic_stateChanged, which sets or
 * clears the italic bit in tempFont.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FontsDialog_checkBoxItalic_changeAdapter implements ChangeListener {
  FontsDialog adaptee;

  FontsDialog_checkBoxItalic_changeAdapter(FontsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.checkBoxItalic_stateChanged(e);
  }
}
