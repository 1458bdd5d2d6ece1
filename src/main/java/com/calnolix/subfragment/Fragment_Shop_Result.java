/*
 * Shows the purchase-complete screen. onCreateView inflates the layout and makes the complete
 * button replace the container with the wallet purchase list. It also takes focus so its key
 * listener can swallow the back key, which leaves that button as the way off this screen.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calnolix.R;
import com.calnolix.utils.BaseFragment;

@SuppressLint("ValidFragment")
@Deprecated
public class Fragment_Shop_Result extends BaseFragment {

    private int shop_idx;
    private int goods_idx;
    private boolean bDirectBuy;
    private View rootView;

    private ListView mCartListView;

    public Fragment_Shop_Result(){}
    /**
     * Stores the shop and goods indices and whether the purchase was direct. The no-arg
     * constructor, which the system uses on recreation, leaves them at 0 and false.
     */
    public Fragment_Shop_Result(int _shop_idx, int _goods_idx, boolean _bDirectBuy){
        this.shop_idx = _shop_idx;
        this.goods_idx = _goods_idx;
        this.bDirectBuy = _bDirectBuy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_result, container, false);

        ImageButton payment_complete_btn = (ImageButton) rootView.findViewById(R.id.payment_complete_btn);
        // Replaces rather than adds, so this fragment leaves the container when the list opens.
        // Nothing is put on the back stack.
        payment_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, new Fragment_Wallet_Buylist(), "Fragment_Wallet_Buylist")
                        .commit();
            }
        });

        // Focus is required for the root view to get key events; without it the back key would
        // reach the activity.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Back key is consumed and ignored on this screen
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                // Both the down and the up event of back are consumed, so neither half of the
                // press reaches the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    }
                    consumed = true;
                }
                return consumed;
            }
        });

        return rootView;
    }

}
