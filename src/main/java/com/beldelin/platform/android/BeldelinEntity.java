/*
 * Holds the result of a JSON response. retcode and retmsg are always read, and the user fields are
 * filled only when retcode is 0 or 30. Any parsing failure sets retCode to -1 with a generic
 * network-error message, and fields not yet parsed keep their empty defaults.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinEntity {
    
    private String userid = "";
    
    private String ipv4 = "";
    private String indulge = "";
    private String uname = "";
    /**
     * The no-argument constructor leaves retCode at -1 and every string empty.
     */
    private int retCode = -1;
    private String retMsg = "";
    private boolean isNewUser = false;

    private String klsso = "";
    private String klperson = "";
    private String thirdPartyData = "";
    
    public BeldelinEntity(){
    	
    }

    /**
     * A missing required key throws partway through. Fields assigned before it, such as uid and
     * ipv4, keep their parsed values while retCode becomes -1.
     */
    public BeldelinEntity(String jsonStr){
    	try {
        	JSONObject jsonObj = BeldelinUtil.parseJson(jsonStr);
        	int rcode = jsonObj.getInt("retcode");
        	String rmsg = jsonObj.getString("retmsg");
        	setRetCode(rcode);
        	setRetMsg(rmsg);
        	if(rcode == 0 || rcode == 30){
        	    JSONObject data = jsonObj.getJSONObject("data");
        	    userid = data.getString("uid");
        	    ipv4 = data.getString("ipv4");
        	    indulge = data.getString("indulge");
        		uname = data.getString("uname");
        		klsso = data.getString("KL_SSO");
        		klperson = data.getString("KL_PERSON");
        		// The optString calls mean a missing "isnew" or "data" key does not throw.
        		// Boolean.valueOf gives true only for "true" in any case, so "1" reads as false.
        		isNewUser = Boolean.valueOf(data.optString("isnew", "false")).booleanValue();
        		thirdPartyData = data.optString("data", "");
        		setUserId(userid);
                setIpv4(ipv4);
                setIndulge(indulge);
        		setUname(uname);
        		setKLSSO(klsso);
        		setKLPERSON(klperson);
        		setIsNewUser(isNewUser);
        		setThirdPartyData(thirdPartyData);
        	}
    	} catch (Exception e) {
    	    retCode = -1;
    	    retMsg = "Network error. Please try again.";
    		BeldelinUtil.logd("com.beldelin.platform.android.BeldelinEntity", ":Parse Json error:"+e.getMessage());
    	}
    }
    
    public String getUserId(){
    	return userid;
    }
    
    public String getIpv4(){
        return ipv4;
    }
    
    public String getIndulge() {
        return indulge;
    }
    
    public String getUname(){
    	return uname;
    }
    
    public int getRetCode(){
    	return retCode;
    }
    
    public String getRetMsg(){
    	return retMsg;
    }
    
    public String getKLSSO(){
		return klsso;
	}

	public String getKLPERSON(){
		return klperson;
	}
	
	public String getThirdPartyData(){
		return thirdPartyData;
	}
	
	public boolean getIsNewUser(){
		return isNewUser;
	}

    public void setUserId(String userid){
    	this.userid = userid;
    }
    
    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIndulge(String indulge) {
        this.indulge = indulge;
    }
    
    public void setUname(String uname){
    	this.uname = uname;
    }
    
    public void setRetCode(int retcode){
    	this.retCode = retcode;
    }
    public void setRetMsg(String retmsg){
    	this.retMsg = retmsg;
    }
    
    public void setKLSSO(String klsso) {
		this.klsso = klsso;
	}

	public void setKLPERSON(String klperson) {
		this.klperson = klperson;
	}
	
	public void setThirdPartyData(String thirdPartyData) {
		this.thirdPartyData = thirdPartyData;
	}
	
	public void setIsNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}
}
