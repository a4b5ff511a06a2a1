/**
 * Clause that sets a named counter to a value, with an optional extra setting.
 */
public
class SetCommand
	extends ClauseBase
{
	public String value;
	public String option;
	public SuitOrLevelSetting owner;
	public Clause state;

	public
	SetCommand(BaseNode parent, String name, String value, String option)
	{
		super(parent, name);
		this.value = value;
		this.option = option;
		// The parent must be a SuitOrLevelSetting, or this cast throws. The state clause is taken
		// from the parent once, here, and hasState reads that clause.
		this.owner = (SuitOrLevelSetting) parent;
		this.state = owner.getClause();
	}

	@Override
	public String
	toString()
	{
		return "set        " + name + " | " + value + " | " + option;
	}

	@Override
	public String
	describeAsSentence()
	{
		return "Set " + name + " to " + value + ", " + option;
	}

	@Override
	public String
	describeLowerCase()
	{
		return "set " + name + " to " + value + ", " + option;
	}

	@Override
	public String
	describe(Bid instance, int depth)
	{
		String description;
		// When the bid has no counter of this name, the text uses this command's own value and
		// option; for example, name LEN, value 5 and option "not set" give "Calculate LEN as 5.".
		// Otherwise the counter's expression is used.
		CounterItem instanceItem = instance.findCounter(name);
		if (instanceItem == null)
		{
			description = "Calculate " + name + " as " + value;
			if (option != "not set")
			{
				description = description + ", " + option;
			}
		}
		else
		{
			String instanceValue = instanceItem.getExpression();
			if (instanceValue == "just base count")
			{
				description = "Calculate " + name + " as just " + instanceItem.getBaseCountName();
			}
			else
			{
				description = "Calculate " + name + " as " + instanceValue;
			}
		}
		return description + ".";
	}

	public boolean
	hasState()
	{
		return state.isEnabled();
	}

	public boolean
	equals(SetCommand other)
	{
		// Names are compared without regard to case, so "Len" matches "LEN".
		return ( name.equalsIgnoreCase( other.name ) );
	}

	@Override
	public boolean
	matchesName(String otherName)
	{
		return ( otherName.equalsIgnoreCase(name) );
	}
}
