/**
 * The environment the program runs in, recorded at start-up.
 */
public class Configuration
{
    public String javaVersion = "";
    public String osName = "";
    public String workingDirectory = "";
}
