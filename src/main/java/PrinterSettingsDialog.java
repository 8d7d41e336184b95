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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * PrinterSettings dialog class.
 * Creates the dialog for setting various printer options.
 */
public class PrinterSettingsDialog extends JDialog {

  // Main panel.
    private JPanel mainPanel = new JPanel();

  // Create the buttons.
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JPanel buttonPanel = new JPanel();

  // Create the labels.
  private JLabel topLabel = new JLabel();
  private JLabel bottomLabel = new JLabel();

  private JPanel bottomPanel = new JPanel();

  JCheckBox checkBoxHeaderPage = new JCheckBox();

  JTextField textFieldTop = new JTextField();
    
  // Create the center panel and inner panels.
  private JPanel centerPanel = new JPanel();
  private JPanel optionsPanel = new JPanel();
  private JPanel marginsPanel = new JPanel();
  private JPanel topPanel = new JPanel();
  
  // Option checkboxes.
  JCheckBox checkBoxWrapLines = new JCheckBox();
 
  // Text fields.
  JTextField textFieldBottom = new JTextField();
  
  // Layouts.
  private FlowLayout bottomLayout = new FlowLayout();
  private BorderLayout marginsLayout = new BorderLayout();

  // Right components and layout.
  private JLabel rightLabel = new JLabel();
  private FlowLayout rightLayout = new FlowLayout();
  JTextField textFieldRight = new JTextField();
  
  // Right panel.
  private JPanel rightPanel = new JPanel();
  
  // Left components and layout.
  private JLabel leftLabel = new JLabel();
  JTextField textFieldLeft = new JTextField();
  private FlowLayout leftLayout = new FlowLayout();
  
  // Left panel.
  private JPanel leftPanel = new JPanel();
  private FlowLayout topLayout = new FlowLayout();
  private FlowLayout centerLayout = new FlowLayout();
  private GridLayout optionsLayout = new GridLayout();
  private BorderLayout mainLayout = new BorderLayout();
  private GridLayout buttonLayout = new GridLayout();

  // Button panel border.
  private Border buttonPanelBorder;

  private JButton helpButton = new JButton();
  private MainFrame parent;

  // Boolean value to indicate if dialog was closed with "OK" or cancelled.
  private boolean update = false;
  
  /**
   * PrinterSettingsDialog Constructor 1.
   */

  public PrinterSettingsDialog(Frame frame, String title, boolean modal) {
    // Call to super class.
    super(frame, title, modal);
    // The owner must be a MainFrame: this cast throws ClassCastException for any other Frame, and
    // a null frame leaves parent null.
    parent = (MainFrame)frame;
    // Initialize GUI.
    try {
      // jbInit must run before pack so the packed size reflects the finished component tree; any
      // failure is printed and construction still completes.
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * PrinterSettingsDialog Constructor 2.
   */
  public PrinterSettingsDialog() {
  
    // With a null frame, parent stays null and the dialog is built and packed without help
    // wiring.
    this(null, "", false);
  }

  
  /**
   * Initialize graphical user interface.
   */
  private void jbInit () throws Exception {
  
    buttonPanelBorder = BorderFactory.createEmptyBorder(0, 12, 10, 12);

    mainPanel.setLayout(mainLayout);
    // The 250x250 preferred size is what pack uses for the main panel, so the margin fields must
    // fit within it.
    mainPanel.setPreferredSize(new Dimension(250, 250));
    mainPanel.setMinimumSize(new Dimension(250, 250));
    okButton.setMaximumSize(new Dimension(65, 23));
    okButton.setText("OK");
    okButton.setPreferredSize(new Dimension(65, 23));
    okButton.setMnemonic('K');
    okButton.setMinimumSize(new Dimension(65, 23));
    okButton.addActionListener(new PrinterSettingsDialog_jButton1_actionAdapter(this));
    cancelButton.setMnemonic('N');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new PrinterSettingsDialog_jButton2_actionAdapter(this));
    topLabel.setText("Top:");
    topLabel.setHorizontalAlignment(JLabel.RIGHT);
    // The maximum width (24) is below the preferred width (55); FlowLayout sizes by preferred
    // size, so 55 is what shows.
    topLabel.setMaximumSize(new Dimension(24, 19));
    topLabel.setPreferredSize(new Dimension(55, 19));
    topLabel.setMinimumSize(new Dimension(24, 19));
    bottomLabel.setMinimumSize(new Dimension(70, 19));
    bottomPanel.setLayout(bottomLayout);
    checkBoxHeaderPage.setText("Header & Page number");
    checkBoxHeaderPage.setMnemonic('P');
    textFieldTop.setMinimumSize(new Dimension(60, 19));
    centerPanel.setLayout(centerLayout);
    optionsPanel.setLayout(optionsLayout);
    optionsPanel.setPreferredSize(new Dimension(232, 70));
    optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
    optionsPanel.setMinimumSize(new Dimension(232, 70));
    marginsPanel.setBorder(BorderFactory.createTitledBorder("Margins (mm)"));
    topPanel.setLayout(topLayout);
    checkBoxWrapLines.setText("Wrap lines");
    checkBoxWrapLines.setMnemonic('W');
    textFieldBottom.setPreferredSize(new Dimension(50, 19));
    textFieldBottom.setMinimumSize(new Dimension(60, 19));
    rightLabel.setMinimumSize(new Dimension(32, 19));
    leftLabel.setMinimumSize(new Dimension(23, 19));
    textFieldLeft.setPreferredSize(new Dimension(50, 19));
    centerLayout.setVgap(10);
    // Two rows with zero columns puts the two option checkboxes one above the other.
    optionsLayout.setRows(2);
    buttonLayout.setHgap(2);
    leftPanel.setLayout(leftLayout);
    leftLabel.setPreferredSize(new Dimension(40, 19));
    leftLabel.setMaximumSize(new Dimension(23, 19));
    leftLabel.setText("Left:");
    leftLabel.setHorizontalAlignment(JLabel.RIGHT);
    rightPanel.setLayout(rightLayout);
    textFieldRight.setPreferredSize(new Dimension(50, 19));
    rightLabel.setPreferredSize(new Dimension(50, 19));
    rightLabel.setMaximumSize(new Dimension(32, 19));
    rightLabel.setText("Right:");
    rightLabel.setHorizontalAlignment(JLabel.RIGHT);
    marginsPanel.setLayout(marginsLayout);
    textFieldTop.setPreferredSize(new Dimension(50, 19));
    bottomLabel.setPreferredSize(new Dimension(55, 19));
    bottomLabel.setMaximumSize(new Dimension(70, 19));
    bottomLabel.setText("Bottom:");
    bottomLabel.setHorizontalAlignment(JLabel.RIGHT);
    buttonPanel.setLayout(buttonLayout);
    buttonPanel.setBorder(buttonPanelBorder);
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    getContentPane().add(mainPanel);
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(optionsPanel, null);
    optionsPanel.add(checkBoxHeaderPage, null);
    optionsPanel.add(checkBoxWrapLines, null);
    centerPanel.add(marginsPanel, null);
    // Margins panel uses BorderLayout: top, bottom, right and left rows go in the four edges,
    // leaving the center empty.
    marginsPanel.add(topPanel, BorderLayout.NORTH);
    topPanel.add(topLabel, null);
    topPanel.add(textFieldTop, null);
    marginsPanel.add(bottomPanel, BorderLayout.SOUTH);
    bottomPanel.add(bottomLabel, null);
    bottomPanel.add(textFieldBottom, null);
    marginsPanel.add(rightPanel, BorderLayout.EAST);
    rightPanel.add(rightLabel, null);
    rightPanel.add(textFieldRight, null);
    marginsPanel.add(leftPanel, BorderLayout.WEST);
    leftPanel.add(leftLabel, null);
    leftPanel.add(textFieldLeft, null);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);

    // Help wiring comes last, after all components are added; it needs the owner's help set, so a
    // dialog without an owner has none.
    if (parent != null) {
      parent.mainHB.enableHelpOnButton (helpButton, "cc.printSettings", parent.mainHS);
    }
  }

  /**
   * Returns status of update variable (true if "OK" was pressed).
   */
  public boolean getUpdate() {
  
    // Stays false until OK is pressed, so closing by the window frame reads as cancelled.
    return update;
  }
    
  /**
   * Called when the "OK" button is pressed. 
   */
  void jButton1_actionPerformed(ActionEvent e) {
  
    // Set update to true to indicate user wants to save options.
    update = true;
    // The flag is set before dispose so a caller blocked on a modal show reads the final value
    // once it returns.
    dispose();
  }

  /**
   * Called when the "Cancel" button is pressed. 
   */
  void jButton2_actionPerformed(ActionEvent e) {
  
    // Set update to false to indicate user does not want to save options.
    update = false;
    // Reset to false on each Cancel, so a dialog reused after an earlier OK reports cancelled.
    dispose();
  }
}
