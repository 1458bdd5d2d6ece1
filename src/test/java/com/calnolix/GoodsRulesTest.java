package com.calnolix;

import static com.calnolix.GoodsJobsTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopProductActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the goods-mall jobs rest on. */
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsRulesTest extends AppTestBase {

    /** Picks the first option level (Roast), then the last (Grind) of the coffee beans; Dark+Whole has no stock. */
    static void pick(ShopProductActivity p, String roast, String grind) {
        ListView opts = p.findViewById(R.id.optionList), detail = p.findViewById(R.id.detailOptionList);
        itemClick(opts, opts.getChildAt(0));
        itemClick(detail, row(detail, roast));
        itemClick(opts, opts.getChildAt(1));
        itemClick(detail, row(detail, grind));
    }

    /** An option out of stock is refused; a chosen one goes no higher than its stock nor below 1; none chosen sends nothing. */
    @Test
    public void optionStockAndQuantityLimits() throws Exception {
        signUp();
        ShopProductActivity p = product(3, 5, "Coffee beans 200g");
        tap(p.findViewById(R.id.popupOpenBtn));
        tap(p.findViewById(R.id.shop_product_cart));
        settle();
        assertEquals(0, mine("/orders/carts/list").length());
        pick(p, "Dark", "Whole");
        assertEquals("재고가부족합니다", ShadowToast.getTextOfLatestToast());
        ListView chosen = p.findViewById(R.id.optionSelectList);
        pick(p, "Light", "Ground");
        // the stock the last level shows (earlier runs may have bought some) is the limit
        int stock = Integer.parseInt(text(row(p.findViewById(R.id.detailOptionList), "Ground"), R.id.detailOptionInfo).replaceAll(".*: (\\d+).*", "$1"));
        assertTrue(stock > 1);
        for (int i = 0; i < stock; i++) tap(row(chosen, "Light Ground").findViewById(R.id.optionPlus));
        assertEquals("" + stock, text(row(chosen, "Light Ground"), R.id.optionCount));
        ShadowToast.reset();
        pick(p, "Light", "Ground");
        assertEquals("재고가부족합니다", ShadowToast.getTextOfLatestToast());
        tap(p.findViewById(R.id.detailOptionNameLayout));
        for (int i = 0; i < stock; i++) tap(row(chosen, "Light Ground").findViewById(R.id.optionMinus));
        assertEquals("1", text(row(chosen, "Light Ground"), R.id.optionCount));
        tap(row(chosen, "Light Ground").findViewById(R.id.optionRemove));
        assertEquals(0, chosen.getAdapter().getCount());
        // goods without options: the quantity stays at least 1
        ShopProductActivity single = product(5, 1, "Moisture mask, 10 sheets");
        tap(single.findViewById(R.id.noOptionMinus));
        assertEquals("1", text(single, R.id.noOptionCnt));
    }

    /** Goods paid by WeChat Pay and goods paid otherwise can't share the cart. */
    @Test
    public void cartTakesOnePaymentMethod() throws Exception {
        signUp();
        mine("/orders/carts/add?goods_idx=11&shop_idx=13&cnt=1&realprice=70000");
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        tap(p.findViewById(R.id.shop_product_cart));
        tap(p.findViewById(R.id.shop_product_cart));
        toast("장바구니에담을수없습니다");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, mine("/orders/carts/list").length());
    }

    /** The profile dialog holds the order back until its four fields are filled; then each line of the order reaches status 10. */
    @Test
    public void orderChainStatus() throws Exception {
        signUp();
        mine("/orders/carts/add?goods_idx=1&shop_idx=5&cnt=2&realprice=15000");
        mine("/orders/carts/add?goods_idx=8&shop_idx=16&cnt=1&realprice=15000");
        ShopCartActivity c = start(ShopCartActivity.class, new Intent());
        row(c.findViewById(R.id.cart_listView), "Canvas bag");
        tap(c.findViewById(R.id.cart_payment_btn));
        profile("Park", "", "M1112223", "01055556666");
        assertEquals("아래항목을완성해주세요", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, mine("/orders/users/statusList?type=before").length());
        profile("Park", "Sora", "M1112223", "01055556666");
        waitUntil(c::isFinishing);
        JSONArray lines = mine("/orders/users/statusList?type=before");
        assertEquals(2, lines.length());
        assertEquals(lines.getJSONObject(0).getString("orderno"), lines.getJSONObject(1).getString("orderno"));
        for (int i = 0; i < 2; i++) {
            assertEquals(10, lines.getJSONObject(i).getInt("status"));
            assertEquals(10, lines.getJSONObject(i).getJSONObject("order").getInt("status"));
        }
        assertEquals(45000, lines.getJSONObject(0).getJSONObject("order").getInt("price"));
    }

    /** A question needs its text and a phone number; a review report needs text only for the reason "other". */
    @Test
    public void requiredFields() throws Exception {
        signUp();
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(2);
        String before = api("/users/goodsInquires/list?goods_idx=1").toString();
        tap(p.findViewById(R.id.shop_question_write));
        assertEquals("내용을입력해주세요", ShadowToast.getTextOfLatestToast());
        field(p, R.id.shop_question_content_q).setText("Any gift box?");
        tap(p.findViewById(R.id.shop_question_write));
        assertEquals("전화번호를입력해주세요", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(before, api("/users/goodsInquires/list?goods_idx=1").toString());
        tap(row(reviews(5, 1).findViewById(R.id.review_detail_listView), "Nice and moist.").findViewById(R.id.shop_review_modify_or_report));
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.dialog_report_radio_btn_5).performClick();
        tap(report.findViewById(R.id.dialog_positive_btn));
        assertEquals("신고사유를적어주세요", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        report.findViewById(R.id.dialog_report_radio_btn_2).performClick();
        assertFalse(report.findViewById(R.id.dialog_report_editText).isEnabled());
        tap(report.findViewById(R.id.dialog_positive_btn));
        toast("신고가접수되었습니다");
        assertFalse(report.isShowing());
    }
}
