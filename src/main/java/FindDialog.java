/*
 * Builds a find dialog with a text field, a match-case check box and OK, Cancel and Help buttons,
 * all laid out by jbInit during construction. OK and Cancel each reach a handler here through
 * their own adapter class. The handler records the choice in the update flag and then disposes the
 * dialog. After the dialog closes, getUpdate tells OK apart from any other way of closing it. The
 * text field and check box are package-visible fields, so code in the same package can read what
 * was entered.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FindDialog extends JDialog {
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton3 = new JButton();
    JButton jButton2 = new JButton();
    JTextField jTextField1 = new JTextField();
    JCheckBox jCheckBox1 = new JCheckBox();
    TitledBorder titledBorder1;
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    Border border1;
    private MainFrame mainFrame;
    /**
     * Stays false unless OK was pressed; closing the window from its title bar leaves the flag
     * unchanged.
     */
    private boolean update = false;

    /**
     * The frame must be a MainFrame, because jbInit reaches its help broker and help set; a null
     * frame gives a dialog without help.
     */
    public FindDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        mainFrame = (MainFrame)frame;
        try {
            jbInit();
            pack();
            // Stops a mouse click from moving focus onto OK, so focus can stay in the text field
            // requested next.
            jButton1.setRequestFocusEnabled(false);
            jTextField1.requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passing a null frame leaves mainFrame null, so jbInit leaves out the help binding.
     */
    public FindDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(gridLayout1);
        jButton1.setText("OK");
        jButton1.setMnemonic('K');
        jButton1.addActionListener(new FindDialog_jButton1_actionAdapter(this));
        jButton3.setText("Help");
        jButton3.setMnemonic('H');
        jButton2.setText("Cancel");
        jButton2.setMnemonic('N');
        jButton2.addActionListener(new FindDialog_jButton2_actionAdapter(this));
        jTextField1.setPreferredSize(new Dimension(63, 19));
        jCheckBox1.setText("Match case");
        jCheckBox1.setMnemonic('M');
        jPanel2.setBorder(BorderFactory.createTitledBorder("Text to find"));
        jPanel2.setMinimumSize(new Dimension(318, 70));
        jPanel2.setPreferredSize(new Dimension(318, 70));
        // With default rows and columns, GridLayout puts the three buttons in one row of
        // equal-width cells, 10 pixels apart.
        gridLayout1.setHgap(10);
        gridLayout1.setVgap(10);
        jPanel5.setLayout(gridLayout2);
        jPanel4.setLayout(gridLayout3);
        jPanel4.setPreferredSize(new Dimension(300, 19));
        jPanel5.setPreferredSize(new Dimension(300, 25));
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(10);
        jPanel3.setMinimumSize(new Dimension(330, 27));
        jPanel3.setPreferredSize(new Dimension(330, 27));
        jPanel1.setBorder(border1);
        jPanel1.setMinimumSize(new Dimension(340, 150));
        jPanel1.setPreferredSize(new Dimension(340, 150));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jPanel4, null);
        jPanel4.add(jTextField1, null);
        jPanel2.add(jPanel5, null);
        jPanel5.add(jCheckBox1, null);
        // The button row sits on the south edge and the titled text panel fills the centre.
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButton1, null);
        jPanel3.add(jButton2, null);
        jPanel3.add(jButton3, null);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        if (mainFrame != null) {
            // Ties the Help button to the topic id cc.find in the frame's help set, so pressing it
            // opens that topic.
            mainFrame.mainHB.enableHelpOnButton(jButton3, "cc.find", mainFrame.mainHS);
        }
    }

    public boolean getUpdate() {
        return update;
    }

    /**
     * OK handler, reached through FindDialog_jButton1_actionAdapter; after dispose closes the
     * window, getUpdate reports true.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        update = true;
        dispose();
    }

    /**
     * Cancel handler, reached through FindDialog_jButton2_actionAdapter; after it runs, getUpdate
     * reports false.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        update = false;
        dispose();
    }
}
