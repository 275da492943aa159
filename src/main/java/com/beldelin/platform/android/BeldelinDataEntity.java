/*
 * Holds a server reply's code, message and data, parsed from JSON keys retcode, retmsg and data.
 * Until parsing succeeds the state is code -1 with empty strings, and data is only read when
 * retcode is 0.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinDataEntity
{
    private String data;
    private int retCode;
    private String retMsg;

    public BeldelinDataEntity()
    {
        this.retCode = -1;
        this.retMsg = "";
        this.data = "";
    }

    public BeldelinDataEntity(String jsonStr)
    {
        this.retCode = -1;
        this.retMsg = "";
        this.data = "";
        try
        {
            JSONObject json = BeldelinUtil.parseJson(jsonStr);
            // A missing or non-numeric key throws and lands in the catch.
            int code = json.getInt("retcode");
            String msg = json.getString("retmsg");
            setRetCode(code);
            setRetMsg(msg);
            if (code == 0)
            {
                // For any nonzero code data stays "".
                setData(json.getString("data"));
            }
        }
        catch (Exception e)
        {
            // Any parse or network-level failure sets retCode to -1 with a generic message.
            this.retCode = -1;
            // Values set before the failure are overwritten; for example retcode 0 with no data
            // key ends as -1 with this message.
            this.retMsg = "Network error. Please try again.";
            BeldelinUtil.logd("com.beldelin.platform.android.BeldelinDataEntity", ":Parse Json error:" + e.getMessage());
        }
    }

    public String getData()
    {
        return this.data;
    }

    public int getRetCode()
    {
        return this.retCode;
    }

    public String getRetMsg()
    {
        return this.retMsg;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setRetCode(int retCode)
    {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg)
    {
        this.retMsg = retMsg;
    }
}
