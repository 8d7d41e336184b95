/*
 * Forwards selection changes in the font-name list to listFonts_valueChanged, which rebuilds
 * tempFont with the newly selected name.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontsDialog_listFonts_listSelectionAdapter implements ListSelectionListener {
  FontsDialog adaptee;

  FontsDialog_listFonts_listSelectionAdapter(FontsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.listFonts_valueChanged(e);
  }
}
