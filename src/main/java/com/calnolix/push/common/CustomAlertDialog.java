/*
 * Extends AlertDialog.Builder and keeps the title, message, button labels and click listeners in
 * its own fields. These are applied to the builder only when createDialog runs, so callers set
 * fields and listeners first, then call createDialog, then show. Constructors taking resource ids
 * resolve them to strings immediately through the given context.
 */
package com.calnolix.push.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class CustomAlertDialog extends AlertDialog.Builder {	
	private String title_;
	private String message_;
	
	private String positiveButtonString_;
	private String negativeButtonString_;
	
	private Context context_;
	
	private OnClickListener positiveListener_;
	private OnClickListener negativeListener_;
	
	/**
	 * Leaves every field null, so createDialog adds nothing unless the setters are called first.
	 */
	public CustomAlertDialog(Context context) {
		super(context);
	}
	
	public CustomAlertDialog(Context context, String message) {
		super(context);
		
		this.context_ = context;
		this.message_ = message;		
	}
	
	public CustomAlertDialog(Context context, String title, String message) {
		super(context);
		
		this.context_ = context;
		this.title_ =title;
		this.message_ = message;		
	}
	
	public CustomAlertDialog(Context context, String title, String message, String positiveButtonString) {
		super(context);
		
		this.context_ = context;
		
		this.title_ = title; 
		this.message_ = message;
		this.positiveButtonString_ = positiveButtonString;
	}
	
	/**
	 * The resource ids are resolved to strings here, once, using this context.
	 */
	public CustomAlertDialog(Context context, int title, int message, int positiveButtonString) {
		super(context);
		
		this.context_ = context;
		
		this.title_ = context.getString(title); 
		this.message_ = context.getString(message);
		this.positiveButtonString_ = context.getString(positiveButtonString);
	}
	
	public CustomAlertDialog(Context context, String title, String message, String positiveButtonString, String negativeButtonString) {
		super(context);
		
		this.context_ = context;
		
		this.title_ = title; 
		this.message_ = message;
		this.positiveButtonString_ = positiveButtonString;
		this.negativeButtonString_ = negativeButtonString;
	}
	
	public CustomAlertDialog(Context context, int title, int message, int positiveButtonString, int negativeButtonString) {
		super(context);
		
		this.context_ = context;
		
		this.title_ = context.getString(title); 
		this.message_ = context.getString(message);
		this.positiveButtonString_ = context.getString(positiveButtonString);
		this.negativeButtonString_ = context.getString(negativeButtonString);
	}
	
	/**
	 * Copies the stored fields into the builder. A null title or message is skipped, and a null
	 * label means that button is not added. Fields or listeners changed afterwards take effect
	 * only if this runs again.
	 */
	public void createDialog(){
		if(this.title_!=null) setTitle(title_); // 타이틀바를 생성해서 출력합니다.
		if(this.message_!=null) setMessage(message_); // 대화상자에 출력할 문장을 설정합니다.
		
		if(this.positiveButtonString_!=null){
			// A null listener still adds the button, which then only dismisses the dialog.
			setPositiveButton(positiveButtonString_, positiveListener_);			
		}
		if(this.negativeButtonString_!=null) {
			setNegativeButton(negativeButtonString_, negativeListener_);
		}
		
		create();
	}

	public String getTitle_() {
		return title_;
	}

	public void setTitle_(String title_) {
		this.title_ = title_;
	}

	public String getMessage_() {
		return message_;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public String getPositiveButtonString_() {
		return positiveButtonString_;
	}

	public void setPositiveButtonString_(String positiveButtonString_) {
		this.positiveButtonString_ = positiveButtonString_;
	}

	public String getNegativeButtonString_() {
		return negativeButtonString_;
	}

	public void setNegativeButtonString_(String negativeButtonString_) {
		this.negativeButtonString_ = negativeButtonString_;
	}

	public OnClickListener getPositiveListener_() {
		return positiveListener_;
	}

	public void setPositiveListener_(OnClickListener positiveListener_) {
		this.positiveListener_ = positiveListener_;
	}

	public OnClickListener getNegativeListener_() {
		return negativeListener_;
	}

	public void setNegativeListener_(OnClickListener negativeListener_) {
		this.negativeListener_ = negativeListener_;
	}
}
