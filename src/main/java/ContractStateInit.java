/**
 * Shows the new BridgeGame.contractState in the score area; run on the event thread.
 */
public class ContractStateInit implements Runnable
{
    @Override
    public void run()
    {
        if (BridgeGame.contractState == null || BridgeGame.scoreCalculator == null)
        {
            return;
        }
        BridgeGame.iniConfig.contractSource = BridgeGame.contractState.source;
        BridgeGame.scoreCalculator.contractSourceLabel.setText(TextFormat.pad(BridgeGame.contractState.source, 15));
    }
}
