import java.util.Vector;

/**
 * The settings kept in raysbb.ini. IniLoader fills the fields from the file and
 * IniSettings.save() writes every public field back under its own name. Text values are
 * interned, so they may be compared with literals by identity.
 */
public class IniConfigData
{
    /** Base font size: one of Localizable.fontSizeNames (FontSizeDialog). */
    public String baseFontSize = "";
    /** Main window size (read at start, kept by ResizeHandler) and the screen size at start. */
    public String windowWidthText = "";
    public String windowHeightText = "";
    public String screenWidthText = "";
    public String screenHeightText = "";
    /** Editor window geometry (WindowGeometryListener). */
    public String locationX = "";
    public String locationY = "";
    public String sizeWidth = "";
    public String sizeHeight = "";
    /** GameFrame geometry (FrameGeometryListener). */
    public String primaryWidth = "";
    public String primaryHeight = "";
    public String primaryX = "";
    public String primaryY = "";
    public String secondaryWidth = "";
    public String secondaryHeight = "";
    public String secondaryX = "";
    public String secondaryY = "";
    public String defaultWidth = "";
    public String defaultHeight = "";
    public String defaultX = "";
    public String defaultY = "";
    /** Geometry of the windows with descriptor ids 0 to 3 (WindowBoundsListener). */
    public String firstWindowWidth = "";
    public String firstWindowHeight = "";
    public String firstWindowX = "";
    public String firstWindowY = "";
    public String secondWindowWidth = "";
    public String secondWindowHeight = "";
    public String secondWindowX = "";
    public String secondWindowY = "";
    public String thirdWindowWidth = "";
    public String thirdWindowHeight = "";
    public String thirdWindowX = "";
    public String thirdWindowY = "";
    public String fourthWindowWidth = "";
    public String fourthWindowHeight = "";
    public String fourthWindowX = "";
    public String fourthWindowY = "";
    /** Network connection slots 0 to 3 (NetworkConnectionPanel, TalkNetController). */
    public String teamName0 = "";
    public String teamName1 = "";
    public String teamName2 = "";
    public String teamName3 = "";
    public String protocolName0 = "";
    public String protocolName1 = "";
    public String protocolName2 = "";
    public String protocolName3 = "";
    public String protocolVersion0 = "";
    public String protocolVersion1 = "";
    public String protocolVersion2 = "";
    public String protocolVersion3 = "";
    public String destination0 = "";
    public String destination1 = "";
    public String destination2 = "";
    public String destination3 = "";
    public String port0 = "";
    public String port1 = "";
    public String port2 = "";
    public String port3 = "";
    public boolean sendAlerts0 = false;
    public boolean sendAlerts1 = false;
    public boolean sendAlerts2 = false;
    public boolean sendAlerts3 = false;
    public boolean skipOpeningPasses0 = false;
    public boolean skipOpeningPasses1 = false;
    public boolean skipOpeningPasses2 = false;
    public boolean skipOpeningPasses3 = false;
    public boolean alertOnAllBids0 = false;
    public boolean alertOnAllBids1 = false;
    public boolean alertOnAllBids2 = false;
    public boolean alertOnAllBids3 = false;
    public boolean saveDeals0 = false;
    public boolean saveDeals1 = false;
    public boolean saveDeals2 = false;
    public boolean saveDeals3 = false;
    /** Pick lists of the network slots, and the root directories. */
    public Vector<String> rootDirs = new Vector<String>();
    public Vector<String> teamNames = new Vector<String>();
    public Vector<String> protocolVersions = new Vector<String>();
    public Vector<String> destinations = new Vector<String>();
    public Vector<String> ports = new Vector<String>();
    /** Where the contract shown comes from: "actual" or "inferred". */
    public String contractSource = "";
    /** Play the saved replay (results.ser) after start-up. */
    public boolean replayOnStart = false;
    /** Colours in a batch run (CounterPanel). */
    public boolean colorsEnabled = true;
    /** Mark the values that can be edited (NetworkConnectionPanel). */
    public boolean highlightChanges = false;
    /** Switches of the editor and talk windows. */
    public boolean underlineSelectable = false;
    public boolean showUsage = false;
    public boolean compactIfs = false;
    public boolean rightMouseEdits = false;
    public boolean displayMode = false;
    public boolean layoutMode = false;
    public boolean editMode = false;
    public boolean showCounterUsage = false;
    public boolean showSelectorErrors = false;
    public boolean showAssessmentUsage = false;

    public synchronized void toggleShowUsage()
    {
        showUsage = !showUsage;
    }

    public synchronized void toggleCompactIfs()
    {
        compactIfs = !compactIfs;
    }

    public synchronized void toggleRightMouseEdits()
    {
        rightMouseEdits = !rightMouseEdits;
    }

    public synchronized void toggleDisplayMode()
    {
        displayMode = !displayMode;
    }

    public synchronized void toggleLayoutMode()
    {
        layoutMode = !layoutMode;
    }

    public synchronized void toggleEditMode()
    {
        editMode = !editMode;
    }

    public synchronized void toggleCounterUsage()
    {
        showCounterUsage = !showCounterUsage;
    }

    public synchronized void toggleSelectorErrors()
    {
        showSelectorErrors = !showSelectorErrors;
    }

    public synchronized void toggleAssessmentUsage()
    {
        showAssessmentUsage = !showAssessmentUsage;
    }

    public synchronized void toggleUnderline()
    {
        underlineSelectable = !underlineSelectable;
    }

    /**
     * Forgets the saved size and position of the editor window, so the next one opens at its
     * default size.
     */
    public synchronized void resizeFrame()
    {
        locationX = "";
        locationY = "";
        sizeWidth = "";
        sizeHeight = "";
    }
}
