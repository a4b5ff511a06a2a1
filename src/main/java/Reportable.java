/**
 * Trace and report tables. Only the main class implements it.
 */
public interface Reportable
{
    /**
     * Row names of BridgeGame.ruleMatrix. Rows 0 to 3 are the traced players (North, South,
     * East, West); the later rows are the traced methods that BidDescriber prints. Rows 156
     * and 157 are not used.
     */
    String[] ruleFlagNames = new String[]
    {
        "North", "South", "East",
        "West", "dpxPlayer_reviewBid", "dpxPlayer_reviewBid_s_showMyCounts",
        "dpxProxy_reviewPartnersBid", "dpxProxy_reviewBid", "dpxProxy_reviewBid_e_executeSelectors",
        "dpxProxy_reviewBid_e_executeRuleGroup", "dpxProxy_reviewBid_e_setXgrupvar", "dpxProxy_reviewBid_e_checkXgrupvar",
        "dpxProxy_reviewBid_e_setPartnersCounters", "dpxProxy_reviewBid_e_setPartnersSuits", "dpxProxy_reviewBid_s_showXgrup",
        "dpxProxy_reviewBid_s_showXgrupVar", "dpxProxy_reviewBid_s_showSuits", "dpxProxy_executeSelectors",
        "dpxProxy_executeRuleGroup", "dpxProxy_executeRuleGroup_e_runPaths", "dpxProxy_executeRuleGroup_e_checkRuleGroup",
        "dpxProxy_setCounterValue", "dpxProxy_getSuit", "dpxProxy_setSuitLength",
        "dpxProxy_setSuitLengthPs", "dpxProxy_setSuitLengthPsA", "dpxProxy_setSuitLengthPsB",
        "dpxProxy_setSuitLengthFromSuit", "dpxProxy_setSuitLengthFromNumber", "dpxProxy_setSuitLengthFromRange",
        "dpxProxy_setSuitLengthFromNumberPs", "dpxProxy_setSuitHolding", "dpxProxy_setSuitRelation",
        "dpxConstrants_setConstraint", "dpxConstrants_constrainsPrefSuit", "dpxConstrants_meetsConstraint",
        "dpxExecproxy_setXgrupvar", "dpxExecproxy_setXgrupvar_s_showProxysuits", "dpxExecproxy_checkXgrupvar",
        "dpxExecproxy_setPartnersCounters", "dpxExecproxy_setPartnersSuits", "dpxExecproxy_setPartnersSuits_s_showProxySuits",
        "dpxMycount_setCountA", "dpxMycount_setCountB", "dpxMycount_setCountC",
        "dpxMycount_setCountS", "dpxMycount_setCountX", "dpxMycount_setCountN",
        "dpxProxycntr_new", "dpxProxycntr_andCountSingle", "dpxProxycntr_andCountPartnerMin",
        "dpxProxycntr_andCountPartnerMax", "dpxProxycntr_setPlayersCount", "dpxProxycntrs_mergeCounters",
        "dpxProxysuit_new", "dpxProxysuit_hintPartner", "dpxProxysuit_mergeSuitLength",
        "dpxProxysuit_andLengthRange", "dpxProxysuit_andLengthPartner", "dpxProxysuit_adjustPartnersLengthFromMyLastBid",
        "dpxProxysuit_adjustPartnersLengthFromKnownSuit", "dpxProxysuit_mergeSuitHolding", "dpxProxysuit_orHolding",
        "dpxProxysuits_new", "dpxProxysuits_getSuit1", "dpxProxysuits_getSuit2",
        "dpxProxysuits_getSuit2_s_showPrefSuits", "dpxProxysuits_getSuit3", "dpxProxysuits_setWasConstrained",
        "dpxProxysuits_setSuitByPref", "dpxProxysuits_setSuitByLength", "dpxProxysuits_mergeSuits",
        "dpxProxysuits_mergeSuits_s_showProxysuits", "dpxProxysuits_removeUnusedAlternates", "dpxProxysuits_makeConnections",
        "dpxProxysuits_removeAmbiguousSuits", "dpxProxysuits_linkSuitsWithAliases", "dpxProxysuits_hintSuitsOpp",
        "dpxProxysuits_hintHoldingsOpp", "dpxProxysuits_hintSuitsOpp2", "dpxProxysuits_hintSuitsPartner",
        "dpxRulecond_testsLongestSuitIsMinor", "dpxRulecond_executeRule", "dpxRulerules_constructPaths",
        "dpxRulerules_scaffoldPaths", "dpxVsuitnick_setValue", "dpxVxlength_getSuit",
        "dpxVxlength_setValue", "dpxVxlengtht_setValue", "dpxVxsuitnick_setValue",
        "dpxXgrup_prefSuitSetByPrecedingPath", "dpxXgrup_prefSuitSetByPrecedingConsideration", "dpxXgrup_prefSuitSetByFollowingPath",
        "dpxXgrup_getPrefSuitSetVal", "dpxXgrup_getPrefLevelSetVal", "dpxXgrupmacro_setsPrefSuitDeep1",
        "dpxXgrupmacro_setsPrefSuitDeep2", "dpxXgrupmacro_getPrefSuitSetInConsideration", "dpxXgrupmacro_getPrefLevelSetDeep",
        "dpxXgrupmacro_prepareToRunPaths", "dpxXgrupmacro_runPaths", "dpxXgrupmacro_checkQualsWithSamePath",
        "dpxXgrupmacro_getLinkedXquals", "dpxXgrupmacro_failDependentXrulequals", "dpxXgruprules_runPaths",
        "dpxXgruprules_runPaths_e_constructPaths", "dpxXgruprules_runPaths_e_runRules", "dpxXgruprules_checkRuleGroup",
        "dpxXgrupvar_gatherXpathvars", "dpxXgrupvar_checkXgrupvar", "dpxXgrupvar_getPartnersCountersRules",
        "dpxXgrupvar_getPartnersCountersMacro", "dpxXgrupvar_getPartnersSuits", "dpxXgrupvar_getPartnersSuitsRules",
        "dpxXgrupvar_getPartnersSuitsRules_s_showProxysuits", "dpxXgrupvar_getPartnersSuitsMacro", "dpxXgrupvar_getPartnersSuitsMacro_s_showProxysuits",
        "dpxXgrupvar_getPartnersSuitsMacro_s_showConstraints", "dpxXgrupvar_checkPathvars", "dpxXpath_new",
        "dpxXpath_setXpathInfo", "dpxXpath_testsBidSuit", "dpxXpath_setsPrefSuitToBidSuit",
        "dpxXpath_testsNonBidSuit", "dpxXpath_prefLevelSetByThisPath", "dpxXpath_prefSuitSetByThisPath",
        "dpxXpath_setPrefSuitMeetsConstraints", "dpxXpath_prefSuitSetByPrecedingPath", "dpxXpath_prefSuitSetByPrecedingConsideration",
        "dpxXpath_setsPrefSuitDeep", "dpxXpath_getPrefSuitSetDeep", "dpxXpath_getPrefSuitSetInConsideration",
        "dpxXpath_testsLongestSuitIsMinor", "dpxXpath_getPrefSuitSetVal", "dpxXpath_getPrefLevelSetVal",
        "dpxXpath_runRules", "dpxXpath_needsGathering", "dpxXpath_saveRuleInXpath",
        "dpxXpath_setQualityValue", "dpxXpath_getQuality", "dpxXpath_setPrefSuit",
        "dpxXpath_getPartnersCounters", "dpxXpath_getPartnersSuits", "dpxXpathvar_gatherXgrupvars",
        "dpxXpathvar_gatherXgrupvars_s_showProxysuits", "dpxXpathvar_checkXpathvar", "dpxXpathvar_checkXpathvar_s_showProxysuits",
        "dpxXpathvar_getPartnersCounters", "dpxXpathvar_getPartnersSuits", "dpxXpathvar_getPartnersSuits_s_showProxysuits",
        "dpxXrulebid_checkXrule", "dpxXrulebid_canMakeThisBid", "dpxXrulebid_checkPathForSettings",
        "dpxXrulecond_isTestingPartnershipLength", "dpxXrulecond_isTestingPattern", "dpxXrulecond_isTestingHolding",
        "dpxUnused156", "dpxUnused157", "dpxXrulecond_isTestingPrefSuit",
        "dpxXrulecond_isTestingPrefSuitBid", "dpxXrulecond_isTestingBestLevel", "dpxXrulecond_isTestingLength",
        "dpxXrulemacro_setsPrefSuitDeep1", "dpxXrulemacro_setsPrefSuitDeep2", "dpxXrulemacro_getPrefSuitSetInConsideration",
        "dpxXrulemacro_getTmpGrupmacro", "dpxXrulemacro_executeXrule", "dpxXrulequal_setsPrefSuit",
        "dpxXrulequal_executeXrule", "dpxXrulequal_canSetThisQual", "dpxXrulequal_thisQualMeetsConstraints",
        "dpxXrulequal_thisSettingIsReasonable"
    };
}
