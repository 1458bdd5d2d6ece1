/*
 * Binds shop reviews into list rows and lets the user delete their own review or report anyone
 * else's. getView fills each row from the Class_ShopReviewList at its position and shows an
 * optional photo that opens ImageActivity when tapped. It compares AppApplication.userIdx with the
 * row's writerIdx to show either the delete area or the report link. A confirmed delete goes to
 * the network module, and a success response is passed on to the callback given to the
 * constructor. Report opens viewReportDialog, which resets and then sets the shared reportContent
 * and reportReson fields that the report callback reads when it builds its request.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ImageActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_ShopReviewList;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailReviewListAdapter extends ArrayAdapter<Class_ShopReviewList> {
    private LayoutInflater inflater = null;
    private ArrayList<Class_ShopReviewList> menuList;
    private Context context;
    private int layout;
    private Utils utils = new Utils();
    /**
     * Holder of the row getView is binding at the moment; it is overwritten on every call, so it
     * is only meaningful inside that call.
     */
    protected ShopDetailReviewListViewHolder mViewHolder;
    /**
     * Caller's callback; it hears about a review removal only when the server answers with
     * resultCode "0".
     */
    private asyncTaskCatch asyncTaskCatch;
    /**
     * Report state shared between viewReportDialog and the report callback in getView;
     * viewReportDialog clears both fields each time it opens, and its positive button sets them
     * before the callback runs.
     */
    private String reportContent = "";
    /**
     * Reason code from 0 to 4, in the order of the five radio buttons in the report dialog.
     */
    private int reportReson;

    /**
     * textViewResourceId is the whole row layout that getView inflates, not the id of a TextView.
     * The list is kept by reference so that getView reads the same rows the superclass counts.
     */
    public ShopDetailReviewListAdapter(Context context, int textViewResourceId,
                                       ArrayList<Class_ShopReviewList> arrays, asyncTaskCatch asyncTaskCatch) {
        super(context, textViewResourceId, arrays);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layout = textViewResourceId;
        this.menuList = arrays;
        this.asyncTaskCatch = asyncTaskCatch;
    }

    public View getView(int position, View convertview, ViewGroup parent) {
        View v = convertview;
        final Class_ShopReviewList data = menuList.get(position);

        // Only a fresh row pays for inflation and findViewById; the holder is stored as the view's
        // tag so a recycled row reuses it.
        if (v == null) {
            v = inflater.inflate(layout, null);
            mViewHolder = new ShopDetailReviewListViewHolder();
            mViewHolder.reviewContet = (TextView) v
                    .findViewById(R.id.shopdetail_review_content);
            mViewHolder.reviewInfo = (TextView) v
                    .findViewById(R.id.shopdetail_review_info);
            mViewHolder.reviewDelete = (TextView) v
                    .findViewById(R.id.shopdetail_review_delete);
            mViewHolder.reviewDeleteArea = (LinearLayout) v
                    .findViewById(R.id.shopdetail_review_delete_area);
            mViewHolder.reviewReport = (TextView) v
                    .findViewById(R.id.shopdetail_review_report);

            mViewHolder.shop_review_image = (ImageView) v
                    .findViewById(R.id.shop_review_image);

            v.setTag(mViewHolder);
        } else {
            mViewHolder = (ShopDetailReviewListViewHolder) v.getTag();
        }
        mViewHolder.reviewContet.setText(utils.checkNull(data.reviewContent));
        mViewHolder.reviewInfo.setText(utils.checkNull(data.reviewRegdate
                + " | " + utils.checkNull(data.reviewWriter) + " | "));

        // 이미지
        if (null != data.photosUrl && !"".equals(data.photosUrl)) {
            mViewHolder.shop_review_image.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(data.photosUrl,
                    mViewHolder.shop_review_image, AppApplication.options,
                    AppApplication.animateFirstListener);
        } else {
            mViewHolder.shop_review_image.setVisibility(View.GONE);
        }

        // The URL rides on the view's tag so the shared listener opens the photo of the row now
        // bound, not the one bound when the view was created; a null or empty tag makes the tap do
        // nothing.
        mViewHolder.shop_review_image.setTag(data.photosUrl);
        mViewHolder.shop_review_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String photoUrl = (String) v.getTag();
                if (null != photoUrl && !photoUrl.equals("")) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("url", photoUrl);
                    context.startActivity(intent);
                }

            }
        });

        // 내가 작성한 리뷰인 경우 삭제 버튼 활성화 아닌 경우 신고버튼 활성화
        boolean myreview = AppApplication.userIdx == data.writerIdx;

        // Both branches set the visibility of both controls, because a recycled view may come from
        // a row of the other kind.
        if (myreview) {
            // 내가 작성한 리뷰
            mViewHolder.reviewDeleteArea.setVisibility(View.VISIBLE);
            mViewHolder.reviewReport.setVisibility(View.GONE);

            // The listener is replaced on every bind so that it captures this row's data object.
            mViewHolder.reviewDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dg = new AlertDialog.Builder(context);
                    dg.setMessage(R.string.삭제하시겠습니까)
                            .setNegativeButton(R.string.취소,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface if_dg,
                                                            int which) {
                                            if_dg.dismiss();
                                        }
                                    })
                            .setPositiveButton(R.string.확인,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface if_dg,
                                                            int which) {
                                            if_dg.dismiss();
                                            // Parses the removal response and notifies the caller
                                            // only when resultCode equals "0" (compared ignoring
                                            // case); other codes, JSON errors and onError produce
                                            // no callback to the caller.
                                            final asyncTaskCatch reviewRemoveAtc = new asyncTaskCatch() {
                                                @Override
                                                public void processFinish(int i,
                                                                          String s) {
                                                    try {
                                                        final JSONObject object = new JSONObject(
                                                                s);
                                                        if ("0".equalsIgnoreCase(object
                                                                .getString("resultCode"))) {
                                                            asyncTaskCatch.processFinish(
                                                                    R.string.JSONDOWN_SHOP_REVIEW_REMOVE,
                                                                    s);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onError(int i, String s) {

                                                }
                                            };

                                            AppApplication.networkModule.JSONDOWN_SHOP_REVIEW_REMOVE(
                                                    ShopDetailReviewListAdapter.this.context,
                                                    data, reviewRemoveAtc);
                                        }
                                    }).create().show();
                }
            });


        } else {
            mViewHolder.reviewDeleteArea.setVisibility(View.GONE);
            mViewHolder.reviewReport.setVisibility(View.VISIBLE);

            mViewHolder.reviewReport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 신고하기 팝업 보여주는 곳
                    customDialogSelect customDialogSelect = new customDialogSelect() {

                        @Override
                        public void onPositiveButtonClick(final Dialog dialog) {
                            // Email and free text go through encodeParam, while the numeric fields
                            // are appended as they are. reportType is fixed at 1, status at 0 and
                            // category is left empty. reportReson and reportContent are read here
                            // after the dialog's positive button has set them.
                            String parmas = "user_idx="
                                    + AppApplication.userIdx
                                    + "&usertel="
                                    + AppApplication.phoneNumber_final
                                    + "&useremail="
                                    + encodeParam(AppApplication.appSharedPreferences
                                    .getString("userEmail", ""))
                                    + "&shop_idx=" + data.shopIdx
                                    + "&reportType=1&content=" + encodeParam(reportContent)
                                    + "&category=&reason=" + reportReson
                                    + "&review_idx=" + data.reviewIdx
                                    + "&status=0";

                            AppApplication.networkModule.JSONDOWN_SEND_REVIEW_REPORT(
                                    ShopDetailReviewListAdapter.this.context,
                                    parmas, new asyncTaskCatch() {
                                        @Override
                                        public void processFinish(int i, String s) {
                                            // The toast appears for any completed response; its
                                            // contents are not checked.
                                            Toast.makeText(
                                                    context,
                                                    ShopDetailReviewListAdapter.this.context
                                                            .getString(R.string.신고가접수되었습니다),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });

                            // The dialog closes as soon as the request is started, without waiting
                            // for the result.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.dismiss();

                        }
                    };
                    viewReportDialog(customDialogSelect);
                }
            });
        }

        return v;
    }


    /**
     * Turns null into an empty string, otherwise form-encodes as UTF-8, so "a b&c" becomes
     * "a+b%26c". UTF-8 is always supported, so the checked exception is rethrown unchecked.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cached child views of a single row, attached to the row view as its tag.
     */
    protected static class ShopDetailReviewListViewHolder {
        TextView reviewContet;
        TextView reviewInfo;
        TextView reviewDelete;
        LinearLayout reviewDeleteArea;
        TextView reviewReport;

        ImageView shop_review_image;
    }

    /**
     * Builds and shows the report dialog. Its buttons call the given callback: the positive one
     * only after a valid reason has been chosen.
     */
    public void viewReportDialog(customDialogSelect CustomDialogSelect) {


        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(R.layout.dialog_layout_report_review);
        dialog.setTitle(context
                .getString(R.string.신고하기));

        final RadioGroup radioGroup = (RadioGroup) dialog
                .findViewById(R.id.dialog_report_radio_group);
        final EditText editText = (EditText) dialog
                .findViewById(R.id.dialog_report_editText);

        final Button positiveBtn = (Button) dialog
                .findViewById(R.id.dialog_positive_btn);
        final Button cancleBtn = (Button) dialog
                .findViewById(R.id.dialog_negative_btn);

        // Clears the choice from any earlier report, so a reason or text cannot carry over into a
        // new dialog.
        reportContent = "";
        reportReson = 0;

        // Only the fifth option enables the text box; choosing any other option disables it again.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        switch (checkedId) {
                            case R.id.dialog_report_radio_btn_5:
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
                CustomDialogSelect.onNegativeButtonClick(dialog);
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Maps the checked button to a reason from 0 to 4. If nothing is checked, no case
                // matches and reportReson stays at 0 from the reset, the same as the first option.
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
                    case R.id.dialog_report_radio_btn_5:
                        reportReson = 4;
                        break;
                }

                // Reason 4 needs non-blank text: blank input only shows a toast and the dialog
                // stays open. For reasons 0 to 3 the text box is not read and reportContent stays
                // empty.
                if (reportReson == 4) {
                    reportContent = editText.getText().toString().trim();

                    if (reportContent.equals("")) {
                        Toast.makeText(
                                context,
                                ShopDetailReviewListAdapter.this.context
                                        .getString(R.string.신고사유를적어주세요),
                                Toast.LENGTH_LONG).show();
                    } else {
                        CustomDialogSelect.onPositiveButtonClick(dialog);
                    }
                } else {
                    CustomDialogSelect.onPositiveButtonClick(dialog);
                }
            }
        });

        dialog.show();
    }
}
