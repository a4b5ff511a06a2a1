import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Main program class. Sets up the global program state, loads the rules files
 * and starts the game window.
 */
public class BridgeGame implements Listener, GameEvents, Observer, Reportable, Localizable
{
    // Program dates and version
    public static String buildDate = "02 Jun 2026";
    public static String version = "   14.11   ";
    public static String expiryDate = "20 Nov 2026";
    public static String iniFileName = "raysbb.ini";
    public static String traceFileName = "rbgtrace.txt";
    public static String pendingMessage = null;
    public static String errorMessage = null;
    public static String resultsFileName = "results.ser";
    public static String printableChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ `1234567890-=~!@#$%^&*()_+[]{}|;':,./<>?\\\"";
    public static String alphanumericChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    public static String alphanumericSpaceChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ 1234567890";

    /**
     * Used when the ini size is missing, not positive, or not smaller than the screen.
     */
    public static final int DEFAULT_WIDTH = 1100;
    public static final int DEFAULT_HEIGHT = 585;
    public static int windowWidth;
    public static int windowHeight;
    /**
     * Loaded by default. The same names are used to save extracted rules, and the first entry is
     * named in the notices in startGame.
     */
    public static String[] biddingRuleFileNames = new String[]
    {
        "rbgb9.xml"
    };
    public static String[] playingRuleFileNames = new String[]
    {
        "rbgp9.xml"
    };
    public static Font monoFontTiny;
    public static Font monoFontSmall;
    public static Font monoFontMedium;
    public static Font monoFontLarge;
    public static Font monoFontXLarge;
    public static Font monoBoldFontMedium;
    public static Font monoBoldFontLarge;
    public static Font monoBoldFontXLarge;
    public static Font monoItalicFontMedium;
    public static Font monoItalicFontLarge;
    public static Font dialogFont;
    public static Font dialogItalicFont;
    public static Font dialogInputFont;
    public static Font dialogInputSmallFont;
    public static FontSizeDialog fontSizeDialog;
    public static GameState gameState;
    /**
     * Guards loading and the pendingActions queue used to start a network run.
     */
    public static StateMonitor stateLock;
    public static Thread rundsUtilThread;
    public static RundsUtilTask rundsUtil;
    public static boolean mouseOn;
    public static boolean loading;
    public static boolean quiet;
    public static Vector<String> argumentList;
    public static Vector<MenuItem2> pendingRequests;
    public static Vector<String> errorMessages;
    public static Cursor defaultCursor;
    public static String currentDirectory;
    public static String currentDirectoryNoSep;
    public static String classPath;
    public static int columnWidthA;

    public static int columnWidthB;
    public static Configuration configuration;
    public static IniSettings iniSettings;
    public static IniConfigData iniConfig;
    public static Hashtable<String, String> iniValues;
    public static Vector<String> ruleFlags;
    public static Vector<String> ruleFlagsExtra;
    public static Vector<String> ruleSettingsList;
    /**
     * Five slots, filled with null in main.
     */
    public static SeatPlayer[] seatPlayers;
    public static Deal currentDeal;
    public static DealState dealState;
    public static BiddingEditor handPrimary;
    public static BiddingEditor handSecondary;
    public static Vector<BiddingEditor> handHistory;
    public static BiddingState biddingState;
    public static PlayState playState;
    public static ScoreBoard scoreBoard;
    public static Vector<BiddingEditor> handQueue;
    public static BiddingEditor currentHand;
    public static BiddingEditor previousHand;
    public static TableState tableState;
    public static AuctionState auctionState;
    public static boolean auctionComplete;
    public static ContractState contractState;
    public static CardPlayState cardPlayState;
    public static ScoreState scoreState;
    public static boolean firstRun;
    public static long startTimeMillis;
    public static long lastTimeMillis;
    public static long elapsedMillis;
    public static FileOutputStream resultsOutput;
    public static ObjectOutputStream resultsWriter;
    public static FileInputStream resultsInput;
    public static ObjectInputStream resultsReader;
    public static boolean resultsSaved;
    public static boolean resultsLoaded;
    public static GameStats gameStats;
    public static GameFrame helpWindow;
    public static GameFrame observerWindow;
    public static GameFrame ruleSetC;
    public static Vector<ReplayEvent> replayEvents; // List of replay events
    public static Vector<String> networkSeats; // Seats run over the network
    public static boolean closeAfterRun; // indicates if the program must be closed
    public static NetrunPlayer networkPlayer;
    public static Object gameLock;
    public static boolean networkActive;
    public static BiddingEditor[] seatWindows;
    public static NetrunPlayer[] networkPlayers;
    public static Thread[] workerThreads;
    public static ReplayTool replayTool;
    public static DealLoader dealLoader;
    public static Hashtable<String, String> upperCaseNames;
    public static RuleLoader ruleLoader;
    public static Vector<String> inputFiles; // File names from the command line and the current directory
    public static Vector<String> biddingRuleFiles; // List of bidding rule files to load
    public static Vector<String> playingRuleFiles; // List of playing rule files to load
    public static boolean biddingRulesFound;
    public static boolean biddingRulesExtracted;
    public static boolean biddingRulesGenerated;
    public static boolean playingRulesFound;
    public static boolean playingRulesExtracted;
    public static boolean playingRulesGenerated;
    public static boolean deleteInputs;
    public static boolean abortRequested;
    public static boolean fileLoadOk;
    public static boolean loadingBidding;
    public static boolean debugMode;
    public static File tempRulesFile; // Rules file created when no rules files were found
    public static String tempBiddingRulesName; // Name of the bidding rules file so created
    public static boolean batchRunning; // Set while processing a batch.
    public static boolean batchStarted; // Set when a batch has been started.
    public static boolean batchDone;
    public static String batchOutputPath;
    public static String batchInputPath;
    public static Vector<String> batchFiles;
    public static boolean verbose;
    public static GameWindowController gameWindowController;
    public static MainWindow mainWindow;
    public static DealGenerator dealGenerator;
    public static ScoreCalculator scoreCalculator;
    public static BoardRenderer boardRenderer;
    public static OptionsPanel optionsPanel;
    public static boolean windowReady;
    public static boolean showHands;
    public static boolean allowAuction;
    public static DisplayPanel bidDisplay;
    public static DisplayPanel playDisplay;
    public static DisplayPanel handDisplay;
    public static DisplayPanel tableDisplay;
    public static CounterPanel counterPanel;
    public static CountField northStatus;
    public static CountField southStatus;
    public static CountField eastStatus;
    public static CountField westStatus;
    public static TrickAnimator trickAnimator;
    public static boolean showTricks;
    public static boolean showScore;
    public static boolean showNames;
    public static boolean showRobber;
    public static boolean debugTrace;
    public static boolean strictRules;
    public static MessageLog messageLog;
    public static ReportFormatter formatter;
    public static boolean quitRequested;
    public static int animationStep;
    public static int maxAnimationDelay;
    public static boolean manualMode;
    public static int pauseMillis;
    public static Stack<String> undoStack;
    public static Vector<String> northAuctionBids;
    public static Vector<TrickPlay> northTrickPlays;
    public static Vector<String> northBidNotes;
    public static Vector<String> eastAuctionBids;
    public static Vector<TrickPlay> eastTrickPlays;
    public static Vector<String> eastBidNotes;
    public static Vector<String> southAuctionBids;
    public static Vector<TrickPlay> southTrickPlays;
    public static Vector<String> southBidNotes;
    public static Vector<String> westAuctionBids;
    public static Vector<TrickPlay> westTrickPlays;
    public static Vector<String> westBidNotes;
    public static Vector<String> dummyAuctionBids;
    public static Vector<TrickPlay> dummyTrickPlays;
    public static Vector<String> dummyBidNotes;
    public static Vector<String> declarerAuctionBids;
    public static Vector<TrickPlay> declarerTrickPlays;
    public static Vector<String> declarerBidNotes;
    public static int trickNumber;
    public static boolean doubleDummy;
    public static Hashtable<String, Hashtable<Integer, Integer>> cardCounts;
    public static Hashtable<String, Integer> seatIndexes;
    public static boolean showingHelp;
    public static boolean[] bidOptionFlags;
    public static boolean[] playOptionFlags;
    public static boolean[] scoreOptionFlags;
    public static boolean[] dealOptionFlags;
    /**
     * 172 rows matched to ruleFlagNames and 3 flag columns.
     */
    public static boolean[][] ruleMatrix;
    public static boolean showAllHands;
    public static boolean showDeclarerHand;
    public static boolean showDummyHand;
    public static boolean autoPlay;
    public static boolean showScores;
    public static boolean showBiddingBox;
    public static boolean showVulnerability;
    public static boolean showDealer;
    public static boolean doubleDummyMode;
    public static boolean playFirstTrick;
    public static boolean rotateBoard;
    public static boolean showNotes;
    public static boolean showSummary;
    public static boolean saveReplay;
    public static boolean loadReplay;
    public static boolean logBidding;
    public static boolean logPlay;
    public static boolean logScores;
    public static boolean printOutput;
    public static boolean validateDeals;
    public static boolean strictBidding;
    public static boolean allowRedeal;
    public static boolean showHints;
    public static boolean countTricks;
    public static boolean sortCards;
    public static boolean soundEnabled;
    public static boolean animateMoves;
    public static boolean fastMode;
    public static boolean batchOnly;
    public static boolean showHash;
    public static boolean showNonAlerted;
    public static boolean showPartnerBids;
    public static boolean showOpponentBids;
    public static boolean showDeclarer;
    public static boolean showRuleNumbers;
    public static boolean showClassification;
    public static boolean showSystemCodes;
    public static boolean showRuleText;
    public static boolean logRuleMatches;
    public static boolean showAllSystems;
    public static int traceDepth;
    public static Vector<String> pendingCommands;
    public static Vector<String> pendingWarnings;
    public static Object renderLock;
    public static Object windowLock = new Object(); // Guards the creation of helpWindow
    public static int uncaughtCount;

    /**
     * Starts the bridge game program.
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {

		// Check if the usage help is being requested
		showingHelp = false;
        if (args.length > 0)
        {
            // Only the first argument is checked. Help exits before any state or window is
            // created.
            if (args[0].equals("?") || args[0].equals("-?") || args[0].equals("/?"))
            {
                printUsage();
                System.exit(0);
            }
        }

        traceDepth = 0;

        // Initialize the shared state objects
        gameState = new GameState();
        stateLock = new StateMonitor();
        mouseOn = true;
        // loading stays true through startup and is cleared under stateLock at the end of main.
        loading = true; // Set to false at end of main method
        quiet = false;

        // Initialize the parameter and message lists
        argumentList = new Vector<String>();
        pendingRequests = new Vector<MenuItem2>();
        errorMessages = new Vector<String>();
        currentDirectory = "";
        classPath = "raysbb.jar";
        // classPath ends up as the java.class.path value. loadBiddingRuleFiles and
        // loadPlayingRuleFiles pass it to RulesetLoader.load.
        classPath = System.getProperties().getProperty("java.class.path");
        columnWidthA = 70;
        columnWidthB = 95;

        // Load data from the ini file
        configuration = new Configuration();
        ConfigStore.apply(configuration);
        ColorScheme.init();
        iniSettings = new IniSettings();
        iniConfig = new IniConfigData();
        new IniLoader(iniFileName, iniSettings);

        // Prepare the necessary font sizes
        int fontSizeLevel = TextFormat.indexOf(iniConfig.baseFontSize, fontSizeNames);
        if (fontSizeLevel == -1)
        {
            fontSizeLevel = 0;
        }
        // Sizes are offsets from the level plus 9. Level 2 gives 11, 12, 14, 16 and 18 for the
        // tiny, small, medium, large and extra large fonts.
        int fontSize = fontSizeLevel + 9;
        int fontSizeSmall = fontSize + 1;
        int fontSizeMedium = fontSize + 3;
        int fontSizeMediumL = fontSize + 4;
        int fontSizeLarge = fontSize + 5;
        int fontSizeXLarge = fontSize + 7;
        monoFontTiny = new Font("Monospaced",Font.PLAIN,fontSize);
        monoFontSmall = new Font("Monospaced", Font.PLAIN, fontSizeSmall);
        monoFontMedium = new Font("Monospaced", Font.PLAIN, fontSizeMedium);
        monoFontLarge = new Font("Monospaced", Font.PLAIN, fontSizeLarge);
        monoFontXLarge = new Font("Monospaced", Font.PLAIN, fontSizeXLarge);
        monoBoldFontMedium = new Font("Monospaced", Font.BOLD, fontSizeMedium);
        monoBoldFontLarge = new Font("Monospaced", Font.BOLD, fontSizeLarge);
        monoBoldFontXLarge = new Font("Monospaced", Font.BOLD, fontSizeXLarge);
        monoItalicFontMedium = new Font("Monospaced", Font.ITALIC, fontSizeMedium);
        monoItalicFontLarge = new Font("Monospaced", Font.BOLD | Font.ITALIC, fontSizeLarge);
        dialogFont = new Font("Dialog", Font.PLAIN, fontSizeMedium);
        dialogItalicFont = new Font("Dialog", Font.ITALIC, fontSizeMedium);
        dialogInputFont = new Font("DialogInput", Font.PLAIN, fontSizeMedium);
        dialogInputSmallFont = new Font("DialogInput", Font.PLAIN, fontSizeSmall);
        // These calls take the fonts built above, so they must stay after them.
        FontSetup.applyDialogInputFont(dialogInputFont);
        FontSetup.applyDialogInputSmallFont(dialogInputSmallFont);
        FontSetup.applyMonoFontMedium(monoFontMedium);
        FontSetup.applyFonts();
        FontSetup.applyFontSizes();
        fontSizeDialog = null;

        // Determine what size window to use
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The screen size is stored back into iniConfig as text.
        iniConfig.screenWidthText = Integer.toString(screenSize.width);
        iniConfig.screenHeightText = Integer.toString(screenSize.height);
        // Determine how much of the screen to use
        int userWidth;
        userWidth = BidText.parseSize(iniConfig.windowWidthText);
        // A width is used only if it is positive and smaller than the screen. Otherwise 1100 is
        // used; for example, a 1400 request on a 1366 wide screen gives 1100.
        if (userWidth > 0 && userWidth < screenSize.width)
        {
            windowWidth =  userWidth;
        }
        else
        {
            windowWidth = DEFAULT_WIDTH;
        }
        int userHeight;
        userHeight = BidText.parseSize(iniConfig.windowHeightText);
        // The same rule applies to the height, which falls back to 585.
        if (userHeight > 0 && userHeight < screenSize.height)
        {
            windowHeight = userHeight;
        }
        else
        {
            windowHeight = DEFAULT_HEIGHT;
        }

        iniValues = new Hashtable<>();
        ruleFlags = new Vector<String>();
        ruleFlagsExtra = new Vector<String>();
        ruleSettingsList = new Vector<String>();
        new TraceLog(traceFileName, false);

        DefaultSettings.initDefaults();

        // Declare game object instances
        seatPlayers = new SeatPlayer[5];
        seatPlayers[0] = null;
        seatPlayers[1] = null;
        seatPlayers[2] = null;
        seatPlayers[3] = null;
        seatPlayers[4] = null;
        currentDeal = null;
        dealState = null;
        handPrimary = null;
        handSecondary = null;
        handHistory = new Vector<BiddingEditor>();
        biddingState = null;
        playState = null;
        scoreBoard = null;
        handQueue = new Vector<BiddingEditor>();
        currentHand = null;
        previousHand = null;
        tableState = null;
        auctionState = null;
        auctionComplete = false;
        contractState = null;
        cardPlayState = null;
        scoreState = null;
        firstRun = true;
        startTimeMillis = 0;
        lastTimeMillis = 0;
        elapsedMillis = 0;
        resultsOutput = null;
        resultsWriter = null;
        resultsInput = null;
        resultsReader = null;
        resultsSaved = false;
        resultsLoaded = false;
        gameStats = null;
        helpWindow = null;
        observerWindow = null;
        ruleSetC = null;
        replayEvents = new Vector<>();

        // Initialize network related data
        networkSeats = new Vector<String>(); // Seats run over the network
        closeAfterRun = false; // indicates if the program must be closed
        networkPlayer = null; // No network player yet
        gameLock = new Object();

        // Initialize network processing data in case this is a network run
        seatWindows = new BiddingEditor[4];
        networkPlayers = new NetrunPlayer[4];
        workerThreads = new Thread[4];

        // Utility class instances
        gameStats = new GameStats();
        replayTool = new ReplayTool();
        dealLoader = new DealLoader();
        ruleLoader = new RuleLoader();
        inputFiles = new Vector<>(); // File names from the command line and the current directory
        biddingRuleFiles = new Vector<>(); // List of bidding rule files to load
        playingRuleFiles = new Vector<>(); // List of playing rule files to load
        biddingRulesFound = false;
        biddingRulesExtracted = false;
        biddingRulesGenerated = false;
        playingRulesFound = false;
        playingRulesExtracted = false;
        playingRulesGenerated = false;
        deleteInputs = false; // If this is set, the program deletes the input files
        abortRequested = false;
        fileLoadOk = false;
        loadingBidding = false;
        debugMode = true;
        debugMode = false;

        // Initialize variables needed for a batch run
        batchRunning = false; // Set while processing a batch.
        batchStarted = false; // Set to indicate if batch processing has been started
        batchDone = false;
        batchOutputPath = "";
        batchInputPath = "";
        batchFiles = new Vector<String>();

        // Initialize display flags
        verbose = false;
        showHands = false;
        allowAuction = true;
        showTricks = true;
        showScore = true;
        showNames = true;
        showRobber = true;
        debugTrace = false;
        strictRules = false;
        messageLog = new MessageLog();
        formatter = new ReportFormatter();
        quitRequested = false;

        // Initialize session status attributes
        animationStep = 0;
        maxAnimationDelay = 200;
        manualMode = false;
        pauseMillis = 200;
        undoStack = new Stack<String>();

        // Initialize display and log arrays
        northAuctionBids = new Vector<String>();
        northTrickPlays = new Vector<TrickPlay>();
        northBidNotes = new Vector<String>();
        eastAuctionBids = new Vector<String>();
        eastTrickPlays = new Vector<TrickPlay>();
        eastBidNotes = new Vector<String>();
        southAuctionBids = new Vector<String>();
        southTrickPlays = new Vector<TrickPlay>();
        southBidNotes = new Vector<String>();
        westAuctionBids = new Vector<String>();
        westTrickPlays = new Vector<TrickPlay>();
        westBidNotes = new Vector<String>();
        dummyAuctionBids = new Vector<String>();
        dummyTrickPlays = new Vector<TrickPlay>();
        dummyBidNotes = new Vector<String>();
        declarerAuctionBids = new Vector<String>();
        declarerTrickPlays = new Vector<TrickPlay>();
        declarerBidNotes = new Vector<String>();
        trickNumber = 0;
        doubleDummy = false;
        cardCounts = new Hashtable<>();
        seatIndexes = new Hashtable<>();

        // Prepare format and rule matrix arrays
        TextFormat.initFormats();
        // Each array size must be at least the length of its name list, because the result of
        // indexIn is used directly as an index. An index past the end throws
        // ArrayIndexOutOfBoundsException.
        bidOptionFlags = new boolean[30];
        for (int i = 0; i < 30; i++)
        {
            bidOptionFlags[i] = false;
        }
        playOptionFlags = new boolean[37];
        for (int i = 0; i < 37; i++)
        {
            playOptionFlags[i] = false;
        }
        scoreOptionFlags = new boolean[16];
        for (int i = 0; i < 16; i++)
        {
            scoreOptionFlags[i] = false;
        }
        dealOptionFlags = new boolean[1];
        for (int i = 0; i < 1; i++)
        {
            dealOptionFlags[i] = false;
        }
        // Rows follow ruleFlagNames. Column 0 is set from ruleFlags and column 2 from
        // ruleFlagsExtra; column 1 is left false here.
        ruleMatrix = new boolean[172][3];
        for (int i = 0; i < 172; i++)
        {
            ruleMatrix[i][0] = false;
            ruleMatrix[i][1] = false;
            ruleMatrix[i][2] = false;
        }
        // Each name is matched against the bid, play, score, deal and rule flag name lists in that
        // order, and only the first list that holds it gets a flag. A name in no list is ignored.
        // ruleFlags was created empty above, so this loop acts only on names added to it since
        // then.
        for (int i = 0; i < ruleFlags.size(); i++)
        {
            String optionName = ruleFlags.elementAt(i);
            int optionIndex = TextFormat.indexOf(optionName, bidOptionNames);
            if (optionIndex > -1)
            {
                bidOptionFlags[optionIndex] = true;
            }
            else
            {
                int playIndex = TextFormat.indexOf(optionName, playOptionNames);
                if (playIndex > -1)
                {
                    playOptionFlags[playIndex] = true;
                }
                else
                {
                    int scoreIndex = TextFormat.indexOf(optionName, scoreOptionNames);
                    if (scoreIndex > -1)
                    {
                        scoreOptionFlags[scoreIndex] = true;
                    }
                    else
                    {
                        int dealIndex = TextFormat.indexOf(optionName, dealOptionNames);
                        if (dealIndex > -1)
                        {
                            dealOptionFlags[dealIndex] = true;
                        }
                        else
                        {
                            int codeIndex = TextFormat.indexOf(optionName, ruleFlagNames);
                            if (codeIndex > -1)
                            {
                                ruleMatrix[codeIndex][0] = true;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < ruleFlagsExtra.size(); i++)
        {
            int codeIndex = TextFormat.indexOf(ruleFlagsExtra.elementAt(i), ruleFlagNames);
            if (codeIndex > -1)
            {
                ruleMatrix[codeIndex][2] = true;
            }
        }
        // This clears the display and log fields such as showHash and showNonAlerted, not the
        // option arrays filled above. startGame sets some of these fields again from the ini
        // values.
        resetOptionFlags(); // Set to all options off so they can be changed

        // Setup log message buffers
        pendingCommands = new Vector<String>();
        pendingWarnings = new Vector<String>();
        renderLock = new Object();
        uncaughtCount = 0;

        // Setup the default error handler
        Thread.currentThread().setUncaughtExceptionHandler(new ErrorHandler("bbmain"));
        Thread.currentThread();
        Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler("bbmain(default)"));

        // Determine the current directory name
        initCurrentDirectory();
        // A default root is added only when the ini file lists none.
        if (iniConfig.rootDirs.size() == 0)
        {
            String rootDir = currentDirectory;
            if (rootDir.endsWith(File.separator))
            {
                // The trailing separator is stripped, so the root takes the same form as
                // currentDirectoryNoSep.
                rootDir = rootDir.substring(0, rootDir.length() - 1);
            }
            iniConfig.rootDirs.addElement(rootDir);
        }

        // By default, load the built-in bidding rule files
        for (int i = 0; i < biddingRuleFileNames.length; i++)
        {
            // The built-in names are queued as defaults. They load only when no command line rules
            // file set the found flag.
            biddingRuleFiles.addElement(biddingRuleFileNames[i]);
        }

        // By default, load the built-in playing rule files
        for (int i = 0; i < playingRuleFileNames.length; i++)
        {
            playingRuleFiles.addElement(playingRuleFileNames[i]);
        }
        
        // Read the parameters, They may include deal and bidding rule file names
        for (int i = 0; i < args.length; i++)
        {
            // Seat names and CLOSE are matched in upper case, so they are case-insensitive. File
            // names are stored as typed and are later checked for existence under that name.
            String upperCaseArg = args[i].toUpperCase(); // Seat names are kept in upper case
            if (TextFormat.matchesAny(upperCaseArg, SEAT_NAMES)) // This is a network run command
            {
                if (!networkSeats.contains(upperCaseArg)) // Avoid duplicates
                {
                    networkSeats.addElement(upperCaseArg);
                }
            }
            else if (args[i].toUpperCase().equals("CLOSE")) // This tells the program to close after the run
            {
                closeAfterRun = true;
            }
            else // This is a deal or rules file
            {
                if (!inputFiles.contains(args[i])) // Avoid duplicates
                {
                    inputFiles.addElement(args[i]);
                }
            }
        }

        // Check if input files have been specified for a network run
        if (networkSeats.size() > 0)
        {
            // The clear happens before the directory scan, so in a network run the xml files of
            // the current directory are still added to inputFiles.
            inputFiles.clear(); // Don't open any files
        }

        // Create the main game window, so it can be used to indicate errors
        windowReady = true;
        mainWindow = new MainWindow("Bridge Game");
        mainWindow.initLayout(); // Create and pack the window.
        // The cursor must be saved before the wait cursor is set below, because reportErrors
        // restores this saved value.
        defaultCursor = mainWindow.getCursor(); // Save the default cursor
        mainWindow.addWindowListener(new WindowCloseHandler());
        mainWindow.addComponentListener(new ResizeHandler(mainWindow));
        mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Remove any input file names that don't exist
        if (inputFiles.size() > 0)
        {
            // Missing files are dropped before the directory scan. Only command line names need
            // the check, because scanned names come from the directory listing.
            removeMissingInputs();
        }
        // Duplicates are found only as identical strings of currentDirectory plus the file name. A
        // command line name written in another form is kept as a separate entry.
        addNewestXmlFiles(); // Include the xml files of the current directory

        // Load the main program data files and any file provided in the parameters
        startProcessing();

        // Start the game unless loading was aborted
        if (!abortRequested)
        {
            startGame(); // Start playing the game
        }

        // Load is complete so revert to a normal state to allow interaction
        synchronized (stateLock)
        {
            // loading is cleared while holding stateLock, so code that reads it under the same
            // lock sees a consistent value.
            loading = false;
        }

        // Play a replay if requested in the configuration
        if (iniConfig.replayOnStart)
        {
            replayTool.playReplay();
        }

        ApplicationStarter.launch();

    } // End main method

    /**
     * Starts processing of program files.
     */
    private static void startProcessing()
    {
        // Set up the hash table for upper case names
        upperCaseNames = new Hashtable<>(knownNames.length);
        for (int i = 0; i < knownNames.length; i++)
        {
            upperCaseNames.put(knownNames[i].toUpperCase(), knownNames[i]);
        }

        // Launch the processing thread
        rundsUtil = new RundsUtilTask();
        rundsUtilThread = new Thread(rundsUtil, "rundsputil");
        rundsUtilThread.setUncaughtExceptionHandler(new ErrorHandler("rundsputil"));
        rundsUtilThread.start();

        // Load (or delete) any input files
        if (inputFiles.size() != 0)
        {
            // With deleteInputs set, the input files are processed and then deleted instead of
            // being loaded as rules.
            if (deleteInputs)
            {
                deleteInputFiles();
            }
            else
            {
                loadRuleFilesFromArgs();
            }
        }

        // Load any bidding or playing rule files declared in the initialization data
        // if no rule files have been loaded yet
        if (inputFiles.size() == 0)
        {
            if (!biddingRulesFound && biddingRuleFiles.size() != 0)
            {
                loadBiddingRuleFiles();
            }
            if (!playingRulesFound && playingRuleFiles.size() != 0)
            {
                loadPlayingRuleFiles();
            }
        }

        // If default rules were extracted, save them to disk so they are available for reuse
        if (inputFiles.size() == 0 && biddingRuleFiles.size() == 0 && biddingRulesExtracted)
        {
            saveDefaultBiddingRules();
        }
        if (inputFiles.size() == 0 && playingRuleFiles.size() == 0 && playingRulesExtracted)
        {
            saveDefaultPlayingRules();
        }

        // If no bidding rules have been loaded, create a default rules file
        if (inputFiles.size() == 0 && !biddingRulesFound && biddingRuleFiles.size() == 0 && !biddingRulesExtracted)
        {
            createBiddingRulesFile();
        }

        // If no playing rules have been loaded, create a default rules file
        if (inputFiles.size() == 0 && !playingRulesFound && playingRuleFiles.size() == 0 && !playingRulesExtracted)
        {
            createPlayingRulesFile();
        }

        // Check if any errors have been reported
        if (errorMessages.size() > 0)
        {
            // Output the error messages to the system window
            int i = 0;
            // Errors gathered while loading go to standard output and are then cleared, so a later
            // reportErrors does not show them again.
            for (i = 0; i < errorMessages.size(); i++)
            {
                System.out.println("errMsgs " + errorMessages.elementAt(i));
            }
            errorMessages.clear();
        }

    } // End startProcessing method

    /**
     * Loads rules files specified in the parameters.
     */
    private static void loadRuleFilesFromArgs()
    {
        // Check each input file to see if it contains rules
        Vector<String> ruleFiles = new Vector<String>();
        while (inputFiles.size() != 0)
        {
            // fileLoadOk is cleared before each file, so only a success during this file's
            // processing marks it as a rules file. The head entry is removed either way.
            fileLoadOk = false;
            InputProcessor.processFile(inputFiles.elementAt(0));

            // Remember the input files that were processed successfully
            if (fileLoadOk)
            {
                ruleFiles.addElement(inputFiles.elementAt(0));
            }
            inputFiles.removeElementAt(0);
        }

        // Load rule files that were found in the list of input files
        for (int i = 0; i < ruleFiles.size(); i++)
        {
            // Unlike the built-in rule loaders, this call passes no classPath and no second file
            // name.
            Bid ruleSet = RulesetLoader.load(ruleFiles.elementAt(i), true, null, null, true);
            if (ruleSet != null)
            {
                ruleLoader.addRules(ruleSet);
            }
            // A rule set read before the abort is kept. The remaining files are skipped and their
            // found flag is not set.
            if (abortRequested)
            {
                break; // Stop loading when an abort was requested
            }

            // Set a flag indicating if bidding or playing rules were found
            if (ruleSet != null)
            {
                // The value of loadingBidding after the load decides whether the set counts as
                // bidding or playing rules.
                if (loadingBidding)
                {
                    biddingRulesFound = true;
                }
                else
                {
                    playingRulesFound = true;
                }
            }
        }

    } // End loadRuleFilesFromArgs method

    /**
     * Deletes all input files.
     */
    private static void deleteInputFiles()
    {
        // Check each input file to see if it contains something interesting
        while (inputFiles.size() != 0)
        {
            fileLoadOk = false;
            InputProcessor.processFile(inputFiles.elementAt(0));
            if (fileLoadOk)
            {
                // File.delete returns false rather than throwing when it fails. The name leaves
                // the list either way.
                new File(inputFiles.elementAt(0)).delete();
            }
            inputFiles.removeElementAt(0);
        }

    } // End deleteInputFiles method

    /**
     * Loads the bidding rules files named in the program.
     */
    private static void loadBiddingRuleFiles()
    {
        // Process each input file (if any)
        while (biddingRuleFiles.size() != 0)
        {
            fileLoadOk = false;
            Bid ruleSet = RulesetLoader.load(biddingRuleFiles.elementAt(0), true, classPath, biddingRuleFiles.elementAt(0), true);
            if (ruleSet != null)
            {
                ruleLoader.addRules(ruleSet);
            }
            // On abort the current file stays in biddingRuleFiles. The list stays non-empty, which
            // blocks the save in startProcessing.
            if (abortRequested)
            {
                break; // Stop loading when an abort was requested
            }
            // A success here sets biddingRulesExtracted, which later triggers the save to disk and
            // the notice in startGame.
            if (fileLoadOk)
            {
                biddingRulesExtracted = true;
            }
            biddingRuleFiles.removeElementAt(0);
        }

    } // End loadBiddingRuleFiles method

    /**
     * Saves the default bidding rules to disk.
     */
    private static void saveDefaultBiddingRules()
    {
        // A set of bidding rules have been found and extracted. Save the rules so they will
        // be available to the user. The default file name is used:
        for (int i = 0; i < biddingRuleFileNames.length; i++)
        {
            // Rules are looked up by their default file name and saved as currentDirectory plus
            // that name. currentDirectory keeps its trailing separator, so no separator needs to
            // be added.
            Bid ruleSet = ruleLoader.getRules(biddingRuleFileNames[i]);
            if (ruleSet != null)
            {
                // Save the bidding rules in the current directory
                SaveDialog.show(mainWindow, ruleSet, biddingRuleFileNames[i], ruleSet.getDescription(), currentDirectory + biddingRuleFileNames[i], false);
            }
        }

    } // End saveDefaultBiddingRules method

    /**
     * Loads the playing rules files named in the program.
     */
    private static void loadPlayingRuleFiles()
    {
        // Process each input file (if any)
        while (playingRuleFiles.size() != 0)
        {
            fileLoadOk = false;
            Bid ruleSet = RulesetLoader.load(playingRuleFiles.elementAt(0), true, classPath, playingRuleFiles.elementAt(0), true);
            if (ruleSet != null)
            {
                ruleLoader.addRules(ruleSet);
            }
            // As with the bidding files, an abort leaves the current name listed, so the playing
            // rules are not saved.
            if (abortRequested)
            {
                break; // Stop loading when an abort was requested
            }
            if (fileLoadOk)
            {
                playingRulesExtracted = true;
            }
            playingRuleFiles.removeElementAt(0);
        }

    } // End loadPlayingRuleFiles method

    /**
     * Saves the default playing rules to disk.
     */
    private static void saveDefaultPlayingRules()
    {
        // A set of playing rules have been found and extracted. Save the rules so they will
        // be available to the user. The default file name is used:
        for (int i = 0; i < playingRuleFileNames.length; i++)
        {
            Bid ruleSet = ruleLoader.getRules(playingRuleFileNames[i]);
            if (ruleSet != null)
            {
                // Save the playing rules in the current directory
                SaveDialog.show(mainWindow, ruleSet, playingRuleFileNames[i], ruleSet.getDescription(), currentDirectory + playingRuleFileNames[i], false);
            }
        }

    } // End saveDefaultPlayingRules method

    /**
     * Creates a temporary rules file from available bidding methods.
     */
    private static void createBiddingRulesFile()
    {
        // Try to create a temporary file for the baseline rules
        try
        {
            // Make sure a temporary file can be created in the current directory, not /temp
            tempRulesFile = File.createTempFile("rbg", ".xml", new File("."));
        }
        catch (Exception e)
        {
            // A null file makes the check below report the failure and skip rule creation.
            tempRulesFile = null;
        }

        // If a temporary rules file couldn't be created, report the error
        if (tempRulesFile == null)
        {
            // reportErrors relies on mainWindow, which exists because main builds the window
            // before it calls startProcessing.
            System.out.println("There were no bidding rules files specified in the ini file or the input parameters");
            System.out.println("and no bidding rules files were found in the current directory: " + currentDirectory);
            printUsage();
            reportErrors();
            return;
        }

        // Create the default methods
        Bid tempRules = ruleLoader.createRules("Default", currentDirectory + tempRulesFile.getName(), 1, false);
        if (tempRules != null)
        {
            biddingRulesGenerated = true;
            tempBiddingRulesName = tempRulesFile.getName();
        }

    } // End createBiddingRulesFile method

    /**
     * Creates a temporary rules file from available playing methods.
     */
    private static void createPlayingRulesFile()
    {
        // Try to create a temporary file for the baseline rules
        try
        {
            // Make sure a temporary file can be created in the current directory, not /temp
            tempRulesFile = File.createTempFile("rbg", ".xml", new File("."));
        }
        catch (Exception e)
        {
            tempRulesFile = null;
        }

        // If a temporary rules file couldn't be created, report the error
        if (tempRulesFile == null)
        {
            System.out.println("There were no playing rules files specified in the ini file or the input parameters");
            System.out.println("and no playing rules files were found in the current directory: " + currentDirectory);
            printUsage();
            reportErrors();
            return;
        }

        // Create the default methods
        Bid tempRules = ruleLoader.createRules("Default", currentDirectory + tempRulesFile.getName(), 2, false);
        if (tempRules != null)
        {
            playingRulesGenerated = true;
        }

    } // End createPlayingRulesFile method

    /**
     * Starts the game: shows the game window and starts a batch or network run if requested.
     */
    private static void startGame()
    {
        // Verify at least one valid set of bidding rules is present
        if (ruleLoader.countBiddingRules() == 0)
        {
            // Without bidding rules the game window is never built. reportErrors shows the
            // gathered errors and restores the normal cursor.
            Dialogs.showMessage(mainWindow, "Error", "There were no valid bidding rules"
                    + " files specified in the ini file or the input parameters. The game can not be played.", false);
            reportErrors();
            return;
        }

        // Verify at least one valid set of playing rules is present
        if (ruleLoader.countPlayingRules() == 0)
        {
            Dialogs.showMessage(mainWindow, "Error", "There were no valid playing rules"
                    + " files specified in the ini file or the input parameters. The game can not be played.", false);
            reportErrors();
            return;
        }
        
        // finishLoading runs only once both kinds of rules are present.
        ruleLoader.finishLoading();

        // Set other display flags based on the ini values
        if (iniValues.get("SHOWHASH") != null && iniValues.get("SHOWHASH").equals("y"))
        {
            // Only an exact lowercase y enables these flags. A missing key or any other value
            // leaves them false, as resetOptionFlags set them.
            showHash = true;
        }
        if (iniValues.get("SHOWCLAS") != null && iniValues.get("SHOWCLAS").equals("y"))
        {
            showClassification = true;
        }
        if (iniValues.get("SHOWZYXS") != null && iniValues.get("SHOWZYXS").equals("y"))
        {
            showSystemCodes = true;
        }

        // Apply the nonalerted notes to the rules if the user requested them
        if (showNonAlerted)
        {
            // Both showNonAlerted and an ini value SHOWNONA of y are needed.
            if (iniValues.get("SHOWNONA") != null && iniValues.get("SHOWNONA").equals("y"))
            {
                ruleLoader.applyNonAlerted();
            }
        }

        // Create and display the main game window
        gameWindowController = new GameWindowController();
        gameWindowController.show(true);
        bidDisplay.refresh();
        playDisplay.refresh();
        handDisplay.refresh();
        tableDisplay.refresh();

        // Check if bidding file(s) are in batch mode
        if (batchFiles.size() > 0)
        {
            // Notify the user that the program has extracted or created a set of bidding rules
            if (!deleteInputs)
            {
                // In batch mode these notices go to standard output; otherwise they are shown as
                // dialogs in the branch below.
                if (biddingRulesExtracted)
                {
                    System.out.println("A set of bidding rules, " + biddingRuleFileNames[0] + ", was extracted from the jar file and saved to disk in directory " + currentDirectory);
                }
                if (biddingRulesGenerated)
                {
                    System.out.println("A set of bidding rules, " + tempBiddingRulesName + ", was created in directory " + currentDirectory);
                }

                // Notify the user that the program has extracted or created a set of playing rules
                if (playingRulesExtracted)
                {
                    System.out.println("A set of playing rules, " + playingRuleFileNames[0] + ", was extracted from the jar file and saved to disk in directory " + currentDirectory);
                }
                if (playingRulesGenerated)
                {
                    System.out.println("A set of playing rules, " + tempRulesFile.getName() + " was created in directory " + currentDirectory);
                }
            }

            // Create a thread for the batch processing
            batchRunning = true;
            batchStarted = true;
            Thread t = new Thread(new BatchRunner(mainWindow, batchFiles), "batch main");
            t.setUncaughtExceptionHandler(new ErrorHandler("bbbatch(bbmain)"));
            t.start();
        }
        else
        {
            // Notify the user that the program has extracted or created a set of bidding rules
            if (!deleteInputs)
            {
                if (biddingRulesExtracted)
                {
                    Dialogs.showMessage(mainWindow, "Information", "A set of bidding rules, "
                            + biddingRuleFileNames[0] + ", was extracted from the"
                            + " jar file.\nThese rules were saved to disk in"
                            + " directory: " + currentDirectory, false);
                }
                if (biddingRulesGenerated)
                {
                    Dialogs.showMessage(mainWindow, "Information", "A set of bidding rules,"
                            + " " + tempBiddingRulesName
                            + ", was created.\nThese rules were saved to disk in"
                            + " directory " + currentDirectory, false);
                }

                // Notify the user that the program has extracted or created a set of playing rules
                if (playingRulesExtracted)
                {
                    Dialogs.showMessage(mainWindow, "Information", "A set of playing rules, "
                            + playingRuleFileNames[0] + ", was extracted from the"
                            + " jar file.\nThese rules were saved to disk in"
                            + " directory: " + currentDirectory, false);
                }
                if (playingRulesGenerated)
                {
                    Dialogs.showMessage(mainWindow, "Information", "A set of playing rules,"
                            + " " + tempRulesFile.getName()
                            + ", was created.\nThese rules were saved to disk in"
                            + " directory " + currentDirectory, false);
                }
            }
        }

        // If called for a network run, queue the action that starts it
        if (networkSeats.size() > 0)
        {
            // The action is queued under stateLock while loading is still true; main clears
            // loading only after startGame returns.
            synchronized (stateLock)
            {
                stateLock.pendingActions.addElement(new PendingAction());
            }
        }
    } // End startGame method

    /**
     * Removes any files from the input file list that are not in the file system.
     */
    private static void removeMissingInputs()
    {
        // Check each input file to see if it is in the directory
        int i = 0;
        // i advances only when a file is kept, because removing an entry shifts the next one into
        // position i.
        while (i < inputFiles.size())
        {
            // Check if the input file exists
            String file = inputFiles.elementAt(i);
            File f = new File(file);
            if (f.exists())
            {
                i++;
            }
            else
            {
                String errMsg = "Input file " + file + " not found";
                // Each missing file gets its own dialog, and the same text goes to standard
                // output.
                Dialogs.showMessage(mainWindow, "Information", errMsg, false);
                System.out.println(errMsg);
                inputFiles.removeElementAt(i);
            }
        }

    } // End removeMissingInputs method

    /**
     * Adds the XML files of the current directory to the input file list. A file newer than
     * all files seen before it is put at the front of the list.
     */
    private static void addNewestXmlFiles()
    {
        String fileName = "";
        String filePath = "";
        long newTime = 0;
        long biggestTime = 0;

        // Get a list of files in the directory
        File dir = new File(".");
        // listFiles returns entries in no particular order, so the order of the result depends on
        // the modification times alone.
        File[] files = dir.listFiles();

        // Add each xml file in the directory to the input file list if it's not already there
        for (int i = 0; i < files.length; i++)
        {
            fileName = files[i].getName();
            if (fileName.endsWith(".xml"))
            {
                filePath = currentDirectory + fileName;
                newTime = files[i].lastModified();
                boolean isInput = false;
                for (int j = 0; j < inputFiles.size(); j++)
                {
                    if (filePath.equals(inputFiles.elementAt(j)))
                    {
                        isInput = true;
                    }
                }
                // Only a file newer than every xml file seen so far goes to the front. The first
                // entry is therefore the newest, but the rest keep no time order: files modified
                // at times 3, 8 and 5 end up in the order 8, 3, 5.
                if (isInput == false)
                {
                    // The newest file so far goes to the front of the list
                    if (newTime > biggestTime)
                    {
                        inputFiles.insertElementAt(filePath, 0);
                        biggestTime = newTime;
                    }
                    else
                    {
                        inputFiles.addElement(filePath);
                    }
                }
            }
        }

    } // End addNewestXmlFiles method

    /**
     * Adds xml files to the list of input files from the current directory.
     */
    private static void addXmlFilesFromDir()
    {
        String fileName = "";
        String filePath = "";

        // Get a list of files in the directory
        File dir = new File(".");
        String[] files = dir.list();
        // The names are sorted first, so files are appended in sorted order.
        TextFormat.sortArray(files);

        // For each xml file in the directory, add it to the input file list if it's not
        // already there
        for (int i = 0; i < files.length; i++)
        {
            fileName = files[i];
            if (fileName.endsWith(".xml"))
            {
                filePath = currentDirectory + fileName;
                boolean isInput = false;
                for (int j = 0; j < inputFiles.size(); j++)
                {
                    if (filePath.equals(inputFiles.elementAt(j)))
                    {
                        isInput = true;
                    }
                }
                if (isInput == false)
                {
                    inputFiles.addElement(currentDirectory + files[i]);
                }
            }
        }

    } // End addXmlFilesFromDir method

    /**
     * Records the current directory name for use in case it is needed.
     */
    private static void initCurrentDirectory()
    {
        // Determine the default directory name in case it is needed
        File thisDir = new File(".");
        currentDirectory = thisDir.getAbsolutePath();
        // getAbsolutePath of "." ends in a separator followed by a dot. For example,
        // "/home/u/game/." becomes "/home/u/game/" here and "/home/u/game" in
        // currentDirectoryNoSep.
        if (currentDirectory.endsWith("."))
        {
            currentDirectory = currentDirectory.substring(0, currentDirectory.length() - 1);
        }
        currentDirectoryNoSep = currentDirectory;
        if (currentDirectoryNoSep.endsWith(File.separator))
        {
            currentDirectoryNoSep = currentDirectoryNoSep.substring(0, currentDirectoryNoSep.length() - 1);
        }
    } // End initCurrentDirectory method

    /**
     * Reset all options that affect game play and display.
     */
    private static void resetOptionFlags()
    {
        showAllHands = false;
        showDeclarerHand = false;
        showDummyHand = false;
        autoPlay = false;
        showScores = false;
        showBiddingBox = false;
        showVulnerability = false;
        showDealer = false;
        doubleDummyMode = false;
        playFirstTrick = false;
        rotateBoard = false;
        showNotes = false;
        showSummary = false;
        saveReplay = false;
        loadReplay = false;
        logBidding = false;
        logPlay = false;
        logScores = false;
        printOutput = false;
        validateDeals = false;
        strictBidding = false;
        allowRedeal = false;
        showHints = false;
        countTricks = false;
        sortCards = false;
        soundEnabled = false;
        animateMoves = false;
        fastMode = false;
        batchOnly = false;
        showHash = false;
        showNonAlerted = false;
        showPartnerBids = false;
        showOpponentBids = false;
        showDeclarer = false;
        showRuleNumbers = false;
        showClassification = false;
        showSystemCodes = false;
        showRuleText = false;
        logRuleMatches = false;
        showAllSystems = false;
        OutputFlags.printAll = false;
        OutputFlags.printSummary = false;
    } // End resetOptionFlags method

    /**
     * Reset all options that affect game play and display to batch defaults.
     */
    private static void resetOptionFlagsForBatch()
    {
        // Differs from resetOptionFlags only in setting batchOnly, showNonAlerted,
        // showPartnerBids, showOpponentBids, showDeclarer, showSystemCodes and showAllSystems to
        // true.
        showAllHands = false;
        showDeclarerHand = false;
        showDummyHand = false;
        autoPlay = false;
        showScores = false;
        showBiddingBox = false;
        showVulnerability = false;
        showDealer = false;
        doubleDummyMode = false;
        playFirstTrick = false;
        rotateBoard = false;
        showNotes = false;
        showSummary = false;
        saveReplay = false;
        loadReplay = false;
        logBidding = false;
        logPlay = false;
        logScores = false;
        printOutput = false;
        validateDeals = false;
        strictBidding = false;
        allowRedeal = false;
        showHints = false;
        countTricks = false;
        sortCards = false;
        soundEnabled = false;
        animateMoves = false;
        fastMode = false;
        batchOnly = true;
        showHash = false;
        showNonAlerted = true;
        showPartnerBids = true;
        showOpponentBids = true;
        showDeclarer = true;
        showRuleNumbers = false;
        showClassification = false;
        showSystemCodes = true;
        showRuleText = false;
        logRuleMatches = false;
        showAllSystems = true;
        OutputFlags.printAll = false;
        OutputFlags.printSummary = false;

        // Print an error message if one exists
        if (errorMessage != null)
        {
            // errorMessage is printed but left set.
            System.err.println(errorMessage);
        }
    } // End resetOptionFlagsForBatch method

    /**
     * Print a usage message telling how to call the application.
     */
    private static void printUsage()
    {
        System.out.println(" ");
        System.out.println("    Format: java -jar raysbb.jar [parameters]");
        System.out.println(" ");
        System.out.println("Parameters: [name_of_bid_rules_file_1 ...] [name_of_deal_file_1 ...]");
        System.out.println("            [network_seat_1 ...] [CLOSE]");
        System.out.println(" ");
        System.out.println("     Where: [name_of_bid_rules_file_1 ...] - rules files to load");
        System.out.println("            [name_of_deal_file_1 ...]      - deal files to automatically bid");
        System.out.println("            [network_seat_1 ...]           - run this seat over the network");
        System.out.println("            [CLOSE]                        - exit after a network run");

    } // End printUsage method

    /**
     * Collect error messages in errorMessages and display them as a popup message.
     * No messages are processed if errorMessages is null. The cursor is reset from 'wait'
     * to the default cursor.
     */
    private static void reportErrors()
    {
        // Check if any error messages have been saved
        if (errorMessages != null && errorMessages.size() > 0)
        {
            // Build a string containing all of the error messages
            String msg = "";
            // Messages are joined with CRLF, and the list is cleared before the dialog. The cursor
            // is restored even when there are no messages, so mainWindow and defaultCursor must
            // already be set.
            for (int i = 0; i < errorMessages.size(); i++)
            {
                msg += errorMessages.elementAt(i) + "\r\n";
            }

            // Report on each error message
            errorMessages.clear();
            Dialogs.showMessage(mainWindow, "Error", msg, false);
        }

        // Reset the default cursor
        mainWindow.setCursor(defaultCursor);

    } // End reportErrors method

} // End BridgeGame class
