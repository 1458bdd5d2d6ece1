/*
 * Shows each notice setting as a row with a title, a description and a toggle. A tap on a toggle
 * flips the flag on that row's item, saves it as a boolean in the "setting" preferences and, for
 * two of the rows, also starts a side effect. Rows are recycled through a holder kept in the
 * view's tag, so getView rebinds the text, the checked state and the click listener on every call.
 * The row's position, not the item, decides which preference key and side effect apply.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.beacon.BeaconService;
import com.calnolix.object.Class_Setting_Notice;

import java.util.ArrayList;

public class SettingNoticeListAdapter extends ArrayAdapter<Class_Setting_Notice> {
	private ArrayList<Class_Setting_Notice> menuList;
	private LayoutInflater inflater = null;
	private int layout;
	private SharedPreferences settingPreferences;
	public SettingNoticeListAdapter(Context context, int textViewResourceId, ArrayList<Class_Setting_Notice> arrays) {
		super(context, textViewResourceId, arrays);
		this.inflater = LayoutInflater.from(context);
		this.layout = textViewResourceId;
		this.menuList = arrays;
		this.settingPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		View v = convertview;
		final Class_Setting_Notice data = menuList.get(position);
		mViewHolder holder = null;
		if (v != null)
			holder = (mViewHolder) convertview.getTag();
		else{
			v = inflater.inflate(this.layout, null);
			try{
				holder = new mViewHolder(v);
				v.setTag(holder);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		holder.setting_notice_title.setText(data.title);
		holder.setting_notice_script.setText(data.content);
		holder.setting_notice_toggle.setChecked(data.toggleOn);
		// The listener is replaced on every bind, so a recycled toggle always acts on the position
		// and item of the row it currently shows.
		final mViewHolder finalHolder = holder;
		holder.setting_notice_toggle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.setting_notice_toggle:
					SharedPreferences.Editor settingEditor = settingPreferences.edit();
					boolean isOnOff = false;
					// Positions 0, 1 and 2 map to the NoticeTurnOn, BeaconTurnOn and
					// BlueToothTurnOn keys; any other position puts nothing and leaves the item
					// unchanged.
					switch(position){
					case 0://公告通知
						isOnOff = data.toggleOn?false:true;
						data.toggleOn = isOnOff;
						finalHolder.setting_notice_toggle.setChecked(data.toggleOn);
						settingEditor.putBoolean("NoticeTurnOn", isOnOff);
						break;
					case 1://近接通知
						// The old state decides the action: turning off stops BeaconService, and
						// turning on starts a scan before the new state is stored.
						if(data.toggleOn){
							isOnOff = false;
							BeaconService.stop();
						} else {
							isOnOff = true;
							BeaconService.scan();
						}
						data.toggleOn = isOnOff;
						finalHolder.setting_notice_toggle.setChecked(data.toggleOn);
						settingEditor.putBoolean("BeaconTurnOn", isOnOff);
						break;
					case 2://蓝牙
						// If turnOnBluetooth throws, the flag and the preference are already set,
						// so the new state is still committed below.
						try{
							isOnOff = data.toggleOn?false:true;
							data.toggleOn = isOnOff;
							finalHolder.setting_notice_toggle.setChecked(data.toggleOn);
							settingEditor.putBoolean("BlueToothTurnOn", isOnOff);
							MainActivity.turnOnBluetooth(isOnOff);
						}catch(Exception e){
							e.printStackTrace();
						}
						break; 
					}
					// commit writes synchronously, once for whichever case ran.
					settingEditor.commit();
					break;
				}
			}
		});
		return v;
	}
	protected static class mViewHolder{
		@Bind(R.id.setting_notice_title)
		TextView setting_notice_title;
		@Bind(R.id.setting_notice_script)
		TextView setting_notice_script;
		@Bind(R.id.setting_notice_toggle)
		ToggleButton setting_notice_toggle;
		public mViewHolder(View v){
			ButterKnife.bind(this, v);
		}
	}
}
