/*
 * Converts the game's network model objects to and from org.json objects keyed by short codes.
 * Writers emit every field. Readers fetch required keys with getters that throw JSONException when
 * a key is missing or has the wrong type. Optional sections sit in try blocks that swallow the
 * failure and leave the field at its default. The list readers walk an array in order and hand
 * each element to the matching private reader, and playerDataFromJson and citySnapshotFromJson
 * combine those readers into one result.
 */
package com.solbelor.citylegends.net.json;

import com.solbelor.citylegends.net.model.Badge;
import com.solbelor.citylegends.net.model.BuildingPart;
import com.solbelor.citylegends.net.model.BuildingStatus;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.net.model.CitySnapshot;
import com.solbelor.citylegends.net.model.MessageBox;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.net.model.PlayerData;
import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.net.model.base.ReceiptEntry;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec {
	/**
	 * Writes the six MapObject fields and nests the building part under BP only when one is
	 * attached; placedObjectFromJson accepts its absence.
	 */
	public static JSONObject placedObjectToJson(PlacedObject placed)
			throws JSONException {
		JSONObject result = new JSONObject();
		result.put("MU", placed.unitId);
		result.put("MX", placed.posX);
		result.put("MY", placed.posY);
		result.put("MC", placed.category);
		result.put("MT", placed.kind);
		result.put("MD", placed.detail);
		if (placed.part != null) {
			result.put("BP", buildingPartToJson(placed.part));
		}
		return result;
	}

	private static PlacedObject placedObjectFromJson(JSONObject item)
			throws JSONException {
		PlacedObject placed = new PlacedObject();
		placed.unitId = item.getString("MU");
		placed.posX = item.getInt("MX");
		placed.posY = item.getInt("MY");
		placed.category = item.getInt("MC");
		placed.kind = item.getInt("MT");
		placed.detail = item.getInt("MD");
		// part build.
		try {
			JSONObject json = item.getJSONObject("BP");
			if (json != null) {
				placed.part = buildingPartFromJson(json);
			}
		} catch (JSONException e) {
		}
		return placed;
	}

	public static JSONArray placedObjectsToJson(List<PlacedObject> objects)
			throws JSONException {
		JSONArray result = new JSONArray();
		for (PlacedObject object : objects) {
			result.put(placedObjectToJson(object));
		}
		return result;
	}

	private static List<PlacedObject> placedObjectsFromJson(JSONArray array)
			throws JSONException {
		// Keeps array order; an empty array yields an empty list.
		List<PlacedObject> items = new LinkedList<PlacedObject>();
		int count = array.length();
		for (int index = 0; index < count; ++index) {
			JSONObject item = array.getJSONObject(index);
			if (item != null) {
				items.add(placedObjectFromJson(item));
			}
		}
		return items;
	}

	public static JSONObject receiptsToJson(List<ReceiptEntry> receiptPayloads)
			throws JSONException {
		// Set after the first receipt, so each later receipt adds only its parsed payload to
		// items.
		boolean setup = false;
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();
		// An empty list yields an object holding only an empty items array; a payload that is not
		// a JSON object, or lacks token, stamp or imei, throws before anything is returned.
		for (ReceiptEntry entry : receiptPayloads) {
			JSONObject json = new JSONObject(entry.payload);
			// token, stamp and imei are taken from the first receipt only
			if (!setup) {
				result.put("token", json.getString("token"));
				result.put("stamp", json.getString("stamp"));
				result.put("imei", json.getString("imei"));
				setup = true;
			}
			array.put(json);
		}
		result.put("items", array);
		return result;
	}

	/**
	 * Keys here must match buildingPartFromJson, which requires all seven and throws if any is
	 * missing.
	 */
	public static JSONObject buildingPartToJson(BuildingPart part)
			throws JSONException {
		JSONObject result = new JSONObject();
		result.put("PU", part.uuid);
		result.put("PM", part.model);
		result.put("PC", part.count);
		result.put("PT", part.type);
		result.put("PS", part.state);
		result.put("PD", part.duration);
		result.put("PST", part.startTime);
		return result;
	}

	public static BuildingPart buildingPartFromJson(JSONObject json)
			throws JSONException {
		BuildingPart part = new BuildingPart();
		part.uuid = json.getString("PU");
		part.model = json.getString("PM");
		part.count = json.getInt("PC");
		part.type = json.getInt("PT");
		part.state = json.getInt("PS");
		part.duration = json.getLong("PD");
		part.startTime = json.getLong("PST");
		return part;
	}

	/**
	 * purchaseFromJson reads back exactly these thirteen keys, all of them required.
	 */
	public static JSONObject purchaseToJson(PurchaseRecord record)
			throws JSONException {
		JSONObject result = new JSONObject();
		result.put("MT", record.kind);
		result.put("MC", record.code);
		result.put("MF", record.label);
		result.put("PD", record.payload);
		result.put("PA", record.amount);
		result.put("PLI", record.link);
		result.put("PPC", record.count);
		result.put("PPT", record.total);
		result.put("MD", record.dateMillis);
		result.put("TS", record.timestamp);
		result.put("PAD", record.adCount);
		result.put("PL", record.level);
		result.put("PDS", record.dataSize);
		return result;
	}

	private static PurchaseRecord purchaseFromJson(JSONObject json)
			throws JSONException {
		PurchaseRecord record = new PurchaseRecord();
		record.kind = json.getInt("MT");
		record.code = json.getString("MC");
		record.label = json.getString("MF");
		record.payload = json.getString("PD");
		record.amount = json.getInt("PA");
		record.link = json.getString("PLI");
		record.count = json.getInt("PPC");
		record.total = json.getInt("PPT");
		record.dateMillis = json.getLong("MD");
		record.timestamp = json.getLong("TS");
		record.adCount = json.getInt("PAD");
		record.level = json.getInt("PL");
		record.dataSize = json.getInt("PDS");
		return record;
	}

	public static List<PurchaseRecord> purchasesFromJson(JSONArray array)
			throws JSONException {
		List<PurchaseRecord> items = new LinkedList<PurchaseRecord>();
		int count = array.length();
		for (int index = 0; index < count; ++index) {
			JSONObject item = array.getJSONObject(index);
			if (item != null) {
				items.add(purchaseFromJson(item));
			}
		}
		return items;
	}

	/**
	 * The first eight keys are required. The next twelve share one try block, so the first missing
	 * key stops the rest: if VC is absent, TL, IFC, IS, IF and ISU also keep their defaults even
	 * when present.
	 */
	private static CardInfo profileFromJson(JSONObject json)
			throws JSONException {
		CardInfo info = new CardInfo();
		info.level = json.getInt("LL");
		info.food = json.getInt("P");
		info.wood = json.getInt("H");
		info.playerName = json.getString("DN");
		info.avatarName = json.getString("U");
		info.coins = json.getInt("C");
		info.adCount = json.getInt("AD");
		info.rareGiftCount = json.getInt("RGC");
		try {
			info.happiness = json.getInt("EX");
			info.score = json.getInt("MS");
			info.stone = json.getInt("RCC");
			info.dailyCount = json.getInt("D");
			info.userId = json.getString("FID");
			info.isRated = json.getBoolean("IR");
			info.versionCode = json.getInt("VC");
			info.population = json.getInt("TL");
			info.isFbConnected = json.getBoolean("IFC");
			info.isSocial = json.getBoolean("IS");
			info.isFollowing = json.getBoolean("IF");
			info.isSubscribed = json.getBoolean("ISU");
		} catch (Exception e) {
		}
		// Read in its own try block so likeCount is still filled when the block above gave up
		// early.
		try {
			info.likeCount = json.getInt("LK");
		} catch (Exception e) {
		}
		return info;
	}

	public static List<CardInfo> profilesFromJson(JSONArray array)
			throws JSONException {
		List<CardInfo> items = new LinkedList<CardInfo>();
		int count = array.length();
		for (int index = 0; index < count; ++index) {
			JSONObject item = array.getJSONObject(index);
			if (item != null) {
				items.add(profileFromJson(item));
			}
		}
		return items;
	}

	public static PlayerData playerDataFromJson(JSONObject json)
			throws JSONException {
		PlayerData data = new PlayerData();
		// IM, PF, OW, SB, FS, DS and INU are required; a missing one makes the whole call throw.
		data.items = purchasesFromJson(json.getJSONArray("IM"));
		JSONObject profileJson = json.getJSONObject("PF");
		if (profileJson != null) {
			data.profile = profileFromJson(profileJson);
		}
		data.buildings = placedObjectsFromJson(json.getJSONArray("OW"));
		JSONArray values = json.getJSONArray("SB");
		List<Badge> badges = new LinkedList<Badge>();

		int count = values.length();
		for (int index = 0; index < count; ++index) {
			// Badges are decoded inline from keys C, T, CT and TG, all required for each entry.
			JSONObject item = values.getJSONObject(index);
			if (item != null) {
				Badge badge = new Badge();
				badge.typeId = item.getInt("C");
				badge.subTypeId = item.getInt("T");
				badge.count = item.getInt("CT");
				badge.contractor = item.getString("TG");
				badges.add(badge);
			}
		}
		data.badges = badges;
		data.fame = json.getInt("FS");
		data.dailySpend = json.getDouble("DS");
		data.hasNewUpdate = json.getBoolean("INU");

		// cityInfo stays null when CT is missing or any of its ten keys fails; the stack trace is
		// printed and the rest of data is still returned.
		data.cityInfo = null;

		try {
			data.cityInfo = cityInfoFromJson(json.getJSONObject("CT"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public static MessageBox messageBoxFromJson(JSONObject json)
			throws JSONException {
		MessageBox messageBox = new MessageBox();
		// The cast requires messages to be an array; any other value raises ClassCastException
		// rather than JSONException.
		messageBox.messages = purchasesFromJson((JSONArray) json.get("messages"));

		// If INN is missing, INW is never read and both flags keep their false defaults.
		try {
			messageBox.hasNewNotice = json.getBoolean("INN");
			messageBox.hasNewWinner = json.getBoolean("INW");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return messageBox;
	}

	/**
	 * Every key is required, so callers such as playerDataFromJson must catch the failure
	 * themselves.
	 */
	public static BuildingStatus cityInfoFromJson(JSONObject json)
			throws JSONException {
		BuildingStatus info = new BuildingStatus();
		info.description = json.getString("D");
		info.rewardMoney = json.getInt("PC");
		info.pieceCountNow = json.getInt("PCN");
		info.target = json.getInt("PCT");
		info.pieceType = json.getInt("PT");
		info.rewardPoints = json.getInt("PX");
		info.id = json.getInt("TI");
		info.title = json.getString("T");
		info.type = json.getInt("TP");
		info.skippable = json.getBoolean("IS");

		return info;
	}

	public static CitySnapshot citySnapshotFromJson(JSONObject json)
			throws JSONException {
		// BS, FP, SGT and IF are required; M is optional and leaves lastPurchase null when it is
		// absent or incomplete.
		CitySnapshot snapshot = new CitySnapshot();
		snapshot.buildings = placedObjectsFromJson(json.getJSONArray("BS"));
		snapshot.profile = profileFromJson(json.getJSONObject("FP"));
		snapshot.gameTime = json.getInt("SGT");
		snapshot.isFriend = json.getBoolean("IF");
		try {
			snapshot.lastPurchase = purchaseFromJson(json.getJSONObject("M"));
		} catch (Exception e) {
		}
		return snapshot;
	}

	/**
	 * These three helpers copy the elements in order into a new array.
	 */
	public static JSONArray stringListToJson(List<String> values)
			throws JSONException {
		JSONArray result = new JSONArray();
		for (String value : values) {
			result.put(value);
		}
		return result;
	}

	public static JSONArray stringArrayToJson(String[] values)
			throws JSONException {
		JSONArray result = new JSONArray();
		for (String value : values) {
			result.put(value);
		}
		return result;
	}

	public static JSONArray longArrayToJson(long[] values) throws JSONException {
		JSONArray result = new JSONArray();
		for (long value : values) {
			result.put(value);
		}
		return result;
	}
}
