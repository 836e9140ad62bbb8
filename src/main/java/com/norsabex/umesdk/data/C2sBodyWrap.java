/*
 * Holds the envelope fields sent to the server with each request: app and client identity,
 * versions, channel, access key and a free-form params object. init() fills six of them from
 * Global, Tools and SharedPrefs, and callers set the others through the setters. Every field has a
 * plain getter and setter.
 */
package com.norsabex.umesdk.data;

import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.SharedPrefs;
import com.norsabex.umesdk.helper.Tools;

public class C2sBodyWrap {
	//参数体带给服务器的对象类
	 private String raccesskey;
	 private String rappid;
	 private  String rcuuid;
	 private  String rchannel; //渠道
	 private long rcid;
	 private String rcver; //客户端版本
	 private String rkey; //key
	 private String rname;
	 /**
	  * Typed as Object so any request payload class can be carried unchanged.
	  */
	 private Object rparams;
	 private  String rpcode;
	 private String rpid;
	 private String rpver; //协议版本号1.0
	 private String rsid;
	 public String getRaccesskey() {
		return raccesskey;
	}
	public String getRappid() {
		return rappid;
	}
	public String getRchannel() {
		return rchannel;
	}
	public long getRcid() {
		return rcid;
	}
	public String getRcuuid() {
		return rcuuid;
	}
	public String getRcver() {
		return rcver;
	}
	public String getRkey() {
		return rkey;
	}
	public String getRname() {
		return rname;
	}
	public Object getRparams() {
		return rparams;
	}
	public String getRpcode() {
		return rpcode;
	}
	public String getRpid() {
		return rpid;
	}
	public String getRpver() {
		return rpver;
	}
	public String getRsid() {
		return rsid;
	}		
	/**
	 * Overwrites rpver, rcver, rchannel, rappid, raccesskey and rcuuid, so values given to those
	 * setters before init() are lost. rcuuid becomes "" when no client_uuid is stored.
	 */
	public void init(){
		this.rpver  = "1.0"; 
		this.rcver = Global.VERSION_CODE;
		this.rchannel = Global.CHANNEL_CODE;
		this.rappid = Global.get_id();
		this.raccesskey = Tools.getKey(Global.context);
		this.setRcuuid(SharedPrefs.getString("client_uuid",""));
	}
	public void setRaccesskey(String raccesskey) {
		this.raccesskey = raccesskey;
	}
	public void setRappid(String rappid) {
		this.rappid = rappid;
	}
	public void setRchannel(String rchannel) {
		this.rchannel = rchannel;
	}
	public void setRcid(long rcid) {
		this.rcid = rcid;
	}
	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}
	public void setRcver(String rcver) {
		this.rcver = rcver;
	}
	public void setRkey(String rkey) {
		this.rkey = rkey;
	}
	public void setRname(String rname) {
		this.rname = rname;
	}
	public void setRparams(Object rparams) {
		this.rparams = rparams;
	}
	public void setRpcode(String rpcode) {
		this.rpcode = rpcode;
	}
	public void setRpid(String rpid) {
		this.rpid = rpid;
	}
	public void setRpver(String rpver) {
		this.rpver = rpver;
	}
	public void setRsid(String rsid) {
		this.rsid = rsid;
	}
	 
}
