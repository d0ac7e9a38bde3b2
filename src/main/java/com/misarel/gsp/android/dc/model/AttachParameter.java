/*
 * Parses a JSON object string into five optional string fields, partition plus a server and a role
 * identifier and name each, and exposes them through plain getters and setters. objectFromJson is
 * the only code here that fills them from input.
 */
package com.misarel.gsp.android.dc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachParameter {
	 private String partition;
     private String server_id;
     private String role_id;
     private String server_name;
     private String role_name;
     /**
      * Every field starts null, so a field that objectFromJson does not fill reads as absent.
      */
     public AttachParameter() {
    	 partition=null;
    	 server_id=null;
    	 role_id=null;
    	 server_name=null;
    	 role_name=null;
	}
     
	/**
	 * Returns null for null or empty input and throws JSONException if the text is not a JSON
	 * object. Otherwise each of the five keys is copied only when present, so absent keys leave
	 * their field null; for example {"role_id":"7"} gives role_id "7" and the other four null.
	 */
	public static AttachParameter objectFromJson(String jsondata) throws JSONException
	{
		
		if(jsondata != null && !jsondata.equals(""))
		{
			JSONObject json = new JSONObject(jsondata);
			
			
			AttachParameter data = new AttachParameter();
			if(json.has("partition"))
				data.partition = json.getString("partition");
			
			if(json.has("role_id"))
				data.role_id=json.getString("role_id");
			
			if(json.has("role_name"))
				data.role_name=json.getString("role_name");
			
			if(json.has("server_id"))
				data.server_id=json.getString("server_id");
			
			if(json.has("server_name"))
				data.server_name=json.getString("server_name");
			
			
			return data;
		}
		
		return null;
	}
	
	public String getPartition() {
		return partition;
	}
	public String getRole_id() {
		return role_id;
	}
	public String getRole_name() {
		return role_name;
	}
	public String getServer_id() {
		return server_id;
	}
	public String getServer_name() {
		return server_name;
	}
	
	public void setPartition(String partition) {
		this.partition = partition;
	}
	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}	

	 
	 
	
}
