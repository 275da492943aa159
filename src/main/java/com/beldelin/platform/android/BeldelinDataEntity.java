package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * Parsed server reply. retCode stays -1 unless the reply parses, and data is filled only when
 * retcode is 0.
 */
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

    public BeldelinDataEntity(String paramString)
    {
        this.retCode = -1;
        this.retMsg = "";
        this.data = "";
        try
        {
            JSONObject localJSONObject = BeldelinUtil.parseJson(paramString);
            int i = localJSONObject.getInt("retcode");
            String str = localJSONObject.getString("retmsg");
            setRetCode(i);
            setRetMsg(str);
            if (i == 0)
            {
                paramString = localJSONObject.getString("data");
                this.data = paramString;
                setData(paramString);
            }
        }
        catch (Exception localException)
        {
            // Any parse or network-level failure sets retCode to -1 with a generic message.
            this.retCode = -1;
            this.retMsg = "Network error. Please try again.";
            BeldelinUtil.logd("com.beldelin.platform.android.BeldelinDataEntity", ":Parse Json error:" + localException.getMessage());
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

    public void setData(String paramString)
    {
        this.data = paramString;
    }

    public void setRetCode(int paramInt)
    {
        this.retCode = paramInt;
    }

    public void setRetMsg(String paramString)
    {
        this.retMsg = paramString;
    }
}
