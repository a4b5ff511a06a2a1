import java.awt.Font;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Installs the fonts built at start-up (sized from the ini base font size) as the Swing
 * defaults, so every window the program opens uses them.
 */
public class FontSetup
{
    /** The keys given a font of their own; applyFontSizes leaves them alone. */
    private static final Set<Object> keysSet = new HashSet<Object>();

    private static void put(Font font, String... keys)
    {
        if (font == null)
        {
            return;
        }
        for (String key : keys)
        {
            UIManager.put(key, new FontUIResource(font));
            keysSet.add(key);
        }
    }

    /** The font of the text fields and areas. */
    public static void applyDialogInputFont(Font font)
    {
        put(font, "TextField.font", "FormattedTextField.font", "PasswordField.font",
            "TextArea.font", "ComboBox.font", "Spinner.font");
    }

    /** The small font of lists and tool tips. */
    public static void applyDialogInputSmallFont(Font font)
    {
        put(font, "List.font", "ToolTip.font");
    }

    /** The fixed-width font of the editors' text panes. */
    public static void applyMonoFontMedium(Font font)
    {
        put(font, "TextPane.font", "EditorPane.font");
    }

    /** The dialog fonts of labels, buttons, menus, tabs, tables and message boxes. */
    public static void applyFonts()
    {
        put(BridgeGame.dialogFont, "Label.font", "Button.font", "ToggleButton.font",
            "CheckBox.font", "RadioButton.font", "Menu.font", "MenuItem.font",
            "CheckBoxMenuItem.font", "RadioButtonMenuItem.font", "PopupMenu.font",
            "MenuBar.font", "TabbedPane.font", "OptionPane.messageFont",
            "OptionPane.buttonFont", "Panel.font", "Table.font", "TableHeader.font",
            "Tree.font", "ScrollPane.font", "Viewport.font");
        put(BridgeGame.dialogItalicFont, "TitledBorder.font");
    }

    /**
     * Gives every other font default of the look and feel the medium size, keeping its family
     * and style.
     */
    public static void applyFontSizes()
    {
        if (BridgeGame.dialogFont == null)
        {
            return;
        }
        float size = BridgeGame.dialogFont.getSize2D();
        for (Object key : new ArrayList<Object>(UIManager.getDefaults().keySet()))
        {
            Object value = UIManager.get(key);
            if (value instanceof Font && !keysSet.contains(key))
            {
                UIManager.put(key, new FontUIResource(((Font) value).deriveFont(size)));
            }
        }
    }
}
