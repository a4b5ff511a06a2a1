/*
 * Appends one deal record as CRLF-terminated text to the end of a log file. The record holds a
 * header with the deal id, then one line with dealer, vulnerability and board title, then for each
 * of four seats the seat's name followed by four card lines. Any dealer, vulnerability, board
 * title or hands argument left null is read from the shared BridgeGame controller and board
 * renderer instead. An I/O failure at any step is printed to standard error and ends the method
 * early, so a record can be cut short.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Only the static writeDealLog is declared here, and the class keeps no instance state.
 */
public class DealLogWriter implements Listener, LogConstants {
    public static void writeDealLog(final String directory, final String fileName, final String dealId, final String dealer, final String vulnerability, final String boardTitle, final DealtHand[] hands) {
        String path;
        if (directory == null) {
            path = fileName;
        }
        else if (directory.equals("")) {
            path = fileName;
        }
        else {
            // The directory is joined to fileName with no separator, so it must end with one:
            // "logs/" and "deals.txt" give "logs/deals.txt", while "logs" gives "logsdeals.txt".
            path = directory + fileName;
        }
        final File file = new File(path);
        RandomAccessFile randomAccessFile;
        try {
            // Mode "rw" creates the file if it is absent and keeps any existing content.
            randomAccessFile = new RandomAccessFile(file, "rw");
        }
        catch (IOException e) {
            System.err.println("Error opening file " + path);
            System.err.println(e);
            return;
        }
        // Append the deal at the end of the log file
        try {
            randomAccessFile.seek(randomAccessFile.length());
        }
        catch (IOException e) {
            System.err.println("Error seeking file " + path);
            System.err.println(e);
            return;
        }
        // The header starts with CRLF, and every earlier record ends with a card line's CRLF, so a
        // blank line separates records.
        String header;
        if (dealId == "") {
            header = "\r\nDeal";
        }
        else {
            header = "\r\nDeal " + dealId;
        }
        try {
            // writeBytes keeps only the low eight bits of each char, so characters beyond that
            // range are not stored as typed.
            randomAccessFile.writeBytes(header);
        }
        catch (IOException e) {
            System.err.println(e);
            return;
        }
        try {
            randomAccessFile.writeBytes("\r\n");
        }
        catch (IOException e) {
            System.err.println(e);
            return;
        }
        String dealerText;
        // Given dealer and vulnerability values are trimmed, but a given board title is written as
        // it is.
        if (dealer == null) {
            dealerText = BridgeGame.gameWindowController.getDealer().toString();
        }
        else {
            dealerText = dealer.trim();
        }
        String dealerAndVulnerability;
        if (vulnerability == null) {
            dealerAndVulnerability = dealerText + " " + BridgeGame.gameWindowController.getVulnerability().toString();
        }
        else {
            dealerAndVulnerability = dealerText + " " + vulnerability.trim();
        }
        String infoLine;
        if (boardTitle == null) {
            infoLine = dealerAndVulnerability + " " + BridgeGame.boardRenderer.getBoardTitle();
        }
        else {
            infoLine = dealerAndVulnerability + " " + boardTitle;
        }
        try {
            randomAccessFile.writeBytes(infoLine);
        }
        catch (IOException e) {
            System.err.println(e);
            return;
        }
        try {
            randomAccessFile.writeBytes("\r\n");
        }
        catch (IOException e) {
            System.err.println(e);
            return;
        }
        // Seats 0 to 3 always come from the controller, even when hands is given, so hands must
        // hold at least four entries in the same seat order.
        for (int i = 0; i <= 3; ++i) {
            final Seat seat = BridgeGame.gameWindowController.getSeat(i);
            final String name = seat.toString();
            try {
                randomAccessFile.writeBytes(name);
            }
            catch (IOException e) {
                System.err.println(e);
                return;
            }
            try {
                randomAccessFile.writeBytes("\r\n");
            }
            catch (IOException e) {
                System.err.println(e);
                return;
            }
            DealtHand hand;
            if (hands == null) {
                hand = seat.getHand();
            }
            else {
                hand = hands[i];
            }
            final TableListener[] cards = hand.getCards();
            // Cards are written from index 3 down to 0, one line each: the rank text from
            // TextFormat.pad with width 1, a space, then the trimmed name. getCards must return at
            // least four entries. A full record is the leading blank line plus 2 + 4 × (1 + 4) =
            // 22 lines.
            for (int j = 3; j >= 0; --j) {
                final TableListener card = cards[j];
                final String rankText = TextFormat.pad(card.getRank(), 1) + " ";
                try {
                    randomAccessFile.writeBytes(rankText);
                }
                catch (IOException e) {
                    System.err.println(e);
                    return;
                }
                final String cardName = card.getName().trim();
                try {
                    randomAccessFile.writeBytes(cardName);
                }
                catch (IOException e) {
                    System.err.println(e);
                    return;
                }
                try {
                    randomAccessFile.writeBytes("\r\n");
                }
                catch (IOException e) {
                    System.err.println(e);
                    return;
                }
            }
        }
        try {
            randomAccessFile.close();
        }
        catch (IOException e) {
            System.err.println(e);
        }
    }
}
