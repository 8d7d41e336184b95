/*
 * Forwards clicks on the fonts dialog's OK button to jButton1_actionPerformed, which sets the
 * update flag and disposes.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontsDialog_jButton1_actionAdapter implements ActionListener {
    FontsDialog adaptee;

    FontsDialog_jButton1_actionAdapter(FontsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
