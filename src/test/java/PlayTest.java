import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Play lets the robots finish the auction and play the thirteen tricks by the playing rules;
 * the tricks and the score show.
 */
public class PlayTest
{
    @Test
    public void robotsPlayThirteenTricksAndTheScoreShows() throws Exception
    {
        // The leader plays his highest card; the others have no rule and play their lowest legal card.
        TableUser.start("rbgb9.xml", TableUser.ONE_NT, "rbgp9.xml", TableUser.rules("playing",
            "<rule name=\"Lead high\" action=\"the highest card\"><condition left=\"my position in the trick\" op=\"is\" value=\"1\"/></rule>"));
        TableUser.click("Play");
        TableUser.waitFor(() -> TableUser.deal().isPlayOver());

        String play = TableUser.text(BridgeGame.playDisplay);
        Matcher m = Pattern.compile("(?m)^ ?(\\d+)\\. ((?:[NESW] \\w\\w  ){4})- \\w+$").matcher(play);
        List<String> tricks = new ArrayList<String>();
        while (m.find())
        {
            assertEquals(play, tricks.size() + 1, Integer.parseInt(m.group(1)));
            tricks.add(m.group(2));
        }
        assertEquals(play, 13, tricks.size());
        // Each lead is the highest card the leader still held.
        String ranks = "23456789TJQKA";
        for (int t = 0; t < 13; t++)
        {
            String leader = tricks.get(t).substring(0, 1);
            for (int later = t + 1; later < 13; later++)
            {
                String card = tricks.get(later).replaceAll(".*" + leader + " (\\w).*", "$1");
                assertTrue(play, ranks.indexOf(card) <= ranks.indexOf(tricks.get(t).charAt(2)));
            }
        }
        String tricksLine = TableUser.text(BridgeGame.scoreCalculator.tricksLabel);
        m = Pattern.compile("Tricks N/S (\\d+)  E/W (\\d+)").matcher(tricksLine);
        assertTrue(tricksLine, m.matches());
        int ns = Integer.parseInt(m.group(1));
        assertEquals(13, ns + Integer.parseInt(m.group(2)));
        // 1NT by North, nobody vulnerable: 40 + 30 an overtrick + 50, or 50 an undertrick.
        int score = ns >= 7 ? 90 + 30 * (ns - 7) : -50 * (7 - ns);
        String signed = score > 0 ? "+" + score : "" + score;
        assertEquals("Score N/S " + signed + "   Total N/S " + signed + " (1 deals)",
            TableUser.text(BridgeGame.scoreCalculator.scoreLabel));
        assertEquals(0, BridgeGame.uncaughtCount);
    }
}
