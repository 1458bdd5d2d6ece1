/*
 * Connects the six image and text fields of RecommendShopPagerAdapter to the views of an inflated
 * page, and later clears them. bind looks up each id as a required view and casts it to the
 * field's type. unbind sets all six fields to null, so the adapter stops holding that page's
 * views.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class RecommendShopPagerAdapter$$ViewBinder<T extends RecommendShopPagerAdapter>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	  View view;
	    // findRequiredView fails with the quoted field name in its message when the page has no
	    // view with this id, so binding stops at the first missing id.
	    view = finder.findRequiredView(source, R.id.recommend_stroe_image_1, "field 'image_1'");
	    target.image_1 = finder.castView(view, R.id.recommend_stroe_image_1, "field 'image_1'");
	    
	    view = finder.findRequiredView(source, R.id.recommend_stroe_image_2, "field 'image_2'");
	    target.image_2 = finder.castView(view, R.id.recommend_stroe_image_2, "field 'image_2'");
	    
	    view = finder.findRequiredView(source, R.id.recommend_stroe_image_3, "field 'image_3'");
	    target.image_3 = finder.castView(view, R.id.recommend_stroe_image_3, "field 'image_3'");
	    
	    view = finder.findRequiredView(source, R.id.recommend_stroe_text_1, "field 'text_1'");
	    target.text_1 = finder.castView(view, R.id.recommend_stroe_text_1, "field 'text_1'");
	    
	    view = finder.findRequiredView(source, R.id.recommend_stroe_text_2, "field 'text_2'");
	    target.text_2 = finder.castView(view, R.id.recommend_stroe_text_2, "field 'text_2'");
	    
	    view = finder.findRequiredView(source, R.id.recommend_stroe_text_3, "field 'text_3'");
	    target.text_3 = finder.castView(view, R.id.recommend_stroe_text_3, "field 'text_3'");
    
  }

  @Override
  public void unbind(T target) {
  	// Dropping these references lets the views of the page last bound be released.
  	target.image_1 = null;
  	target.image_2 = null;
  	target.image_3 = null;
  	target.text_1 = null;
  	target.text_2 = null;
  	target.text_3 = null;
  	
  }
}
