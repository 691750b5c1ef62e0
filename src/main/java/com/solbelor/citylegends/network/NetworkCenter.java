/*
 * Wraps each server operation in one method that builds a JSON body, posts it through the shared
 * RpcClient and, where a result is expected, parses the reply into a model with JsonCodec. init,
 * or login which calls it, must run first: it configures RpcClient and creates the single instance
 * that getInstance hands out, and reset drops it again. Every body starts from request(), which
 * tags it with the device id given to init. Server and parse failures reach callers as
 * RpcException or JSONException, except in login, which reports them to the listener.
 */
package com.solbelor.citylegends.network;

import com.solbelor.citylegends.net.json.JsonCodec;
import com.solbelor.citylegends.net.model.Badge;
import com.solbelor.citylegends.net.model.BuildingPart;
import com.solbelor.citylegends.net.model.BuildingStatus;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.net.model.CitySnapshot;
import com.solbelor.citylegends.net.model.GameCallback;
import com.solbelor.citylegends.net.model.MessageBox;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.net.model.PlayerData;
import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.client.error.ClientException;
import com.solbelor.rpc.client.RpcClient;
import com.solbelor.rpc.exception.RpcException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the game's server: each call is one POST of a JSON object to the base URL plus
 * the method's name. The base URL is the system property citylegends.server.url.
 */
public final class NetworkCenter {
	/**
	 * Name of the system property that init reads for the base URL; when it is unset, a built-in
	 * default address is used.
	 */
	public static final String SERVER_URL = "citylegends.server.url";

	/**
	 * Null until init runs and again after reset, so callers of getInstance must not run before
	 * login.
	 */
	private static NetworkCenter instance;

	/**
	 * Taken from init's argument and sent as the imei field of every request.
	 */
	private String deviceId;

	/**
	 * Prepares the client without calling the server; safe to call again.
	 */
	public static synchronized void init(String deviceId, int versionCode,
			GameCallback listener) {
		// RpcClient is configured before the instance is created, so each call made through the
		// new instance goes to the base URL set on the next line.
		RpcClient.init(deviceId);
		RpcClient.getInstance().setBaseUrl(
				System.getProperty(SERVER_URL, "http://localhost:8080/"));
		// Each init replaces the instance, so a reference taken earlier from getInstance keeps the
		// old device id.
		instance = new NetworkCenter();
		instance.deviceId = deviceId;
	}

	/**
	 * Returns the player's registered FID ("" when none), or null when the login fails.
	 */
	public static String login(String deviceId, int versionCode,
			GameCallback listener) {
		try {
			init(deviceId, versionCode, listener);
			// The body carries the device id and vc; the reply's uid field is returned as it
			// stands, and a reply without uid throws JSONException, which ends in the catch below.
			return instance.call("login", instance.request().put("vc", versionCode))
					.getString("uid");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one inside init, is reported to the listener under the name
			// login before null is returned, so listener must not be null.
			listener.onError("login", e.toString());
			return null;
		}
	}

	/**
	 * Returns null before init and after reset.
	 */
	public static NetworkCenter getInstance() {
		return instance;
	}

	/**
	 * After this, calls through getInstance fail until init or login runs again.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Nothing is left to do once login and the profile fetch have run.
	 */
	public static void finishLogin() {
	}

	/**
	 * A fresh object each time, so the put chains in callers never share state between requests.
	 */
	private JSONObject request() throws JSONException {
		return new JSONObject().put("imei", deviceId);
	}

	/**
	 * Base of every call; the raw reply text comes back unparsed, and the void methods discard it
	 * without reading it.
	 */
	private String post(String method, JSONObject body) throws RpcException {
		return RpcClient.getInstance().post(method, body.toString());
	}

	/**
	 * For methods whose reply is a single JSON object; a reply that is an array or not JSON at all
	 * throws JSONException.
	 */
	private JSONObject call(String method, JSONObject body)
			throws JSONException, RpcException {
		return new JSONObject(post(method, body));
	}

	/**
	 * For methods whose reply is a JSON array; an object reply throws JSONException.
	 */
	private JSONArray list(String method, JSONObject body)
			throws JSONException, RpcException {
		return new JSONArray(post(method, body));
	}

	// ---- Profile

	public PlayerData fetchPlayerData() throws JSONException, RpcException {
		return JsonCodec.playerDataFromJson(call("fetchPlayerData", request()));
	}

	public void changeName(String name) throws JSONException, RpcException {
		post("changeName", request().put("name", name));
	}

	public void changeAvatar(int avatar) throws JSONException, RpcException {
		post("changeAvatar", request().put("avatar", avatar));
	}

	public boolean registerFid(String fid) throws JSONException, RpcException {
		// True only when the reply's ok field is true; a reply without ok throws JSONException.
		return call("registerFid", request().put("fid", fid)).getBoolean("ok");
	}

	/**
	 * Sends the player's balances; coins without the local ones not uploaded yet, as loadFrom
	 * adds those back.
	 */
	public void syncOnExit() throws JSONException, RpcException {
		JSONObject profile = new JSONObject();
		profile.put("LL", PlayerStats.avatarIndex);
		profile.put("P", PlayerStats.food);
		profile.put("H", PlayerStats.consumption);
		profile.put("DN", PlayerStats.playerName);
		profile.put("U", PlayerStats.avatarName);
		// Example: with 500 coins on hand and 120 pending, 380 is sent.
		profile.put("C", PlayerStats.coins - GameState.pendingCoins);
		profile.put("EX", PlayerStats.xp);
		profile.put("MS", PlayerStats.mapSize);
		profile.put("RCC", PlayerStats.capacity);
		profile.put("TL", PlayerStats.cityLevel);
		// The profile travels nested under the profile key beside imei, not as top-level fields.
		post("syncOnExit", request().put("profile", profile));
	}

	// ---- City

	public void uploadBuilding(PlacedObject object) throws JSONException,
			RpcException {
		post("uploadBuilding",
				request().put("object", JsonCodec.placedObjectToJson(object)));
	}

	public void removeBuilding(String uuid) throws JSONException, RpcException {
		post("removeBuilding", request().put("uuid", uuid));
	}

	public void uploadChanges(List<Badge> queue, List<PlacedObject> objects,
			List<String> deleted) throws JSONException, RpcException {
		JSONArray badges = new JSONArray();
		for (Badge badge : queue) {
			// Each badge becomes an object with C for typeId, T for subTypeId, CT for count and TG
			// for contractor.
			badges.put(new JSONObject().put("C", badge.typeId)
					.put("T", badge.subTypeId).put("CT", badge.count)
					.put("TG", badge.contractor));
		}
		// The queue, the placed objects and the deleted ids go in one request, so the server
		// receives them together.
		post("uploadChanges", request().put("queue", badges)
				.put("objects", JsonCodec.placedObjectsToJson(objects))
				.put("deleted", JsonCodec.stringListToJson(deleted)));
	}

	public void uploadCoins(int coins) throws JSONException, RpcException,
			ClientException {
		post("uploadCoins", request().put("coins", coins));
	}

	public void sendBuilding(BuildingPart part) throws JSONException,
			RpcException {
		// Besides the serialized part, its posX and posY travel as top-level x and y.
		post("sendBuilding",
				request().put("part", JsonCodec.buildingPartToJson(part))
						.put("x", part.posX).put("y", part.posY));
	}

	public void finishBuilding(String id) throws JSONException, RpcException {
		post("finishBuilding", request().put("id", id));
	}

	public void finishBuildingEarly(String id) throws JSONException,
			RpcException {
		post("finishBuildingEarly", request().put("id", id));
	}

	public void sellItem(String id) throws JSONException, RpcException {
		post("sellItem", request().put("id", id));
	}

	public void cancelItem(String id) throws JSONException, RpcException {
		post("cancelItem", request().put("id", id));
	}

	public void expandMap(int size, boolean coins) throws JSONException,
			RpcException {
		// The size and the coins flag are sent as given; no local state changes here.
		post("expandMap", request().put("size", size).put("coins", coins));
	}

	// ---- Purchases

	public void buyCoinPack(int index) throws JSONException, RpcException {
		post("buyCoinPack", request().put("index", index));
	}

	public void reportPayment(int index) throws JSONException, RpcException {
		post("reportPayment", request().put("index", index));
	}

	public void retryBuyGems(int index) throws JSONException, RpcException {
		post("retryBuyGems", request().put("index", index));
	}

	// ---- Friends

	public List<CardInfo> getCommunityList() throws JSONException,
			RpcException {
		// Every friend and ranking list has the same shape: a JSON array that
		// JsonCodec.profilesFromJson turns into CardInfo entries.
		return JsonCodec.profilesFromJson(list("getCommunityList", request()));
	}

	public List<CardInfo> getFriendList() throws JSONException, RpcException {
		return JsonCodec.profilesFromJson(list("getFriendList", request()));
	}

	public List<CardInfo> getLevelRank() throws JSONException, RpcException {
		return JsonCodec.profilesFromJson(list("getLevelRank", request()));
	}

	public List<CardInfo> getCoinsRank() throws JSONException, RpcException {
		return JsonCodec.profilesFromJson(list("getCoinsRank", request()));
	}

	public List<CardInfo> getPopulationRank() throws JSONException,
			RpcException {
		return JsonCodec.profilesFromJson(list("getPopulationRank", request()));
	}

	public List<CardInfo> getHappinessRank() throws JSONException,
			RpcException {
		return JsonCodec.profilesFromJson(list("getHappinessRank", request()));
	}

	public List<CardInfo> getLikeRank() throws JSONException, RpcException {
		return JsonCodec.profilesFromJson(list("getLikeRank", request()));
	}

	public void addFriend(String id) throws JSONException, RpcException {
		post("addFriend", request().put("id", id));
	}

	public void inviteFriend(String id) throws JSONException, RpcException {
		post("inviteFriend", request().put("id", id));
	}

	public void deleteFriend(String id) throws JSONException, RpcException {
		post("deleteFriend", request().put("id", id));
	}

	public CitySnapshot fetchCity(String id) throws JSONException, RpcException {
		// id names the owner of the city; the reply object becomes a CitySnapshot.
		return JsonCodec.citySnapshotFromJson(call("fetchCity",
				request().put("id", id)));
	}

	public void rankUser(String id) throws JSONException, RpcException {
		post("rankUser", request().put("id", id));
	}

	// ---- Gifts and invitations

	public void sendRequest(String to, int type, int level)
			throws JSONException, RpcException {
		post("sendRequest",
				request().put("to", to).put("type", type).put("level", level));
	}

	public void submitRequests(long[] ids) throws JSONException, RpcException {
		// ids goes out as a JSON array built by JsonCodec.longArrayToJson; InvitationManager
		// passes the invitation ids here.
		post("submitRequests",
				request().put("ids", JsonCodec.longArrayToJson(ids)));
	}

	public void deleteRequests(long[] ids) throws JSONException, RpcException {
		post("deleteRequests",
				request().put("ids", JsonCodec.longArrayToJson(ids)));
	}

	// ---- Messages and news

	public List<PurchaseRecord> getRecords(String board) throws JSONException,
			RpcException {
		// board selects which record list the server returns; the reply is parsed like getNews.
		return JsonCodec.purchasesFromJson(list("getRecords",
				request().put("board", board)));
	}

	public List<PurchaseRecord> getNews() throws JSONException, RpcException {
		return JsonCodec.purchasesFromJson(list("getNews", request()));
	}

	public long postComment(String board, String text) throws JSONException,
			RpcException {
		// Returns the id of the new comment, read from the reply's id field.
		return call("postComment", request().put("board", board).put("text", text))
				.getLong("id");
	}

	public void postLike(long id) throws JSONException, RpcException {
		post("postLike", request().put("id", id));
	}

	public MessageBox fetchMessages() throws JSONException, RpcException {
		return JsonCodec.messageBoxFromJson(call("fetchMessages", request()));
	}

	// ---- Quests and error reports

	public BuildingStatus fetchTask(boolean done) throws JSONException,
			RpcException {
		// done is passed on as the done field; DataSaver.fetchTask wraps this call and turns any
		// failure into null.
		return JsonCodec.cityInfoFromJson(call("fetchTask",
				request().put("done", done)));
	}

	public void reportError(String message) throws JSONException, RpcException {
		post("reportError", request().put("message", message));
	}
}
