/*
 * Opens the ruleset window of the bidding rules and drives it through UserHand. It clicks items of
 * the window's text menu and right- or left-clicks entries of its group list. After each step it
 * compares the Bid's main groups through groups(). The later steps save to files, change rbgb9.xml
 * on disk, refresh, and finally save and quit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The ruleset window of the bidding rules, driven by clicks on its menu and its item list.
 */
public class RulesetWindowTest
{
    /**
     * Joins the group names, each followed by "|"; groups A and B give "A|B|".
     */
    static String groups(Bid rules)
    {
        return UserHand.joined(rules.getMainGroups(), Hand::getName);
    }

    @Test
    public void editSaveRefreshAndQuit() throws Exception
    {
        BiddingEditor window = UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        JTextPane menu = UserHand.pane(window);
        @SuppressWarnings("unchecked")
        JList<Hand> list = UserHand.find(window, JList.class, l -> l.isShowing());

        String before = groups(rules);
        String first = rules.getMainGroups().elementAt(0).getName();
        UserHand.click(menu, "Add a new main group");
        UserHand.answer("Add a new main group", "OK", "7 Slams");
        // The new group is added after all existing groups.
        assertEquals(before + "7 Slams|", groups(rules));
        UserHand.click(menu, "Renumber main groups");
        // Renumbering changes only the new group, from "7 Slams" to "1 Slams"; the earlier names
        // stay as they were.
        assertEquals(before + "1 Slams|", groups(rules));

        // A right click (BUTTON3) opens the entry's popup, which offers Rename, Move and Delete.
        UserHand.click(list, "1 Slams", 1, MouseEvent.BUTTON3);
        UserHand.press("Rename");
        UserHand.answer("Rename the main group", "OK", "Slam tries");
        UserHand.click(list, "Slam tries", 1, MouseEvent.BUTTON3);
        UserHand.press("Move");
        assertTrue(UserHand.text(menu), UserHand.text(menu).contains("You are moving the group: Slam tries."));
        // After Move, a left click on the first group puts the moved group right after it. With
        // "A|B|" before, the result is "A|Slam tries|B|"; the substring drops the first name and
        // its "|".
        UserHand.click(list, first, 1, MouseEvent.BUTTON1);
        assertEquals(first + "|Slam tries|" + before.substring(first.length() + 1), groups(rules));

        UserHand.click(menu, "Highlight by word");
        UserHand.answer("Highlight by word", "OK", "slam");
        Color[] marks = new Color[2];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++)
            {
                // The renderer is read on the event thread. Index 1 is now "Slam tries", which
                // matches "slam" despite the capital letter.
                marks[i] = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false).getForeground();
            }
        });
        assertEquals(new Color(180, 0, 0), marks[1]);
        // The first group's name must not contain "slam" for its colour to differ.
        assertFalse(marks[0].equals(marks[1]));

        UserHand.click(menu, "Underline selectable items");
        assertTrue(BridgeGame.iniConfig.underlineSelectable);
        // The toggle is stored in iniConfig, and the menu item turns into its opposite.
        assertTrue(UserHand.text(menu).contains("Do not underline selectable items"));

        UserHand.click(menu, "Save ruleset as a text file");
        saveAs("rules.txt");
        UserHand.click(menu, "Save ruleset as an html file");
        saveAs("rules.htm");
        assertTrue(TestFolder.read("rules.txt").contains("Slam tries"));
        assertTrue(TestFolder.read("rules.htm").contains("<html"));

        UserHand.click(list, "Slam tries", 1, MouseEvent.BUTTON3);
        UserHand.press("Delete");
        assertEquals(before, groups(rules));
        UserHand.click(menu, "Add a new main group");
        UserHand.answer("Add a new main group", "OK", "Competition");
        UserHand.click(menu, "Save ruleset");
        // Save ruleset writes the rules back to rbgb9.xml in the working directory.
        String saved = TestFolder.read("rbgb9.xml");
        assertTrue(saved.contains("<group name=\"Competition\""));

        // Refresh reads the file again: the window and the game get the rules as saved.
        TestFolder.write("rbgb9.xml", saved.replace("\"Competition\"", "\"Overcalls\""));
        UserHand.click(menu, "Refresh");
        Bid reloaded = BridgeGame.ruleLoader.getBiddingRules();
        assertEquals(before + "Overcalls|", groups(reloaded));
        // Refresh rebuilds the list from the reloaded rules, so both hold the same number of
        // groups.
        assertEquals(reloaded.getMainGroups().size(), list.getModel().getSize());

        UserHand.click(menu, "Save ruleset and quit");
        assertFalse(window.isDisplayable());
        // Quitting disposes the window and clears the rule set's link to its editor.
        assertNull(reloaded.editorWindow);
        assertTrue(TestFolder.read("rbgb9.xml").contains("<group name=\"Overcalls\""));
    }

    static void saveAs(String name) throws Exception
    {
        java.awt.Window w = UserHand.window("Save");
        JFileChooser chooser = UserHand.find(w, JFileChooser.class, c -> true);
        SwingUtilities.invokeLater(() -> {
            // getAbsoluteFile resolves the name against the working directory, where
            // TestFolder.read looks.
            chooser.setSelectedFile(new File(name).getAbsoluteFile());
            chooser.approveSelection();
        });
        // The approval is queued on the event thread, and settle waits until the writing it starts
        // is done.
        UserHand.settle();
    }
}
