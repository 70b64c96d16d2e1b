/*
 * Serializable holder for one push notification, filled by PushMsgParser and passed as an Intent
 * extra named OBJECT_PUSHBEAN by PushRouter. Every field starts as "", so a getter returns "" for
 * a tag the payload lacked.
 */
package com.drabera.weibo.push;

import java.io.Serializable;

/**
 * @ClassName: PushMsg
 */
public final class PushMsg implements Serializable
{
    /**
     * msgType can be set but has no getter in this class; msgId, msgTitle and msgTime have neither
     * getter nor setter here.
     */
    private String msgType = "";
    private String msgId = "";
    private String msgTitle = "";
    private String msgTime = "";
    
    /**
     * PushRouter chooses the target screen from this value.
     */
    private String pushType = "";
    private String pushContent = "";
    private String fileId = "";
    private String fileFormat = "";
    
    
    
    
    public String getPushType() {
    	return pushType;
    }
    public void setPushType(String pushType) {
    	this.pushType = pushType;
    }
    public void setMsgType(String msgType) {
    	this.msgType = msgType;
    }
    public String getPushContent() {
    	return pushContent;
    }
    public void setPushContent(String pushContent) {
    	this.pushContent = pushContent;
    }
    public String getFileId() {
    	return fileId;
    }
    public void setFileId(String fileId) {
    	this.fileId = fileId;
    }
    public String getFileFormat() {
    	return fileFormat;
    }
    public void setFileFormat(String fileFormat) {
    	this.fileFormat = fileFormat;
    }
}
