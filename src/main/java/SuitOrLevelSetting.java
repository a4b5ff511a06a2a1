/**
 * A rule that sets a suit preference variable or a level setting ("best suit", "how to calculate
 * steps") to a value when all its conditions (ConditionItem children) hold. It owns the
 * SetCommand that describes it; the clause is the parsed name.
 */
public class SuitOrLevelSetting extends ParentNode {
    private String option;
    private Clause clause;
    private SetCommand command;

    private SuitOrLevelSetting(String name, String option, String value, Bid rules) {
        this.name = name;
        this.option = option;
        this.value = value;
        context = rules;
        clause = ClauseFactory.createClause(name, rules);
        command = new SetCommand(this, name, value, option);
    }

    /**
     * A setting of the name to the value; the option qualifies it ("not set" for none).
     */
    public static SuitOrLevelSetting create(String name, String option, String value, Bid rules) {
        return new SuitOrLevelSetting(name, option, value, rules);
    }

    @Override
    public Clause getClause() {
        return clause;
    }

    public String getFirstText() {
        return name;
    }

    public String getSecondText() {
        return value;
    }

    public String getOption() {
        return option;
    }

    /**
     * Follows the rename of a suit preference variable this setting sets.
     */
    @Override
    public void renameTo(String oldName, String newName) {
        if (name.equalsIgnoreCase(oldName)) {
            name = newName;
            clause = ClauseFactory.createClause(newName, context);
            command = new SetCommand(this, newName, value, option);
            markChanged();
        }
        super.renameTo(oldName, newName);
    }

    @Override
    public String describe() {
        return command.describeAsSentence();
    }
}
