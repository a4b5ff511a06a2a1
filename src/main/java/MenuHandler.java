/**
 * Receives the AWT menu items (check boxes) that a MenuItemListener reports.
 */
public interface MenuHandler
{
    void handleMenuItem(java.awt.MenuItem item);
}
