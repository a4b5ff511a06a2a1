/**
 * Sorts a file named on the command line: a rule-set XML file is marked for loading
 * (BridgeGame.fileLoadOk), a deal file goes to BridgeGame.batchFiles for batch bidding, anything
 * else is reported in BridgeGame.errorMessages.
 */
public class InputProcessor
{
    public static void processFile(String name)
    {
        TextFile file;
        try
        {
            file = new TextFile(name);
        }
        catch (Exception e)
        {
            BridgeGame.errorMessages.addElement("Could not read input file " + name + ": " + e.getMessage());
            return;
        }

        // An XML file: a rule set if it has a ruleset element (the loader reports its errors).
        String first = "";
        for (int i = 0; i < file.lines.size() && first.length() == 0; i++)
        {
            first = file.lines.elementAt(i).trim();
        }
        if (first.startsWith("<"))
        {
            for (int i = 0; i < file.lines.size(); i++)
            {
                if (file.lines.elementAt(i).contains("<ruleset"))
                {
                    BridgeGame.fileLoadOk = true;
                    return;
                }
            }
            BridgeGame.errorMessages.addElement("Input file " + name + " is an XML file but not a rules file");
            return;
        }

        DealSet dealSet = new DealSet(name);
        String error = DealFileParser.parseDealFile(file, dealSet);
        if (error.length() == 0 && dealSet.deals.size() == 0)
        {
            error = "no deals found";
        }
        if (error.length() > 0)
        {
            BridgeGame.errorMessages.addElement("Input file " + name + " is neither a rules file nor a deal file: " + error);
            return;
        }
        if (!BridgeGame.batchFiles.contains(name))
        {
            BridgeGame.batchFiles.addElement(name);
        }
    }
}
