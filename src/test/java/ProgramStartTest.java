import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The start, and a JDUMP as a user does it: the start class opens the main window with the help set,
 * the saved settings and the start folder, whose class file then converts in JDUMP mode.
 */
public class ProgramStartTest
{
    @Test
    public void startsOnSavedFolderAndSettingsAndDumpsAClass() throws Exception
    {
        File samples = Samples.compile(new File("samples-start").getAbsoluteFile(), "Point",
                "public class Point { int x = 3; int twice() { return x * 2; } }");
        // Written before the start so the window loads it; the checks below expect this mode to
        // leave ClassConverter in DUMP and the text area at font size 14.
        FileWriter settings = new FileWriter("ClassCracker.properties");
        settings.write("mode=-1\nfontSize=14\n");
        settings.close();
        // a sibling whose name is the start folder's first part
        new File("samples").mkdir();

        MainFrame frame = ProgramDriver.start(samples.getPath());
        // Deleted once the start has read it, so later tests begin without saved settings.
        new File("ClassCracker.properties").delete();

        assertTrue(frame.isShowing());
        assertTrue(frame.mainHS.getCombinedMap().isValidID("top", frame.mainHS));
        assertEquals(ClassConverter.DUMP, ClassConverter.conversionType);
        JTextArea text = (JTextArea) ProgramDriver.field("textArea");
        assertEquals(14, text.getFont().getSize());
        assertEquals(samples.getPath(), ((JDirTree) ProgramDriver.field("dirTree")).getSelectedDir());

        JList files = (JList) ProgramDriver.field("fileList");
        assertEquals("Point.class", files.getModel().getElementAt(1));
        // Row 1 was just checked to hold Point.class; the twice method and its x * 2 should then
        // show as a Utf8 constant and an imul.
        ProgramDriver.clickCell(files, 1, false);
        String dump = text.getText();
        assertTrue(dump, dump.contains("DUMP for file:  Point.class"));
        assertTrue(dump, dump.contains("CONSTANT_Utf8  value=\"twice\""));
        assertTrue(dump, dump.contains("imul"));
    }
}
