/*
 * Forwards clicks on the fonts dialog's Cancel button to jButton2_actionPerformed, which clears
 * the update flag and disposes.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontsDialog_jButton2_actionAdapter implements ActionListener {
    FontsDialog adaptee;

    FontsDialog_jButton2_actionAdapter(FontsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
