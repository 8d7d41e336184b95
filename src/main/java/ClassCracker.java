import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Start class: reads the start folder that MainFrame.saveStartDir wrote, then opens the main
 * window.
 */
public class ClassCracker
{
    /**
     * The folder the tree opens on; empty when none was saved.
     */
    static String startDir = "";

    public static void main(String[] args)
    {
        try
        {
            // Only the first line counts. A missing file lands in the catch and an empty one reads
            // null; both leave startDir empty.
            BufferedReader br = new BufferedReader(new FileReader("ClassCracker.start"));
            String line = br.readLine();
            br.close();
            if (line != null) startDir = line;
        }
        catch (IOException e) // no file, no start folder
        {
        }
        MainFrame frame = new MainFrame();
        frame.loadSettings();
        frame.selectStartDirectory();
    }
}
