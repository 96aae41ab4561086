/*
 * Exercises the house search under Robolectric: the search form, the second-hand list screen with
 * its drop-downs and 更多 screen, and the same screen's map mode, all against the ApiServer that
 * setUp takes from AppTestSupport. Each step starts a screen with AppTestSupport.start, takes the
 * intent it fired with AppTestSupport.next and starts the next screen from that intent. Picker
 * results are handed back by hand through receiveResult, since Robolectric does not deliver them
 * between activities started this way. Rows are read through column, pull gestures come from drag,
 * and callToPage reads the last message the app sent into the map page's script. Row counts and
 * ids rest on the listings the server holds.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.ui.activity.search.HousingScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.MoreScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondWebScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.UsaHousingDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

import static com.zallaro.ixlarix.AppTestSupport.back;
import static com.zallaro.ixlarix.AppTestSupport.click;
import static com.zallaro.ixlarix.AppTestSupport.pageCalls;
import static com.zallaro.ixlarix.AppTestSupport.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search form, the second-hand list and the map page, against the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Kept so that a test can read back what the screens sent, as the search test does with
     * saved("search"); the map test also builds its expected URL from baseUrl().
     */
    private ApiServer server;

    @Before
    public void setUp() {
        // Runs before each test, so the server is in place before any screen of that test starts.
        server = AppTestSupport.server();
    }

    /** City, type and price on the form open the list with the matching listing. */
    @Test
    public void searchFormOpensTheListOfMatchingListings() {
        HousingScreeningActivity form = AppTestSupport.start(HousingScreeningActivity.class, new Intent());
        // The city row fires an intent that is both started as the picker and kept as pick,
        // because receiveResult needs that same intent to find the form's request code.
        form.findViewById(R.id.lay_select_city).performClick();
        Intent pick = AppTestSupport.next(form);
        SelectCityActivity cities = AppTestSupport.start(SelectCityActivity.class, pick);
        ListView list = cities.findViewById(R.id.list_city);
        // Row 0 of the city list is 不限 (no limit), so real cities begin at row 1; row 2 is the
        // city the list then shows as 本拿比 and the request sends as Burnaby.
        assertEquals("不限", ((SelectCity) list.getAdapter().getItem(0)).chineselng);
        click(list, 2);
        Shadows.shadowOf(form).receiveResult(pick, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
        // These are grid positions, not labels: building type 1 and price band 3; the saved
        // request carries buildingType "1".
        click(form.findViewById(R.id.grid_building_type), 1);
        click(form.findViewById(R.id.grid_price), 3);
        form.findViewById(R.id.tv_confirm).performClick();

        SecondHandHousingActivity page = AppTestSupport.start(SecondHandHousingActivity.class, AppTestSupport.next(form));
        // Exactly one listing passes all three filters, a 3-bed 3-bath townhouse (排屋).
        assertEquals(Arrays.asList("3卧3卫·排屋"), column(page, R.id.tv_room));
        assertEquals("本拿比", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        List<JsonObject> stats = server.saved("search");
        // Only the newest saved search is checked. It must name the city in English and carry no
        // pageSize key, whereas the map URL in the last test carries pageSize=80.
        JsonObject last = stats.get(stats.size() - 1);
        assertEquals("Burnaby", last.get("city").getAsString());
        assertEquals("1", last.get("buildingType").getAsString());
        assertEquals("ca0201", last.get("region").getAsString());
        assertFalse(last.has("pageSize"));
    }

    /** The search form's other branches: an MLS number opens its country's detail screen; nothing found toasts. */
    @Test
    public void mlsNumberOpensTheDetailOfTheCountryAndNothingFoundToasts() {
        HousingScreeningActivity form = AppTestSupport.start(HousingScreeningActivity.class, new Intent());
        EditText mls = form.findViewById(R.id.et_mls);
        // Typed in lower case, the MLS number must still find listing ca3 and open the Canadian
        // detail screen with ca3 as intent_extra_id.
        mls.setText("r2870013");
        form.findViewById(R.id.tv_confirm).performClick();
        Intent detail = AppTestSupport.next(form);
        assertEquals(HousingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ca3", detail.getStringExtra("intent_extra_id"));

        // The same OLRS-2302 opens us2 once the area is New York, so before that switch it must
        // find nothing: no screen opens, and the toast 未搜索到符合条件房源 (no matching listing) appears.
        mls.setText("OLRS-2302");
        form.findViewById(R.id.tv_confirm).performClick();
        assertNull(AppTestSupport.next(form));
        assertEquals("未搜索到符合条件房源", AppTestSupport.toast());

        // With the MLS field empty, confirm falls back to the grids; bed option 0 with price band
        // 7 matches nothing.
        mls.setText("");
        click(form.findViewById(R.id.grid_beds), 0);
        click(form.findViewById(R.id.grid_price), 7);
        // Clears the toast left by the MLS attempt, so the assertion below can only pass on a
        // toast raised by this confirm.
        ShadowToast.reset();
        form.findViewById(R.id.tv_confirm).performClick();
        assertNull(AppTestSupport.next(form));
        assertEquals("未搜索到符合条件房源", AppTestSupport.toast());

        // From here the large area is New York. A new form labels prices 总价(万美元), a total in tens
        // of thousands of US dollars, and the MLS number routes to UsaHousingDetailsActivity.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        HousingScreeningActivity usForm = AppTestSupport.start(HousingScreeningActivity.class, new Intent());
        assertEquals("总价(万美元)", ((TextView) usForm.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) usForm.findViewById(R.id.et_mls)).setText("OLRS-2302");
        usForm.findViewById(R.id.tv_confirm).performClick();
        detail = AppTestSupport.next(usForm);
        assertEquals(UsaHousingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("us2", detail.getStringExtra("intent_extra_id"));
    }

    /** The list pages, refreshes, filters by city and sorts from 更多, and a row opens its detail. */
    @Test
    public void listPagesFiltersSortsAndOpensADetail() {
        Bundle extras = new Bundle();
        // Position 0 opens the screen on its list; the map test passes 1 and gets the web map
        // instead.
        extras.putInt("intent_extra_position", 0);
        SecondHandHousingActivity page = AppTestSupport.start(SecondHandHousingActivity.class, new Intent().putExtras(extras));
        PullToRefreshListView refresh = page.findViewById(R.id.lay_refresh);
        ListView list = refresh.getRefreshableView();
        assertEquals(40, column(page, R.id.tv_room).size());
        // Scrolls near the end and pulls up (finger from y 600 to 100) to load the next page,
        // which adds 2 rows, so 40 becomes 42.
        list.setSelection(list.getCount() - 2);
        AppTestSupport.idle();
        drag(refresh, 600, 100);
        assertEquals(42, column(page, R.id.tv_room).size());
        // Back at the top, a pull down (y 100 to 700) refreshes, and the list drops back to the
        // first page's 40.
        list.smoothScrollToPosition(0);
        AppTestSupport.idle();
        drag(refresh, 100, 700);
        assertEquals(40, column(page, R.id.tv_room).size());

        page.findViewById(R.id.tv_city).performClick();
        // City row 3 leaves two listings, in the order the server returns them: $215.0万, then
        // $55.8万.
        click(page.findViewById(R.id.lay_city).findViewById(R.id.list_city), 3);
        assertEquals(Arrays.asList("$215.0万", "$55.8万"), column(page, R.id.tv_price));

        page.findViewById(R.id.tv_more).performClick();
        Intent more = AppTestSupport.next(page);
        MoreScreeningActivity screening = AppTestSupport.start(MoreScreeningActivity.class, more);
        // Sort option 1 of 更多 must put those two in rising price order.
        click(screening.findViewById(R.id.grid_sort), 1);
        screening.findViewById(R.id.tv_confirm).performClick();
        Shadows.shadowOf(page).receiveResult(more, Shadows.shadowOf(screening).getResultCode(), Shadows.shadowOf(screening).getResultIntent());
        assertEquals(Arrays.asList("$55.8万", "$215.0万"), column(page, R.id.tv_price));

        // This is a ListView position, which counts any header row, unlike the adapter positions
        // that column reads; the click must open the Canadian detail for ca6.
        click(list, 1);
        Intent detail = AppTestSupport.next(page);
        assertEquals(HousingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ca6", detail.getStringExtra("intent_extra_id"));

        // a chosen band brings back only itself: 3000-5000 does not also tick 0-500
        page.findViewById(R.id.tv_more).performClick();
        more = AppTestSupport.next(page);
        screening = AppTestSupport.start(MoreScreeningActivity.class, more);
        click(screening.findViewById(R.id.grid_area), 6);
        screening.findViewById(R.id.tv_confirm).performClick();
        Shadows.shadowOf(page).receiveResult(more, Shadows.shadowOf(screening).getResultCode(), Shadows.shadowOf(screening).getResultIntent());
        // Reopening 更多 builds a fresh screen from the intent the list fires. The ticks it shows
        // therefore come from the filters the list kept, not from the screen closed before.
        page.findViewById(R.id.tv_more).performClick();
        ListAdapter area = ((GridView) AppTestSupport.start(MoreScreeningActivity.class, AppTestSupport.next(page)).findViewById(R.id.grid_area)).getAdapter();
        assertTrue(((Normal) area.getItem(6)).isSelect);
        assertFalse(((Normal) area.getItem(0)).isSelect);
    }

    /** The list's drop-downs: type, several price bands, 不限 clearing at once, back closing the panel first. */
    @Test
    public void dropDownsCombineAndClearAndBackClosesThePanelFirst() {
        SecondHandHousingActivity page = AppTestSupport.start(SecondHandHousingActivity.class, new Intent());
        TextView type = page.findViewById(R.id.tv_buildingType);
        type.performClick();
        // Every drop-down panel reuses the id list_city for its list. Row 1 of the type panel is
        // 独立屋 (detached house), which becomes the label.
        click(page.findViewById(R.id.lay_buildingType).findViewById(R.id.list_city), 1);
        assertEquals("独立屋", type.getText().toString());
        page.findViewById(R.id.tv_price).performClick();
        View prices = page.findViewById(R.id.lay_price);
        // Rows 6 and 7 are ticked together and take effect only through the panel's tv_confirm;
        // together they cover 200 to under 500 万, and 11 detached listings fall in that range.
        click(prices.findViewById(R.id.list_city), 6);
        click(prices.findViewById(R.id.list_city), 7);
        prices.findViewById(R.id.tv_confirm).performClick();
        List<String> rooms = column(page, R.id.tv_room);
        assertEquals(11, rooms.size());
        for (int i = 0; i < rooms.size(); i++) {
            // Prices read like "$215.0万"; stripping $ and 万 leaves 215.0 for the range check, and
            // the row text serves as the failure message.
            double price = Double.parseDouble(column(page, R.id.tv_price).get(i).replaceAll("[$万]", ""));
            assertTrue(rooms.get(i), rooms.get(i).endsWith("独立屋") && price >= 200 && price < 500);
        }

        // Row 0, 不限, clears the bands at once, with no confirm.
        page.findViewById(R.id.tv_price).performClick();
        click(prices.findViewById(R.id.list_city), 0);
        type.performClick();
        click(page.findViewById(R.id.lay_buildingType).findViewById(R.id.list_city), 0);
        // Choosing 不限 in the type panel leaves the label empty rather than showing 不限. With both
        // filters cleared, the list returns to the first page of 40.
        assertEquals("", type.getText().toString());
        assertEquals(40, column(page, R.id.tv_room).size());

        type.performClick();
        // Back first hides the open panel and keeps the screen; only the second back finishes it.
        back(page);
        assertEquals(View.GONE, page.findViewById(R.id.lay_buildingType).getVisibility());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    /** The map page opens details and the filter screen, gets the new filters, and its bounds filter the list. */
    @Test
    public void mapPageAnswersItsBridgeCallsAndHandsItsBoundsToTheList() throws Exception {
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        Bundle extras = new Bundle();
        extras.putInt("intent_extra_position", 1);
        SecondHandHousingActivity page = AppTestSupport.start(SecondHandHousingActivity.class, new Intent().putExtras(extras));
        BridgeWebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf((WebView) web);
        // The map page is loaded from the server's own base URL and asks for 80 listings a page.
        assertTrue(shadow.getLastLoadedUrl().startsWith(server.baseUrl() + "mobile/#/mapHouse?"));
        assertTrue(shadow.getLastLoadedUrl().contains("pageSize=80&"));
        // Robolectric's WebView loads nothing and calls no client, so the page-finished step is
        // invoked by hand to let the bridge start.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());

        pageCalls(web, "toHouseDetail1", "us1");
        Intent detail = AppTestSupport.next(page);
        assertEquals(UsaHousingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("us1", detail.getStringExtra("intent_extra_id"));

        // toScreen opens the web filter screen. Its result, building type 2, is delivered back,
        // and the app must then call the page's updateMap handler with buildingType "2" inside the
        // JSON string in data.
        pageCalls(web, "toScreen", "");
        Intent screen = AppTestSupport.next(page);
        SecondWebScreeningActivity screening = AppTestSupport.start(SecondWebScreeningActivity.class, screen);
        click(screening.findViewById(R.id.grid_building_type), 2);
        screening.findViewById(R.id.tv_confirm).performClick();
        Shadows.shadowOf(page).receiveResult(screen, Shadows.shadowOf(screening).getResultCode(), Shadows.shadowOf(screening).getResultIntent());
        JSONObject update = callToPage(web);
        assertEquals("updateMap", update.getString("handlerName"));
        assertEquals("2", new JSONObject(update.getString("data")).getString("buildingType"));

        // In this mode imv_share asks the page through getSearchData. The test answers as the page
        // would, with the request's callbackId as responseId and the map bounds as responseData.
        page.findViewById(R.id.imv_share).performClick();
        JSONObject ask = callToPage(web);
        assertEquals("getSearchData", ask.getString("handlerName"));
        String bounds = "{\"minLatitude\":40.74,\"maxLatitude\":40.78,\"minLongitude\":-74.0,\"maxLongitude\":-73.8}";
        pageSends(web, new JSONObject().put("responseId", ask.getString("callbackId")).put("responseData", bounds).toString());
        // Given the bounds, the screen turns to the list titled 二手房 (second-hand homes) and shows
        // the one listing inside them, a 2-bed 2-bath apartment.
        assertEquals("二手房", ((TextView) page.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals(Arrays.asList("2卧2卫·公寓"), column(page, R.id.tv_room));
    }

    /** One text of each row the list's adapter holds, by the row view's id. */
    private static List<String> column(Activity page, int id) {
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views exist.
        // Unwrapping it reads data rows only, so header and footer rows never count; the cast
        // fails on a list that has neither.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lay_refresh)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index, so each text
            // comes from that row rather than from a recycled view.
            out.add(((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A finger dragged vertically over the view, from one y to another. */
    private static void drag(View view, float fromY, float toY) {
        // All events share t as their down time. The ten moves are 10 ms apart and evenly spaced
        // with x fixed at 100, so a drag from 600 to 100 passes 550, 500 and so on down to 100,
        // and the up comes at t+120 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets the list finish whatever load or refresh the gesture started before the caller
        // counts rows.
        AppTestSupport.idle();
    }

    /** The last message the app handed to the page's script. */
    private static JSONObject callToPage(BridgeWebView web) throws Exception {
        String js = Shadows.shadowOf((WebView) web).getLastEvaluatedJavascript();
        // Keeps the text between the first "Native(" and the last ");", so a script ending in
        // Native({"handlerName":"updateMap"}); yields that object.
        return new JSONObject(js.substring(js.indexOf("Native(") + "Native(".length(), js.lastIndexOf(");")));
    }
}
