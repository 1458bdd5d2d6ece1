/*
 * Holds one timeline entry as a mutable Parcelable bean: an action number and URL, thumbnail,
 * title, message, read flag, action type, registration date and acting user number. It has two
 * constructors, one taking every field and one reading a Parcel, so an instance always starts with
 * all ten values set. writeToParcel and the Parcel constructor share one field order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.calnolix.push.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 타임라인
 */
public class TimeLineVo implements Parcelable {
	
	/**
	 * Reads int identity, long actionNo, six strings, then int actionUserNo, mirroring
	 * writeToParcel. actionNo must stay readLong, because reading it as an int would misalign
	 * every value after it.
	 */
	public TimeLineVo(Parcel in) {
		this.identity = in.readInt();
		this.actionNo = in.readLong();
		this.actionUrl = in.readString();
		this.thumbnail = in.readString();
		this.title = in.readString();
		this.message = in.readString();
		this.readYn = in.readString();
		this.actionType = in.readString();
		this.regDate = in.readString();
		this.actionUserNo = in.readInt();
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to field order or type here must be repeated in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(identity);
		dest.writeLong(actionNo);
		dest.writeString(actionUrl);
		dest.writeString(thumbnail);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(readYn);
		dest.writeString(actionType);
		dest.writeString(regDate);
		dest.writeInt(actionUserNo);
	}
	
	/**
	 * Declared above the field list. Source order of the fields has no effect on the Parcel
	 * layout, which only the two methods above define.
	 */
	public static final Parcelable.Creator<TimeLineVo> CREATOR = new Parcelable.Creator<TimeLineVo>(){
		@Override
		public TimeLineVo createFromParcel(Parcel source) {
			return new TimeLineVo(source);
		}

		@Override
		public TimeLineVo[] newArray(int size) {
			return new TimeLineVo[size];
		}
	};

	private int identity;
	private long actionNo;
	private String actionUrl;
	private String thumbnail;
	private String title;
	private String message;
	private String readYn;
	private String actionType;
	private String regDate;
	private int actionUserNo;
	
	/**
	 * Public key string whose value equals its name.
	 */
	public static final String EXT_TimeLine = "EXT_TimeLine";
	
	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public long getActionNo() {
		return actionNo;
	}

	public void setActionNo(long actionNo) {
		this.actionNo = actionNo;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReadYn() {
		return readYn;
	}

	public void setReadYn(String readYn) {
		this.readYn = readYn;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/**
	 * Assigns every argument unchanged, in the same order the Parcel stream uses.
	 */
	public TimeLineVo(int identity, long actionNo, String actionUrl, String thumbnail, String title, String message, String readYn, String actionType, String regDate, int actionUserNo) {
		this.identity = identity;
		this.actionNo = actionNo;
		this.actionUrl = actionUrl;
		this.thumbnail = thumbnail;
		this.title = title;
		this.message = message;
		this.readYn = readYn;
		this.actionType = actionType;
		this.regDate = regDate;
		this.actionUserNo = actionUserNo;
	}

	/**
	 * Prints all ten fields, one per line, for debugging.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("\n#############################################");
		sb.append("\nidentity : " + identity);
		sb.append("\nactionNo : " + actionNo);
		sb.append("\nactionUrl : " + actionUrl);
		sb.append("\nthumbnail : " + thumbnail);
		sb.append("\ntitle : " + title);
		sb.append("\nmessage : " + message);
		sb.append("\nreadYn : " + readYn);
		sb.append("\nactionType : " + actionType);
		sb.append("\nregDate : " + regDate);
		sb.append("\nactionUserNo : " + actionUserNo);
		sb.append("\n#############################################");
		
		return sb.toString();
	}

	public int getActionUserNo() {
		return actionUserNo;
	}

	public void setActionUserNo(int actionUserNo) {
		this.actionUserNo = actionUserNo;
	}
	
}
