/**
 * Where the contract shown in the score area comes from: "actual" or "inferred".
 */
public class ContractState
{
    public String source;

    public ContractState()
    {
        source = (BridgeGame.iniConfig != null && BridgeGame.iniConfig.contractSource == "actual")
            ? "actual" : "inferred";
    }
}
