//------------------------------------------------------------------------------
//  Represents a single condition clause of a statement.
//------------------------------------------------------------------------------

public class ConditionClause extends ClauseBase {
  //--------------------------------------------------------------------------
  //  Accessible data fields
  //--------------------------------------------------------------------------

  public String      value;
  public String      operator;
  public String      qualifier;
  public String      fallbackValue;
  public String      note;
  public ConditionItem      item;
  public Clause      clause;

  //--------------------------------------------------------------------------
  //  Constructor
  //--------------------------------------------------------------------------

  public ConditionClause(BaseNode item,
                          String name, String value,                   
                          String operator, String qualifier, String fallback,
                          String note) {
    // The item passed here becomes the parent through ClauseBase. It is also cast below, so it has
    // to be a ConditionItem or the constructor throws ClassCastException.
    super(item, name);
    this.value = value;
    this.operator = operator;
    this.qualifier = qualifier;
    this.fallbackValue = fallback;
    this.note = note;

    // The clause is read from the item once, at construction. If the item later returns a
    // different clause, this field still holds the old one.
    this.item = (ConditionItem)item;
    this.clause = this.item.getLeft();
  }

  //--------------------------------------------------------------------------
  //  Return a one-line structural description of this clause.
  //--------------------------------------------------------------------------

  public String toString() {
    // For example, name "points", operator ">=", value "12", qualifier "HCP", note "n", fallback
    // "10" gives "cond       points | >= | 12 - HCP | n | 10".
    return 
      "cond" + "       " + name + " | " + operator + " | " + value +
      " - " + qualifier + " | " + note + " | " + fallbackValue;
  }

  //--------------------------------------------------------------------------
  //  Count the matches of a hand using the counter of the parent item's
  //  state.  The parent is cast to ConditionItem for attribute access.
  //--------------------------------------------------------------------------

  public int countMatches(CardSet hand) {
    // This goes through the parent set by ClauseBase, not through the item field. Both refer to
    // the object given to the constructor.
    return ((ConditionItem)parent).getTest().getCounter().countMatches(hand);

  }

  // Return a context-free description of the condition.
  public String getDescription() {
    String raw;
    // The qualifier is left out when it repeats the name. For example, name "length" and qualifier
    // "length" give "length >=", not "length (length) >=".
    if (name.equals(qualifier)) {
      raw = name + " " + operator;
    }
    else if ("is".equals(operator)) {
      raw = name + " " + operator;
    } else {
      raw = name + " (" + qualifier + ") " + operator;
    }
    String inner;
    // The fallback is shown in parentheses only when it differs from the value. For example,
    // "points (HCP) >= 12 (10)". A null value throws here.
    if (value.equals(fallbackValue)) {
      inner = raw + " " + value;
    } else {
      inner = raw + " " + value + " (" + fallbackValue + ")";
    }
    return inner;
  }

  // Return a short statement of the condition.
  public String getStatement() {
    String statement;
    // Only the first branch gives the positive form. Every other operator, including "is not set
    // to", gives "X is not V."
    if ("is set to".equals(operator)) {
      statement = TextFormat.capitalize(name) + " is " + value + ".";
    } else {
      statement = TextFormat.capitalize(name) + " is not " + value + ".";
    }
    return statement;
  }

  // Compare the given values with the fields of this clause; a mismatch
  // has no effect.
  public void checkMismatch(String rawValue,
                            String action,
                            String reference,
                            String fallback) {
    if (value == rawValue &&
        operator == action &&
        qualifier == reference &&
        fallbackValue != fallback) {
    }
  }

  //--------------------------------------------------------------------------
  //  Clause attribute report methods.  Return true if this clause is a set
  //  operator ("is set to" or "is not set to").
  //--------------------------------------------------------------------------

  public boolean isSetOperator() {
    // The comparison ignores case, so "Is Set To" also counts. A null operator throws.
    return operator.equalsIgnoreCase("is set to") ||
           operator.equalsIgnoreCase("is not set to");
  }

  //--------------------------------------------------------------------------
  //  Return true if the clause is based on a suit clause.
  //--------------------------------------------------------------------------

  public boolean hasSuitClause() {
    return clause instanceof SuitClause;
  }

  //--------------------------------------------------------------------------
  //  Return true if the clause is based on a numeric clause.
  //--------------------------------------------------------------------------

  public boolean hasStepsClause() {
    return clause instanceof NumericClause;
  }

  //--------------------------------------------------------------------------
  //  Return true if the flag of my clause is set.
  //--------------------------------------------------------------------------

  public boolean isFlagged() {
    return clause.isFlagged();
  }

  //--------------------------------------------------------------------------
  //  Return true if the name, operator and value of this clause are equal
  //  to those of another clause.
  //--------------------------------------------------------------------------

  public boolean equals(ConditionClause clause) {
    // Only the name, operator and value are compared. Two clauses that differ only in qualifier,
    // fallback or note count as equal. A null argument throws.
    if (! name.equals(clause.name)) {
      return false;
    }
   if (! operator.equals(clause.operator)) {
      return false;
    }
   if (! value.equals(clause.value)) {
      return false;
    }
    return true;
  }

  //--------------------------------------------------------------------------
}
