public class ScoreTable implements Resettable {

  public int firstCount = 0;
  public int secondCount = 0;
  public int thirdCount = 0;
  public int total = 0;
  /**
   * The table always has exactly 125 slots. Every loop here, and copyFrom on the other table,
   * assumes that length.
   */
  public Slot[] slots = new Slot[125];

  public ScoreTable() {
    for (int i = 0;  i < 125;  ++i) {
      slots[i] = new Slot();
    }
  }

  // Set my counts and slots to zero; the total is kept.

  public void resetCounts() {
    firstCount = 0;
    secondCount = 0;
    thirdCount = 0;

    for (int i = 0;  i < 125;  ++i) {
      slots[i].reset();
    }
  }

  // Copy the values of another score table to myself.

  public void copyFrom(ScoreTable table) {
    firstCount = table.firstCount;
    secondCount = table.secondCount;
    thirdCount = table.thirdCount;
    total = table.total;

    // Each of my slots is updated in place from the matching slot, so the two arrays stay separate
    // objects.
    for (int i = 0;  i < 125;  ++i) {
      slots[i].copyFrom(table.slots[i]);
    }
  }
}
