import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;

public class TextPaneMouseHandler extends MouseAdapter implements Localizable {
   private OwnerWindow owner;
   private JTextPane textPane;

   public TextPaneMouseHandler(OwnerWindow owner, JTextPane textPane) {
      this.owner = owner;
      this.textPane = textPane;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      // The flag is one-shot: a click only counts once after it was armed.
      boolean mouseOn;
      // The read and the reset happen under one lock, so two clicks cannot both see true.
      // MouseOnEnabler arms the flag under the same lock.
      synchronized (BridgeGame.stateLock) {
         mouseOn = BridgeGame.mouseOn;
         if (mouseOn) {
            BridgeGame.mouseOn = false;
         }
      }
      if (!mouseOn) {
         return;
      }
      ClickHandler.handleClick(owner, event.getPoint());
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      // Copy any selected text to the clipboard, then collapse the selection.
      if (textPane.getSelectionStart() != textPane.getSelectionEnd()) {
         textPane.copy();
         textPane.setSelectionStart(textPane.getSelectionEnd());
      }
   }
}
