/*
 * Carries one chat message as a mutable bean: its sender, receiver, text, attached image or image
 * URL, unread count, dates and read flag. Android can pass it between components through a Parcel.
 * writeToParcel and the Parcel constructor move the same values in the same order, and CREATOR is
 * the hook the platform uses to rebuild an instance from that stream.
 */
package com.calnolix.push.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 받은 메세지
 */
public class ChatDataVo implements Parcelable {
	private int identity;
	private String isAnonymous;		// 채팅 익명처리 여부  Y, N
	private String sender;			// 보내는사람
	private String receiver;		// 받는사람
	private String message;			// 채팅 메시지
	private String extended;		// 이미지 또는 이미지 url
	private int count;				// 읽지 않은 메세지 수
	private String sendDate;		// 메세지 보낸 날짜
	private String updateDate;
	private String readYn;			// 읽음 처리 여부
	private String deviceId;
	
	public static final String EXT_CHATDATAVO = "EXT_CHATDATAVO";
	
	public ChatDataVo() {
		
	}
	
	/**
	 * Reads the values back in the exact order writeToParcel wrote them: int identity, then five
	 * strings (isAnonymous, sender, receiver, message, extended), then int count, then three
	 * strings. Reordering either side shifts every later value into the wrong field.
	 */
	public ChatDataVo(Parcel in) {
		this.identity = in.readInt();
		this.isAnonymous = in.readString();
		this.sender = in.readString();
		this.receiver = in.readString();
		this.message = in.readString();
		this.extended = in.readString();
		this.count = in.readInt();
		this.sendDate = in.readString();
		this.updateDate = in.readString();
		this.readYn = in.readString();
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(identity);
		dest.writeString(isAnonymous);
		dest.writeString(sender);
		dest.writeString(receiver);
		dest.writeString(message);
		dest.writeString(extended);
		dest.writeInt(count);
		dest.writeString(sendDate);
		dest.writeString(updateDate);
		dest.writeString(readYn);
	}
	
	/**
	 * The platform looks this up under the name CREATOR. createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<ChatDataVo> CREATOR = new Parcelable.Creator<ChatDataVo>(){
		@Override
		public ChatDataVo createFromParcel(Parcel source) {
			return new ChatDataVo(source);
		}

		@Override
		public ChatDataVo[] newArray(int size) {
			return new ChatDataVo[size];
		}
		
	};

	/**
	 * Builds a multi-line debug dump of sender, receiver, message, extended and sendDate only; the
	 * other fields are left out.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("\n------------- ChatUnReadMessageVo Start --------------");
		buffer.append("\nsender : " + sender);
		buffer.append("\nreceiver : " + receiver);
		buffer.append("\nmessage : " + message);
		buffer.append("\nmessageUrl : " + extended);
		buffer.append("\nnicSendDatekName : " + sendDate);
		buffer.append("\n------------- ChatUnReadMessageVo End --------------");
		
		return buffer.toString();
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getReadYn() {
		return readYn;
	}

	public void setReadYn(String readYn) {
		this.readYn = readYn;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExtended() {
		return extended;
	}

	public void setExtended(String extended) {
		this.extended = extended;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
