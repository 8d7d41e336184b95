/*
 * Forwards selections in the size combo box to comboBoxSize_actionPerformed, which rebuilds
 * tempFont at the chosen size.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontsDialog_comboBoxSize_actionAdapter implements ActionListener {
  FontsDialog adaptee;

  FontsDialog_comboBoxSize_actionAdapter(FontsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.comboBoxSize_actionPerformed(e);
  }
}
