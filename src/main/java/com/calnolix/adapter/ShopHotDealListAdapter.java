/*
 * Shows a ranked list of hot-deal goods and sizes each row's image from the screen width given to
 * the constructor. getView numbers rows from their position and gives the first ten a different
 * badge colour. It shows the prices in won and yuan and opens ShopProductActivity for the tapped
 * thumbnail. setList replaces the list that both getView and getCount read.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class ShopHotDealListAdapter extends ArrayAdapter<Class_GoodsList> {
    private Context context;
    private int layout;
    private LayoutInflater inflater = null;
    private ArrayList<Class_GoodsList> classGoodsList;
    private ImageLoader imageLoader;
    private double mImageWidth = 0;
    private double mNumberImageSize = 0;
    /**
     * Symbol of the Korean won as rendered for the device's default display locale.
     */
    private String mWon = Currency.getInstance(Locale.KOREA).getSymbol();
    private ViewHolder mViewHolder;

    public ShopHotDealListAdapter(Context context, int screenWidth, int screenHeight,
                                  int textViewResourceId, ArrayList<Class_GoodsList> arrays) {
        super(context, textViewResourceId, arrays);
        this.context = context;
        this.layout = textViewResourceId;
        inflater = LayoutInflater.from(context);
        this.classGoodsList = arrays;
        this.imageLoader = ImageLoader.getInstance();
        // Half the screen width minus 15 pixels, using integer division first: a screen 1080 wide
        // gives 540 - 15 = 525, and a badge size of 525 / 6 = 87.5.
        this.mImageWidth = screenWidth / 2 - 15;
        this.mNumberImageSize = this.mImageWidth / 6;
    }

    /**
     * getView reads rows from this list, and getCount takes its size from it too.
     */
    public void setList(ArrayList<Class_GoodsList> arrays) {
        this.classGoodsList = arrays;
    }

    @Override
    public int getCount() {
        // Counted from classGoodsList rather than the superclass, so a list passed to setList
        // takes effect here.
        return classGoodsList.size();
    }

    public View getView(int position, View v, ViewGroup parent) {
        final Class_GoodsList c_gl = classGoodsList.get(position);

        // Sizes are applied only when a row is inflated; recycled rows keep the sizes they already
        // have.
        if (v == null) {
            v = inflater.inflate(layout, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
            mViewHolder.imageLayout = (FrameLayout) v.findViewById(R.id.imageLayout);
            mViewHolder.numberLayout = (RelativeLayout) v.findViewById(R.id.numberLayout);
            mViewHolder.numberTV = (TextView) v.findViewById(R.id.number);


            mViewHolder.thumbIV = (ImageView) v
                    .findViewById(R.id.image);
            mViewHolder.nameTV = (TextView) v.findViewById(R.id.name);
            mViewHolder.discountTV = (TextView) v.findViewById(R.id.discount);
            mViewHolder.originalPriceTV = (TextView) v
                    .findViewById(R.id.originalPrice);
            mViewHolder.realPriceTV = (TextView) v
                    .findViewById(R.id.realPrice);

            mViewHolder.purchaseTV = (TextView) v
                    .findViewById(R.id.purchase);

            mViewHolder.percentLayout = (FrameLayout) v.findViewById(R.id.percentLayout);

            // The image area is as tall as mImageWidth, 525 pixels in the 1080 example.
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) mImageWidth);

            mViewHolder.imageLayout.setLayoutParams(imageLayoutParams);

            // The cast applies before the doubling: 87.5 becomes 87, giving 174 by 174 pixels,
            // anchored bottom-right with 15-pixel margins.
            FrameLayout.LayoutParams numberLayoutParams = new FrameLayout.LayoutParams(
                    (int) mNumberImageSize * 2, (int) mNumberImageSize * 2, Gravity.BOTTOM | Gravity.RIGHT);
            numberLayoutParams.setMargins(0, 0, 15, 15);
            mViewHolder.percentLayout.setLayoutParams(numberLayoutParams);


            // The rank badge gets the single size, 87 by 87 in the example.
            FrameLayout.LayoutParams percentLayoutParams = new FrameLayout.LayoutParams(
                    (int) mNumberImageSize, (int) mNumberImageSize);
            mViewHolder.numberLayout.setLayoutParams(percentLayoutParams);


            v.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) v.getTag();
        }

        // Rows at positions 0 to 9 get a translucent red badge and the rest a translucent black
        // one. Both colours are set explicitly because views are recycled.
        if (position < 10) {
            mViewHolder.numberLayout.setBackgroundColor(new Color().parseColor("#90e32426"));
        } else {
            mViewHolder.numberLayout.setBackgroundColor(new Color().parseColor("#70000000"));
        }
        // Ranks start at 1, so position 0 shows "1".
        mViewHolder.numberTV.setText(Integer.toString(position + 1));
        // 이미지


        String photo = c_gl.primaryPhotos;

        // Loading is skipped when this holder last requested the same URL, so binding the same row
        // again does not restart the load. A null photo leaves photoUrl null, so it is requested
        // again on every bind.
        if (mViewHolder.photoUrl == null || !mViewHolder.photoUrl.equals(photo)) {

            mViewHolder.photoUrl = photo;
            imageLoader.displayImage(photo, mViewHolder.thumbIV,
                    AppApplication.goodsOptions,
                    AppApplication.animateFirstListener);
        }

        mViewHolder.nameTV.setText(c_gl.name);
        mViewHolder.discountTV.setText(Integer.toString(c_gl.discountPercent));
        // The strike-through flag is ORed into the existing flags, so setting it again on a
        // recycled row changes nothing.
        mViewHolder.originalPriceTV.setPaintFlags(mViewHolder.originalPriceTV.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        mViewHolder.originalPriceTV.setText(mWon
                + Utils.numberFormat(Integer.toString(c_gl.originalPrice), ",") + "(約￥"
                + Utils.numberFormat(Integer.toString(c_gl.originalPriceChn), ",") + ")");
        mViewHolder.realPriceTV.setText(mWon
                + Utils.numberFormat(Integer.toString(c_gl.realPrice), ",") + "(約￥"
                + Utils.numberFormat(Integer.toString(c_gl.realPriceChn), ",") + ")");

        mViewHolder.purchaseTV.setText(Integer.toString(c_gl.purchaseCnt));

        mViewHolder.thumbIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent slide = new Intent(context, ShopProductActivity.class);
                slide.putExtra("shop_idx", c_gl.shopIdx);
                slide.putExtra("goods_idx", c_gl.idx);
                context.startActivity(slide);
            }
        });

        // The shop and goods indexes are stored under resource-id keys, separate from the holder
        // kept by the plain tag, so code outside getView can read them from the row view.
        v.setTag(R.string.shopIdx, c_gl.shopIdx);
        v.setTag(R.string.goodsIdx, c_gl.idx);

        return v;
    }

    /**
     * Per-row cache of views plus the photo URL last sent to the image loader.
     */
    protected class ViewHolder {
        public LinearLayout mainLayout;
        public FrameLayout imageLayout;
        public RelativeLayout numberLayout;
        public TextView numberTV;

        public ImageView thumbIV;
        public TextView nameTV;
        public TextView discountTV;
        public TextView originalPriceTV;
        public TextView realPriceTV;
        public FrameLayout percentLayout;
        public TextView purchaseTV;
        public String photoUrl;
    }
}
