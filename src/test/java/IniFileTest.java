/*
 * load gives BridgeGame.iniConfig a fresh IniConfigData and lets IniLoader fill it and an
 * IniSettings from the named file, and save writes to settings.fileName. The second test loads,
 * saves, reloads and saves again, then compares the two written files, so a save must reproduce
 * what it loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Reading and writing raysbb.ini (IniLoader, IniSettings.save).
 */
public class IniFileTest
{
    private static IniSettings load(String name)
    {
        BridgeGame.iniConfig = new IniConfigData();
        IniSettings settings = new IniSettings();
        new IniLoader(name, settings);
        return settings;
    }

    @Test
    public void missingFileGivesDefaultsAndSaveCreatesIt() throws Exception
    {
        TestFolder.reset();
        IniSettings settings = load("raysbb.ini");
        assertSame("", BridgeGame.iniConfig.teamName0);
        assertTrue(BridgeGame.iniConfig.ports.isEmpty());
        assertFalse(BridgeGame.iniConfig.replayOnStart);
        settings.save();
        assertTrue(TestFolder.read("raysbb.ini").contains("\nteamName0=\n"));
    }

    @Test
    public void valuesListsAndUnknownKeysSurviveASaveAndLoad() throws Exception
    {
        TestFolder.reset();
        TestFolder.write("raysbb.ini", "# comment\nteamName0 = Blue=Red team\nnoSuchSetting=1\n"
            + "ports=2001\nports=2002\nports=2001\nreplayOnStart=yes\ncontractSource=actual\n"
            + "ShowHash=y\ntrace=North, South\nSHOWHASH=y\n");
        IniSettings settings = load("raysbb.ini");
        settings.fileName = "copy.ini";
        settings.save();
        settings = load("copy.ini");
        settings.fileName = "again.ini";
        settings.save();
        assertEquals(TestFolder.read("copy.ini"), TestFolder.read("again.ini"));
        IniConfigData ini = BridgeGame.iniConfig;
        assertEquals("Blue=Red team", ini.teamName0);
        assertEquals(Arrays.asList("2001", "2002"), ini.ports);
        assertTrue(ini.replayOnStart);
        // Compared with == by TalkNetController.
        assertSame("actual", ini.contractSource);
        // Of the keys not read into fields, only SHOWHASH is kept, with that spelling; ShowHash
        // and noSuchSetting are not among them.
        assertEquals("{SHOWHASH=y}", settings.freeValues.toString());
        // The trace value is split at the comma, with the spaces trimmed.
        assertEquals(Arrays.asList("North", "South"), settings.traceNames);
    }
}
