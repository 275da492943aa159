/*
 * Holds one game server's listing as strings (ids, statuses, name, host, port, date, URL) plus an
 * inited flag and time. The strings default to "", inited defaults to false and initedTime to "0".
 * parse is an instance method that builds new entities from a JSON reply: it reads the "servers"
 * value as text, parses it as an array and copies each object's fields through the setters. A
 * missing key or a type mismatch throws; the exception is logged and parsing stops. The method
 * then returns the entities finished before the error, so a bad reply yields a shorter or empty
 * list instead of an exception.
 */
package com.beldelin.platform.android;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeldelinServerListEntity {
	private String id = "";
	private String productId = "";
	private String regionId = "";
	private String runningStatus = "";
	private String onlineStatus = "";
	private String activitiesStatus = "";
	private String serverName = "";
	private String serverHost = "";
	private String serverPort = "";
	private String serverDate = "";
	private String serverStatus = "";
	private String serverUrl = "";
	private String mjCheckServer = "";
	/**
	 * The only non-string field; parse reads it with getBoolean, which accepts a boolean or the
	 * text "true" or "false".
	 */
	private boolean inited = false;
	/**
	 * Kept as text, with "0" as its value until parse or the setter changes it.
	 */
	private String initedTime = "0";

	public String getActivitiesStatus() {
		return activitiesStatus;
	}

	public String getId() {
		return id;
	}

	public boolean getInited() {
		return inited;
	}

	public String getInitedTime() {
		return initedTime;
	}

	public String getMjCheckServer() {
		return mjCheckServer;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public String getProductId() {
		return productId;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRunningStatus() {
		return runningStatus;
	}

	public String getServerDate() {
		return serverDate;
	}

	public String getServerHost() {
		return serverHost;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerPort() {
		return serverPort;
	}

	public String getServerStatus() {
		return serverStatus;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Does not touch the fields of the instance it is called on; every element becomes a new
	 * entity.
	 */
	public ArrayList<BeldelinServerListEntity> parse(String jsonStr) {
		ArrayList<BeldelinServerListEntity> list = new ArrayList<BeldelinServerListEntity>();
		try {
			JSONObject jsonObject = BeldelinUtil.parseJson(jsonStr);
			// The servers value is read as a string and then re-parsed as a JSONArray.
			String serverJsonStr = jsonObject.getString("servers");
			JSONArray dataJsonArray = new JSONArray(serverJsonStr);
			int i = 0;
			int dataJsonArrayCount = dataJsonArray.length();
			while (i < dataJsonArrayCount) {
				JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
				// Each element is turned back into text and parsed again through parseJson before
				// its fields are read.
				JSONObject dataJson = BeldelinUtil.parseJson(dataJsonObject.toString());
				// All fifteen keys below are required; a missing one makes getString or getBoolean
				// throw, which ends the whole loop.
				String id = dataJson.getString("id");
				String productId = dataJson.getString("productId");
				String regionId = dataJson.getString("regionId");
				String runningStatus = dataJson.getString("runningStatus");
				String onlineStatus = dataJson.getString("onlineStatus");
				String activitiesStatus = dataJson.getString("activitiesStatus");
				String serverName = dataJson.getString("serverName");
				String serverHost = dataJson.getString("serverHost");
				String serverPort = dataJson.getString("serverPort");
				String serverDate = dataJson.getString("serverDate");
				String serverStatus = dataJson.getString("serverStatus");
				String serverUrl = dataJson.getString("serverUrl");
				String mjCheckServer = dataJson.getString("mjCheckServer");
				boolean inited = dataJson.getBoolean("inited");
				// The key is the lowercase "initedtime", unlike the field name.
				String initedTime = dataJson.getString("initedtime");
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				entity.setId(id);
				entity.setProductId(productId);
				entity.setRegionId(regionId);
				entity.setRunningStatus(runningStatus);
				entity.setOnlineStatus(onlineStatus);
				entity.setActivitiesStatus(activitiesStatus);
				entity.setServerName(serverName);
				entity.setServerHost(serverHost);
				entity.setServerPort(serverPort);
				entity.setServerDate(serverDate);
				entity.setServerStatus(serverStatus);
				entity.setServerUrl(serverUrl);
				entity.setMjCheckServer(mjCheckServer);
				entity.setInited(inited);
				entity.setInitedTime(initedTime);
				// An entity is added only after all its fields are read. If the third server lacks
				// serverPort, the list holds just the first two.
				list.add(entity);
				++i;
			}
		} catch (Exception e) {
			// Any exception from the reply or an element ends parsing here; the partial list is
			// still returned below.
			BeldelinUtil.logd(BeldelinServerListEntity.class.getName(), ":Parse Json error:" + e.getMessage());
		}
		return list;
	}

	public void setActivitiesStatus(String activitiesStatus) {
		this.activitiesStatus = activitiesStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public void setInitedTime(String initedTime) {
		this.initedTime = initedTime;
	}

	public void setMjCheckServer(String mjCheckServer) {
		this.mjCheckServer = mjCheckServer;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRunningStatus(String runningStatus) {
		this.runningStatus = runningStatus;
	}

	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
