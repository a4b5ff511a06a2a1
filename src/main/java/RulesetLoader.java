import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a rule set (Bid) from a rules file, or from the jar for the built-in rules.
 *
 * The rules file format (UTF-8 XML; SaveDialog writes the same; unknown elements are errors):
 *
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;ruleset name="rbgb9" kind="bidding|playing" description="..." saveVariableUsage="true"&gt;
 *   &lt;variable name="best suit"/&gt;              a suit preference variable
 *   &lt;boolean name="..."/&gt;                      a boolean variable (playing rules)
 *   &lt;attribute name="..."/&gt;                    a suit attribute (playing rules)
 *   &lt;convention name="..." set="true|false"/&gt;  a convention (bidding rules)
 *   &lt;selection name="..."/&gt;                    an assessment used as a selector
 *   &lt;group name="Openings"&gt;                     a main group, then its rules in order:
 *     &lt;comment text="..."/&gt;
 *     &lt;rule name="1NT opening" action="1NT"&gt;     bidding: a call (1C..7NT, pass, double,
 *       &lt;condition left="high card points"       redouble); playing: a card phrase
 *                  op="is greater than or equal to" value="15"/&gt;
 *       &lt;condition assessment="balanced" op="is" value="true"/&gt;   runs that assessment (ClauseFactory.create)
 *     &lt;/rule&gt;
 *     &lt;setpreference name="best suit" option="not set" value="..."&gt; conditions &lt;/setpreference&gt;
 *     &lt;setcounter name="..." value="..."&gt; conditions &lt;/setcounter&gt;
 *     &lt;setattribute name="..." value="..."&gt; conditions &lt;/setattribute&gt;
 *     &lt;setboolean name="..." value="..."&gt; conditions &lt;/setboolean&gt;
 *   &lt;/group&gt;
 *   &lt;assessment name="balanced" notName="..."&gt;   notName only when the user set it
 *     &lt;conclusion value="true|false"&gt; conditions &lt;/conclusion&gt;   and the group children
 *   &lt;/assessment&gt;
 *   &lt;counter name="..." expression="just base count" base="high card points"&gt;
 *     &lt;line kind="add|sub|mul|div|rnd|lim|each case" text="..."/&gt;
 *     &lt;comment text="..."/&gt;
 *   &lt;/counter&gt;
 * &lt;/ruleset&gt;
 * </pre>
 *
 * A condition's left text is parsed with ClauseFactory.createClause; the operator is one of "is",
 * "is not", "is less than", "is less than or equal to", "is greater than", "is greater than or
 * equal to". A playing rule's action and the counter lines are parsed too (ClauseFactory
 * createClause, parseValue, parseRounding, parseLimit, parseHolding). Any text the parser does not
 * understand makes the file bad: it is not loaded. All texts read are interned.
 */
public class RulesetLoader {
    private static final String[] OPERATORS = {
        "is", "is not", "is less than", "is less than or equal to", "is greater than",
        "is greater than or equal to"
    };

    /**
     * Reads the rule set in the file. When the file is not there and classPath and resourceName
     * are given, the built-in rule set of that name is taken from the jar and
     * BridgeGame.fileLoadOk is set. BridgeGame.loadingBidding tells the kind read. A bad or
     * (with reportMissing) missing file gives an error "File name: ..." and null; at startup the
     * errors go to BridgeGame.errorMessages, otherwise they are shown in a dialog.
     */
    public static Bid load(String file, boolean startup, String classPath, String resourceName, boolean reportMissing) {
        InputStream in = null;
        try {
            boolean extracted = false;
            if (new File(file).isFile()) {
                in = new FileInputStream(file);
            } else if (classPath != null && resourceName != null) {
                in = RulesetLoader.class.getResourceAsStream("/" + resourceName);
                extracted = in != null;
            }
            if (in == null) {
                if (reportMissing) {
                    report(startup, "File " + file + " not found");
                }
                return null;
            }
            Bid rules = read(in, file);
            rules.sourceFile = file;
            if (extracted) {
                BridgeGame.fileLoadOk = true;
            }
            BridgeGame.loadingBidding = rules.isBiddingRules();
            return rules;
        } catch (SAXParseException e) {
            report(startup, "File " + file + ": line " + e.getLineNumber() + ": " + e.getMessage());
        } catch (Exception e) {
            report(startup, "File " + file + ": " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        } finally {
            close(in);
        }
        return null;
    }

    /**
     * The built-in rule set of that name from the jar, or null if it is not there or not good.
     */
    static Bid loadBuiltIn(String resourceName) {
        InputStream in = RulesetLoader.class.getResourceAsStream("/" + resourceName);
        try {
            return in == null ? null : read(in, resourceName);
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    static void report(boolean toErrorList, String message) {
        if (toErrorList) {
            BridgeGame.errorMessages.addElement(message);
        } else {
            Dialogs.showMessage(BridgeGame.mainWindow, "Error", message, false);
        }
    }

    private static Bid read(InputStream in, String file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringComments(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Element root = builder.parse(in).getDocumentElement();
        if (!root.getTagName().equals("ruleset")) {
            throw new Exception("the file holds <" + root.getTagName() + ">, not a <ruleset>");
        }
        String kindText = root.getAttribute("kind");
        int kind = kindText.equals("bidding") ? 1 : kindText.equals("playing") ? 2 : 0;
        if (kind == 0) {
            throw new Exception("the ruleset kind must be \"bidding\" or \"playing\", not \"" + kindText + "\"");
        }
        String name = text(root, "name");
        if (name.length() == 0) {
            name = new File(file).getName().replaceFirst("(?i)\\.xml$", "").intern();
        }
        Bid rules = new Bid(name, kind);
        rules.setDescription(text(root, "description"));
        rules.variableUsageSaved = root.getAttribute("saveVariableUsage").equals("true");

        // The declarations and counters come first, so the rules below can use the variables and
        // counters wherever they are.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String tag = e.getTagName();
            if (tag.equals("variable")) {
                rules.addVariable(text(e, "name"));
            } else if (tag.equals("boolean")) {
                rules.booleanSettings.addElement(text(e, "name"));
            } else if (tag.equals("attribute")) {
                rules.suitAttributes.addElement(text(e, "name"));
            } else if (tag.equals("convention")) {
                AttributeNote note = new AttributeNote(text(e, "name"));
                note.attributeSet = e.getAttribute("set").equals("true");
                note.context = rules;
                rules.getConventionList().addElement(note);
            } else if (tag.equals("selection")) {
                rules.getSelectionList().addElement(text(e, "name"));
            } else if (tag.equals("counter")) {
                CounterItem counter = new CounterItem(text(e, "name"));
                if (e.hasAttribute("expression")) {
                    counter.setCalculation(text(e, "expression"), text(e, "base"));
                }
                rules.addItem(counter);
                readLines(counter, e, rules);
            }
        }
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String tag = e.getTagName();
            if (tag.equals("group")) {
                GroupItem group = new GroupItem(text(e, "name"));
                rules.addItem(group);
                readRules(group, e, rules);
            } else if (tag.equals("assessment")) {
                AssessmentItem assessment = new AssessmentItem(text(e, "name"));
                if (e.hasAttribute("notName")) {
                    assessment.setNotName(text(e, "notName"));
                }
                rules.addItem(assessment);
                readRules(assessment, e, rules);
            } else if (!tag.equals("variable") && !tag.equals("boolean") && !tag.equals("attribute")
                    && !tag.equals("convention") && !tag.equals("selection") && !tag.equals("counter")) {
                throw new Exception("unknown element <" + tag + "> in the ruleset");
            }
        }
        rules.setDirty(false);
        return rules;
    }

    private static void readRules(Hand item, Element itemElement, Bid rules) throws Exception {
        String where = itemElement.getTagName() + " \"" + item.getName() + "\"";
        for (Node n = itemElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String tag = e.getTagName();
            ParentNode rule;
            if (tag.equals("comment")) {
                item.addChild(new RuleTemplate(text(e, "text")));
                continue;
            } else if (tag.equals("rule")) {
                String action = text(e, "action");
                String ruleWhere = where + ", rule \"" + text(e, "name") + "\"";
                if (rules.isBiddingRules()) {
                    if (!action.matches("(?i)pass|double|redouble|[1-7](c|d|h|s|nt)")) {
                        throw new Exception(ruleWhere + ": the action \"" + action + "\" is not a call");
                    }
                    rule = new BidRule(text(e, "name"), action);
                } else {
                    checkParsed(ClauseFactory.createClause(action, rules), ruleWhere + ": the action \"" + action + "\"");
                    rule = new PlayRule(text(e, "name"), action);
                }
            } else if (tag.equals("conclusion")) {
                rule = new ConclusionRule(text(e, "value"));
            } else if (tag.equals("setcounter")) {
                rule = new CounterSetting(text(e, "name"), text(e, "value"));
            } else if (tag.equals("setattribute")) {
                rule = new SuitAttributeSetting(text(e, "name"), text(e, "value"));
            } else if (tag.equals("setboolean")) {
                rule = new BooleanSetting(text(e, "name"), text(e, "value"));
            } else if (tag.equals("setpreference")) {
                rule = SuitOrLevelSetting.create(text(e, "name"), text(e, "option"), text(e, "value"), rules);
            } else {
                throw new Exception(where + ": unknown element <" + tag + ">");
            }
            readConditions(rule, e, rules, where + ", " + tag + " \"" + rule.getName() + "\"");
            item.addChild(rule);
        }
    }

    private static void readConditions(ParentNode rule, Element ruleElement, Bid rules, String where) throws Exception {
        for (Node n = ruleElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            if (!e.getTagName().equals("condition")) {
                throw new Exception(where + ": unknown element <" + e.getTagName() + ">");
            }
            boolean assessment = e.hasAttribute("assessment");
            String left = text(e, assessment ? "assessment" : "left");
            String op = text(e, "op");
            if (!Arrays.asList(OPERATORS).contains(op)) {
                throw new Exception(where + ": unknown operator \"" + op + "\"");
            }
            Clause clause = assessment ? ClauseFactory.create(left, rules) : ClauseFactory.createClause(left, rules);
            checkParsed(clause, where + ": the condition \"" + left + "\"");
            rule.addChild(new ConditionItem(new ConditionTest(clause, op, text(e, "value"), rules)));
        }
    }

    private static void readLines(CounterItem counter, Element counterElement, Bid rules) throws Exception {
        String where = "counter \"" + counter.getName() + "\"";
        for (Node n = counterElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            if (e.getTagName().equals("comment")) {
                counter.addChild(new RuleTemplate(text(e, "text")));
                continue;
            }
            if (!e.getTagName().equals("line")) {
                throw new Exception(where + ": unknown element <" + e.getTagName() + ">");
            }
            String kind = text(e, "kind");
            String line = text(e, "text");
            String lineWhere = where + ": the line \"" + kind + ": " + line + "\"";
            RuleNode node;
            if (kind == "add" || kind == "sub" || kind == "mul" || kind == "div") {
                Clause value = checkParsed(ClauseFactory.parseValue(line, rules), lineWhere);
                node = kind == "add" ? new SetValueNode((ValueExpression) value)
                    : kind == "sub" ? new SubtractNode((ValueExpression) value)
                    : kind == "mul" ? new MultiplyNode((ValueExpression) value)
                    : new DivTag((ValueExpression) value);
            } else if (kind == "rnd") {
                node = new RoundNode((RoundingExpression) checkParsed(ClauseFactory.parseRounding(line, rules), lineWhere));
            } else if (kind == "lim") {
                node = new LimitNode((LimitExpression) checkParsed(ClauseFactory.parseLimit(line, rules), lineWhere));
            } else if (kind == "each case") {
                node = new EachCaseRule(kind, (ExpressionNode) checkParsed(ClauseFactory.parseHolding(line, rules), lineWhere));
            } else {
                throw new Exception(where + ": unknown line kind \"" + kind + "\"");
            }
            counter.insertRule(node);
        }
    }

    private static Clause checkParsed(Clause clause, String what) throws Exception {
        if (clause instanceof ParseError) {
            throw new Exception(what + " is not understood: " + ((ParseError) clause).getMessage());
        }
        return clause;
    }

    /**
     * The attribute's text, interned ("" when it is missing).
     */
    private static String text(Element e, String attribute) {
        return e.getAttribute(attribute).intern();
    }

    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception ignored) {
            // nothing to do
        }
    }
}
