/*
 * Holds one player's game status counters, built from a JSON object string by objectFromJson,
 * which reads every field first and then copies each in through its setter. Each int counter has a
 * plain getter and a _S getter that returns the same value as a decimal string, and is_new has a
 * boolean getter plus a string form. The factory requires all fourteen keys to be present.
 */
package com.misarel.gsp.android.dc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatus {
	/**
	 * 游戏用户变量
	 */
	private int friend_active_num;//好友赠送数
	private int game_coin;//游戏币
	private int happy_coin;//游戏点券
	private int current_stage;//当前关卡
	private int energy;//体力值
	private int exp;//游戏经验
	private int friend_num;//好友数
	private int friendship;//友情值
	private int high_stage;//最高关卡
	private int level;//游戏等级
	private int login_num;//登录天数
	private int total_num;//累计登录天数
	private int vip_level;//vip等级
	private boolean is_new;//是否是新用户
	
	/**
	 * Returns null for null or empty input. Otherwise every one of the fourteen keys is mandatory:
	 * a missing key, or a value that org.json cannot read as an int or boolean, throws
	 * JSONException and no object is returned. All values are read before the object is created,
	 * so a failure never yields a partly filled instance.
	 */
	public static UserStatus objectFromJson(String jsondata) throws JSONException
    {
		if(jsondata != null && !jsondata.equals(""))
		{
			JSONObject json = new JSONObject(jsondata);
			
			boolean is_new = json.getBoolean("is_new");
			int vip_level = json.getInt("vip_level");
			int game_coin = json.getInt("game_coin");
			int  happy_coin = json.getInt("happy_coin");
			int  level = json.getInt("level");
			int  friendship = json.getInt("friendship");
			int  energy = json.getInt("energy");
			int  exp = json.getInt("exp");
			int  friend_num = json.getInt("friend_num");
			int  friend_active_num = json.getInt("friend_active_num");
			int  login_num = json.getInt("login_num");
			int  total_num = json.getInt("total_num");
			int  current_stage = json.getInt("current_stage");
			int  high_stage = json.getInt("high_stage");
			
			
			// The setters only assign, so the order of these calls does not change the result.
			UserStatus data = new UserStatus();
			data.setIsNew(is_new);
			data.setVipLevel(vip_level);
			data.setGameCoin(game_coin);
			data.setHappyCoin(happy_coin);
			data.setLevel(level);
			data.setFriendship(friendship);
			data.setEnergy(energy);
			data.setExp(exp);
			data.setFriendNum(friend_num);
			data.setFriendActiveNum(friend_active_num);
			data.setLoginNum(login_num);
			data.setTotalNum(total_num);
			data.setCurrentStage(current_stage);
			data.setHighStage(high_stage);
			
			return data;
		}
		
		return null;
	}
    
	/**
	 * getters
	 */
	public int getCurrentStage() {
		return current_stage;
	}
	
	/**
	 * The _S getters format with String.valueOf, with no padding or grouping; for example
	 * current_stage 25 gives "25" and -3 gives "-3".
	 */
	public String getCurrentStage_S() {
		return String.valueOf(current_stage);
	}
	
	public int getEnergy() {
		return energy;
	}
	
	public String getEnergy_S() {
		return String.valueOf(energy);
	}
	
	public int getExp() {
		return exp;
	}
	
	public String getExp_S() {
		return String.valueOf(exp);
	}
	
	public int getFriendActiveNum() {
		return friend_active_num;
	}
	
	public String getFriendActiveNum_S() {
		return String.valueOf(friend_active_num);
	}
	
	public int getFriendNum() {
		return friend_num;
	}
	
	public String getFriendNum_S() {
		return String.valueOf(friend_num);
	}
	
	public int getFriendship() {
		return friendship;
	}
	
	public String getFriendship_S() {
		return String.valueOf(friendship);
	}
	
	public int getGameCoin() {
		return game_coin;
	}
	
	public String getGameCoin_S() {
		return String.valueOf(game_coin);
	}
	
	public int getHappyCoin() {
		return happy_coin;
	}
	
	public String getHappyCoin_S() {
		return String.valueOf(happy_coin);
	}
	
	
	public int getHighStage() {
		return high_stage;
	}
	
	public String getHighStage_S() {
		return String.valueOf(high_stage);
	}
	
	public int getLevel() {
		return level;
	}
	
	public String getLevel_S() {
		return String.valueOf(level);
	}
	
	public int getLoginNum() {
		return login_num;
	}
	
	public String getLoginNum_S() {
		return String.valueOf(login_num);
	}
	
	public int getTotalNum() {
		return total_num;
	}
	
	public String  getTotalNum_S() {
		return String.valueOf(total_num);
	}
	
	public int getVipLevel() {
		return vip_level;
	}
	
	public String  getVipLevel_S() {
		return String.valueOf(vip_level);
	}
	
	public boolean isNew() {
		return is_new;
	}
	
	/**
	 * Produces the same text as String.valueOf(is_new), either "true" or "false".
	 */
	public String isNew_S() {
		return is_new?"true":"false";
	}
	
	
	/**
	 * setters
	 */
	public void setCurrentStage(int current_stage) {
		this.current_stage = current_stage;
	}
	
	/**
	 * Setters store values exactly as given with no range checks, so negative values are kept as
	 * they are.
	 */
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	public void setExp(int exp) {
		this.exp = exp;
	}
	
	public void setFriendActiveNum(int friend_active_num) {
		this.friend_active_num = friend_active_num;
	}
	
	public void setFriendNum(int friend_num) {
		this.friend_num = friend_num;
	}
	
	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}
	
	public void setGameCoin(int game_coin) {
		this.game_coin = game_coin;
	}
	
	public void setHappyCoin(int happy_coin) {
		this.happy_coin = happy_coin;
	}
	
	public void setHighStage(int high_stage) {
			this.high_stage = high_stage;
	}
	
	public void setIsNew(boolean is_new) {
		this.is_new = is_new;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setLoginNum(int login_num) {
		this.login_num = login_num;
	}
	
	public void setTotalNum(int total_num) {
		this.total_num = total_num;
	}
	
	public void setVipLevel(int vip_level) {
		this.vip_level = vip_level;
	}
}
