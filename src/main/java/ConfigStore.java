/**
 * Fills a Configuration from the Java system properties and applies the built-in display
 * settings.
 */
public class ConfigStore
{
    public static void apply(Configuration configuration)
    {
        configuration.javaVersion = System.getProperty("java.version", "");
        configuration.osName = System.getProperty("os.name", "");
        configuration.workingDirectory = System.getProperty("user.dir", "");
        // Anti-aliased text, unless the user chose otherwise on the command line.
        if (System.getProperty("awt.useSystemAAFontSettings") == null)
        {
            System.setProperty("awt.useSystemAAFontSettings", "on");
        }
        if (System.getProperty("swing.aatext") == null)
        {
            System.setProperty("swing.aatext", "true");
        }
    }
}
