package com.zalrifen.platform;

/**
 * The game's charge points, one row per chargeId, as GmPlatformSdk.Pay reads them.
 */
public class GmPlatformCfg
{
	// chargeId, 360 amount in fen, item name, Migu billing index, Unicom pay code, Telecom toolsAlias
	private static final String[][] CHARGES = {
		{"1", "200", "60钻石", "001", "001", "TOOL1"},
		{"2", "600", "200钻石", "002", "002", "TOOL2"},
		{"3", "1000", "350钻石", "003", "003", "TOOL3"},
		{"4", "2000", "月卡", "004", "004", "TOOL4"},
	};

	private static String get(String chargeId, int column)
	{
		for (String[] row : CHARGES) {
			if (row[0].equals(chargeId)) {
				return row[column];
			}
		}
		return null;
	}

	public static String get360PayCode(String chargeId)
	{
		return get(chargeId, 1);
	}

	public static String get360PayInfo(String chargeId)
	{
		return get(chargeId, 2);
	}

	public static String getUnionPayName(String chargeId)
	{
		return get(chargeId, 2);
	}

	public static String getMiguPayCode(String chargeId)
	{
		return get(chargeId, 3);
	}

	public static String getUniPayCode(String chargeId)
	{
		return get(chargeId, 4);
	}

	public static String getTelePayCode(String chargeId)
	{
		return get(chargeId, 5);
	}
}
