import java.util.Hashtable;

/**
 * The alertable facts a call tells (RuleCondition.assignFact): name to value.
 */
public class FactBook extends Hashtable<String, String> {
    public void store(String name, String value) {
        put(name, value);
    }

    private static final long serialVersionUID = 1L;
}
