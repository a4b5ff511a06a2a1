/*
 * Turns a Bid into the XML text of a rules file and writes it, first setting the rule set's name
 * and description when show is given them. write builds the whole document in a StringBuilder: the
 * ruleset element, the declarations, then every item in rule-set order, with writeRules for groups
 * and assessments and attribute escaping each value. Only after the bytes are on disk does the
 * rule set take the path as its source file and mark itself unchanged.
 */
import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Saves a rule set to a rules file in the format RulesetLoader reads (described there).
 */
public class SaveDialog {
    /**
     * Saves the rule set under the name and description to the path (the rule set's own file when
     * the path is null), replacing the file: every caller passes confirmReplace false. A failure
     * is shown in a dialog.
     */
    public static void show(Component owner, Bid rules, String name, String description, String path, boolean confirmReplace) {
        // Falls back to the rule set's own path, so a save without a path rewrites the file the
        // rule set belongs to.
        if (path == null) {
            path = rules.getRulesetPath();
        }
        if (name != null) {
            // A trailing .xml in any letter case is dropped, as the loader does for names taken
            // from a file name; "Acol.XML" becomes "Acol".
            rules.setRulesetName(name.replaceFirst("(?i)\\.xml$", ""));
        }
        if (description != null) {
            rules.setDescription(description);
        }
        // Name and description are already set on the rule set at this point and stay set even
        // when the write fails.
        String error = write(rules, path);
        if (error != null) {
            Dialogs.showMessage(owner, "Error", "The ruleset could not be saved to " + path + ": " + error, false);
        }
    }

    /**
     * Writes the rule set to the path; it then names that file as its own and is no longer
     * changed. Gives null, or the reason it could not be written.
     */
    static String write(Bid rules, String path) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<ruleset").append(attribute("name", rules.getRulesetName()))
            .append(attribute("kind", rules.isBiddingRules() ? "bidding" : "playing"))
            .append(attribute("description", rules.getDescription()));
        // Written only when true; the loader reads a missing attribute as false, so both values
        // come back as saved.
        if (rules.variableUsageSaved) {
            xml.append(attribute("saveVariableUsage", "true"));
        }
        xml.append(">\n");
        for (String variable : rules.variableList) {
            xml.append("  <variable").append(attribute("name", variable)).append("/>\n");
        }
        for (String name : rules.booleanSettings) {
            xml.append("  <boolean").append(attribute("name", name)).append("/>\n");
        }
        for (String name : rules.suitAttributes) {
            xml.append("  <attribute").append(attribute("name", name)).append("/>\n");
        }
        // Only AttributeNote conventions are written, as name and set flag; the loader builds
        // every convention element back as an AttributeNote.
        for (ConventionNode convention : rules.getConventionList()) {
            if (convention instanceof AttributeNote) {
                AttributeNote note = (AttributeNote) convention;
                xml.append("  <convention").append(attribute("name", note.attributeName))
                    .append(attribute("set", note.attributeSet ? "true" : "false")).append("/>\n");
            }
        }
        for (String name : rules.getSelectionList()) {
            xml.append("  <selection").append(attribute("name", name)).append("/>\n");
        }
        // Items keep rule-set order with kinds mixed; the loader reads counters in an earlier
        // pass, so a counter may sit after the rules that use it. An item that is neither counter
        // nor assessment is written as a group.
        for (Hand item : rules.getRules()) {
            if (item instanceof CounterItem) {
                CounterItem counter = (CounterItem) item;
                xml.append("  <counter").append(attribute("name", counter.getName()))
                    .append(attribute("expression", counter.getExpression()))
                    .append(attribute("base", counter.getBaseCountName()));
                // An empty counter becomes a self-closing element with no end tag.
                if (counter.size() == 0) {
                    xml.append("/>\n");
                    continue;
                }
                xml.append(">\n");
                for (BaseNode line : counter.getRules()) {
                    if (line instanceof RuleTemplate) {
                        writeComment(xml, (RuleTemplate) line);
                        continue;
                    }
                    // Each non-comment counter line is taken as a RuleNode; its kind is the
                    // lower-cased word before the colon of describe, so "Div: 2" gives div, a kind
                    // readLines accepts.
                    RuleNode node = (RuleNode) line;
                    xml.append("    <line").append(attribute("kind", node.getOperation()))
                        .append(attribute("text", node.getLineText())).append("/>\n");
                }
                xml.append("  </counter>\n");
            } else if (item instanceof AssessmentItem) {
                AssessmentItem assessment = (AssessmentItem) item;
                xml.append("  <assessment").append(attribute("name", assessment.getName()));
                if (assessment.userSet) {
                    xml.append(attribute("notName", assessment.notName));
                }
                writeRules(xml, assessment, "assessment");
            } else {
                xml.append("  <group").append(attribute("name", item.getName()));
                writeRules(xml, item, "group");
            }
        }
        xml.append("</ruleset>\n");
        try {
            // Files.write with no options creates the file or replaces its contents; on failure
            // the message is returned and sourceFile and the dirty flag stay as they were.
            Files.write(Paths.get(path), xml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
        rules.sourceFile = path;
        rules.setDirty(false);
        return null;
    }

    /**
     * Ends the item's start tag, writes its rules and its end tag.
     */
    private static void writeRules(StringBuilder xml, Hand item, String itemTag) {
        // The caller leaves the start tag open, so an item without rules is closed here as
        // self-closing and gets no end tag.
        if (item.size() == 0) {
            xml.append("/>\n");
            return;
        }
        xml.append(">\n");
        for (BaseNode node : item.getRules()) {
            if (node instanceof RuleTemplate) {
                writeComment(xml, (RuleTemplate) node);
                continue;
            }
            if (!(node instanceof BidRule || node instanceof PlayRule || node instanceof ConclusionRule
                    || node instanceof SuitOrLevelSetting || node instanceof CounterSetting
                    || node instanceof SuitAttributeSetting || node instanceof BooleanSetting)) {
                continue; // no other node kind belongs among the rules of an item
            }
            ParentNode rule = (ParentNode) node;
            String tag;
            if (rule instanceof BidRule) {
                tag = "rule";
                xml.append("    <rule").append(attribute("name", rule.getName()))
                    .append(attribute("action", ((BidRule) rule).getAction()));
            } else if (rule instanceof PlayRule) {
                tag = "rule";
                xml.append("    <rule").append(attribute("name", rule.getName()))
                    .append(attribute("action", ((PlayRule) rule).getAction()));
            } else if (rule instanceof ConclusionRule) {
                tag = "conclusion";
                xml.append("    <conclusion").append(attribute("value", rule.getValue()));
            } else if (rule instanceof SuitOrLevelSetting) {
                tag = "setpreference";
                xml.append("    <setpreference").append(attribute("name", rule.getName()))
                    .append(attribute("option", ((SuitOrLevelSetting) rule).getOption()))
                    .append(attribute("value", rule.getValue()));
            } else {
                // The filter above leaves only CounterSetting, SuitAttributeSetting or
                // BooleanSetting for this branch, and the tag follows from which one it is.
                tag = rule instanceof CounterSetting ? "setcounter"
                    : rule instanceof SuitAttributeSetting ? "setattribute" : "setboolean";
                xml.append("    <").append(tag).append(attribute("name", rule.getName()))
                    .append(attribute("value", rule.getValue()));
            }
            // A rule without conditions is self-closing; otherwise tag is needed again for the end
            // tag after its conditions.
            if (rule.getConditions().size() == 0) {
                xml.append("/>\n");
                continue;
            }
            xml.append(">\n");
            for (ConditionItem condition : rule.getConditions()) {
                // A DecisionClause left side is saved under assessment, which the loader parses
                // with ClauseFactory.create, any other under left for createClause; op is the
                // condition's title, which the loader checks against its operator list.
                xml.append("      <condition").append(attribute(condition.getLeft() instanceof DecisionClause ? "assessment" : "left",
                                                               condition.getLeft().describe()))
                    .append(attribute("op", condition.getTitle()))
                    .append(attribute("value", condition.getValue())).append("/>\n");
            }
            xml.append("    </").append(tag).append(">\n");
        }
        xml.append("  </").append(itemTag).append(">\n");
    }

    private static void writeComment(StringBuilder xml, RuleTemplate comment) {
        xml.append("    <comment").append(attribute("text", comment.getText())).append("/>\n");
    }

    private static String attribute(String name, String value) {
        // A null value becomes an empty attribute, read back by the loader as the empty string.
        if (value == null) {
            value = "";
        }
        StringBuilder text = new StringBuilder(" ").append(name).append("=\"");
        // Markup characters are escaped, and newline and tab become character references because
        // an XML parser turns literal ones in an attribute into spaces; attribute("text", "a<b")
        // gives text="a&lt;b" with a leading space.
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': text.append("&amp;"); break;
                case '<': text.append("&lt;"); break;
                case '>': text.append("&gt;"); break;
                case '"': text.append("&quot;"); break;
                case '\n': text.append("&#10;"); break;
                case '\t': text.append("&#9;"); break;
                default: text.append(c);
            }
        }
        return text.append('"').toString();
    }
}
