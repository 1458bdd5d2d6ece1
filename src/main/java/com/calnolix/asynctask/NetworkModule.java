/*
 * Builds request addresses and parameter strings for the app's server API and hands each one to a
 * new BroadProcessNetworkTask through asyncTaskExecute. Each public method chooses the HTTP
 * method, a string resource id and the callback, then passes either a complete URL (GET), or a URL
 * plus a separate parameter string (POST), or a caller-supplied upload URL (MULTIPART). Most
 * addresses start from the JSONDOWN_PREFIX string resource, while a few use a fixed absolute host
 * or a URL supplied by the caller. The methods read the current user from AppApplication.userIdx
 * or from the "userIdx" preference; only the coupon list request also writes shared state,
 * refilling AppApplication.myCouponList. Requests run in parallel on API 11 and above, so replies
 * can arrive in any order relative to the calls.
 */
package com.calnolix.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.wizturn.sdk.peripheral.Peripheral;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.constant.HTTP;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.imageUploadProcessFinish;
import com.calnolix.object.Class_CartList;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.object.Class_GoodsReviewList;
import com.calnolix.object.Class_PassportData;
import com.calnolix.object.Class_ShopList;
import com.calnolix.object.Class_ShopReviewList;
import com.calnolix.utils.Utils;
import com.calnolix.wxapi.Class_Wechat_UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so one instance can serve any number of calls. Every request method builds a
 * fresh task because an AsyncTask instance can be executed only once.
 */
public class NetworkModule {

//DOWNLOAD ASYNC TASK REQUEST
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //본인 쿠폰리스트 요청
    public void JSONDOWN_MY_COUPONLIST(Context mContext, final asyncTaskCatch asyncTaskCatch) {
        // Wraps the caller's callback instead of passing it straight through. This lets the reply
        // be parsed into AppApplication.myCouponList before the caller is told that the request
        // finished.
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_COUPONLIST, new asyncTaskCatch() {

            @Override
            public void processFinish(int taskCode, String obj) {
                try {
                    // The reply must be a JSON object whose "data" member is an array. If the text
                    // is not JSON, or "data" is missing or is not an array, a JSONException is
                    // thrown and the caller's onError receives the raw reply.
                    JSONObject data = new JSONObject(obj);
                    JSONArray arr = data.getJSONArray("data");
                    // The reply is the whole list, so holdings of an account switched away from go.
                    AppApplication.myCouponList.clear();
                    // Each array element becomes one entry stored under its couponIdx. If the same
                    // couponIdx appears twice, the later element is the one put last under that
                    // key.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject couponData = arr.getJSONObject(i);
                        try {
                            // Keeps only coupons whose status parses to 2 or less, and a missing
                            // status defaults to "0" and is kept. For example, statuses "1", "2"
                            // and "3" keep the first two and drop the third. A status that is not
                            // an integer, such as "", throws NumberFormatException and skips only
                            // that element.
                            if (Integer.parseInt(couponData.optString("status", "0")) <= 2)
                                AppApplication.myCouponList.put(couponData.getInt("couponIdx"), AppApplication.setJSONtoClassCouponList(couponData));
                        } catch (NumberFormatException e) {
                            // Printing and moving on means one malformed status does not discard
                            // the coupons that come after it in the array.
                            e.printStackTrace();
                        }
                    }
                    // The caller still receives the raw reply string, not the parsed list. The
                    // filtered coupons are already in AppApplication.myCouponList by the time this
                    // runs.
                    asyncTaskCatch.processFinish(taskCode, obj);
                } catch (JSONException e) {
                    // A missing or non-numeric couponIdx also ends up here, because getInt throws
                    // JSONException rather than NumberFormatException. By then the list has been
                    // cleared and holds only the elements that came before the failing one.
                    e.printStackTrace();
                    asyncTaskCatch.onError(taskCode, obj);
                } catch (NullPointerException e) {
                    // A NullPointerException raised anywhere in the block above, including inside
                    // the caller's own processFinish, is printed here, and neither of the caller's
                    // callbacks is then invoked.
                    e.printStackTrace();
                }
            }

            // The body is empty, so failures the task reports through onError end here. On that
            // path the caller's onError is not called and AppApplication.myCouponList keeps its
            // previous contents.
            @Override
            public void onError(int taskCode, String obj) {

            }
        });
        // Reads the user index from the "userIdx" preference string, using "0" when nothing is
        // stored. Most other requests in this class read AppApplication.userIdx instead.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/coupons/list?user_idx=" + AppApplication.appSharedPreferences.getString("userIdx", "0"));
    }

    //멤버쉽 카드 리스트 요청
    public void JSONDOWN_MY_MEMBERSHIPLIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        // Passes the caller's callback straight to the task, so the membership reply is neither
        // parsed nor cached here, unlike the coupon list above.
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_MEMBERSHIPLIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/memberships/list?user_idx=" + AppApplication.appSharedPreferences.getString("userIdx", "0"));
    }

    //본인 계산을 했을 때 쿠폰 뺴기
    public void JSONDOWN_MY_COUPON_USE(Context mContext, Class_CouponList c_cl, String price, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_MY_COUPON_USE, asyncTaskCatch);
        // POST requests give their parameters to asyncTaskExecute as a second string instead of
        // appending them to the URL. The held coupon is identified by myIdx here, whereas
        // JSONDOWN_MY_COUPON_ADD sends the coupon's idx.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/coupons/use?",
                "idx=" + c_cl.myIdx + "&price=" + price);
    }

    //본인 쿠폰 반납을 했을때
    public void JSONDOWN_MY_COUPON_RETURN(Context mContext, int idx, ArrayList<Class_CouponList> couponList, asyncTaskCatch asyncTaskCatch) {
        // The list lookup happens before any task is built. An idx outside couponList therefore
        // throws IndexOutOfBoundsException to the caller, and no request is sent.
        Class_CouponList c_cl = couponList.get(idx);
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_COUPON_RETURN, asyncTaskCatch);
        // Return and removal both use GET and identify the held coupon by myIdx in the query
        // string.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/coupons/return?idx=" + c_cl.myIdx);
    }

    //본인 쿠폰 지울떄
    public void JSONDOWN_MY_COUPON_REMOVE(Context mContext, int idx, ArrayList<Class_CouponList> couponList, asyncTaskCatch asyncTaskCatch) {
        // Has the same precondition as the return request: idx must be a valid position in
        // couponList, or the exception reaches the caller before anything is sent.
        Class_CouponList c_cl = couponList.get(idx);
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_COUPON_REMOVE, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/coupons/remove?idx=" + c_cl.myIdx);
    }

    //해당가게 신고하기
    public void JSONDOWN_SEND_REPORT(Context mContext, String data, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_SEND_REPORT, asyncTaskCatch);
        // data is a parameter string that the caller has already assembled. It is sent exactly as
        // given, as the body of the report request.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/reports/add?", data);
    }

    //리뷰 신고하기
    public void JSONDOWN_SEND_REVIEW_REPORT(Context mContext, String data, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_SEND_REVIEW_REPORT, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/reviewReports/add?", data);
    }

    //결제 주문 등록
    public void JSONDOWN_ORDER_PAYMENT(Context mContext, int goods_final_account, String userName, String passportNumber, String phone, String wechatId, asyncTaskCatch asyncTaskCatch) {
        // Everything runs inside one try block. If an encode fails, for example because userName,
        // phone or wechatId is null, the exception is printed, no task is executed, and the
        // caller's callback never runs.
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_ORDER_PAYMENT, asyncTaskCatch);
            // Name, phone and WeChat id are UTF-8 URL-encoded before joining, so an & or + inside
            // them cannot split or change the pairs. passportNumber and the integer price are
            // joined as they are.
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/add?",
                    "user_idx=" + AppApplication.userIdx + "&price=" + goods_final_account + "&userName=" + URLEncoder.encode(userName, "utf-8") + "&user_tel=" + URLEncoder.encode(phone, "utf-8") + "&passportNum=" + passportNumber + "&wechat=" + URLEncoder.encode(wechatId, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //단일구매
    public void JSONDOWN_ORDER_PAYMENT_ORDER(Context mContext, String ORDER_NUM, Class_GoodsList c_gl, String userName, String passportNumber, String phone, String wechatId, String receiveDay, int optionIdx, int optionPrice, int optionStock, asyncTaskCatch asyncTaskCatch) {
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_ORDER_PAYMENT_ORDER, asyncTaskCatch);
            // This single-purchase overload fixes isCart at 0, while the cart overload below sends
            // the isCart value its caller passes.
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/goods/add?",
                    "&orderno=" + ORDER_NUM
                            + "&user_idx=" + AppApplication.userIdx
                            + "&goods_idx=" + c_gl.idx
                            + "&shop_idx=" + c_gl.shopIdx
                            + "&goods_count=" + (optionIdx == 0 ? c_gl.count : optionStock)
                            + "&goods_price=" + (optionIdx == 0 ? c_gl.realPrice : optionPrice)
                            + "&total_price=" + (optionIdx == 0 ? (c_gl.realPrice * c_gl.count) : (optionPrice * optionStock))
                            + "&userName=" + URLEncoder.encode(userName, "utf-8")
                            + "&userPhone=" + URLEncoder.encode(phone, "utf-8")
                            + "&passportNum=" + passportNumber
                            + "&wechat=" + URLEncoder.encode(wechatId, "utf-8")
                            + "&reservDate=" + receiveDay
                            + "&isCart=" + 0
                            + "&option_idx=" + (optionIdx == 0 ? "" : optionIdx));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //장바구니 구매
    public void JSONDOWN_ORDER_PAYMENT_ORDER(Context mContext, String ORDER_NUM, ArrayList<Class_CartList> classCartList, int i, int goods_final_account, String userName, String passportNumber, String phone, String wechatId, String receiveDay, int isCart, asyncTaskCatch asyncTaskCatch) {
        // Each call sends one cart line, chosen by i. If i is outside classCartList, or a field
        // used below is null, the exception is printed by the catch, so no request is sent and no
        // callback runs.
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_ORDER_PAYMENT_ORDER, asyncTaskCatch);
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/goods/add?",
                    "&orderno=" + ORDER_NUM
                            + "&user_idx=" + AppApplication.userIdx
                            + "&goods_idx=" + classCartList.get(i).goodsIdx
                            + "&shop_idx=" + classCartList.get(i).shopIdx
                            + "&goods_count=" + classCartList.get(i).cnt
                            + "&goods_price=" + classCartList.get(i).realprice
                            + "&total_price=" + (classCartList.get(i).realprice * classCartList.get(i).cnt)
                            + "&userName=" + URLEncoder.encode(userName, "utf-8")
                            + "&userPhone=" + URLEncoder.encode(phone, "utf-8")
                            + "&passportNum=" + passportNumber
                            + "&wechat=" + URLEncoder.encode(wechatId, "utf-8")
                            + "&reservDate=" + (classCartList.get(i).reserveDate.equals("") ? receiveDay : classCartList.get(i).reserveDate)
                            + "&isCart=" + isCart
                            + "&option_idx=" + (classCartList.get(i).optionIdx == 0 ? "" : classCartList.get(i).optionIdx));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //결제 상태 변경 요청
    public void JSONDOWN_ORDER_PAYMENT_OK(Context mContext, String ORDER_NUM, int status, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_ORDER_PAYMENT_OK, asyncTaskCatch);
        // The order is named by ORDER_NUM together with the current AppApplication.userIdx. The
        // integer status is joined as given.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/edit?",
                "user_idx=" + AppApplication.userIdx + "&orderno=" + ORDER_NUM + "&status=" + status);
    }

    //구매 상품 코멘트 리스트 요청
    public void JSONDOWN_GOODS_REVIEWLIST(Context mContext, int shop_idx, int goods_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_REVIEWLIST, asyncTaskCatch);
        // Both the shop and goods indexes go into the query string, so the list is requested for
        // that one pair.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/list?shop_idx=" + shop_idx + "&goods_idx=" + goods_idx);
    }

    //가게 리뷰 리스트 요청
    public void JSONDOWN_SHOP_REVIEWSLIST(Context mContext, int shop_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_REVIEWSLIST, asyncTaskCatch);
        // The shop review list also carries the current user index alongside shop_idx.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/reviews/list?shop_idx=" + shop_idx + "&user_idx=" + AppApplication.userIdx);
    }

    //구매품 리뷰 클릭시 지우기 요청
    public void JSONDOWN_GOODS_REVIEW_REMOVE(Context mContext, Class_GoodsReviewList c_grl, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_REVIEW_REMOVE, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/remove?idx=" + c_grl.idx);
    }

    //가게 리뷰 클릭시 지우기 요청
    public void JSONDOWN_SHOP_REVIEW_REMOVE(Context mContext, Class_ShopReviewList data, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_REVIEW_REMOVE, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/reviews/remove?idx=" + data.reviewIdx);
    }


    //좋아요 취소(isLike) 또는 추가 요청
    public void JSONDOWN_MY_FAVORITE_CHANGE(Context mContext, boolean isLike, Class_ShopList c_sl, asyncTaskCatch asyncTaskCatch) {
        // Both branches use the same user_idx and shop_idx pair. isLike true means the shop is
        // currently liked, so that branch removes it, and false adds it.
        String param = "user_idx=" + AppApplication.userIdx + "&shop_idx=" + c_sl.idx;
        if (isLike) {
            // Removal is a GET with the pair in the query string. Adding, in the other branch, is
            // a POST that sends the same pair as its parameter string. Both branches pass the same
            // resource id.
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_FAVORITE_CHANGE, asyncTaskCatch);
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/favorite/remove?" + param);
        } else {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_MY_FAVORITE_CHANGE, asyncTaskCatch);
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/favorite/add?", param);
        }
    }


    //샾 디테일 요청
    public void JSONDOWN_SHOPLIST_DETAIL(Context mContext, int shop_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOPLIST_DETAIL, asyncTaskCatch);
        // The shop index is a path segment, and the user index comes from the preference string,
        // with "0" as the fallback.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/details/" + shop_idx + "?user_idx=" + AppApplication.appSharedPreferences.getString("userIdx", "0"));
    }


    //가게 리뷰 작성 요청
    public void JSONDOWN_SHOP_REVIEW_SEND(Context mContext, int shop_idx, String content, asyncTaskCatch asyncTaskCatch) {
        try {
            // Passes the JSONDOWN_SHOPLIST_DETAIL resource id, the same one the shop detail
            // request uses, rather than an id of its own.
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_SHOPLIST_DETAIL, asyncTaskCatch);
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/reviews/add?",
                    "shop_idx=" + shop_idx + "&user_idx=" + AppApplication.userIdx + "&title=&content=" + URLEncoder.encode(content, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //가게 상품 리스트 요청
    public void JSONDOWN_SHOP_GOODS_LIST(Context mContext, int shop_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_GOODS_LIST, asyncTaskCatch);
        // Requests all goods of one shop, with the shop index as the only query parameter.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/list?shop_idx=" + shop_idx);
    }


    //구매품의 리뷰를 쓰는 액션
    public void JSONDOWN_GOODS_REVIEW_SEND(Context mContext, int shop_idx, int goods_idx, String content, asyncTaskCatch asyncTaskCatch) {
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_REVIEW_SEND, asyncTaskCatch);
            // Calling toString on a String yields the same text. A null content throws
            // NullPointerException, which the catch prints, and the review is not sent.
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/add?",
                    "user_idx=" + AppApplication.userIdx + "&shop_idx=" + shop_idx + "&goods_idx=" + goods_idx + "&content=" + URLEncoder.encode(content.toString(), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //구매품 리뷰 클릭시 수정액션
    public void JSONDOWN_GOODS_REVIEW_EDIT(Context mContext, int comment_idx, int goods_idx, int shop_idx, String content, asyncTaskCatch asyncTaskCatch) {
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_REVIEW_EDIT, asyncTaskCatch);
            // The edit names the review by comment_idx and repeats the goods, shop and user
            // indexes alongside the encoded content.
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/edit?",
                    "idx=" + comment_idx + "&goods_idx=" + goods_idx + "&shop_idx=" + shop_idx + "&user_idx=" + AppApplication.userIdx + "&content=" + URLEncoder.encode(content.toString(), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //사용자 리뷰 이미지 지우기 요청
    public void JSONDOWN_GOODS_REVIEW_IMAGE_REMOVE(Context mContext, int comment_idx, String alreadyImageUrl, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_REVIEW_IMAGE_REMOVE, asyncTaskCatch);
        // alreadyImageUrl is joined into the parameter string exactly as passed in, next to the
        // review's comment_idx.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/upload/remove?",
                "idx=" + comment_idx + "&url=" + alreadyImageUrl);
    }

    //사용자 정보 요청
    public void JSONDOWN_ADMIN_USER_DETAIL(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_ADMIN_USER_DETAIL, asyncTaskCatch);
        // The user index is a path segment. JSONDOWN_USER_DETAIL and JSONDOWN_USER_EDIT build this
        // same URL.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/details/" + AppApplication.userIdx);
    }

    //가게 쿠폰 리스트 요청
    public void JSONDOWN_SHOP_COUPONLIST(Context mContext, int shop_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_COUPONLIST, asyncTaskCatch);
        // Sends the current user index with the shop index, in the query string.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/coupons/list?shop_idx=" + shop_idx + "&user_idx=" + AppApplication.userIdx);
    }

    //가게 멤버쉽카드 리스트 요청
    public void JSONDOWN_SHOP_MEMBERSHIPLIST(Context mContext, int shop_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_MEMBERSHIPLIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/memberships/shops/list?shop_idx=" + shop_idx);
    }

    //쿠폰 받기
    public void JSONDOWN_MY_COUPON_ADD(Context mContext, Class_CouponList c_cl, String userName, String passportNum, String wechatId, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_MY_COUPON_ADD, asyncTaskCatch);
        // Only wechatId passes through Uri.encode here. userName and passportNum are joined as
        // they are, and the coupon is named by its idx rather than myIdx.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/coupons/add?",
                "user_idx=" + AppApplication.userIdx + "&coupon_idx=" + c_cl.idx + "&userName=" + userName + "&passportNum=" + passportNum + "&wechatId=" + Uri.encode(wechatId));
    }

    //공지 상세 요청
    public void JSONDOWN_NOTICE_DETAIL(Context mContext, int notice_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_NOTICE_DETAIL, asyncTaskCatch);
        // The notice index is placed as the last path segment.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/reserve/details/" + notice_idx);
    }

    //받은 공지 리스트 요청
    public void JSONDOWN_NOTICE_LIST(Context mContext, int user_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_NOTICE_LIST, asyncTaskCatch);
        // Takes user_idx as an argument instead of reading AppApplication.userIdx, so the caller
        // decides whose notices are listed.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/sent/users/list?user_idx=" + user_idx);
    }

    //받은 공지 삭제 요청
    public void JSONDOWN_NOTICE_REMOVE(Context mContext, String idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_NOTICE_REMOVE, asyncTaskCatch);
        // The String idx becomes the last path segment, just as it was passed in.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/sent/users/remove/" + idx);
    }

    //좋아요 가게 리스트 요청
    public void JSONDOWN_MY_FAVORITE_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_FAVORITE_LIST, asyncTaskCatch);
        // This overload sends only the user index. The overload below adds a position.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/favorite/list?user_idx=" + AppApplication.userIdx);
    }

    //좋아요 가게 리스트 요청 (위치 포함)
    public void JSONDOWN_MY_FAVORITE_LIST(Context mContext, long lat, long lng, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_MY_FAVORITE_LIST, asyncTaskCatch);
        // lat and lng are long here, so the query carries whole numbers; for example, 37 and 127
        // give lat=37&lng=127, unlike the double-based shop searches.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/favorite/list?user_idx=" + AppApplication.userIdx + "&lat=" + lat + "&lng=" + lng);
    }

    //가게 검색어 리스트 요청
    public void JSONDOWN_SEARCH_KEYWORD(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SEARCH_KEYWORD, asyncTaskCatch);
        // Always asks for page 1, so no other page can be requested through this method.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/keyword/list?page=1");
    }

    //주변 추천 가게 리스트 요청
    public void JSONDOWN_SHOP_RECOMMEND_LIST(Context mContext, String category, double lat, double lng, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_RECOMMEND_LIST, asyncTaskCatch);
        // The radius is fixed at distance=1000. The doubles are joined through Double.toString:
        // 37.5 becomes "37.5", but a magnitude below 0.001, such as 0.0005, becomes "5.0E-4".
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/list?distance=1000&lat=" + lat + "&lng=" + lng + "&category=" + category);
    }

    //가게 리스트 요청
    public void JSONDOWN_SHOPLIST(Context mContext, String params, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOPLIST, asyncTaskCatch);
        // params is the caller's whole query string, appended after "?" unchanged.
        // JSONDOWN_GET_BRAND_DETAIL_LIST builds the same URL with a different resource id.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/list?" + params);
    }

    //리뷰 이미지 업로드
    public void JSONDOWN_REVIEW_IMAGE_UPLOAD(Context mContext, String postUrl, imageUploadProcessFinish imageUploadProcessFinish) {
        // The only MULTIPART request here. It takes an imageUploadProcessFinish instead of
        // asyncTaskCatch, and it uses postUrl as supplied, without adding JSONDOWN_PREFIX.
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.MULTIPART, mContext, R.string.JSONDOWN_REVIEW_IMAGE_UPLOAD, imageUploadProcessFinish);
        asyncTaskExecute(broadProcessNetworkTask, postUrl);
    }

    //비콘 감지 데이터 전송
    public void JSONDOWN_SCAN_BEACON_DATA(Context mContext, Peripheral peripheral, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SCAN_BEACON_DATA, asyncTaskCatch);
        // Sends the scanned peripheral's address, major, minor and distance as query values, each
        // converted to text by string concatenation.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/beacon?beacon=" + peripheral.getBDAddress()
                + "&major=" + peripheral.getMajor()
                + "&minor=" + peripheral.getMinor()
                + "&distance=" + peripheral.getDistance()
                + "&user_idx=" + mContext.getSharedPreferences("calnolix", 0).getString("userIdx", "0"));
    }

    //이메일 계정 인증
    public void JSONDOWN_AUTH_EMAIL_ACCOUNT(Context mContext, String email, String password, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_AUTH_EMAIL_ACCOUNT, asyncTaskCatch);
        // Email and password pass through Uri.encode, which escapes every character outside the
        // unreserved set, so an & or = cannot break the parameter string.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/email",
                "idx=" + AppApplication.userIdx + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password));
    }

    //이메일 연결
    public void JSONDOWN_AUTH_EMAIL_LINK(Context mContext, String email, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_AUTH_EMAIL_ACCOUNT, asyncTaskCatch);
        // Reuses the JSONDOWN_AUTH_EMAIL_ACCOUNT resource id for the link request, and encodes the
        // email the same way.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/emailLink",
                "idx=" + AppApplication.userIdx + "&email=" + Uri.encode(email));
    }

    //주문 상태 리스트 요청
    public void JSONDOWN_ORDERS_STATUS_LIST(Context mContext, String type, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_ORDERS_STATUS_LIST, asyncTaskCatch);
        // The three status list methods build the identical URL from type and the user index.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/statusList?user_idx=" + AppApplication.userIdx + "&type=" + type);
    }

    //주문 상태 리스트 요청 (BEFORE)
    public void JSONDOWN_ORDERS_STATUS_LIST_BEFORE(Context mContext, String type, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_ORDERS_STATUS_LIST_BEFORE, asyncTaskCatch);
        // Only the resource id differs from JSONDOWN_ORDERS_STATUS_LIST and
        // JSONDOWN_ORDERS_STATUS_LIST_AFTER.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/statusList?user_idx=" + AppApplication.userIdx + "&type=" + type);
    }

    //주문 상태 리스트 요청 (AFTER)
    public void JSONDOWN_ORDERS_STATUS_LIST_AFTER(Context mContext, String type, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/statusList?user_idx=" + AppApplication.userIdx + "&type=" + type);
    }

    //구매 내역 수정
    public void JSONDOWN_PURCHASE_EDIT(Context mContext, String data, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_PURCHASE_EDIT, asyncTaskCatch);
        // data is a caller-built parameter string posted to the same order edit path that
        // JSONDOWN_ORDER_PAYMENT_OK uses.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/edit?", data);
    }

    //회원 탈퇴
    public void JSONDOWN_USER_DROP_OUT(Context mContext, String type, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_USER_DROP_OUT, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/users/statusList?",
                "idx=" + AppApplication.userIdx + "&type=" + type);
    }

    //사용자 이메일 비우기
    public void JSONDOWN_UPDATE_USER_DATA(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_UPDATE_USER_DATA, asyncTaskCatch);
        // Sends email with an empty value next to the user index. The two overloads below reuse
        // the same path and resource id for language and passport data.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/edit?",
                "idx=" + AppApplication.userIdx + "&email=");
    }

    //사용자 언어 수정
    public void JSONDOWN_UPDATE_USER_DATA(Context mContext, String language, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_UPDATE_USER_DATA, asyncTaskCatch);
        // language is joined as given.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/edit?",
                "idx=" + AppApplication.userIdx + "&language=" + language);
    }

    //사용자 여권정보 수정
    public void JSONDOWN_UPDATE_USER_DATA(Context mContext, Class_PassportData c_pd, asyncTaskCatch asyncTaskCatch) {
        try {
            // As with the payment requests, a null field makes URLEncoder throw inside the try.
            // The catch prints it, and the edit is not sent.
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_UPDATE_USER_DATA, asyncTaskCatch);
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/edit?",
                    "idx=" + AppApplication.userIdx
                            + "&phone=" + URLEncoder.encode(c_pd.phone, "utf-8")
                            + "&passportCountry=" + c_pd.country
                            + "&passportNationality=" + c_pd.country
                            + "&passportChnFirstname=" + URLEncoder.encode(c_pd.firstName_chn, "utf-8")
                            + "&passportEngFirstname=" + URLEncoder.encode(c_pd.firstName_eng, "utf-8")
                            + "&passportChnLastname=" + URLEncoder.encode(c_pd.lastName_chn, "utf-8")
                            + "&passportEngLastname=" + URLEncoder.encode(c_pd.lastName_eng, "utf-8")
                            + "&passportBirth=" + c_pd.birthYear + "-" + c_pd.birthMonth + "-" + c_pd.birthDate
                            + "&gender=" + c_pd.gender
                            + "&passportNumber=" + URLEncoder.encode(c_pd.passport_num, "utf-8")
                            + "&passportVisaNumber=" + URLEncoder.encode(c_pd.visa_num, "utf-8")
                            + "&passportUserJob=" + URLEncoder.encode(c_pd.job, "utf-8")
                            + "&passportPurpose=" + c_pd.purpose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //거리순 주변 가게 찾기
    public void JSONDOWN_SHOPLIST_FIND(Context mContext, int dist, double lat, double lng, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOPLIST_FIND, asyncTaskCatch);
        // Asks for shops within dist of the given point, sorted with order=distance. The
        // coordinates follow the same Double.toString formatting as the recommend request.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/list?distance=" + dist + "&lat=" + lat + "&lng=" + lng + "&order=distance");
    }

    //가게 비밀번호 확인
    public void JSONDOWN_SHOP_CHECK_PASSWORD(Context mContext, int shopIdx, String password, asyncTaskCatch asyncTaskCatch) {
        // The password goes in the form body, encoded, so it is neither in the URL nor split by & or +.
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_SHOP_CHECK_PASSWORD, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/checkPassword?", "shop_idx=" + shopIdx + "&password=" + Uri.encode(password));
    }

    //쿠폰 자세한 정보요청
    public void JSONDOWN_COUPON_DETAIL(Context mContext, String couponIdx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_COUPON_DETAIL, asyncTaskCatch);
        // couponIdx is a String, placed as the last path segment as given.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/coupons/details/" + couponIdx);
    }

    //사용자 정보 요청
    public void JSONDOWN_USER_DETAIL(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_USER_DETAIL, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/details/" + AppApplication.userIdx);
    }

    //계정설정 주요정보 확인
    public void JSONDOWN_USER_EDIT(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_USER_DETAIL, asyncTaskCatch);
        // Sends the identical request, resource id included, as JSONDOWN_USER_DETAIL.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/details/" + AppApplication.userIdx);
    }


    //지오펜스 리스트 요청
    public void JSONDOWN_GEOFENCING_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GEOFENCING_LIST, asyncTaskCatch);
        // Requests the geofence list with no parameters.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/geofence/list");
    }

    //지오펜스 감지
    public void JSONDOWN_DETECT_GEOFENCING(Context mContext, int geoFenceIdx, double lat, double lng, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_DETECT_GEOFENCING, asyncTaskCatch);
        // Sends the detected geofence index together with the current position.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/pushs/shopList?idx=" + geoFenceIdx + "&lat=" + lat + "&lng=" + lng);
    }

    //장바구니 리스트 요청
    public void JSONDOWN_GOODS_CARTLIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_CARTLIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/carts/list?user_idx=" + AppApplication.userIdx);
    }

    //장바구니 리스트 삭제 요청
    public void JSONDOWN_GOODS_CART_REMOVE(Context mContext, ArrayList<Class_CartList> classCartList, int position, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_CART_REMOVE, asyncTaskCatch);
        // classCartList.get(position) runs outside any try, so an invalid position throws to the
        // caller. The line is removed by its idx field.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/carts/remove?idx=" + classCartList.get(position).idx);
    }

    //이벤트 배너 요청
    public void JSONDOWN_BANNERLIST(Context mContext, int type, String category, asyncTaskCatch asyncTaskCatch) {
        // The log call runs first. A null category then throws NullPointerException at equals,
        // which reaches the caller before any request is sent.
        Utils.log("BANNER SEND CATEGORY = " + category);
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_BANNERLIST, asyncTaskCatch);
        // "-1" is the marker for no category. For example, type 2 with "-1" asks for
        // /banners/list?type=2, while category "5" adds &category=5.
        if (category.equals("-1"))
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/banners/list?type=" + type);
        else
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/banners/list?type=" + type + "&category=" + category);
    }

    //상품 리스트 요청
    public void JSONDOWN_GOODSLIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODSLIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/list");
    }

    //상품페이지 리스트 요청
    public void JSONDOWN_GOODSLIST_PAGE(Context mContext, int page, String keyword, int category, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODSLIST_PAGE, asyncTaskCatch);
        // A null keyword omits both keyword and user_idx, so user_idx is sent only with a keyword,
        // and a category of -1 is omitted. For example, page 2, null and 3 give
        // /goods/list?page=2&category=3.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/list?page=" + Integer.toString(page) +
                (keyword == null ? "" : "&keyword=" + keyword + "&user_idx=" + AppApplication.userIdx) +
                (category == -1 ? "" : "&category=" + Integer.toString(category)));
    }

    //상품페이지 핫딜 상품 요청
    public void JSONDOWN_GOODSHOTDEAL_PAGE(Context mContext, int page, int limit, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_HOTDEAL_PAGE, asyncTaskCatch);
        // limit is sent under the name size, next to the page number.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/hotdeal?page=" + page + "&size=" + limit);
    }

    //상품페이지 자세한 정보 요청
    public void JSONDOWN_GOODS_DETAIL(Context mContext, int goods_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_DETAIL, asyncTaskCatch);
        // The goods index is the last path segment of the withfile details path.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/details/withfile/" + goods_idx);
    }

    //상품페이지 자세한 정보 옵션요청
    public void JSONDOWN_GOODS_DETAIL_OPTION(Context mContext, int goods_idx, String options, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_DETAIL_OPTION, asyncTaskCatch);
        // options is appended raw after goodsIdx, so the caller must pass a value ready for a
        // query string.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/option/stock?goodsIdx=" + goods_idx + "&options=" + options);
    }

    //상품페이지 문의내용 등록 요청
    public void JSONDOWN_GOODS_QUESTION_SEND(Context mContext, int shop_idx, String phone, int goods_idx, String content, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_QUESTION_SEND, asyncTaskCatch);
        // phone and content are joined as passed in, together with the shop, goods and user
        // indexes.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsInquires/add?",
                "user_idx=" + AppApplication.userIdx + "&shop_idx=" + shop_idx + "&usertel=" + phone + "&goods_idx=" + goods_idx + "&content=" + content);
    }

    //상품페이지 취소 요청 등록 요청
    public void JSONDOWN_GOODS_CANCEL_SEND(Context mContext, int shop_idx, int goods_idx, String content, String phoneNum, String category, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_CANCEL_SEND, asyncTaskCatch);
        // content, phoneNum and category are joined as passed in.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsCancels/add?",
                "user_idx=" + AppApplication.userIdx + "&shop_idx=" + shop_idx + "&goods_idx=" + goods_idx + "&content=" + content + "&user_tel=" + phoneNum + "&category=" + category);
    }


    //상품페이지 문의내용 리스트 요청
    public void JSONDOWN_GOODS_QUESTIONLIST(Context mContext, int shop_idx, int goods_idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GOODS_QUESTIONLIST, asyncTaskCatch);
        // Lists inquiries for one shop and goods pair and includes the current user index.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/goodsInquires/list?shop_idx=" + shop_idx + "&goods_idx=" + goods_idx + "&user_idx=" + AppApplication.userIdx);
    }

    //상품페이지 장바구니 추가 요청
    public void JSONDOWN_GOODS_CART_ADD(Context mContext, int shop_idx, int goods_idx, int count, int realPrice, int optionIdx, String reservDate, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_GOODS_CART_ADD, asyncTaskCatch);
        // Logs the reservation date before sending, including when it is null.
        Utils.log("GoodsCartAdd   ReservDate = " + reservDate);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/orders/carts/add?",
                "user_idx=" + AppApplication.userIdx
                        + "&shop_idx=" + shop_idx
                        + "&goods_idx=" + goods_idx
                        + "&cnt=" + count
                        + "&realprice=" + realPrice
                        + "&option_idx=" + (optionIdx == 0 ? "" : optionIdx)
                        + (reservDate == null ? "" : "&reservDate=" + reservDate));
    }

    //제휴 요청
    public void JSONDOWN_REQUEST_ALLIANCE(Context mContext, String country, String shopName, String shopCategory, String category, String userName, String userPhone, String content, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_REQUEST_ALLIANCE, asyncTaskCatch);
        // Every field is joined as passed in. No user index is sent with this request.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/contacts/contacts/add?",
                "country=" + country
                        + "&shopName=" + shopName
                        + "&shopCategory=" + shopCategory
                        + "&category=" + category
                        + "&username=" + userName
                        + "&userphone=" + userPhone
                        + "&content=" + content);
    }

    //버전 체크 요청
    public void JSONDOWN_VERSION_CHECK(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_VERSION_CHECK, asyncTaskCatch);
        // The path ends in "?" with no parameters after it.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/auth/version/android?");
    }

    //FAQ 요청
    public void JSONDOWN_FAQLIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_FAQLIST, asyncTaskCatch);
        // The older FAQ list reads the notices list path, and the newer one below reads the faq
        // list path.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/contacts/notices/list");
    }

    //FAQ NEW
    public void JSONDOWN_FAQ_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_FAQ_LIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/contacts/faq/list");
    }

    //FAQ DETAIL NEW
    public void JSONDOWN_FAQ_DETAIL(Context mContext, int idx, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_FAQ_DETAIL, asyncTaskCatch);
        // The newer FAQ detail request uses the notices details path, with idx as its last
        // segment.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/contacts/notices/details/" + idx);
    }

    //WECHAT 회원가입 을 위한 USER INFO  전달
    public void JSONDOWN_WECHAT_UPLOAD_USER_INFO(Context mContext, String accessToken, String openId, Class_Wechat_UserInfo userNameResponse, asyncTaskCatch asyncTaskCatch) {
        try {
            BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_WECHAT_UPLOAD_USER_INFO, asyncTaskCatch);
            // A GET that identifies the account by snsType=wechat and the openId, with the name,
            // gender and token URL-encoded as UTF-8.
            asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/find/sns?snsType=wechat"
                    + "&uid=" + URLEncoder.encode(openId, "UTF-8")
                    + "&name=" + URLEncoder.encode(userNameResponse.nickname, "UTF-8")
                    + "&gender=" + URLEncoder.encode(userNameResponse.sex, "UTF-8")
                    + "&user_idx=" + URLEncoder.encode(AppApplication.appSharedPreferences.getString("userIdx", "0"))
                    + "&token=" + URLEncoder.encode(accessToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught, so a null openId, nickname, sex or
            // accessToken throws NullPointerException out to the caller.
            e.printStackTrace();
        }
    }

    //브렌드 리스트 요청 NEW
    public void JSONDOWN_GET_BRAND_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_BRAND_LIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/brand/list");
    }

    //브렌드 자세한 리스트 요청 NEW
    public void JSONDOWN_GET_BRAND_DETAIL_LIST(Context mContext, String params, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_BRAND_DETAIL_LIST, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/shops/list?" + params);
    }

    //사용자 이메일 인증 해제 NEW
    public void JSONDOWN_UPDATE_USER_EMAIL(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_UPDATE_USER_EMAIL, asyncTaskCatch);
        // Sends emailVerified as 0 for the current user, on the same edit path as
        // JSONDOWN_UPDATE_USER_DATA.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/edit?", "idx=" + AppApplication.userIdx + "&emailVerified=" + 0);
    }

    //AsyncTask 실행 (HONEYCOMB 이상은 병렬 실행)
    private void asyncTaskExecute(BroadProcessNetworkTask broadProcessNetworkTask, String... arg) {
        // From HONEYCOMB (API 11) on, plain execute runs tasks one after another on a single
        // background thread. Using THREAD_POOL_EXECUTOR instead lets several requests run at once,
        // so their callbacks may come back in any order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            broadProcessNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arg);
        else
            broadProcessNetworkTask.execute(arg);
    }

    //핫플레이스 리스트 요청
    public void JSONDOWN_GET_HOT_PLACE_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_HOT_PLACE_LIST, asyncTaskCatch);
        // Asks only for entries with visible=1.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/hotplace/list?visible=1");
    }

    //팔로워 등록
    public void JSONDOWN_FOLLOWER_ADD(Context mContext, String url, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_FOLLOWER_ADD, asyncTaskCatch);
        // url is used whole. The caller supplies the entire address, without JSONDOWN_PREFIX.
        asyncTaskExecute(broadProcessNetworkTask, url);
    }

    //팔로워 구함
    public void JSONDOWN_GET_FOLLOWER_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_FOLLOWER_LIST, asyncTaskCatch);
        // This method and the five below it address a fixed absolute host instead of
        // JSONDOWN_PREFIX. The follower list path ends with the current user index.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/follower/list/" + AppApplication.userIdx);
    }

    //팔로워 거부
    public void JSONDOWN_REMOVE_FOLLOWER(Context mContext, int followerIdx, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_REMOVE_FOLLOWER, asyncTaskCatch);
        // Both the current user index and followerIdx are path segments, in that order.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/follower/remove/" + AppApplication.userIdx + "/" + followerIdx);
    }

    //가게 설치
    public void JSONDOWN_INSTALL_SHOP(Context mContext, int agentIdx, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_INSTALL_SHOP, asyncTaskCatch);
        // Posts agent_idx for the current user to the fixed host's user edit path.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/edit?",
                "idx=" + AppApplication.userIdx
                        + "&agent_idx=" + agentIdx);
    }

    //저축 리스트 구함
    public void JSONDOWN_GET_SAVED_LIST(Context mContext, String date, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_SAVED_LIST, asyncTaskCatch);
        // date is appended as start_date without encoding.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/saved/list/" + AppApplication.userIdx + "?start_date=" + date);
    }

    //저축금액 얻어옴
    public void JSONDOWN_SAVED_MONEY(Context mContext, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SAVED_MONEY, asyncTaskCatch);
        // The user index is the last path segment.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/saved/refund/" + AppApplication.userIdx);
    }

    //사용자 정보 수정
    public void JSONDOWN_USERS_UPDATE(Context mContext, String param, asyncTaskCatch asyncTaskCatch) {

        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.POST, mContext, R.string.JSONDOWN_USERS_UPDATE, asyncTaskCatch);
        // param is appended right after the user index, so it must begin with "&"; for example,
        // "&language=en" with user 12 gives idx=12&language=en.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/users/edit?", "idx=" + AppApplication.userIdx + param);
    }

    //위챗 결제
    public void JSONDOWN_WECHAT_PAY(Context mContext, String param, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_USERS_UPDATE, asyncTaskCatch);
        asyncTaskExecute(broadProcessNetworkTask, "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android");
    }

    //카테고리 리스트 요청
    public void JSONDOWN_GET_CATEGORY_LIST(Context mContext, int categoryType, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_GET_CATEGORY_LIST, asyncTaskCatch);
        // The category type goes in the ctype query value.
        asyncTaskExecute(broadProcessNetworkTask, "http://shop-api.example:8080/api/categories/list?ctype=" + categoryType);
    }

    //인기검색어 구함
    public void JSONDOWN_SHOP_SEARCH_POPULAR_KEYWORD(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_SEARCH_POPULAR_KEYWORD, asyncTaskCatch);
        // Requests the popular goods keyword list, with no parameters.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/keyword/list");
    }

    //상품 검색결과 구함
    public void JSONDOWN_SHOP_SEARCH_GOODS_LIST(Context mContext, int page, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_SEARCH_GOODS_LIST, asyncTaskCatch);
        // Only the page number is sent; unlike JSONDOWN_GOODSLIST_PAGE, there is no keyword or
        // category.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/list?page=" + Integer.toString(page));
    }

    //본인 검색어 리스트 구함
    public void JSONDOWN_SHOP_SEARCH_MY_KEYWORD_LIST(Context mContext, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_LIST, asyncTaskCatch);
        // Lists the current user's own saved keywords.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/keyword/myList?user_idx=" + AppApplication.userIdx);
    }

    //본인 검색어 삭제
    public void JSONDOWN_SHOP_SEARCH_MY_KEYWORD_REMOVE(Context mContext, String keyword, asyncTaskCatch asyncTaskCatch) {
        BroadProcessNetworkTask broadProcessNetworkTask = new BroadProcessNetworkTask(HTTP.GET, mContext, R.string.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_REMOVE, asyncTaskCatch);
        // keyword is appended to the query without encoding, after the current user index.
        asyncTaskExecute(broadProcessNetworkTask, mContext.getString(R.string.JSONDOWN_PREFIX) + "/goods/keyword/remove?user_idx=" + AppApplication.userIdx + "&keyword=" + keyword);
    }

}
