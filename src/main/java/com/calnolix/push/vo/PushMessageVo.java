/*
 * Turns one incoming push payload into a mutable Parcelable bean and hands its chat part on as a
 * ChatDataVo. A payload can arrive as Bundle extras, as a JSON string or as explicit constructor
 * arguments. In each keyed path the key for a field is the name of the matching PushParamVo
 * constant, numeric fields go through YWMTools.getValue with 0 as the second argument, and text
 * fields are URL-decoded as UTF-8. Once built, the object can be flattened into a Parcel and
 * rebuilt by CREATOR, so it can travel between Android components.
 */
package com.calnolix.push.vo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnolix.push.common.YWMTools;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 푸시메세지
 */
@SuppressWarnings("unused")
public class PushMessageVo implements Parcelable {
	private int identity;
	private int sender;					// 발송자 번호
	private int receiver;				// 수신자 번호
	/**
	 * Holds the numeric push type; PushTypeVo defines 1 as PUSH_MESSAGETYPE_P2PCHAT.
	 */
	private int type;					// 1=private
	private String message	;
	/**
	 * longMessage and lastedMessageNumbers are filled only by setters or the Parcel constructor,
	 * never by the Bundle or JSON constructors.
	 */
	private String longMessage	;
	private String kiss	;
	private String lastedMessageNumbers;
	private String nickname;
	private String pushType;
	private String title;
	private String page;
	private String url;
	private String shopIdx;
	private String link;
	/**
	 * No constructor reads this; it is set only through its setter.
	 */
	private int unReadMessageCount;
	private int reserveIdx;
	private int years;
	
	/**
	 * Public key string declared with the class; its value equals its name.
	 */
	public static final String EXT_PUSHMESSAGEVO = "EXT_PUSHMESSAGEVO";

	/**
	 * Builds a new ChatDataVo from sender, receiver and message only. The two ints become decimal
	 * strings, so sender 42 and receiver 7 give "42" and "7". Every other chat field stays at 0 or
	 * null.
	 */
	public ChatDataVo getChatDataVo() {
		final ChatDataVo chatDataVo = new ChatDataVo();
		chatDataVo.setSender(String.valueOf(sender));
		chatDataVo.setReceiver(String.valueOf(receiver));
		chatDataVo.setMessage(message);
		
		return chatDataVo;
	}
	
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLastedMessageNumbers() {
		return lastedMessageNumbers;
	}

	public void setLastedMessageNumbers(String lastedMessageNumbers) {
		this.lastedMessageNumbers = lastedMessageNumbers;
	}

	public int getUnReadMessageCount() {
		return unReadMessageCount;
	}

	public void setUnReadMessageCount(int unReadMessageCount) {
		this.unReadMessageCount = unReadMessageCount;
	}

	public PushMessageVo() {

	}
	
	/**
	 * Assigns each argument to its field as given, with no decoding or checks. Note that url comes
	 * before page in the parameter list, unlike the field order. lastedMessageNumbers, longMessage
	 * and unReadMessageCount keep their defaults.
	 */
	public PushMessageVo(int identity, int sender, int receiver, int type, String message, String kiss, String nickname, String pushType, String title, String url, String page, String shopIdx, String link, int reserveIdx, int years) {
		this.identity = identity;
		this.sender = sender;
		this.receiver = receiver;
		this.type = type;
		this.message = message;
		this.kiss = kiss;
		this.nickname = nickname;
		this.pushType = pushType;
		this.title = title;
		this.url = url;
		this.page = page;
		this.shopIdx = shopIdx;
		this.link = link;
		this.reserveIdx = reserveIdx;
		this.years = years;
	}
	

	
	/**
	 * Reads the fields from Bundle extras, fetching every value as a string. A null Bundle leaves
	 * every field at 0 or null. A missing key makes getString return null, which decodeOrNull
	 * passes through as null for the text fields.
	 */
	public PushMessageVo(Bundle extras) {
		if(extras != null) {
			this.identity = YWMTools.getValue(extras.getString(PushParamVo.identity.name()), 0);
			this.sender = YWMTools.getValue(extras.getString(PushParamVo.sender.name()), 0);
			this.receiver = YWMTools.getValue(extras.getString(PushParamVo.receiver.name()), 0);
			this.type = YWMTools.getValue(extras.getString(PushParamVo.type.name()), 0);
			// All nine text fields share one try. An encoding exception would skip the rest of
			// this block, while reserveIdx and years below are still read.
			try {
				this.nickname = decodeOrNull(extras.getString(PushParamVo.nickname.name()));
				this.message = decodeOrNull(extras.getString(PushParamVo.message.name()));
				this.kiss = decodeOrNull(extras.getString(PushParamVo.kiss.name()));
				this.pushType = decodeOrNull(extras.getString(PushParamVo.pushType.name()));
				this.title = decodeOrNull(extras.getString(PushParamVo.title.name()));
				this.url = decodeOrNull(extras.getString(PushParamVo.url.name()));
				this.page = decodeOrNull(extras.getString(PushParamVo.page.name()));
				this.shopIdx = decodeOrNull(extras.getString(PushParamVo.shopIdx.name()));
				this.link = decodeOrNull(extras.getString(PushParamVo.link.name()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			this.reserveIdx = YWMTools.getValue(extras.getString(PushParamVo.reserveIdx.name()), 0);
			this.years = YWMTools.getValue(extras.getString(PushParamVo.years.name()), 0);
		}
	}

	/**
	 * Returns null for null input instead of handing it to URLDecoder. Otherwise it decodes
	 * percent escapes and plus signs as UTF-8, so "a%20b+c" becomes "a b c".
	 */
	private static String decodeOrNull(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLDecoder.decode(value, "UTF-8");
	}
	
	/**
	 * Parses a JSON body and sets only the fields whose keys are present, so absent keys keep 0 or
	 * null. A null body leaves everything at defaults.
	 */
	public PushMessageVo(String messageBody) {
		if(messageBody != null) {
			try {
				// Invalid JSON throws JSONException here, before any field is set, and the catch
				// below leaves the whole object at defaults.
				final JSONObject jsonMessage = new JSONObject(messageBody);
				
				// Numeric values are read with getString and converted by YWMTools.getValue with 0
				// as the second argument, rather than read with getInt.
				if(jsonMessage.has(PushParamVo.identity.name()))
					this.identity = YWMTools.getValue(jsonMessage.getString(PushParamVo.identity.name()), 0);
				if(jsonMessage.has(PushParamVo.sender.name()))
					this.sender = YWMTools.getValue(jsonMessage.getString(PushParamVo.sender.name()), 0);
				if(jsonMessage.has(PushParamVo.receiver.name()))
					this.receiver = YWMTools.getValue(jsonMessage.getString(PushParamVo.receiver.name()), 0);
				if(jsonMessage.has(PushParamVo.type.name()))
					this.type = YWMTools.getValue(jsonMessage.getString(PushParamVo.type.name()), 0);

				// Text values are URL-decoded as UTF-8. If a later getString or decode throws,
				// fields already assigned above keep their values and the remaining ones stay at
				// defaults.
				if(jsonMessage.has(PushParamVo.nickname.name()))
					this.nickname = URLDecoder.decode(jsonMessage.getString(PushParamVo.nickname.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.message.name()))
					this.message = URLDecoder.decode(jsonMessage.getString(PushParamVo.message.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.kiss.name()))
					this.kiss = URLDecoder.decode(jsonMessage.getString(PushParamVo.kiss.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.pushType.name()))
					this.pushType = URLDecoder.decode(jsonMessage.getString(PushParamVo.pushType.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.title.name()))
					this.title = URLDecoder.decode(jsonMessage.getString(PushParamVo.title.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.url.name()))
					this.url = URLDecoder.decode(jsonMessage.getString(PushParamVo.url.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.page.name()))
					this.page = URLDecoder.decode(jsonMessage.getString(PushParamVo.page.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.shopIdx.name()))
					this.shopIdx = URLDecoder.decode(jsonMessage.getString(PushParamVo.shopIdx.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.link.name()))
					this.link = URLDecoder.decode(jsonMessage.getString(PushParamVo.link.name()), "UTF-8");

				if(jsonMessage.has(PushParamVo.reserveIdx.name()))
					this.reserveIdx = YWMTools.getValue(jsonMessage.getString(PushParamVo.reserveIdx.name()), 0);
				if(jsonMessage.has(PushParamVo.years.name()))
					this.years = YWMTools.getValue(jsonMessage.getString(PushParamVo.years.name()), 0);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses the JSON body exactly as the single-argument constructor does, but first logs the
	 * parsed payload through Utils.log.
	 */
	public PushMessageVo(String langMode, String messageBody) {
		if(messageBody != null) {
			try {
				final JSONObject jsonMessage = new JSONObject(messageBody);
				
				// JSONObject.toString prints the payload compactly. Every field, including the
				// message text, appears in the log still URL-encoded, before any decoding.
				Utils.log("Push JSON = " + jsonMessage.toString());
				
				if(jsonMessage.has(PushParamVo.identity.name()))
					this.identity = YWMTools.getValue(jsonMessage.getString(PushParamVo.identity.name()), 0);
				if(jsonMessage.has(PushParamVo.sender.name()))
					this.sender = YWMTools.getValue(jsonMessage.getString(PushParamVo.sender.name()), 0);
				if(jsonMessage.has(PushParamVo.receiver.name()))
					this.receiver = YWMTools.getValue(jsonMessage.getString(PushParamVo.receiver.name()), 0);
				if(jsonMessage.has(PushParamVo.type.name()))
					this.type = YWMTools.getValue(jsonMessage.getString(PushParamVo.type.name()), 0);

				if(jsonMessage.has(PushParamVo.nickname.name()))
					this.nickname = URLDecoder.decode(jsonMessage.getString(PushParamVo.nickname.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.message.name()))
					this.message = URLDecoder.decode(jsonMessage.getString(PushParamVo.message.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.kiss.name()))
					this.kiss = URLDecoder.decode(jsonMessage.getString(PushParamVo.kiss.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.pushType.name()))
					this.pushType = URLDecoder.decode(jsonMessage.getString(PushParamVo.pushType.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.title.name()))
					this.title = URLDecoder.decode(jsonMessage.getString(PushParamVo.title.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.url.name()))
					this.url = URLDecoder.decode(jsonMessage.getString(PushParamVo.url.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.page.name()))
					this.page = URLDecoder.decode(jsonMessage.getString(PushParamVo.page.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.shopIdx.name()))
					this.shopIdx = URLDecoder.decode(jsonMessage.getString(PushParamVo.shopIdx.name()), "UTF-8");
				if(jsonMessage.has(PushParamVo.link.name()))
					this.link = URLDecoder.decode(jsonMessage.getString(PushParamVo.link.name()), "UTF-8");

				if(jsonMessage.has(PushParamVo.reserveIdx.name()))
					this.reserveIdx = YWMTools.getValue(jsonMessage.getString(PushParamVo.reserveIdx.name()), 0);
				if(jsonMessage.has(PushParamVo.years.name()))
					this.years = YWMTools.getValue(jsonMessage.getString(PushParamVo.years.name()), 0);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	
	public int getIdentity() {
		return identity;
	}


	public void setIdentity(int identity) {
		this.identity = identity;
	}


	public int getSender() {
		return sender;
	}


	public void setSender(int sender) {
		this.sender = sender;
	}


	public int getReceiver() {
		return receiver;
	}


	public void setReceiver(int receiver) {
		this.receiver = receiver;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getKiss() {
		return kiss;
	}


	public void setKiss(String kiss) {
		this.kiss = kiss;
	}
	
	

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String pushType) {
		this.title = pushType;
	}
	
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
	
	

	public String getShopIdx() {
		return shopIdx;
	}

	public void setShopIdx(String shopIdx) {
		this.shopIdx = shopIdx;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
	

	public int getReserveIdx() {
		return reserveIdx;
	}

	public void setReserveIdx(int reserveIdx) {
		this.reserveIdx = reserveIdx;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}

	/**
	 * Lists fourteen fields for debugging; nickname, longMessage, lastedMessageNumbers and
	 * unReadMessageCount are not printed.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("\n######################################");
		sb.append("\nidentity : " + identity);
		sb.append("\nsender : " + sender);
		sb.append("\nreceiver : " + receiver);
		sb.append("\ntype : " + type);
		sb.append("\nmessage : " + message);
		sb.append("\nkiss : " + kiss);
		sb.append("\npushType : " + pushType);
		sb.append("\ntitle : " + title);
		sb.append("\nurl : " + url);
		sb.append("\npage : " + page);
		sb.append("\nshopIdx : " + shopIdx);
		sb.append("\nlink : " + link);
		sb.append("\nreserveIdx : " + reserveIdx);
		sb.append("\nyears : " + years);
		sb.append("\n######################################");
		
		return sb.toString();
	}

	/**
	 * Reads values in the exact order writeToParcel writes them: three ints, eleven strings, then
	 * two ints. url is read after shopIdx, matching the write side rather than the field
	 * declarations.
	 */
	public PushMessageVo(Parcel in) {
		this.sender = in.readInt();
		this.receiver = in.readInt();
		this.type = in.readInt();
		this.kiss = in.readString();
		this.message = in.readString();
		this.lastedMessageNumbers = in.readString();
		this.nickname = in.readString();
		this.longMessage = in.readString();
		this.pushType = in.readString();
		this.title = in.readString();
		this.page = in.readString();
		this.shopIdx = in.readString();
		this.url = in.readString();
		this.link = in.readString();
		this.reserveIdx = in.readInt();
		this.years = in.readInt();
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added or moved here must be mirrored at the same position in the Parcel
	 * constructor, or every later read gets the wrong value or type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sender);
		dest.writeInt(receiver);
		dest.writeInt(type);
		dest.writeString(kiss);
		dest.writeString(message);
		dest.writeString(lastedMessageNumbers);
		dest.writeString(nickname);
		dest.writeString(longMessage);
		dest.writeString(pushType);
		dest.writeString(title);
		dest.writeString(page);
		dest.writeString(shopIdx);
		dest.writeString(url);
		dest.writeString(link);
		dest.writeInt(reserveIdx);
		dest.writeInt(years);
	}
	
	/**
	 * Platform entry point for rebuilding instances: createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<PushMessageVo> CREATOR = new Parcelable.Creator<PushMessageVo>(){
		@Override
		public PushMessageVo createFromParcel(Parcel source) {
			return new PushMessageVo(source);
		}

		@Override
		public PushMessageVo[] newArray(int size) {
			return new PushMessageVo[size];
		}
		
	};

	public String getLongMessage() {
		return longMessage;
	}

	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}
}
