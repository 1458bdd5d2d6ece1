/*
 * Shows goods reviews in a list and lets the viewer act on each one. A review whose user index
 * equals AppApplication.userIdx gets delete and edit actions, and any other review gets a report
 * action. getView fills a recycled or new row through a ButterKnife-bound ViewHolder and attaches
 * fresh click listeners that capture that row's review object. Deleting asks for confirmation,
 * then hands the review to the network module with the callback given to the constructor.
 * Reporting opens viewReportDialog, which writes the chosen reason and text into two adapter
 * fields just before the callback built in getView reads them to form the request.
 */
package com.calnolix.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ImageActivity;
import com.calnolix.activity.WriteReviewActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_GoodsReviewList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GoodsReviewListAdapter extends ArrayAdapter<Class_GoodsReviewList> {
    private LayoutInflater inflater = null;

    /**
     * The same list is given to the ArrayAdapter superclass, so the superclass and this field see
     * the same items; getView reads rows from it by position.
     */
    private ArrayList<Class_GoodsReviewList> classGoodsReviewList;
    /**
     * Passed to the remove request so the caller is told when a delete finishes.
     */
    private asyncTaskCatch asyncTaskCatch;
    private Context context;
    /**
     * Row layout id, taken from the textViewResourceId argument and inflated for each new row.
     */
    private int layout;

    public GoodsReviewListAdapter(Context context, int textViewResourceId,
                                 ArrayList<Class_GoodsReviewList> arrays, asyncTaskCatch _asyncTaskCatch) {
        super(context, textViewResourceId, arrays);
        this.context = context;
        this.layout = textViewResourceId;
        inflater = LayoutInflater.from(context);

        classGoodsReviewList = arrays;
        this.asyncTaskCatch = _asyncTaskCatch;
    }

    @SuppressWarnings("null")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Class_GoodsReviewList c_grl = classGoodsReviewList.get(position);

        View v = convertView;
        ViewHolder holder;
        // A non-null convertView was inflated here earlier and carries its ViewHolder as its tag,
        // so no lookup is needed. Otherwise the layout is inflated and the new holder is stored as
        // the tag.
        if (v != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            v = inflater.inflate(layout, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        }

        // Appending "" turns each field into text, whatever its type.
        holder.shop_review_username.setText(c_grl.userId+"");
        holder.shop_review_content.setText(c_grl.content+"");
        holder.shop_review_regdate.setText(c_grl.regdate+"");

        // The image view is shown only for a non-empty URL and set GONE otherwise. Both branches
        // are needed because a recycled row may still carry the previous review's image state.
        if(!"".equals(c_grl.imageUrl) && c_grl.imageUrl != null) {
            holder.shop_review_image.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(c_grl.imageUrl, holder.shop_review_image, AppApplication.options, AppApplication.animateFirstListener);
        }else {
            holder.shop_review_image.setVisibility(View.GONE);
        }

        // The URL is kept on the view's tag and read back on click. A tap opens ImageActivity with
        // this row's URL, and does nothing when the URL is null or empty.
        holder.shop_review_image.setTag(c_grl.imageUrl);
        holder.shop_review_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String photoUrl = (String) view.getTag();
                if(photoUrl != null && !photoUrl.equals("")) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("url", photoUrl);
                    context.startActivity(intent);
                }
            }
        });

        // Fixed when the row is bound and captured by the listeners below, so the row's controls
        // and its click behaviour both follow the review shown.
        final boolean isMyReview = AppApplication.userIdx == c_grl.userIdx ? true : false;
        if(isMyReview) {
            // The delete area is visible only for the viewer's own reviews. The else branch hides
            // it again because rows are recycled between reviews.
            holder.shop_review_my_delete_area.setVisibility(View.VISIBLE);
            holder.shop_review_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only on the positive button. The dialog is dismissed first,
                    // then the review object and the adapter's callback go to the remove request.
                    new AlertDialog.Builder(context).setMessage(R.string.삭제하시겠습니까)
                            .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.확인, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppApplication.networkModule.JSONDOWN_GOODS_REVIEW_REMOVE(context, c_grl, asyncTaskCatch);
                        }
                    }).create().show();
                }
            });

            holder.shop_review_modify_or_report.setText(context.getString(R.string.수정));
        }else {
            holder.shop_review_my_delete_area.setVisibility(View.GONE);
            holder.shop_review_modify_or_report.setText(context.getString(R.string.신고));
        }

        // One listener serves both labels and branches on isMyReview. Own reviews open
        // WriteReviewActivity in edit mode, passing the review's ids, image URL and text so the
        // form starts filled. Other reviews open the report dialog.
        holder.shop_review_modify_or_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMyReview) {
                    Intent intent = new Intent(context, WriteReviewActivity.class);
                    intent.setAction(context.getString(R.string.JSONDOWN_GOODS_REVIEW_EDIT));
                    intent.putExtra("comment_idx", c_grl.idx);
                    intent.putExtra("category", AppApplication.appSharedPreferences.getString("userEmail", ""));
                    intent.putExtra("shop_idx", c_grl.shopIdx);
                    intent.putExtra("goods_idx", c_grl.goodsIdx);
                    intent.putExtra("alreadyImageUrl", c_grl.imageUrl);
                    intent.putExtra("alreadyContent", c_grl.content);
                    context.startActivity(intent);
                }else {
                    viewReportDialog(new customDialogSelect() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            // the free text is encoded so it cannot add or alter parameters
                            String encodedContent = reportContent;
                            try {
                                encodedContent = URLEncoder.encode(reportContent, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 is always supported
                            }
                            // viewReportDialog sets reportContent and reportReson just before this
                            // callback runs. Example: reason 2 with text "a b&c" gives
                            // ...&content=a+b%26c&category=&reason=2..., with reportType fixed at
                            // 1 and status at 0.
                            String parmas = "user_idx=" + AppApplication.userIdx +
                                    "&usertel=" + AppApplication.phoneNumber_final +"&useremail=" + AppApplication.appSharedPreferences.getString("userEmail", "")
                                    + "&shop_idx=" + c_grl.shopIdx + "&reportType=1&content="+encodedContent+"&category=&reason="+reportReson
                                    + "&goodsIdx=" + c_grl.goodsIdx +"&status=0";
                            // The toast appears when the request reports completion. The dialog is
                            // closed right after the request is started, not when it ends.
                            AppApplication.networkModule.JSONDOWN_SEND_REVIEW_REPORT(context, parmas, new asyncTaskCatch() {
                                @Override
                                public void processFinish(int step, String result) {
                                    Toast.makeText(context, context.getString(R.string.신고가접수되었습니다), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(int step, String result) {

                                }
                            });
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        return v;
    }

    /**
     * Report reason and text, shared by all rows. viewReportDialog resets them each time it opens
     * and sets them on the positive button, and the report callback in getView reads them.
     */
    private int reportReson;
    private String reportContent = "";
    /**
     * Opens the report dialog. The positive button passes control to the callback unless reason 4
     * is chosen with blank text. Closing the dialog is left to the callback in both cases.
     */
    public void viewReportDialog(final customDialogSelect customDialogSelect) {
        // A plain Dialog with a custom layout; its controls are found by id in that layout.
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.dialog_layout_report_review);
        dialog.setTitle(context.getString(R.string.신고하기));
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.dialog_report_radio_group);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_report_editText);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);

        // Reset so that values from an earlier report do not carry into this one.
        reportContent = "";
        reportReson = 0;
        // The text field is enabled only while the fifth button is checked; any other choice
        // disables it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dialog_report_radio_btn_5: // 기타.
                        editText.setEnabled(true);
                        break;
                    default:
                        editText.setEnabled(false);
                        break;
                }
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogSelect.onNegativeButtonClick(dialog);
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the five buttons to reasons 0 to 4. With no button checked, the id matches
                // no case and reportReson keeps its value, which is 0 after the reset if nothing
                // was chosen before.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.dialog_report_radio_btn_1:
                        reportReson = 0;
                        break;
                    case R.id.dialog_report_radio_btn_2:
                        reportReson = 1;
                        break;
                    case R.id.dialog_report_radio_btn_3:
                        reportReson = 2;
                        break;
                    case R.id.dialog_report_radio_btn_4:
                        reportReson = 3;
                        break;
                    case R.id.dialog_report_radio_btn_5: // 기타.
                        reportReson = 4;
                        break;
                }
                // Reason 4 needs text: whitespace-only text trims to "" and counts as empty. The
                // dialog then stays open and a toast is shown.
                reportContent = editText.getText().toString().trim();
                if(reportContent.equals("") && reportReson == 4) {
                    Toast.makeText(context, context.getString(R.string.신고사유를적어주세요), Toast.LENGTH_LONG).show();
                }
                else {
                    // Any reason other than 4 passes through with whatever text the field holds,
                    // because the text is read for every reason.
                    customDialogSelect.onPositiveButtonClick(dialog);
                }
            }
        });

        dialog.show();
    }

    /**
     * Holds the row views bound by the generated ViewBinder. The fields are package-private so
     * that binder, in the same package, can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.shop_review_username) TextView shop_review_username;
        @Bind(R.id.shop_review_content) TextView shop_review_content;
        @Bind(R.id.shop_review_regdate) TextView shop_review_regdate;
        @Bind(R.id.shop_review_image) ImageView shop_review_image;
        @Bind(R.id.shop_review_modify_or_report) TextView shop_review_modify_or_report;
        @Bind(R.id.shop_review_remove) TextView shop_review_remove;
        @Bind(R.id.shop_review_my_delete_area) RelativeLayout shop_review_my_delete_area;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
