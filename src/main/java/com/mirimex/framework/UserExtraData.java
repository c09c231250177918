/*
 * Mutable holder for the player's role as the game reports it: the event the data marks, server,
 * role, party, level, VIP rank and balance. Setters store values as given, so unset fields stay
 * null or zero. PayParams prints one of these inside its own toString.
 */
package com.mirimex.framework;

/**
 * The player's role as the game reports it (dataType 1 enter game, 2 create role, 3 level up,
 * 4 exit game).
 */
public class UserExtraData {

	/**
	 * Holds whatever int the caller sets; nothing here limits it to the event codes listed above.
	 */
	private int dataType;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * This field has a setter but no getter, so within this class only toString reads it.
	 */
	private String rolePartyId;
	private String rolePartyName;
	private int roleLevel;
	private int roleVip;
	/**
	 * The balance is a float, so fractional amounts print with a decimal point, for example 12.5.
	 */
	private float roleBalance;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRolePartyId(String rolePartyId) {
		this.rolePartyId = rolePartyId;
	}

	public String getRolePartyName() {
		return rolePartyName;
	}

	public void setRolePartyName(String rolePartyName) {
		this.rolePartyName = rolePartyName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getRoleVip() {
		return roleVip;
	}

	public void setRoleVip(int roleVip) {
		this.roleVip = roleVip;
	}

	public float getRoleBalance() {
		return roleBalance;
	}

	public void setRoleBalance(float roleBalance) {
		this.roleBalance = roleBalance;
	}

	@Override
	public String toString() {
		// The output joins all ten fields, rolePartyId included, unquoted, so it is only for
		// reading in logs.
		return "{dataType:" + dataType + ",serverId:" + serverId + ",serverName:" + serverName
				+ ",roleId:" + roleId + ",roleName:" + roleName + ",rolePartyId:" + rolePartyId
				+ ",rolePartyName:" + rolePartyName + ",roleLevel:" + roleLevel + ",roleVip:" + roleVip
				+ ",roleBalance:" + roleBalance + "}";
	}
}
