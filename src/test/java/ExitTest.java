/*
 * Runs ExitRun in a separate JVM, since exiting ends it, then reads the two files the program
 * saves in the working directory. A zero exit code shows the exit ended the program, because
 * ExitRun exits with 3 if it is still alive after its wait. The second test restarts the program
 * in this JVM to check that the saved state applies.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Exit ends the program, saving the settings and the start folder first when
 * asked; saved now or on exit, both apply at the next start.
 */
public class ExitTest
{
    static File settings = new File("ClassCracker.properties");
    static File start = new File("ClassCracker.start");
    File samples;

    @Before
    public void saveStartFolder() throws Exception
    {
        // The start file names samples, where sub holds Low.class; deleting the settings file
        // makes each test begin with none saved.
        samples = Samples.compile(new File("samples-exit").getAbsoluteFile(), "Top", "class Top { }");
        Samples.compile(new File(samples, "sub"), "Low", "class Low { }");
        settings.delete();
        FileWriter w = new FileWriter(start);
        w.write(samples.getPath() + "\n");
        w.close();
    }

    @After
    public void removeSavedFiles()
    {
        settings.delete();
        start.delete();
    }

    static void run(String... args) throws Exception
    {
        // The child inherits this working directory, so ClassCracker.jar, test-classes and both
        // saved files resolve against the same place.
        List<String> command = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-Dsun.awt.disableGtkFileDialogs=true",
                "-cp", "ClassCracker.jar" + File.pathSeparator + "test-classes", "ExitRun"));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).inheritIO().start();
        assertEquals("exit code of " + command, 0, p.waitFor());
    }

    static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void exitEndsTheProgramSavingFirstOnlyWhenAsked() throws Exception
    {
        // Leaving after opening sub, without the on-exit items, must leave the settings file
        // absent and the start file unchanged.
        run("menu", "sub");
        run("button", "sub");
        assertFalse(settings.exists());
        assertEquals(samples.getPath() + "\n", read(start));

        // Closing by the window with both on-exit items checked saves the settings, including the
        // mode ExitRun switched to, and the folder last opened.
        run("close", "sub", "onExit");
        assertTrue(read(settings).contains("mode=0\n"));
        assertTrue(read(settings).contains("saveOnExit=true\n"));
        assertEquals(new File(samples, "sub").getPath() + "\n", read(start));
    }

    @Test
    public void settingsAndFolderSavedNowApplyAtTheNextStart() throws Exception
    {
        // Saving now writes both the folder and the settings, while saveDirOnExit stays false in
        // them.
        run("menu", "sub", "now");
        assertTrue(read(settings).contains("saveDirOnExit=false\n"));

        // Started with no folder argument, the program must open on the saved folder in the saved
        // JASM mode.
        MainFrame frame = ProgramDriver.start(null);
        assertEquals(ClassConverter.JASM, ClassConverter.conversionType);
        assertEquals(new File(samples, "sub").getPath(), ((JDirTree) ProgramDriver.field("dirTree")).getSelectedDir());
        assertEquals("Low.class", ((javax.swing.JList) ProgramDriver.field("fileList")).getModel().getElementAt(1));
        assertEquals(ProgramDriver.field("jasmSelectedIcon"), ((JButton) ProgramDriver.field("jasmButton")).getIcon());
        frame.dispose();
    }
}
