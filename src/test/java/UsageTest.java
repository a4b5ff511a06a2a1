import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The usage help is printed and the program exits without opening a window.
 */
public class UsageTest
{
    @Test
    public void questionMarkPrintsUsageAndExits() throws Exception
    {
        File dir = TestFolder.reset();
        Process p = TestFolder.start(dir, "-?");
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        assertTrue(out, out.contains("Format: java -jar raysbb.jar [parameters]"));
        assertTrue(out, out.contains("[CLOSE]"));
        // Help exits before the ini file or any rules are read or written.
        assertEquals(0, dir.list().length);
    }
}
