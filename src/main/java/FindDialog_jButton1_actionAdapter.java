/*
 * Forwards clicks on the find dialog's OK button to jButton1_actionPerformed, which sets the
 * update flag and closes the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindDialog_jButton1_actionAdapter implements ActionListener {
    FindDialog adaptee;

    FindDialog_jButton1_actionAdapter(FindDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
