/**
 * Sets up the settings that the main class keeps outside iniConfig, from what IniLoader kept
 * of the ini file: the free values (SHOWHASH=y ...) and the trace names.
 */
public class DefaultSettings
{
    public static void initDefaults()
    {
        IniSettings settings = BridgeGame.iniSettings;
        if (settings == null)
        {
            return;
        }
        BridgeGame.iniValues.putAll(settings.freeValues);
        BridgeGame.ruleFlags.addAll(settings.traceNames);
        BridgeGame.ruleFlagsExtra.addAll(settings.alwaysTraceNames);
    }
}
