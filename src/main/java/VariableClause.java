/**
 * A variable of the rule set as an operand. No parser makes one; the conditions test for the type.
 */
public class VariableClause extends Clause {
    public VariableClause(String name) {
        super(name);
    }

    public String getName() {
        return description;
    }
}
