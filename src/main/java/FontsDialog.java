/*
 * Lets the user pick a font name, bold and italic style, and size, and previews each choice on a
 * sample label. The constructor builds the layout in jbInit, and then setInitialValues copies the
 * given font into tempFont and sets every control from it. Each control's adapter calls a handler
 * here. That handler rebuilds tempFont from the current tempFont with one attribute changed and
 * shows the result on the sample. OK or Cancel sets the update flag and disposes the dialog.
 * getUpdate and the package-visible tempFont then give the outcome.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class FontsDialog extends JDialog {
    private JPanel contentPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel fontPanel = new JPanel();
    private JPanel samplePanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private GridLayout buttonGridLayout = new GridLayout();
    private JLabel sampleLabel = new JLabel();
    private JPanel settingsPanel = new JPanel();
    private JScrollPane nameScrollPane = new JScrollPane();
    private JList fontList = new JList();
    private JPanel sizePanel = new JPanel();
    private JComboBox sizeComboBox;
    private FlowLayout sizeFlowLayout = new FlowLayout();
    private GridLayout samplePanelLayout = new GridLayout();
    private GridLayout settingsGridLayout = new GridLayout();
    private JPanel stylePanel = new JPanel();
    private JCheckBox italicCheckBox = new JCheckBox();
    private JCheckBox boldCheckBox = new JCheckBox();
    private GridLayout styleGridLayout = new GridLayout();
    private GridLayout fontGridLayout = new GridLayout();
    private BorderLayout contentBorderLayout = new BorderLayout();
    /**
     * These are the Java logical font names; setInitialValues selects one only when the initial
     * font's name matches an entry exactly.
     */
    private String[] fontNames =
            { "Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif" };
    /**
     * The order must match the index arithmetic in setInitialValues: one step per point up to 12,
     * then two points per step.
     */
    private String[] fontSizes =
            { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24",
            "26", "28" };
    private boolean update = false;
    private Font initialFont;
    /**
     * This is the working font, replaced by a new Font on every control change; initialFont itself
     * is never modified.
     */
    Font tempFont;
    private Border outerBorder;
    private Border contentBorder;
    private JButton helpButton = new JButton();
    private MainFrame mainFrame;

    public FontsDialog(Frame frame, String title, boolean modal,
            Font initialFont) {
        super(frame, title, modal);

        this.initialFont = initialFont;
        // A frame that is not a MainFrame throws ClassCastException here, before the dialog is
        // built.
        mainFrame = (MainFrame)frame;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This runs even if jbInit failed, and it needs a non-null initialFont.
        setInitialValues();
    }

    private void jbInit() throws Exception {
        outerBorder = BorderFactory.createEmptyBorder(0, 0, 10, 0);
        contentBorder = BorderFactory.createEmptyBorder(10, 10, 0, 10);
        fontList.setListData(fontNames);
        // The combo box is created here rather than with the fields, so every use of it must come
        // after this line.
        sizeComboBox = new JComboBox(fontSizes);
        contentPanel.setLayout(contentBorderLayout);
        buttonPanel.setLayout(buttonGridLayout);
        fontPanel.setLayout(fontGridLayout);
        fontPanel.setBorder(BorderFactory.createTitledBorder("Font"));
        samplePanel.setLayout(samplePanelLayout);
        samplePanel.setBorder(BorderFactory.createTitledBorder("Sample Text"));
        okButton.setMnemonic('K');
        okButton.setText("OK");
        okButton.addActionListener(new FontsDialog_jButton1_actionAdapter(this));
        cancelButton.setMnemonic('N');
        cancelButton.setText("Cancel");
        buttonGridLayout.setHgap(10);
        cancelButton.addActionListener(new FontsDialog_jButton2_actionAdapter(this));
        sampleLabel.setText("aAbBcCdDeE123");
        sampleLabel.setPreferredSize(new Dimension(250, 60));
        // This placeholder font is replaced once setInitialValues sets the sample to tempFont.
        sampleLabel.setFont(new java.awt.Font("Dialog", 0, 30));
        fontList.setVisibleRowCount(5);
        fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fontList.addListSelectionListener(new FontsDialog_listFonts_listSelectionAdapter(this));
        sizePanel.setLayout(sizeFlowLayout);
        sizePanel.setBorder(BorderFactory.createTitledBorder("Size"));
        sizeComboBox.setMaximumRowCount(6);
        sizeComboBox.setPreferredSize(new Dimension(70, 24));
        sizeComboBox.setMinimumSize(new Dimension(70, 24));
        sizeComboBox.addActionListener(new FontsDialog_comboBoxSize_actionAdapter(this));
        sizeFlowLayout.setAlignment(FlowLayout.LEFT);
        sizeFlowLayout.setVgap(1);
        // Two rows put the bold and italic panel above the size panel, beside the name list in the
        // Font panel.
        settingsGridLayout.setRows(2);
        stylePanel.setLayout(styleGridLayout);
        italicCheckBox.setText(" Italic");
        italicCheckBox.setMnemonic('I');
        italicCheckBox.addChangeListener(new FontsDialog_checkBoxItalic_changeAdapter(this));
        boldCheckBox.setText(" Bold");
        boldCheckBox.setMnemonic('B');
        boldCheckBox.addChangeListener(new FontsDialog_checkBoxBold_changeAdapter(this));
        styleGridLayout.setRows(2);
        fontGridLayout.setVgap(10);
        fontGridLayout.setHgap(10);
        contentBorderLayout.setVgap(10);
        contentBorderLayout.setHgap(10);
        settingsPanel.setLayout(settingsGridLayout);
        nameScrollPane.setAutoscrolls(true);
        buttonPanel.setBorder(outerBorder);
        contentPanel.setBorder(contentBorder);
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        this.getContentPane().add(contentPanel);
        contentPanel.add(fontPanel, BorderLayout.NORTH);
        fontPanel.add(nameScrollPane, null);
        nameScrollPane.getViewport().add(fontList, null);
        fontPanel.add(settingsPanel, null);
        settingsPanel.add(stylePanel, null);
        stylePanel.add(boldCheckBox, null);
        stylePanel.add(italicCheckBox, null);
        settingsPanel.add(sizePanel, null);
        sizePanel.add(sizeComboBox, null);
        contentPanel.add(samplePanel, BorderLayout.CENTER);
        samplePanel.add(sampleLabel, null);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        nameScrollPane.setBorder(BorderFactory.createTitledBorder("Name"));
        // mainFrame has no null check here, so a null frame throws at this point; the constructor
        // catches the exception and prints it.
        mainFrame.mainHB.enableHelpOnButton(helpButton, "cc.fontSettings", mainFrame.mainHS);
    }

    private void setInitialValues() {
        // tempFont must be set before the controls below change, because setSelected,
        // setSelectedIndex and setSelectedValue fire the listeners added in jbInit, and those
        // listeners read tempFont.
        tempFont = new Font(initialFont.getName(), initialFont.getStyle(),
                            initialFont.getSize());
        //  Bold and italic
        boldCheckBox.setSelected(tempFont.isBold());
        italicCheckBox.setSelected(tempFont.isItalic());

        // Size: 8-12 then 14-28 by two
        int cbSizeIndex = tempFont.getSize() - 8;
        // Example: size 8 gives index 0 and 12 gives 4, while 14 gives 6, which becomes 4 + 1 = 5,
        // and 28 gives 20, which becomes 4 + 8 = 12. An odd size such as 13 rounds down to the
        // entry for 12. Sizes above 28 or below 7 give an index outside the range JComboBox
        // accepts.
        if (cbSizeIndex > 4) {
            cbSizeIndex = 4 + (cbSizeIndex - 4) / 2;
        }
        sizeComboBox.setSelectedIndex(cbSizeIndex);

        // Name
        fontList.setSelectedValue(tempFont.getName(), false);

        sampleLabel.setForeground(Color.black);
        sampleLabel.setFont(tempFont);
    }

    //  ### OK ###
    void jButton1_actionPerformed(ActionEvent e) {
        update = true;
        dispose();
    }

    //  ### Cancel ###
    void jButton2_actionPerformed(ActionEvent e) {
        update = false;
        dispose();
    }

    //  Combo box of font size
    void comboBoxSize_actionPerformed(ActionEvent e) {
        // The combo box is not editable, so the item is always one of the numeric strings in
        // fontSizes.
        String nAsString = (String)sizeComboBox.getSelectedItem();
        int n = Integer.parseInt(nAsString);

        tempFont = new Font(tempFont.getName(), tempFont.getStyle(), n);
        sampleLabel.setFont(tempFont);
    }

    public boolean getUpdate() {
        return update;
    }

    //  Button for bold
    void checkBoxBold_stateChanged(ChangeEvent e) {
        // Both check-box handlers read the box's current state instead of the event. This matters
        // because a button's change listener also fires on rollover and press, and repeated calls
        // give the same style.
        int oldStyle = tempFont.getStyle();
        int newStyle;

        if (boldCheckBox.isSelected()) {
            newStyle = oldStyle | Font.BOLD;
        } else {
            // Only the bold bit is cleared, so italic is kept; for example, BOLD|ITALIC (3) &
            // ~BOLD (1) gives ITALIC (2).
            newStyle = oldStyle & ~Font.BOLD;
        }

        tempFont = new Font(tempFont.getName(), newStyle, tempFont.getSize());
        sampleLabel.setFont(tempFont);
    }

    //  Button for italic
    void checkBoxItalic_stateChanged(ChangeEvent e) {
        int oldStyle = tempFont.getStyle();
        int newStyle;

        if (italicCheckBox.isSelected()) {
            newStyle = oldStyle | Font.ITALIC;
        } else {
            // Only the italic bit is cleared, so bold is kept; for example, 3 & ~2 gives BOLD (1).
            newStyle = oldStyle & ~Font.ITALIC;
        }

        tempFont = new Font(tempFont.getName(), newStyle, tempFont.getSize());
        sampleLabel.setFont(tempFont);
    }

    //  List of fonts
    void listFonts_valueChanged(ListSelectionEvent e) {
        String name = (String)fontList.getSelectedValue();

        // Style and size come from the current tempFont, so changing the name keeps the other
        // choices.
        tempFont = new Font(name, tempFont.getStyle(), tempFont.getSize());
        sampleLabel.setFont(tempFont);
    }
}
