/*
 * Builds a Swing panel that centres a bevelled 3x3 grid of count fields inside four spacer panels
 * arranged with a GridBagLayout. Five cells are kept in private fields, while the four seat status
 * fields are created here but stored in static BridgeGame fields, where other code reaches them.
 * The constructor runs initLayout, which calls initCellGrid before cellPanel is placed. clear
 * blanks all nine fields and then recolours the panel and the five cells, but not the status
 * fields.
 */
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * A panel that displays a grid of five count fields and the four seat
 * status fields.
 */

class CounterPanel extends JPanel implements Resolvable, Localizable {

  /**
   * Construct an object.
   */

  public CounterPanel() {
    super();
    initLayout();
  }

  /**
   * Initialize the panel layout.
   */

  private void initLayout() {
    // Both borders must exist before initCellGrid runs, because cellPanel takes bevelBorder; if
    // they were created later, the grid would get a null border and no bevel.
    emptyBorder = new EmptyBorder(0, 0, 0, 0);
    bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

    // One constraints object is reused for every component, so each add sets every field again
    // rather than relying on the values left by the previous component.
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints tc = new GridBagConstraints();

    setLayout(layout);
    setBorder(emptyBorder);
    setForeground(ColorScheme.foreground);
    setBackground(ColorScheme.background);

    // top spacer
    JPanel topSpacer = new JPanel();
    topSpacer.setForeground(ColorScheme.foreground);
    topSpacer.setBackground(ColorScheme.background);

    // The top spacer here and the bottom spacer in row 2 each span the full width with weighty
    // 1.0, so they share the spare vertical space and keep the grid vertically centred.
    tc.gridx = 0;
    tc.gridy = 0;
    tc.gridwidth = GridBagConstraints.REMAINDER;
    tc.weightx = 1.0;
    tc.weighty = 1.0;
    tc.anchor = GridBagConstraints.CENTER;
    tc.fill = GridBagConstraints.BOTH;

    // The constraints are registered before add; add without constraints passes none to
    // GridBagLayout, so the registered ones are kept.
    layout.addLayoutComponent(topSpacer, tc);
    add(topSpacer);

    // left spacer
    JPanel leftSpacer = new JPanel();
    leftSpacer.setForeground(ColorScheme.foreground);
    leftSpacer.setBackground(ColorScheme.background);

    // The left and right spacers in row 1 have weightx 1.0 and weighty 0.0, so spare width is
    // shared on both sides of the grid.
    tc.gridx = 0;
    tc.gridy = 1;
    tc.gridwidth = 1;
    tc.weightx = 1.0;
    tc.weighty = 0.0;
    tc.anchor = GridBagConstraints.CENTER;
    tc.fill = GridBagConstraints.BOTH;

    layout.addLayoutComponent(leftSpacer, tc);
    add(leftSpacer);

    // grid of cells
    initCellGrid();

    // cellPanel exists only after initCellGrid. Fill NONE keeps the grid at its preferred size
    // instead of stretching it into the free space.
    tc.gridx = 1;
    tc.gridy = 1;
    tc.gridwidth = 1;
    tc.weightx = 1.0;
    tc.weighty = 1.0;
    tc.anchor = GridBagConstraints.CENTER;
    tc.fill = GridBagConstraints.NONE;

    layout.addLayoutComponent(cellPanel, tc);
    add(cellPanel);

    // right spacer
    JPanel rightSpacer = new JPanel();
    rightSpacer.setForeground(ColorScheme.foreground);
    rightSpacer.setBackground(ColorScheme.background);

    tc.gridx = 2;
    tc.gridy = 1;
    tc.gridwidth = 1;
    tc.weightx = 1.0;
    tc.weighty = 0.0;
    tc.anchor = GridBagConstraints.CENTER;
    tc.fill = GridBagConstraints.BOTH;

    layout.addLayoutComponent(rightSpacer, tc);
    add(rightSpacer);

    // bottom spacer
    JPanel bottomSpacer = new JPanel();
    bottomSpacer.setForeground(ColorScheme.foreground);
    bottomSpacer.setBackground(ColorScheme.background);

    tc.gridx = 0;
    tc.gridy = 2;
    tc.gridwidth = GridBagConstraints.REMAINDER;
    tc.weightx = 1.0;
    tc.weighty = 1.0;
    tc.anchor = GridBagConstraints.CENTER;
    tc.fill = GridBagConstraints.BOTH;

    layout.addLayoutComponent(bottomSpacer, tc);
    add(bottomSpacer);
  }

  /**
   * Initialize the cell grid of this panel.
   */

  private void initCellGrid() {
    // GridLayout places the nine fields row by row in the order they are added. The rows are:
    // cellOne, north, cellTwo / west, cellThree, east / cellFour, south, cellFive. Changing the
    // add order moves the fields.
    GridLayout layout = new GridLayout(3, 3);
    Font font = BridgeGame.monoFontMedium;

    cellPanel = new JPanel();
    cellPanel.setLayout(layout);
    cellPanel.setBorder(bevelBorder);
    cellPanel.setForeground(ColorScheme.foreground);
    cellPanel.setBackground(ColorScheme.background);
    cellPanel.addMouseListener(new CellClickListener());

    cellOne = new CountField(
      "    ", 10);
    cellTwo = new CountField(
      "    ", 10);
    cellThree = new CountField(
      "    ", 10);
    cellFour = new CountField(
      "    ", 10);
    cellFive = new CountField(
      "    ", 10);

    cellPanel.add(cellOne);

    // Each new CounterPanel replaces the static status fields, so BridgeGame then refers to the
    // fields of the most recently built panel.
    BridgeGame.northStatus = new CountField(
      "  ", 11);
    cellPanel.add(BridgeGame.northStatus);

    cellPanel.add(cellTwo);

    BridgeGame.westStatus = new CountField(
      "  ", 17);
    cellPanel.add(BridgeGame.westStatus);

    cellPanel.add(cellThree);

    BridgeGame.eastStatus = new CountField(
      "  ", 15);
    cellPanel.add(BridgeGame.eastStatus);

    cellPanel.add(cellFour);

    BridgeGame.southStatus = new CountField(
      "  ", 13);
    cellPanel.add(BridgeGame.southStatus);

    cellPanel.add(cellFive);
  }

  /**
   * Blank all the fields in this counter.
   *
   * @param rotate  true to use the normal background, false to use the
   *                highlight background
   */

  public void clear(boolean rotate) {
    // The status fields are reached through BridgeGame, so this clears whichever ones were last
    // assigned there, possibly those of another panel.
    BridgeGame.northStatus.clear(rotate);
    BridgeGame.southStatus.clear(rotate);
    BridgeGame.eastStatus.clear(rotate);
    BridgeGame.westStatus.clear(rotate);

    cellOne.clear(rotate);
    cellTwo.clear(rotate);
    cellThree.clear(rotate);
    cellFour.clear(rotate);
    cellFive.clear(rotate);

    // In a batch run with colours disabled, the fields are blanked but no backgrounds change.
    if (BridgeGame.batchRunning && ! BridgeGame.iniConfig.colorsEnabled) {
      return;
    }

    // For example, clear(false) paints the panel and the five cells with the highlight colour. The
    // status fields only get the rotate flag through their own clear call.
    if (rotate) {
      cellPanel.setBackground(ColorScheme.background);
      cellOne.setBackground(ColorScheme.background);
      cellTwo.setBackground(ColorScheme.background);
      cellThree.setBackground(ColorScheme.background);
      cellFour.setBackground(ColorScheme.background);
      cellFive.setBackground(ColorScheme.background);
    } else {
      cellPanel.setBackground(ColorScheme.highlight);
      cellOne.setBackground(ColorScheme.highlight);
      cellTwo.setBackground(ColorScheme.highlight);
      cellThree.setBackground(ColorScheme.highlight);
      cellFour.setBackground(ColorScheme.highlight);
      cellFive.setBackground(ColorScheme.highlight);
    }
  }

  private JPanel        cellPanel;            // contains the count fields
  /**
   * In add order the five cells fill grid slots 1, 3, 5, 7 and 9: the four corners and the centre,
   * with cellThree in the middle.
   */
  private CountField    cellOne;
  private CountField    cellTwo;
  private CountField    cellThree;
  private CountField    cellFour;
  private CountField    cellFive;
  private Border        emptyBorder;          // transparent border
  private SoftBevelBorder      bevelBorder;          // lowered border

  public static final long serialVersionUID = 34897654156L;
}
