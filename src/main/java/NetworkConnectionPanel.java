/*
 * Edits and displays the settings of one numbered network connection slot, read from and written
 * back to the slot's numbered fields in BridgeGame.iniConfig. buildNetworkView turns the current
 * field values, the connection status and the tail of networkData into a list of MenuItem2
 * entries, renders it and queues a copy as a TalkMenu on BridgeGame.stateLock.pending. A click on
 * an item whose action code is 1 to 6 opens a popup of choices, often taken from a shared list in
 * iniConfig under that list's lock. The picked choice returns through applyMenuChoice, which
 * updates the field and the matching iniConfig field. The "add" choices open a CounterEditorDialog
 * through ActionQueue instead of changing anything.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Each instance keeps working copies of one slot's settings in its fields; the setters and apply
 * methods write every change to both the field and the slot's iniConfig field, so the two agree
 * only while changes go through these methods.
 */
class NetworkConnectionPanel extends BasePanel implements Listener,
        Selectable, Commandable, Refreshable, Localizable {
    /**
     * Selects which numbered iniConfig fields and which networkPlayers entry are used; a value
     * outside 0 to 3 gets defaults in loadSettings, and every later write to iniConfig is dropped
     * by the default branches.
     */
    private int slot;
    /**
     * Lines shown at the bottom of the view; getNetworkData hands out this same vector, so lines
     * other code appends appear on the next buildNetworkView.
     */
    private Vector<String> networkData;
    private String teamName;
    private String protocolName;
    private String protocolVersion;
    private String destination;
    private String port;
    /**
     * The three alert flags are turned into one of four labels, both in buildNetworkView and in
     * showAlertMenu, and set together by applyAlertSetting.
     */
    public boolean sendAlerts;
    public boolean alertOpeningPasses;
    public boolean alertOnAllBids;
    public boolean saveDeals;
    /**
     * Only tested for null when the status line is built; a non-null value shows "Connected"
     * unless the controller is connecting.
     */
    private NetrunPlayer connection;

    /**
     * Builds the working copy for one slot and turns each empty string into "none", so the view
     * never shows an empty value.
     */
    public NetworkConnectionPanel(BiddingEditor pEditor, int pSlot) {
        super(pEditor, null);
        slot = pSlot;
        networkData = new Vector<String>();
        // Must run before the checks below, since they read the fields it fills. Only protocolName
        // is tested for null; the other strings must be non-null after loading, or equals throws a
        // NullPointerException.
        loadSettings();
        if (teamName.equals("")) {
            teamName = "none";
        }
        if (protocolName == null || protocolName.equals("")) {
            protocolName = "none";
        }
        if (protocolVersion.equals("")) {
            protocolVersion = "none";
        }
        if (destination.equals("")) {
            destination = "none";
        }
        if (port.equals("")) {
            port = "none";
        }
    }

    /**
     * Copies one slot's nine settings plus its networkPlayers entry into the fields; the four
     * numbered cases differ only in which iniConfig fields they read.
     */
    private void loadSettings() {
        switch (slot) {
        case 0:
            teamName = BridgeGame.iniConfig.teamName0;
            protocolName = BridgeGame.iniConfig.protocolName0;
            protocolVersion = BridgeGame.iniConfig.protocolVersion0;
            destination = BridgeGame.iniConfig.destination0;
            port = BridgeGame.iniConfig.port0;
            sendAlerts = BridgeGame.iniConfig.sendAlerts0;
            // The flag is read from skipOpeningPasses and written back to the same field by
            // applyAlertSetting, so the value is carried through unchanged.
            alertOpeningPasses = BridgeGame.iniConfig.skipOpeningPasses0;
            alertOnAllBids = BridgeGame.iniConfig.alertOnAllBids0;
            saveDeals = BridgeGame.iniConfig.saveDeals0;
            // Read once here; later changes to the shared array reach this panel only through
            // setConnection.
            connection = BridgeGame.networkPlayers[slot];
            break;
        case 1:
            teamName = BridgeGame.iniConfig.teamName1;
            protocolName = BridgeGame.iniConfig.protocolName1;
            protocolVersion = BridgeGame.iniConfig.protocolVersion1;
            destination = BridgeGame.iniConfig.destination1;
            port = BridgeGame.iniConfig.port1;
            sendAlerts = BridgeGame.iniConfig.sendAlerts1;
            alertOpeningPasses = BridgeGame.iniConfig.skipOpeningPasses1;
            alertOnAllBids = BridgeGame.iniConfig.alertOnAllBids1;
            saveDeals = BridgeGame.iniConfig.saveDeals1;
            connection = BridgeGame.networkPlayers[slot];
            break;
        case 2:
            teamName = BridgeGame.iniConfig.teamName2;
            protocolName = BridgeGame.iniConfig.protocolName2;
            protocolVersion = BridgeGame.iniConfig.protocolVersion2;
            destination = BridgeGame.iniConfig.destination2;
            port = BridgeGame.iniConfig.port2;
            sendAlerts = BridgeGame.iniConfig.sendAlerts2;
            alertOpeningPasses = BridgeGame.iniConfig.skipOpeningPasses2;
            alertOnAllBids = BridgeGame.iniConfig.alertOnAllBids2;
            saveDeals = BridgeGame.iniConfig.saveDeals2;
            connection = BridgeGame.networkPlayers[slot];
            break;
        case 3:
            teamName = BridgeGame.iniConfig.teamName3;
            protocolName = BridgeGame.iniConfig.protocolName3;
            protocolVersion = BridgeGame.iniConfig.protocolVersion3;
            destination = BridgeGame.iniConfig.destination3;
            port = BridgeGame.iniConfig.port3;
            sendAlerts = BridgeGame.iniConfig.sendAlerts3;
            alertOpeningPasses = BridgeGame.iniConfig.skipOpeningPasses3;
            alertOnAllBids = BridgeGame.iniConfig.alertOnAllBids3;
            saveDeals = BridgeGame.iniConfig.saveDeals3;
            connection = BridgeGame.networkPlayers[slot];
            break;
        // protocolName is not set here and keeps its initial null, which the constructor then
        // turns into "none"; for example, slot 7 shows "none" for all five strings and all alert
        // flags off.
        default:
            teamName = "none";
            protocolVersion = "none";
            destination = "none";
            port = "none";
            sendAlerts = false;
            alertOpeningPasses = false;
            alertOnAllBids = false;
            saveDeals = false;
            connection = null;
            break;
        }
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Returns the live vector, not a copy.
     */
    public Vector<String> getNetworkData() {
        return networkData;
    }

    public void clearNetworkData() {
        networkData.clear();
    }

    /**
     * Stores the name as given, without the "none" substitution the constructor applies, so an
     * empty string passed here is kept and shown empty.
     */
    public void setTeamName(String name) {
        teamName = name;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.teamName0 = name;
            break;
        case 1:
            BridgeGame.iniConfig.teamName1 = name;
            break;
        case 2:
            BridgeGame.iniConfig.teamName2 = name;
            break;
        case 3:
            BridgeGame.iniConfig.teamName3 = name;
            break;
        default:
            break;
        }
    }

    public String getTeamName() {
        return teamName;
    }

    public void setProtocolName(String name) {
        protocolName = name;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.protocolName0 = name;
            break;
        case 1:
            BridgeGame.iniConfig.protocolName1 = name;
            break;
        case 2:
            BridgeGame.iniConfig.protocolName2 = name;
            break;
        case 3:
            BridgeGame.iniConfig.protocolName3 = name;
            break;
        default:
            break;
        }
    }

    public void setProtocolVersion(String name) {
        protocolVersion = name;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.protocolVersion0 = name;
            break;
        case 1:
            BridgeGame.iniConfig.protocolVersion1 = name;
            break;
        case 2:
            BridgeGame.iniConfig.protocolVersion2 = name;
            break;
        case 3:
            BridgeGame.iniConfig.protocolVersion3 = name;
            break;
        default:
            break;
        }
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setDestination(String name) {
        destination = name;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.destination0 = name;
            break;
        case 1:
            BridgeGame.iniConfig.destination1 = name;
            break;
        case 2:
            BridgeGame.iniConfig.destination2 = name;
            break;
        case 3:
            BridgeGame.iniConfig.destination3 = name;
            break;
        default:
            break;
        }
    }

    public String getDestination() {
        return destination;
    }

    public void setPort(String name) {
        port = name;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.port0 = name;
            break;
        case 1:
            BridgeGame.iniConfig.port1 = name;
            break;
        case 2:
            BridgeGame.iniConfig.port2 = name;
            break;
        case 3:
            BridgeGame.iniConfig.port3 = name;
            break;
        default:
            break;
        }
    }

    public String getPort() {
        return port;
    }

    /**
     * Changes only the field; neither iniConfig nor BridgeGame.networkPlayers is touched, and the
     * status line changes on the next buildNetworkView.
     */
    public void setConnection(NetrunPlayer c) {
        connection = c;
    }

    @Override
    public void onRefresh() {
        // Nothing to do
    }

    /**
     * Ignores type and shows whatever items the last buildNetworkView left behind.
     */
    @Override
    public void updateView(String type) {
        editorWindow.showMenu(items, context);
    }

    // Show the network connection settings
    @Override
    public void buildNetworkView(String format) {
        // 0 by default, or 80 when highlightChanges is on; it is passed with every editable value
        // below.
        int highlight = 0;
        items.clear();
        items.addElement(new MenuItem2(20480, 0));
        // SEAT_NAMES is indexed by slot, so building this view needs a slot within that array's
        // bounds, even though the other methods accept any slot.
        items.addElement(new MenuItem2("Network Connection for "
                + Observer.SEAT_NAMES[slot], 320));
        items.addElement(new MenuItem2("\n"));

        if (BridgeGame.iniConfig.highlightChanges)
            highlight = 80;

        items.addElement(new MenuItem2("         Team Name: ", 0));
        // The number 1 matches case 1 in handleClick and applyMenuChoice; the editable values
        // below use 2 to 6 in the same way.
        items.addElement(new MenuItem2(1, teamName,
                highlight));
        items.addElement(new MenuItem2("\n"));

        items.addElement(new MenuItem2("     Protocol Name: ", 0));
        items.addElement(new MenuItem2(2,
                protocolName, highlight));
        items.addElement(new MenuItem2("\n"));

        items.addElement(new MenuItem2("  Protocol Version: ", 0));
        items.addElement(new MenuItem2(3,
                protocolVersion, highlight));
        items.addElement(new MenuItem2("\n"));

        // The flags are read in the order sendAlerts, alertOnAllBids, alertOpeningPasses; for
        // example, true, true, false gives "On every bid except opening passes", and sendAlerts
        // false gives "Do not send any alerts" whatever the other two are. The labels must match
        // the strings in applyAlertSetting, which compares them.
        String alertLabel;
        if (sendAlerts) {
            if (alertOnAllBids) {
                if (alertOpeningPasses)
                    alertLabel = "On every bid";
                else
                    alertLabel = "On every bid except opening passes";
            } else
                alertLabel = "Only on bids marked alertable";
        } else
            alertLabel = "Do not send any alerts";

        items.addElement(new MenuItem2("       Send Alerts: ", 0));
        items.addElement(new MenuItem2(4,
                alertLabel, highlight));
        items.addElement(new MenuItem2("\n\n"));

        items.addElement(new MenuItem2("  Connection Information",
                320));
        items.addElement(new MenuItem2("\n"));

        items.addElement(new MenuItem2("    Destination: ", 0));
        items.addElement(new MenuItem2(5, destination,
                highlight));
        items.addElement(new MenuItem2("\n"));

        items.addElement(new MenuItem2("           Port: ", 0));
        items.addElement(new MenuItem2(6, port, highlight));
        items.addElement(new MenuItem2("\n"));

        items.addElement(new MenuItem2("         Status: ", 0));
        // Connecting is tested first and wins even when a connection is set; "Connected" needs a
        // non-null connection and no connect in progress. The cast needs the controller to be a
        // TalkNetController, or it throws ClassCastException.
        if (connection == null && !((TalkNetController) controller).connecting)
            items.addElement(new MenuItem2("Not connected",
                    1));
        else if (((TalkNetController) controller).connecting)
            items.addElement(new MenuItem2("Connecting",
                    6));
        else
            items.addElement(new MenuItem2("Connected",
                    4));

        // With 25 lines, nstart is 15, the heading reads "Network data 16 to 25" and elements 15
        // to 24 are shown; with 4 lines, nstart is 0 and the heading reads "1 to 4".
        int nsize = networkData.size();
        if (nsize > 0) {
            // Show at most the last ten lines of network data
            int nstart = Math.max(nsize - 10, 0);
            if (nstart < nsize) {
                items.addElement(new MenuItem2("\n\n"));
                items.addElement(new MenuItem2("Network data " + (nstart + 1)
                        + " to " + nsize, 320));
                items.addElement(new MenuItem2("\n\n"));
                items.addElement(new MenuItem2(
                        40960, 2, 4));
                String s;
                for (int i = nstart; i < nsize; i++) {
                    s = networkData.elementAt(i);
                    // Styled by the first character: lines starting with "<" get 320, with "E" get
                    // 1, all others 0; a null element would throw here.
                    if (s.startsWith("<"))
                        items.addElement(new MenuItem2(s, 320));
                    else if (s.startsWith("E"))
                        items.addElement(new MenuItem2(s,
                                1));
                    else
                        items.addElement(new MenuItem2(s, 0));
                    items.addElement(new MenuItem2("\n"));
                }
            }
        }

        // Show the network connection
        TalkMenuRenderer.render(items);

        // Copy the items for the view
        Vector<MenuItem2> itemCopy = new Vector<MenuItem2>();
        // The queued view gets its own vector, so the items.clear() at the start of the next build
        // does not empty it; the MenuItem2 objects themselves are shared between the two.
        for (int i = 0; i < items.size(); i++) {
            itemCopy.addElement(items.elementAt(i));
        }

        // Queue a TextView with the copied items
        TalkMenu panelView = new TalkMenu(context.component, itemCopy,
                "bbshownet");
        // Appending while holding stateLock keeps this addition in step with any other code that
        // locks the same object around pending.
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.pending.addElement(panelView);
        }
    }

    /**
     * A miss, or an item with action -1, only closes the popup; codes 1 to 6 open the matching
     * chooser, and any other code is only printed, and only when showPartnerBids is set.
     */
    @Override
    public void handleClick(Point p, boolean left, boolean dblclk) {
        // Find the view entity clicked on
        MenuItem2 mi = TalkMenuRenderer.findItemAt(context.component, p, items);
        if (mi == null || mi.action == -1) {
            closePopup();
        } else {
            switch (mi.action) {
            case -1:
                break;
            case 1:
                showTeamNameMenu(mi, p);
                break;
            case 2:
                showProtocolNameMenu(mi, p);
                break;
            case 3:
                showProtocolVersionMenu(mi, p);
                break;
            case 4:
                showAlertMenu(mi, p);
                break;
            case 5:
                showDestinationMenu(mi, p);
                break;
            case 6:
                showPortMenu(mi, p);
                break;
            default:
                if (BridgeGame.showPartnerBids)
                    System.out.println("Unknown shownet action: " + mi.action);
                break;
            }
        }
    }

    /**
     * The list is copied while holding its lock, so the popup gets a fixed snapshot. An empty list
     * gives only the add entry; with three names, the array has five entries: the names at 0 to 2,
     * then add, then remove.
     */
    private void showTeamNameMenu(MenuItem2 mi, Point p) {
        String[] names;
        synchronized (BridgeGame.iniConfig.teamNames) {
            if (BridgeGame.iniConfig.teamNames.size() == 0) {
                names = new String[1];
                names[0] = "add a new team name";
            } else {
                names = new String[BridgeGame.iniConfig.teamNames.size() + 2];
                int j = 0;
                while (j < BridgeGame.iniConfig.teamNames.size()) {
                    names[j] = BridgeGame.iniConfig.teamNames
                            .elementAt(j);
                    j++;
                }
                names[j++] = "add a new team name";
                names[j++] = "remove this name from the list";
            }
        }
        showPopupMenu(mi, p, names);
    }

    private void showProtocolNameMenu(MenuItem2 mi, Point p) {
        // Protocol names are passed straight through with no add or remove entries, so they can
        // only be picked, never edited here.
        showPopupMenu(mi, p, protocolNames);
    }

    private void showProtocolVersionMenu(MenuItem2 mi, Point p) {
        String[] versions;
        synchronized (BridgeGame.iniConfig.protocolVersions) {
            if (BridgeGame.iniConfig.protocolVersions.size() == 0) {
                versions = new String[1];
                versions[0] = "add a new protocol version";
            } else {
                versions = new String[BridgeGame.iniConfig.protocolVersions
                        .size() + 2];
                int j = 0;
                while (j < BridgeGame.iniConfig.protocolVersions.size()) {
                    versions[j] = BridgeGame.iniConfig.protocolVersions
                            .elementAt(j);
                    j++;
                }
                versions[j++] = "add a new protocol version";
                versions[j++] = "remove this version from the list";
            }
        }
        showPopupMenu(mi, p, versions);
    }

    /**
     * The four fixed labels are offered in every case, and the item's label is reset from the
     * current flags before the popup opens.
     */
    private void showAlertMenu(MenuItem2 mi, Point p) {
        String[] alerts = new String[4];
        int j = 0;
        alerts[j++] = "Do not send any alerts";
        alerts[j++] = "Only on bids marked alertable";
        alerts[j++] = "On every bid";
        alerts[j++] = "On every bid except opening passes";

        if (sendAlerts) {
            if (alertOnAllBids) {
                if (alertOpeningPasses)
                    mi.setLabel("On every bid");
                else
                    mi.setLabel("On every bid except opening passes");
            } else
                mi.setLabel("Only on bids marked alertable");
        } else
            mi.setLabel("Do not send any alerts");

        showPopupMenu(mi, p, alerts);
    }

    private void showDestinationMenu(MenuItem2 mi, Point p) {
        String[] names;
        synchronized (BridgeGame.iniConfig.destinations) {
            if (BridgeGame.iniConfig.destinations.size() == 0) {
                names = new String[1];
                names[0] = "add a new network name/address";
            } else {
                names = new String[BridgeGame.iniConfig.destinations
                        .size() + 2];
                int j = 0;
                while (j < BridgeGame.iniConfig.destinations.size()) {
                    names[j] = BridgeGame.iniConfig.destinations
                            .elementAt(j);
                    j++;
                }
                names[j++] = "add a new network name/address";
                // Which remove label is offered depends on the current destination, not on the
                // clicked value; applyDestination accepts either label.
                if (IpAddressUtil.isIpAddress(destination))
                    names[j++] = "remove this address from the list";
                else
                    names[j++] = "remove this name from the list";
            }
        }
        showPopupMenu(mi, p, names);
    }

    private void showPortMenu(MenuItem2 mi, Point p) {
        String[] ports;
        synchronized (BridgeGame.iniConfig.ports) {
            if (BridgeGame.iniConfig.ports.size() == 0) {
                ports = new String[1];
                ports[0] = "add a new port number";
            } else {
                ports = new String[BridgeGame.iniConfig.ports.size() + 2];
                int j = 0;
                while (j < BridgeGame.iniConfig.ports.size()) {
                    ports[j] = BridgeGame.iniConfig.ports
                            .elementAt(j);
                    j++;
                }
                ports[j++] = "add a new port number";
                ports[j++] = "remove this port number from the list";
            }
        }
        showPopupMenu(mi, p, ports);
    }

    /**
     * Places the popup over the clicked item's text. Any failure of modelToView2D or of the
     * Rectangle cast falls back to the click point with zero width and height.
     */
    private void showPopupMenu(MenuItem2 mi, Point p, String[] choices) {
        // Close the old dialog
        closePopup();
        // Show the popup menu
        int x, y, w, h;
        try {
            Rectangle r = (Rectangle) context.component.modelToView2D(mi.offset);
            x = r.x;
            y = r.y;
            w = r.width;
            h = r.height;
        } catch (Exception ex2) {
            x = p.x;
            y = p.y;
            w = 0;
            h = 0;
        }
        // The new dialog is kept in the field, so applyMenuChoice can tell whether a reply comes
        // from it.
        dialog = new PopupMenuDialog(editorWindow, this, mi, choices, null,
                context.style, x, y, w, h, -1, true);
        // invokeAndWait blocks until ShowChooser has run on the Swing event thread. It must not be
        // called from that thread, where it throws an Error that this catch does not take;
        // exceptions it throws are dropped.
        try {
            SwingUtilities
                    .invokeAndWait(new ShowChooser((PopupMenuDialog) dialog));
        } catch (Exception ex) {
        }
    }

    /**
     * Clears dialog only when the reply comes from the current one, so a late reply from an older
     * popup does not lose the newer one. It then dispatches on the same action codes as
     * handleClick.
     */
    @Override
    public void applyMenuChoice(MenuItem2 mi, String choice, boolean shift,
            MenuChoiceListener source) {
        if (source == dialog)
            dialog = null;
        switch (mi.action) {
        case -1:
            break;
        case 1:
            applyTeamName(mi, choice);
            break;
        case 2:
            applyProtocolName(mi, choice);
            break;
        case 3:
            applyProtocolVersion(mi, choice);
            break;
        case 4:
            applyAlertSetting(mi, choice);
            break;
        case 5:
            applyDestination(mi, choice);
            break;
        case 6:
            applyPort(mi, choice);
            break;
        default:
            if (BridgeGame.showPartnerBids)
                System.out.println("Unknown shownet changeRule " + mi.action
                        + " " + choice);
            break;
        }
    }

    /**
     * Choices are matched with ==, so they match only when the popup returns the very String
     * objects it was given, as with the literals built in showTeamNameMenu.
     */
    private void applyTeamName(MenuItem2 mi, String choice) {
        synchronized (BridgeGame.iniConfig.teamNames) {
            if (choice == "add a new team name") {
                // The add path only opens the editor; the current name and iniConfig stay as they
                // were.
                openAddDialog(1);
            } else {
                if (choice == "remove this name from the list") {
                    // Removes the clicked item's value, not necessarily the current name. The
                    // first remaining entry then becomes current: removing A from [A, B] makes B
                    // current, and removing the last entry gives "none".
                    BridgeGame.iniConfig.teamNames.removeElement(mi.value);
                    if (BridgeGame.iniConfig.teamNames.size() == 0)
                        teamName = "none";
                    else
                        teamName = BridgeGame.iniConfig.teamNames
                                .elementAt(0);
                } else {
                    teamName = choice;
                }
                // Runs for both remove and pick, so iniConfig always receives the name that is now
                // current.
                switch (slot) {
                case 0:
                    BridgeGame.iniConfig.teamName0 = teamName;
                    break;
                case 1:
                    BridgeGame.iniConfig.teamName1 = teamName;
                    break;
                case 2:
                    BridgeGame.iniConfig.teamName2 = teamName;
                    break;
                case 3:
                    BridgeGame.iniConfig.teamName3 = teamName;
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Any choice is stored as is, with no list to update and no add or remove case.
     */
    private void applyProtocolName(MenuItem2 mi, String choice) {
        protocolName = choice;
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.protocolName0 = protocolName;
            break;
        case 1:
            BridgeGame.iniConfig.protocolName1 = protocolName;
            break;
        case 2:
            BridgeGame.iniConfig.protocolName2 = protocolName;
            break;
        case 3:
            BridgeGame.iniConfig.protocolName3 = protocolName;
            break;
        default:
            break;
        }
    }

    /**
     * Same pattern as applyTeamName: the add entry opens editor type 3, and remove falls back to
     * the first remaining version or "none".
     */
    private void applyProtocolVersion(MenuItem2 mi, String choice) {
        synchronized (BridgeGame.iniConfig.protocolVersions) {
            if (choice == "add a new protocol version") {
                openAddDialog(3);
            } else {
                if (choice == "remove this version from the list") {
                    BridgeGame.iniConfig.protocolVersions
                            .removeElement(mi.value);
                    if (BridgeGame.iniConfig.protocolVersions.size() == 0)
                        protocolVersion = "none";
                    else
                        protocolVersion = BridgeGame.iniConfig.protocolVersions
                                .elementAt(0);
                } else {
                    protocolVersion = choice;
                }
                switch (slot) {
                case 0:
                    BridgeGame.iniConfig.protocolVersion0 = protocolVersion;
                    break;
                case 1:
                    BridgeGame.iniConfig.protocolVersion1 = protocolVersion;
                    break;
                case 2:
                    BridgeGame.iniConfig.protocolVersion2 = protocolVersion;
                    break;
                case 3:
                    BridgeGame.iniConfig.protocolVersion3 = protocolVersion;
                    break;
                default:
                    break;
                }
            }
        }
    }

    private void applyAlertSetting(MenuItem2 mi, String choice) {
        // "Do not send" clears only sendAlerts and leaves the other two flags as they were, so
        // re-enabling restores nothing. A choice matching no label leaves the flags unchanged, but
        // they are still written back below. saveDeals is never changed here.
        if (choice == "Do not send any alerts") {
            sendAlerts = false;
        } else if (choice == "Only on bids marked alertable") {
            sendAlerts = true;
            alertOnAllBids = false;
        } else if (choice == "On every bid") {
            sendAlerts = true;
            alertOpeningPasses = true;
            alertOnAllBids = true;
        } else if (choice == "On every bid except opening passes") {
            sendAlerts = true;
            alertOpeningPasses = false;
            alertOnAllBids = true;
        }
        // Runs for every choice, including one that matched no label.
        switch (slot) {
        case 0:
            BridgeGame.iniConfig.sendAlerts0 = sendAlerts;
            BridgeGame.iniConfig.skipOpeningPasses0 = alertOpeningPasses;
            BridgeGame.iniConfig.alertOnAllBids0 = alertOnAllBids;
            break;
        case 1:
            BridgeGame.iniConfig.sendAlerts1 = sendAlerts;
            BridgeGame.iniConfig.skipOpeningPasses1 = alertOpeningPasses;
            BridgeGame.iniConfig.alertOnAllBids1 = alertOnAllBids;
            break;
        case 2:
            BridgeGame.iniConfig.sendAlerts2 = sendAlerts;
            BridgeGame.iniConfig.skipOpeningPasses2 = alertOpeningPasses;
            BridgeGame.iniConfig.alertOnAllBids2 = alertOnAllBids;
            break;
        case 3:
            BridgeGame.iniConfig.sendAlerts3 = sendAlerts;
            BridgeGame.iniConfig.skipOpeningPasses3 = alertOpeningPasses;
            BridgeGame.iniConfig.alertOnAllBids3 = alertOnAllBids;
            break;
        default:
            break;
        }
    }

    /**
     * Either remove label removes the clicked value; the add entry opens editor type 4.
     */
    private void applyDestination(MenuItem2 mi, String choice) {
        synchronized (BridgeGame.iniConfig.destinations) {
            if (choice == "add a new network name/address") {
                openAddDialog(4);
            } else {
                if ((choice == "remove this name from the list")
                        || (choice == "remove this address from the list")) {
                    BridgeGame.iniConfig.destinations.removeElement(mi.value);
                    if (BridgeGame.iniConfig.destinations.size() == 0)
                        destination = "none";
                    else
                        destination = BridgeGame.iniConfig.destinations
                                .elementAt(0);
                } else {
                    destination = choice;
                }
                switch (slot) {
                case 0:
                    BridgeGame.iniConfig.destination0 = destination;
                    break;
                case 1:
                    BridgeGame.iniConfig.destination1 = destination;
                    break;
                case 2:
                    BridgeGame.iniConfig.destination2 = destination;
                    break;
                case 3:
                    BridgeGame.iniConfig.destination3 = destination;
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Ports are kept as strings; no numeric check is made on either a picked or a fallback value.
     */
    private void applyPort(MenuItem2 mi, String choice) {
        synchronized (BridgeGame.iniConfig.ports) {
            if (choice == "add a new port number") {
                openAddDialog(5);
            } else {
                if (choice == "remove this port number from the list") {
                    BridgeGame.iniConfig.ports.removeElement(mi.value);
                    if (BridgeGame.iniConfig.ports.size() == 0)
                        port = "none";
                    else
                        port = BridgeGame.iniConfig.ports.elementAt(0);
                } else {
                    port = choice;
                }
                switch (slot) {
                case 0:
                    BridgeGame.iniConfig.port0 = port;
                    break;
                case 1:
                    BridgeGame.iniConfig.port1 = port;
                    break;
                case 2:
                    BridgeGame.iniConfig.port2 = port;
                    break;
                case 3:
                    BridgeGame.iniConfig.port3 = port;
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * The type codes differ from the action codes for the last two settings: action 5
     * (destination) opens type 4, and action 6 (port) opens type 5.
     */
    private void openAddDialog(int type) {
        // This local dialog hides the field of the same name, so the field is left unchanged, and
        // applyMenuChoice's source check never matches this editor.
        CounterEditorDialog dialog = new CounterEditorDialog(20,
                this, controller, type);
        ActionQueue.enqueue(editorWindow, dialog);
    }
}
