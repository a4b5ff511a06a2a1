import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The auction shows with each robot call the rule that made it and what its conditions
 * found, and with a seat's second call what partner believes of it from the first.
 */
public class ExplanationTest
{
    @Test
    public void robotCallsShowTheirReasons() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        BridgeGame.dealGenerator.generate();
        DealState deal = BridgeGame.gameWindowController.getDeal();
        // the dealer opens 1NT with 17, partner invites with 9 and the dealer accepts
        RobotRulesTest.give(deal, deal.dealer.getIndex(), "AKQ2.K32.A32.J32", "JT9.JT98.JT9.Q98",
            "543.AQ4.K54.7654", "876.765.Q876.AKT");
        BridgeGame.dealGenerator.bid();
        for (int i = 0; i < 100 && !deal.isBiddingOver(); i++)
        {
            Thread.sleep(100);
        }
        String dealer = deal.dealer.getName();
        String partner = deal.dealer.getPartner().getName();
        String shown = auctionShown();
        assertTrue(shown, shown.contains(dealer + " 1NT: 1NT opening: opening bid is none, high card points is 17,"));
        assertTrue(shown, shown.contains(partner + " 2NT: 2NT over 1NT:")
            && shown.contains("Not 3NT over 1NT: High card points is 9, not greater than or equal to 10."));
        assertTrue(shown, shown.contains(dealer + " 3NT: Accept the 2NT invitation: my last bid is 1NT,"
            + " partner's last bid is 2NT, high card points is 17. My partner believes I have from 15 to 17 high card points."));
    }

    private static String auctionShown() throws Exception
    {
        StringBuilder text = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> collect(BridgeGame.bidDisplay, text));
        return text.toString().replace('\n', ' ');
    }

    private static void collect(Container c, StringBuilder text)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof JTextArea)
            {
                text.append(((JTextArea) k).getText());
            }
            else if (k instanceof Container)
            {
                collect((Container) k, text);
            }
        }
    }
}
