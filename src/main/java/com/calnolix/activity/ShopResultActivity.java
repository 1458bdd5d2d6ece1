package com.calnolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnolix.R;

/**
 * The purchase result screen: its button opens the purchase list. The back key is ignored here.
 */
public class ShopResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_result);

        findViewById(R.id.payment_complete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopResultActivity.this, WalletBuyListActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
