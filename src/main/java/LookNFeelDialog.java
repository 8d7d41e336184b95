/*
 * Builds a dialog with five look-and-feel radio buttons and OK, Cancel and Help buttons. It
 * applies no look and feel itself. OK and Cancel each record whether the user confirmed, then
 * dispose the dialog. The caller shows the dialog, and once it closes, reads getUpdate to decide
 * whether to act on the selection.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class LookNFeelDialog extends JDialog {
  private JPanel mainPanel = new JPanel();
  private JPanel radioPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private GridLayout buttonLayout = new GridLayout();
  /**
   * The four rows set here are replaced by setRows(5) in initialize. GridLayout derives columns
   * from rows, so four rows would spread five buttons over two columns, while five rows give one
   * column.
   */
  private GridLayout radioLayout = new GridLayout(4, 1);
  private BorderLayout borderLayout = new BorderLayout();
  private ButtonGroup buttonGroup = new ButtonGroup();
  /**
   * These buttons are package-visible, so code in the same package can preselect or read the
   * choice; this class selects none of them.
   */
  JRadioButton jRadioButton5 = new JRadioButton();
  JRadioButton jRadioButton4 = new JRadioButton();
  JRadioButton jRadioButton3 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  JRadioButton jRadioButton1 = new JRadioButton();
  private Border emptyBorder;
  private Border dialogBorder;
  private JButton helpButton = new JButton();
  private MainFrame mainFrame;
  /**
   * Stays false unless OK was the last button pressed.
   */
  private boolean updated = false;

  public LookNFeelDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // The frame must be a MainFrame, and initialize reads its help fields. The no-argument
    // constructor passes null, and the dialog then has no help.
    mainFrame = (MainFrame)frame;
    // If initialize throws, pack is skipped and the trace is printed, but the dialog object is
    // still created.
    try {
      initialize();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public LookNFeelDialog() {
    this(null, "", false);
  }
  private void initialize() throws Exception {
    emptyBorder = BorderFactory.createEmptyBorder();
    dialogBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    mainPanel.setLayout(borderLayout);
    radioPanel.setLayout(radioLayout);
    buttonPanel.setLayout(buttonLayout);
    borderLayout.setHgap(10);
    borderLayout.setVgap(10);
    jRadioButton5.setText("Mac");
    // Each mnemonic is a distinct letter of its label: M belongs to Metal, so Mac and Motif use A
    // and O.
    jRadioButton5.setMnemonic('A');
    jRadioButton4.setText("Motif");
    jRadioButton4.setMnemonic('O');
    jRadioButton3.setText("Windows");
    jRadioButton3.setMnemonic('W');
    jRadioButton2.setText("Metal (small font)");
    jRadioButton2.setMnemonic('S');
    jRadioButton1.setText("Metal");
    jRadioButton1.setMnemonic('M');
    okButton.setMnemonic('K');
    okButton.setText("OK");
    okButton.addActionListener(new LookNFeelDialogOkAdapter(this));
    cancelButton.setMnemonic('N');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new LookNFeelDialogCancelAdapter(this));
    radioLayout.setHgap(10);
    radioLayout.setRows(5);
    // An empty title still draws the titled border's frame around the choices.
    radioPanel.setBorder(BorderFactory.createTitledBorder(""));
    buttonPanel.setBorder(emptyBorder);
    buttonLayout.setHgap(5);
    mainPanel.setBorder(dialogBorder);
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    getContentPane().add(mainPanel);
    mainPanel.add(radioPanel, BorderLayout.CENTER);
    radioPanel.add(jRadioButton1, null);
    radioPanel.add(jRadioButton2, null);
    radioPanel.add(jRadioButton3, null);
    radioPanel.add(jRadioButton4, null);
    radioPanel.add(jRadioButton5, null);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);
    // The group keeps at most one look-and-feel choice selected at a time.
    buttonGroup.add(jRadioButton1);
    buttonGroup.add(jRadioButton2);
    buttonGroup.add(jRadioButton3);
    buttonGroup.add(jRadioButton4);
    buttonGroup.add(jRadioButton5);
    // Help is wired only when an owner frame was given, so the no-argument constructor leaves the
    // Help button without an action.
    if(mainFrame != null) {
      mainFrame.mainHB.enableHelpOnButton(helpButton, "cc.lookNFeelSettings", mainFrame.mainHS);
    }
  }

  void onOk(ActionEvent e) {
    updated = true;
    // For a modal dialog, dispose ends the blocking show call, so the caller can then read
    // getUpdate.
    dispose();
  }

  void onCancel(ActionEvent e) {
    // Cleared explicitly, so a reused dialog reports only the latest choice. Closing the window
    // frame calls neither handler and leaves the flag unchanged.
    updated = false;
    dispose();
  }
  public boolean getUpdate() {
    return updated;
  }
 
}
