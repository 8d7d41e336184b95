/*
 * Drives one running program through its window, menus and dialogs the way a user would. The
 * program is started once on a freshly built samples folder. The tests check the text area, file
 * list, tree, clipboard, saved files and the converter's static settings. All tests share that
 * program and these static fields, so a test that depends on the folder or the shown text first
 * calls ProgramDriver.home() and opens a class itself. The conversion-settings test puts the mode
 * and smart agents back before it ends; the font and printer settings stay as changed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.help.HelpBroker;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the running program's window offers, each the way a user does it.
 */
public class MainWindowTest
{
    /**
     * Set once in startOnTheSamples and shared by every test: the samples folder, the program's
     * text area and its file list.
     */
    static File samples;
    static JTextArea text;
    static JList files;

    @BeforeClass
    public static void startOnTheSamples() throws Exception
    {
        samples = new File("samples-window").getAbsoluteFile();
        // Removes what an earlier run left behind, such as converted, later, gone or Shapes.jdump,
        // so counts and listings start from only the files built here.
        delete(samples);
        Samples.compile(samples, "Shapes", "public class Shapes {\n"
                + "  int sides = 4;\n"
                + "  public int area(int w, int h) { return w * h; }\n"
                + "  public String name() { return \"Square\"; }\n"
                + "}\n");
        Samples.compile(samples, "Circle", "public class Circle { double r; double round() { return r * 2; } }");
        // Broken.class is listed but fails to convert. notes.txt is not a .class file and stays
        // out of the list, which holds Broken, Circle and Shapes after entry 0.
        Files.write(new File(samples, "Broken.class").toPath(), "no class".getBytes("UTF-8"));
        Files.write(new File(samples, "notes.txt").toPath(), "not listed".getBytes("UTF-8"));
        // The jar's classes are compiled outside samples, so only lib.jar, not their folder,
        // appears there.
        File jarClasses = new File("samples-window-jar").getAbsoluteFile();
        Samples.compile(jarClasses, "pkg.Inner", "package pkg; public class Inner { int i; }");
        Samples.compile(jarClasses, "pkg.Outer", "package pkg; public class Outer { Inner in; }");
        Samples.jar(new File(samples, "lib.jar"), jarClasses);
        Samples.compile(new File(samples, "sub"), "Deep", "class Deep { }");

        ProgramDriver.start(samples.getPath());
        text = (JTextArea) ProgramDriver.field("textArea");
        files = (JList) ProgramDriver.field("fileList");
    }

    /**
     * Deletes depth first, so each folder is empty by the time it is deleted.
     */
    static void delete(File f)
    {
        if (f.isDirectory())
            for (File k : f.listFiles()) delete(k);
        f.delete();
    }

    static String clipboard() throws Exception
    {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * Runs on the event thread and waits, so the selection is in place before the next step reads
     * or acts on it.
     */
    static void select(final int start, final int end) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { text.select(start, end); } });
    }

    @Test
    public void treeExpandsFoldersAndArchivesAndListsTheirClasses() throws Exception
    {
        File gone = new File(samples, "gone");
        gone.mkdir();
        // Refresh makes the tree pick up gone, which was created after the start.
        ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("refreshMenuItem"));
        ProgramDriver.home();
        JDirTree tree = (JDirTree) ProgramDriver.field("dirTree");
        TreeNode folder = (TreeNode) tree.getSelectionPath().getLastPathComponent();
        // Until a folder is opened, its node holds a single child named dummy.
        assertEquals(1, folder.getChildCount());
        assertEquals("dummy", folder.getChildAt(0).toString());
        assertEquals(4, files.getModel().getSize());
        assertEquals("Broken.class", files.getModel().getElementAt(1));
        assertEquals("Circle.class", files.getModel().getElementAt(2));
        assertEquals("Shapes.class", files.getModel().getElementAt(3));

        ProgramDriver.openFolder("lib.jar");
        DirNode jar = (DirNode) tree.getSelectionPath().getLastPathComponent();
        assertEquals("lib.jar", jar.toString());
        assertTrue(jar.isZip());
        // Opening lib.jar has filled the folder's node with its real children, with sub last.
        assertEquals("sub", folder.getChildAt(folder.getChildCount() - 1).toString());
        // For an archive, the selected directory is the jar file's path, and the list shows entry
        // names with their package folders.
        assertEquals(new File(samples, "lib.jar").getPath(), tree.getSelectedDir());
        assertEquals(3, files.getModel().getSize());
        assertEquals("pkg/Inner.class", files.getModel().getElementAt(1));
        assertEquals("pkg/Outer.class", files.getModel().getElementAt(2));

        ProgramDriver.home();
        // gone is deleted after the tree has shown it, so opening it must leave only entry 0 in
        // the list rather than fail.
        gone.delete();
        ProgramDriver.openFolder("gone");
        assertEquals(1, files.getModel().getSize());
    }

    @Test
    public void aFileThatIsNotAClassEndsInTheDisassemblyError() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        // Shapes is shown first; clicking Broken.class then raises the error dialog with the
        // parser's message, and the window stays up.
        ProgramDriver.clickCell(files, 1, false);
        Dialog error = ProgramDriver.dialog(" Disassembly Error");
        assertEquals("Not a Java class file.", ProgramDriver.answer(error));
        assertTrue(ProgramDriver.frame.isShowing());
    }

    @Test
    public void pickingAMethodSelectsItsLine() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "jasmButton");
        JList methods = (JList) ProgramDriver.field("methodList");
        // Entry 0 stands for the top of the file; the loop finds the index of the entry that
        // starts with name(.
        assertEquals("# start of file #", methods.getModel().getElementAt(0));
        int name = -1;
        for (int i = 0; i < methods.getModel().getSize(); i++)
            if (((String) methods.getModel().getElementAt(i)).startsWith("name("))
                name = i;
        ProgramDriver.clickCell(methods, name, false);
        String line = text.getSelectedText();
        // Picking a method selects its declaration line, which reads the return type followed by
        // the entry's text.
        assertTrue(line, line.trim().startsWith("public java.lang.String " + methods.getModel().getElementAt(name)));

        ProgramDriver.clickAndWait(ProgramDriver.button("javaButton"));
        // Switching mode resets the method list to its first entry and clears the status label.
        assertEquals(0, methods.getSelectedIndex());
        assertEquals("", ((JLabel) ProgramDriver.field("statusLabel")).getText());
    }

    @Test
    public void saveAsWritesTheTextWithTheModesExtension() throws Exception
    {
        ProgramDriver.home();
        // Each mode suggests the class name with its own extension. The loop cancels the first two
        // dialogs and leaves the JDUMP one open for the save.
        String[][] modes = { { "jasmButton", "Shapes.jasm" }, { "javaButton", "Shapes.java" }, { "dumpButton", "Shapes.jdump" } };
        FileDialog fd = null;
        for (String[] mode : modes)
        {
            ProgramDriver.open("Shapes.class", mode[0]);
            ProgramDriver.click(ProgramDriver.button("saveButton"));
            fd = (FileDialog) ProgramDriver.dialog(" Save As");
            final FileDialog shown = fd;
            final TextField[] name = new TextField[1];
            // The dialog's name field is polled until it holds text, and only then read.
            ProgramDriver.waitUntil(new Callable<Boolean>() {
                public Boolean call()
                {
                    for (Component c : shown.getComponents())
                        if (c instanceof TextField) name[0] = (TextField) c;
                    return name[0] != null && name[0].getText().length() > 0;
                }
            });
            assertEquals(mode[1], name[0].getText());
            if (mode[0].equals("dumpButton")) break;
            pressAwt(fd, "Cancel");
        }
        pressAwt(fd, "Save");
        File saved = new File(samples, "Shapes.jdump");
        // The saved file lands in samples and holds exactly the shown text.
        assertEquals(text.getText(), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    /** Presses a button of the AWT file dialog, whose buttons are AWT ones. */
    static void pressAwt(final java.awt.Container c, final String label) throws Exception
    {
        // Runs on the event thread, then waits for idle, so the work the dialog starts is done
        // before the caller goes on.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                press(c, label);
            }
            // Searches nested containers depth first and calls every ActionListener of each button
            // with the label; the listeners are invoked directly rather than through a mouse
            // click.
            void press(java.awt.Container c, String label)
            {
                for (Component k : c.getComponents())
                {
                    if (k instanceof java.awt.Button && label.equals(((java.awt.Button) k).getLabel()))
                        for (java.awt.event.ActionListener l : ((java.awt.Button) k).getActionListeners())
                            l.actionPerformed(new java.awt.event.ActionEvent(k, java.awt.event.ActionEvent.ACTION_PERFORMED, label));
                    if (k instanceof java.awt.Container) press((java.awt.Container) k, label);
                }
            }
        });
        ProgramDriver.idle();
    }

    @Test
    public void convertAndSaveAllWritesOneFilePerSelectedClass() throws Exception
    {
        // Reflection switches saveToSameDir off on the running frame; with it off, the converted
        // files are expected under samples/converted.
        java.lang.reflect.Field sameDir = MainFrame.class.getDeclaredField("saveToSameDir");
        sameDir.setAccessible(true);
        sameDir.set(ProgramDriver.frame, false);
        ProgramDriver.home();
        ProgramDriver.open("Circle.class", "dumpButton");
        ProgramDriver.clickCell(files, 3, true);
        ProgramDriver.clickCell(files, 2, false);
        assertTrue(text.getText(), text.getText().contains("DUMP for file:  Circle.class"));
        // The true flag adds a row to the selection, here Shapes next to Circle, so Save All
        // writes both files.
        ProgramDriver.clickCell(files, 3, true);
        ProgramDriver.clickAndWait(ProgramDriver.button("saveAllButton"));
        ProgramDriver.clickCell(files, 3, false);
        assertTrue(text.getText(), text.getText().contains("DUMP for file:  Shapes.class"));
        // Save All writes one file per selected class, named after the class with the mode's
        // extension.
        File converted = new File(samples, "converted");
        assertTrue(new File(converted, "Circle.jdump").isFile());
        assertTrue(new String(Files.readAllBytes(new File(converted, "Shapes.jdump").toPath()), "UTF-8")
                .contains("DUMP for file:  Shapes.class"));

        // From the jar, an entry's package folders are kept below converted, giving
        // pkg/Outer.jdump.
        ProgramDriver.openFolder("lib.jar");
        ProgramDriver.clickCell(files, 1, false);
        ProgramDriver.clickCell(files, 2, true);
        ProgramDriver.clickAndWait(ProgramDriver.button("saveAllButton"));
        assertTrue(new String(Files.readAllBytes(new File(converted, "pkg/Outer.jdump").toPath()), "UTF-8")
                .contains("DUMP for file:  pkg/Outer.class"));
        assertTrue(new File(converted, "pkg/Inner.jdump").isFile());
    }

    @Test
    public void copyPutsTheSelectionAndCopyAllTheWholeText() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        // Thirty characters of the dump, indexes 40 to 69, are selected; Copy must put exactly
        // those on the system clipboard.
        select(40, 70);
        ProgramDriver.clickAndWait(ProgramDriver.button("copyButton"));
        assertEquals(text.getText().substring(40, 70), clipboard());
        ProgramDriver.clickAndWait(ProgramDriver.button("copyAllButton"));
        assertEquals(text.getText(), clipboard());
    }

    @Test
    public void findSelectsTheMatchesAndSaysWhenThereIsNone() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        // With match case on, the lower-case key misses the dump's CONSTANT_Utf8, and an
        // information dialog says so.
        find("constant_utf8", true);
        assertEquals("Text not found!", ProgramDriver.answer(ProgramDriver.dialog(" Information")));

        // Without match case, the first occurrence is selected in its own case, and Find Next
        // moves to the next one after it.
        find("constant_utf8", false);
        int first = text.getText().indexOf("CONSTANT_Utf8");
        assertEquals(first, text.getSelectionStart());
        assertEquals("CONSTANT_Utf8", text.getSelectedText());
        ProgramDriver.clickAndWait(ProgramDriver.button("findNextButton"));
        assertEquals(text.getText().indexOf("CONSTANT_Utf8", first + 1), text.getSelectionStart());
    }

    /**
     * Fills in the key and the match-case box on the event thread before clicking jButton1. It
     * then waits for idle so the selection or the message dialog is in place.
     */
    static void find(final String key, final boolean matchCase) throws Exception
    {
        ProgramDriver.click(ProgramDriver.button("findButton"));
        final FindDialog fd = (FindDialog) ProgramDriver.dialog(" Find Text");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                fd.jTextField1.setText(key);
                fd.jCheckBox1.setSelected(matchCase);
            }
        });
        ProgramDriver.click(fd.jButton1);
        ProgramDriver.idle();
    }

    @Test
    public void conversionSettingsAndSmartAgentsChangeTheNextConversion() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        String dump = text.getText();
        // Switches to JAVA with tab size 4 and the Same option, and turns off the smart agent for
        // unnecessary fully qualified names. Pressing OK on the settings dialog reconverts the
        // shown class.
        ProgramDriver.click(ProgramDriver.button("settingsButton"));
        final SettingsDialog sd = (SettingsDialog) ProgramDriver.dialog(" Conversion Settings");
        assertTrue(sd.radioButtonJDUMP.isSelected());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                sd.radioButtonJAVA.setSelected(true);
                sd.sliderTabSize.setValue(4);
                sd.radioButtonSame.setSelected(true);
            }
        });
        ProgramDriver.click(ProgramDriver.find(sd, AbstractButton.class, "SmartAgents"));
        SmartSettingsDialog smart = (SmartSettingsDialog) ProgramDriver.dialog(" Smart Agents");
        assertTrue(smart.jCheckBox1.isSelected());
        ProgramDriver.press(smart, "unnecessary fully qualified names");
        ProgramDriver.press(smart, "OK");
        ProgramDriver.press(sd, "OK");

        // With that agent off, javaLang is false and the class header names java.lang.Object in
        // full; the body is indented by four spaces.
        assertFalse(ClassConverter.javaLang);
        assertTrue(text.getText(), text.getText().contains("\n    public int area("));
        assertTrue(text.getText(), text.getText().contains("public class Shapes extends java.lang.Object"));

        ProgramDriver.click(ProgramDriver.button("settingsButton"));
        final SettingsDialog again = (SettingsDialog) ProgramDriver.dialog(" Conversion Settings");
        // The dialog reopens with the choices stored by the last OK; Cancel must discard the JDUMP
        // pick and leave JAVA as the mode.
        assertTrue(again.radioButtonSame.isSelected());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { again.radioButtonJDUMP.setSelected(true); } });
        ProgramDriver.press(again, "Cancel");
        assertEquals(ClassConverter.JAVA, ClassConverter.conversionType);

        ProgramDriver.click(ProgramDriver.button("settingsButton"));
        SettingsDialog restore = (SettingsDialog) ProgramDriver.dialog(" Conversion Settings");
        // Turns the agent back on and returns to JDUMP, so the final check sees the original dump
        // again.
        ProgramDriver.click(ProgramDriver.find(restore, AbstractButton.class, "SmartAgents"));
        smart = (SmartSettingsDialog) ProgramDriver.dialog(" Smart Agents");
        ProgramDriver.press(smart, "unnecessary fully qualified names");
        ProgramDriver.press(smart, "OK");
        ProgramDriver.press(restore, " JDUMP");
        ProgramDriver.press(restore, "OK");
        assertTrue(ClassConverter.javaLang);
        assertEquals(dump, text.getText());
    }

    @Test
    public void fontDialogChangesTheTextFont() throws Exception
    {
        ProgramDriver.click(ProgramDriver.button("fontButton"));
        final FontsDialog fd = (FontsDialog) ProgramDriver.dialog(" Fonts");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Sets the font name and size through the dialog's own list and combo box on the
                // event thread.
                ProgramDriver.find(fd, JList.class, null).setSelectedValue("Serif", true);
                ProgramDriver.find(fd, JComboBox.class, null).setSelectedItem("20");
            }
        });
        ProgramDriver.press(fd, " Bold");
        ProgramDriver.press(fd, "OK");
        Font font = text.getFont();
        assertEquals("Serif", font.getName());
        assertEquals(20, font.getSize());
        assertTrue(font.isBold());
    }

    @Test
    public void lookAndFeelDialogAppliesWhatThisJavaHas() throws Exception
    {
        // Motif is applied. Choosing Windows leaves Motif in place, since the dialog applies only
        // what this Java has. The Metal small-font choice sets the file list's font to 10 points,
        // and plain Metal sets it to 12.
        chooseLookAndFeel("Motif");
        assertEquals("Motif", UIManager.getLookAndFeel().getID());
        chooseLookAndFeel("Windows");
        assertEquals("Motif", UIManager.getLookAndFeel().getID());
        chooseLookAndFeel("Metal (small font)");
        assertEquals("Metal", UIManager.getLookAndFeel().getID());
        assertEquals(10, files.getFont().getSize());
        chooseLookAndFeel("Metal");
        assertEquals(12, files.getFont().getSize());
        ProgramDriver.click((AbstractButton) ProgramDriver.field("lookAndFeelMenuItem"));
        LookNFeelDialog d = (LookNFeelDialog) ProgramDriver.dialog(" Look & Feel");
        // Pressing Mac must leave jRadioButton1 unselected; Cancel then keeps Metal.
        ProgramDriver.press(d, "Mac");
        assertFalse(d.jRadioButton1.isSelected());
        ProgramDriver.press(d, "Cancel");
    }

    static void chooseLookAndFeel(String name) throws Exception
    {
        ProgramDriver.click((AbstractButton) ProgramDriver.field("lookAndFeelMenuItem"));
        Dialog d = ProgramDriver.dialog(" Look & Feel");
        ProgramDriver.press(d, name);
        ProgramDriver.press(d, "OK");
    }

    @Test
    public void printerSettingsDialogSetsMarginsWrapAndHeading() throws Exception
    {
        ProgramDriver.click((AbstractButton) ProgramDriver.field("printerSettingsMenuItem"));
        final PrinterSettingsDialog psd = (PrinterSettingsDialog) ProgramDriver.dialog(" Print Settings");
        // The left margin starts at 10.0. OK copies the typed values, read as floats, and the wrap
        // box into the program's TextPrinter, while the heading page stays on.
        assertEquals("10.0", psd.textFieldLeft.getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                psd.textFieldLeft.setText("15");
                psd.textFieldBottom.setText("12.5");
                psd.checkBoxWrapLines.setSelected(false);
            }
        });
        ProgramDriver.press(psd, "OK");
        TextPrinter printer = (TextPrinter) ProgramDriver.field("printer");
        assertEquals(15f, printer.getLeftMargin(), 0);
        assertEquals(12.5f, printer.getBottomMargin(), 0);
        assertFalse(printer.isWrapLines());
        assertTrue(printer.isHeadingPage());
    }

    @Test
    public void printSendsAllOrTheSelectedTextToThePrinter() throws Exception
    {
        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        final File pdfs = new File(System.getProperty("user.home"), "PDF");
        // Each print is expected to add a file to the PDF folder under the user's home, so success
        // means two more files than before.
        final int before = pdfs.exists() ? pdfs.list().length : 0;
        ProgramDriver.click(ProgramDriver.button("printButton"));
        ProgramDriver.press(ProgramDriver.dialog("Print"), "Print");
        select(0, 50);
        ProgramDriver.click(ProgramDriver.button("printButton"));
        // With text selected, the program first asks what to print; the first print, with nothing
        // selected, went straight to the print dialog.
        ProgramDriver.press(ProgramDriver.dialog(" Print Query"), "Selected text");
        ProgramDriver.press(ProgramDriver.dialog("Print"), "Print");
        ProgramDriver.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return pdfs.exists() && pdfs.list().length == before + 2; }
        });
    }

    @Test
    public void refreshRebuildsTheTreeAndSelectsTheStartFolderAgain() throws Exception
    {
        ProgramDriver.home();
        // After sub is opened and later is created, refresh must reselect the start folder and
        // show later in the rebuilt tree.
        ProgramDriver.openFolder("sub");
        assertEquals(new File(samples, "sub").getPath(), ((JDirTree) ProgramDriver.field("dirTree")).getSelectedDir());
        new File(samples, "later").mkdir();
        ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("refreshMenuItem"));
        JDirTree tree = (JDirTree) ProgramDriver.field("dirTree");
        assertEquals(samples.getName(), tree.getSelectionPath().getLastPathComponent().toString());
        ProgramDriver.openFolder("later");
        assertEquals(new File(samples, "later").getPath(), tree.getSelectedDir());
    }

    @Test
    public void helpOpensOnTopAndEachDialogsHelpOnItsTopic() throws Exception
    {
        HelpBroker help = ProgramDriver.frame.mainHB;
        ProgramDriver.clickAndWait(ProgramDriver.button("helpButton"));
        assertTrue(help.isDisplayed());
        // The help button opens help at top, and Help Topics returns to top even after the ID was
        // moved to cc.find.
        assertEquals("top", help.getCurrentID().id);
        help.setCurrentID("cc.find");
        ProgramDriver.clickAndWait((AbstractButton) ProgramDriver.field("helpTopicsMenuItem"));
        assertEquals("top", help.getCurrentID().id);
        help.setDisplayed(false);
        ProgramDriver.clickCell(files, 0, false);
        // F1 is sent through the Robot as real key events after a click on the file list.
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_F1);
        robot.keyRelease(KeyEvent.VK_F1);
        robot.waitForIdle();
        ProgramDriver.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return ProgramDriver.frame.mainHB.isDisplayed(); }
        });
        help.setDisplayed(false);

        ProgramDriver.home();
        ProgramDriver.open("Shapes.class", "dumpButton");
        // Each row gives the control that opens a dialog, the dialog's title, and the help ID its
        // Help button must show. The Smart Agents dialog inside Conversion Settings has its own
        // ID.
        String[][] dialogs = {
            { "findButton", " Find Text", "cc.find" },
            { "settingsButton", " Conversion Settings", "cc.conversionSettings" },
            { "fontButton", " Fonts", "cc.fontSettings" },
            { "lookAndFeelMenuItem", " Look & Feel", "cc.lookNFeelSettings" },
            { "printerSettingsMenuItem", " Print Settings", "cc.printSettings" } };
        for (String[] d : dialogs)
        {
            ProgramDriver.click((AbstractButton) ProgramDriver.field(d[0]));
            Dialog dialog = ProgramDriver.dialog(d[1]);
            ProgramDriver.press(dialog, "Help");
            assertEquals(d[1], d[2], help.getCurrentID().id);
            if (d[0].equals("settingsButton"))
            {
                ProgramDriver.click(ProgramDriver.find(dialog, AbstractButton.class, "SmartAgents"));
                Dialog smart = ProgramDriver.dialog(" Smart Agents");
                ProgramDriver.press(smart, "Help");
                assertEquals("cc.smartAgents", help.getCurrentID().id);
                ProgramDriver.press(smart, "Cancel");
            }
            ProgramDriver.press(dialog, "Cancel");
        }
        help.setDisplayed(false);
    }

    @Test
    public void aboutBoxShowsVersionPictureAndRegistrationLines() throws Exception
    {
        Dialog about = openAbout();
        // With no CC300.tid file, the name label is blank, and the picture label carries an icon.
        assertNotNull(ProgramDriver.find(about, JLabel.class, "ClassCracker 3.01  on Java " + System.getProperty("java.version")));
        assertNotNull(registration(about, 0).getIcon());
        assertEquals("", registration(about, 3).getText());
        ProgramDriver.press(about, "       OK       ");

        // The file's four lines are the ID, name, serial and license, which appear as labels 7, 3,
        // 4 and 5, the ID with an 'ID:  ' prefix. The file is deleted once the dialog is open, so
        // the dialog has read it by then.
        FileWriter tid = new FileWriter("CC300.tid");
        tid.write("T-1\nA Tester\nS-2\nL-3\n");
        tid.close();
        about = openAbout();
        new File("CC300.tid").delete();
        assertEquals("A Tester", registration(about, 3).getText());
        assertEquals("S-2", registration(about, 4).getText());
        assertEquals("L-3", registration(about, 5).getText());
        assertEquals("ID:  T-1", registration(about, 7).getText());
        ProgramDriver.press(about, "       OK       ");
    }

    static Dialog openAbout() throws Exception
    {
        ProgramDriver.click((AbstractButton) ProgramDriver.field("aboutMenuItem"));
        return ProgramDriver.dialog(" About ClassCracker");
    }

    /** The about box's labels in their order: picture, version, blank, name, serial, license, blank, id. */
    static JLabel registration(Dialog about, int n)
    {
        // Collects labels depth first in component order, so the indexes follow the dialog's
        // layout.
        java.util.List<JLabel> labels = new java.util.ArrayList<JLabel>();
        collect(about, labels);
        return labels.get(n);
    }

    static void collect(java.awt.Container c, java.util.List<JLabel> labels)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof JLabel) labels.add((JLabel) k);
            if (k instanceof java.awt.Container) collect((java.awt.Container) k, labels);
        }
    }
}
