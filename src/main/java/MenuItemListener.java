/*
 * Forwards each item state change to the MenuHandler given at construction. The event source must
 * be a java.awt.MenuItem, or the cast fails.
 */
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MenuItemListener implements ItemListener {
    private MenuHandler menuHandler;

    public MenuItemListener(final MenuHandler menuHandler) {
        this.menuHandler = menuHandler;
    }

    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        this.menuHandler.handleMenuItem((MenuItem)itemEvent.getSource());
    }
}
