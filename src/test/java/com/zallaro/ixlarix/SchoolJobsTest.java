/*
 * Exercises the school district screens end to end under Robolectric: the filtered school list,
 * the school map with its screening screen, a school's details and the listings in its district,
 * and the rules that keep those listings tied to the school. The map and listing maps are web
 * pages in a BridgeWebView. The tests play the page's part: they mark it loaded with pageLoaded,
 * send handler calls with fromPage, read the app's last call with lastCall and answer it with
 * answerPage. Lists are read from their adapters by item type, and drop-down filters are picked by
 * label through pick and clickCity.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.SchoolBase;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolWebScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondWebScreeningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zallaro.ixlarix.AppTestSupport.back;
import static com.zallaro.ixlarix.AppTestSupport.pageSends;
import static com.zallaro.ixlarix.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** School districts (list, map, school details with the listings near the school). */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    @Before
    public void setUp() {
        // Only makes sure the server is up; the area is left as MyApplicaion holds it, and tests
        // that need another area set it themselves before starting a screen.
        AppTestSupport.server();
    }

    // ---- find schools in the list ----

    @Test
    public void findSchoolsInTheListByTypeGradeAndCity() {
        SchoolListActivity a = AppTestSupport.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        // With no filter the list holds four schools, including St. Andrew's Academy, which the
        // type filter below then drops.
        assertEquals(Arrays.asList("St. Andrew's Academy", "Kerrisdale Park Elementary", "Richmond Garden Secondary",
                "Metrotown Secondary"), schoolNames(a));
        // Row texts carry a listing count for their school; the unfiltered list shows the radius
        // form, and after the filters leave one district school the district form with its own
        // count appears.
        assertTrue(AppTestSupport.texts(a.findViewById(R.id.lay_refresh)).contains("3公里内二手房源:1套"));

        // Each pick narrows the current result further: type, then grade, then city, so the
        // filters combine rather than replace one another.
        pick(a, R.id.tv_school_type, R.id.lay_school_type, "公立");
        assertEquals(Arrays.asList("Kerrisdale Park Elementary", "Richmond Garden Secondary", "Metrotown Secondary"), schoolNames(a));
        pick(a, R.id.tv_grade, R.id.lay_grade, "中学");
        assertEquals(Arrays.asList("Richmond Garden Secondary", "Metrotown Secondary"), schoolNames(a));
        pick(a, R.id.tv_city, R.id.lay_city, "列治文");
        assertEquals(Collections.singletonList("Richmond Garden Secondary"), schoolNames(a));
        // The city button takes the picked city's name as its label.
        assertEquals("列治文", text(a, R.id.tv_city));
        assertTrue(AppTestSupport.texts(a.findViewById(R.id.lay_refresh)).contains("该学区内二手房源:2套"));

        // Position 1 is the first school row after the header; its details intent carries the
        // school's JSON, here s4.
        list(a, R.id.lay_refresh).performItemClick(null, 1, 1);
        Intent details = AppTestSupport.next(a);
        assertEquals(SchoolDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s4", json(details.getStringExtra("intent_extra_data")).get("id").getAsString());
    }

    // ---- find schools on the map ----

    @Test
    public void findSchoolsOnTheMapWithItsScreeningAndOpenOne() throws Exception {
        SchoolListActivity a = AppTestSupport.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        // imv_share toggles the screen between list and map; on the map the title changes and the
        // WebView loads the school map page with region YVR.
        a.findViewById(R.id.imv_share).performClick();
        AppTestSupport.idle();
        assertEquals("学校地图", text(a, R.id.tv_title_text));
        BridgeWebView web = a.findViewById(R.id.webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppTestSupport.server().baseUrl() + "mobile/#/mapSchool?") && url.contains("region=YVR"));
        // Must run before fromPage, since the page side of the bridge is not in place until the
        // load has finished.
        pageLoaded(web);

        // The page's filter button: the screening screen, with a city from the city picker.
        fromPage(web, "toSchoolScreen", "");
        Intent screenIntent = AppTestSupport.next(a);
        // The screening screen runs its own city picker, and each result is handed back with
        // receiveResult because the test starts these activities one by one.
        SchoolWebScreeningActivity screen = AppTestSupport.start(SchoolWebScreeningActivity.class, screenIntent);
        screen.findViewById(R.id.lay_select_city).performClick();
        Intent cityIntent = AppTestSupport.next(screen);
        SelectCityActivity cities = AppTestSupport.start(SelectCityActivity.class, cityIntent);
        clickCity(list(cities, R.id.list_city), "温哥华");
        Shadows.shadowOf(screen).receiveResult(cityIntent, Activity.RESULT_OK, Shadows.shadowOf(cities).getResultIntent());
        clickGrid(screen, R.id.grid_school_type, 0);    // 公立
        clickGrid(screen, R.id.grid_school_ranking, 1); // 前20名
        screen.findViewById(R.id.tv_confirm).performClick();
        // Confirming returns the screening result to the list screen, which passes the filters on
        // to the page.
        Shadows.shadowOf(a).receiveResult(screenIntent, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        AppTestSupport.idle();

        // The app hands the filters to the page, which searches with them.
        JsonObject update = lastCall(web);
        // The app calls the page's updateSchoolMap handler with the filters as a JSON string in
        // data; the tapped tiles come back as type 1 and rank 20, and the picked city as
        // Vancouver.
        assertEquals("updateSchoolMap", update.get("handlerName").getAsString());
        JsonObject filters = json(update.get("data").getAsString());
        assertEquals("Vancouver", filters.get("city").getAsString());
        assertEquals("1", filters.get("type").getAsString());
        assertEquals("20", filters.get("rank").getAsString());

        // Opened again, the chosen rank is ticked; untapping it sends no rank.
        fromPage(web, "toSchoolScreen", "");
        screenIntent = AppTestSupport.next(a);
        screen = AppTestSupport.start(SchoolWebScreeningActivity.class, screenIntent);
        // Tapping the ticked rank tile unticks it while the type tile is left alone, so type stays
        // 1 and rank becomes an empty string.
        clickGrid(screen, R.id.grid_school_ranking, 1);
        screen.findViewById(R.id.tv_confirm).performClick();
        Shadows.shadowOf(a).receiveResult(screenIntent, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        AppTestSupport.idle();
        filters = json(lastCall(web).get("data").getAsString());
        assertEquals("1", filters.get("type").getAsString());
        assertEquals("", filters.get("rank").getAsString());

        // The page opens a school by id; the details intent then carries that school's JSON,
        // checked here by its name.
        fromPage(web, "toSchoolDetail", "s1");
        Intent details = AppTestSupport.next(a);
        assertEquals(SchoolDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Kerrisdale Park Elementary", json(details.getStringExtra("intent_extra_data")).get("name").getAsString());

        // Back to the list: it takes the map's bounds and filters.
        a.findViewById(R.id.imv_share).performClick();
        // Switching back makes the app call the page for its bounds; answering that call with a
        // box makes the list search inside it with the type filter kept, which leaves one school.
        answerPage(web, "{\"minLatitude\":49.2,\"maxLatitude\":49.3,\"minLongitude\":-123.2,\"maxLongitude\":-123.1}");
        assertEquals("学校列表", text(a, R.id.tv_title_text));
        assertEquals("公立", text(a, R.id.tv_school_type));
        assertEquals(Collections.singletonList("Kerrisdale Park Elementary"), schoolNames(a));
    }

    // ---- a school and the listings in its district ----

    @Test
    public void viewSchoolAndTheListingsNearIt() throws Exception {
        SchoolDetailsActivity d = AppTestSupport.start(SchoolDetailsActivity.class, schoolIntent("s4"));
        List<String> texts = AppTestSupport.texts(d.getWindow().getDecorView());
        // The details screen renders the fields of the school JSON it was given, found here as
        // texts anywhere in the window.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Richmond Garden Secondary", "公立中学",
                "本年度排名", "30/250", "非英语学生率", "46%", "联系电话", "604-555-0104")));
        // tv_houseCount shows 2, the same district count the list showed for this school.
        assertEquals("2", text(d, R.id.tv_houseCount));

        // Opening the listings switches the same screen to a district listing list, retitled with
        // the school's name.
        d.findViewById(R.id.lay_look_over_listings).performClick();
        AppTestSupport.idle();
        assertEquals("Richmond Garden Secondary学区房源", text(d, R.id.tv_title_text));
        assertEquals(Arrays.asList("ca5", "ca6"), listingIds(d));
        // The building type filter narrows the two district listings to one, ca5.
        pick(d, R.id.tv_buildingType, R.id.lay_buildingType, "独立屋");
        assertEquals(Collections.singletonList("ca5"), listingIds(d));

        // Position 1 again skips the header row to open the first listing.
        list(d, R.id.lay_refresh).performItemClick(null, 1, 1);
        Intent house = AppTestSupport.next(d);
        assertEquals(HousingDetailsActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("ca5", house.getStringExtra("intent_extra_id"));

        d.findViewById(R.id.imv_share).performClick();
        AppTestSupport.idle();
        String url = Shadows.shadowOf((BridgeWebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
        // The listings map URL carries the school id and the building type picked above, which
        // appears as 0.
        assertTrue(url, url.contains("mapSchoolHouse?") && url.contains("schoolId=s4") && url.contains("buildingType=0"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void usSchoolsAndTheirListingsStayWithTheSchoolAfterMapScreening() throws Exception {
        // Setting the area before the screen starts makes every request below use the San
        // Francisco data.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.San_Francisco);
        SchoolListActivity a = AppTestSupport.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        assertEquals(Arrays.asList("Gunn Valley High School", "Crystal Springs Academy"), schoolNames(a));
        // The grade drop-down reuses a list_city list inside lay_grade, so labels reads it the
        // same way as the city list.
        assertEquals(Arrays.asList("不限", "小学", "中学", "高中"), labels(a.findViewById(R.id.lay_grade).findViewById(R.id.list_city)));
        pick(a, R.id.tv_school_type, R.id.lay_school_type, "私立");
        assertEquals(Collections.singletonList("Crystal Springs Academy"), schoolNames(a));

        list(a, R.id.lay_refresh).performItemClick(null, 1, 1);
        SchoolDetailsActivity d = AppTestSupport.start(SchoolDetailsActivity.class, AppTestSupport.next(a));
        List<String> texts = AppTestSupport.texts(d.getWindow().getDecorView());
        // US details show a different field set from the Canadian school checked earlier: student
        // count, student-teacher ratio, AP rate and a website.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("私立高中", "排名", "15/1300", "学生人数", "410",
                "学生教师比例", "9:1", "AP注册率", "71%", "学校网站", "https://csa.example.org")));
        d.findViewById(R.id.lay_look_over_listings).performClick();
        AppTestSupport.idle();
        assertEquals(Collections.singletonList("us5"), listingIds(d));

        // Screening on the listings map replaces the filters; the list still searches this school's listings.
        d.findViewById(R.id.imv_share).performClick();
        AppTestSupport.idle();
        BridgeWebView web = d.findViewById(R.id.webview);
        pageLoaded(web);
        fromPage(web, "toScreen", "");
        Intent screenIntent = AppTestSupport.next(d);
        assertEquals(SecondWebScreeningActivity.class.getName(), screenIntent.getComponent().getClassName());
        // What the screening screen returns on confirm with nothing picked (its own map, without schoolId).
        String screened = "{\"pageSize\":\"40\",\"currentPage\":\"1\",\"authentication\":\"\",\"region\":\"us0201\","
                + "\"code\":\"us0201\",\"buildingType\":\"\",\"startDate\":\"\",\"endDate\":\"\",\"beds\":\"\",\"baths\":\"\","
                + "\"priceFilter\":\"\",\"roomAreaFilter\":\"\",\"landAreaFilter\":\"\",\"chineselng\":\"\"}";
        // The hand-built result goes straight to the details screen, which forwards it to the
        // page; the region in the last call shows it arrived.
        Shadows.shadowOf(d).receiveResult(screenIntent, Activity.RESULT_OK, new Intent().putExtra("intent_extra_data", screened));
        assertTrue(lastCall(web).get("data").getAsString(), lastCall(web).get("data").getAsString().contains("\"region\":\"us0201\""));
        d.findViewById(R.id.imv_share).performClick();
        // Going back to the list answers the page's call with an empty object; the list still
        // shows only us5, so the school stays part of the search although the screening map
        // dropped schoolId.
        answerPage(web, "{}");
        assertEquals(Collections.singletonList("us5"), listingIds(d));
    }

    @Test
    public void schoolMapPageOpensTheListingsMapOnTheSchoolAlreadyOpen() throws Exception {
        // A controller is kept so the single-top intent can later be delivered to this same
        // details screen through newIntent.
        ActivityController<SchoolDetailsActivity> c = Robolectric.buildActivity(SchoolDetailsActivity.class, schoolIntent("s3")).setup();
        AppTestSupport.idle();
        SchoolDetailsActivity d = c.get();
        d.findViewById(R.id.tv_school_address_map).performClick();
        Intent webIntent = AppTestSupport.next(d);
        // The address link opens a web page for this one school, with hideTitle, isApp, schoolId
        // and region in its query.
        assertTrue(webIntent.getStringExtra("intent_extra_url").contains("mapSchoolSingle?hideTitle=true&isApp=android&schoolId=s3&region=YVR"));

        WebActivity page = AppTestSupport.start(WebActivity.class, webIntent);
        BridgeWebView web = page.findViewById(R.id.webview);
        pageLoaded(web);
        // When the page asks for the school's listings, the web screen finishes and starts the
        // details screen with FLAG_ACTIVITY_SINGLE_TOP, so the open details screen is reused
        // rather than a new one stacked on top.
        fromPage(web, "toSchoolHouse", "s3");
        Intent back = AppTestSupport.next(page);
        assertTrue(page.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Delivering that intent to the existing screen switches it to the listings map: district
        // title, imv_share selected and the mapSchoolHouse URL for s3.
        c.newIntent(back);
        AppTestSupport.idle();
        assertEquals("St. Andrew's Academy学区房源", text(d, R.id.tv_title_text));
        assertTrue(d.findViewById(R.id.imv_share).isSelected());
        String url = Shadows.shadowOf((BridgeWebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("mapSchoolHouse?") && url.contains("schoolId=s3"));
    }

    @Test
    public void listPromptsOnceAndShowsEmptyViewWhenNothingMatches() {
        SchoolListActivity first = AppTestSupport.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        AppTestSupport.idle();
        // The first list shows the prompt dialog once; prompts counts every dialog shown so far,
        // so it reads 1.
        assertEquals(1, prompts());
        first.finish();

        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Toronto);
        SchoolListActivity a = AppTestSupport.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        AppTestSupport.idle();
        // A second list in another area leaves the count at 1, so the prompt is not shown again.
        assertEquals(1, prompts());
        assertEquals(Arrays.asList("Unionville North Secondary", "Bayview Hill Elementary"), schoolNames(a));
        // A type with no match empties the list and shows lay_empty; picking the no-filter entry
        // hides it again and clears the button text to an empty string.
        pick(a, R.id.tv_school_type, R.id.lay_school_type, "私立");
        assertTrue(schoolNames(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_empty).getVisibility());
        pick(a, R.id.tv_school_type, R.id.lay_school_type, "不限");
        assertEquals(View.GONE, a.findViewById(R.id.lay_empty).getVisibility());
        assertEquals("", text(a, R.id.tv_school_type));

        // Back closes an open drop-down first, then leaves.
        a.findViewById(R.id.tv_grade).performClick();
        // The first back closes the grade drop-down opened above and keeps the screen; only the
        // second back finishes it.
        back(a);
        assertEquals(View.GONE, a.findViewById(R.id.lay_grade).getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----

    private static Intent intent(Class<?> type) {
        // Explicit intent for the given activity class, built on the Robolectric application
        // context.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The details intent the school map builds from getSchoolDetail. */
    private static Intent schoolIntent(String id) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        // The query uses the area currently set on MyApplicaion, so the details come from
        // whichever area the test chose.
        q.addProperty("region", MyApplicaion.getLargeAreaEnum().getRegion());
        return intent(SchoolDetailsActivity.class).putExtra("intent_extra_data", get("school/getDetail.json", q).toString());
    }

    private static JsonElement get(String path, JsonObject params) throws Exception {
        StringBuilder url = new StringBuilder(AppTestSupport.server().baseUrl() + path + "?");
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            // Each value is URL-encoded as UTF-8 and followed by '&', so the query ends in a
            // trailing ampersand, as in ?id=s4&region=…&.
            url.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            // With the \A delimiter Scanner returns the whole body as one token; only the
            // response's data member is returned.
            return json(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).get("data");
        }
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Drop-down lists are plain ListViews, while lay_refresh is a pull-to-refresh wrapper
        // whose refreshable view is the ListView.
        return v instanceof ListView ? (ListView) v : (ListView) ((PullToRefreshBase<?>) v).getRefreshableView();
    }

    private static List<String> schoolNames(Activity a) {
        List<String> out = new ArrayList<>();
        Adapter ad = list(a, R.id.lay_refresh).getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Only SchoolBase items are kept, so header and other rows in the adapter are skipped
            // and names come out in list order.
            if (ad.getItem(i) instanceof SchoolBase) out.add(((SchoolBase) ad.getItem(i)).name);
        }
        return out;
    }

    private static List<String> listingIds(Activity a) {
        List<String> out = new ArrayList<>();
        Adapter ad = list(a, R.id.lay_refresh).getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Same as schoolNames, but it keeps HousingResources items and returns their ids.
            if (ad.getItem(i) instanceof HousingResources) out.add(((HousingResources) ad.getItem(i)).id);
        }
        return out;
    }

    private static List<String> labels(ListView list) {
        List<String> out = new ArrayList<>();
        // Every item in these drop-downs is taken to be a SelectCity, labelled by its chineselng
        // field.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((SelectCity) list.getAdapter().getItem(i)).chineselng);
        return out;
    }

    /** Opens a filter drop-down and picks the row with this label. */
    private static void pick(Activity a, int button, int dropDown, String label) {
        // Tapping the button opens the drop-down, whose rows are in a list_city view inside the
        // drop-down layout.
        a.findViewById(button).performClick();
        clickCity((ListView) a.findViewById(dropDown).findViewById(R.id.list_city), label);
    }

    private static void clickCity(ListView list, String label) {
        // The first row with this exact label is picked, and its adapter index is used as the
        // click position; labels casts every adapter item, so these lists have no header row to
        // offset.
        int i = labels(list).indexOf(label);
        assertTrue(label, i >= 0);
        list.performItemClick(null, i, i);
        // idle lets the search started by the pick finish before the caller reads the list.
        AppTestSupport.idle();
    }

    private static void clickGrid(Activity a, int id, int position) {
        ((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
    }

    /** Dialogs shown so far with the one-time school list prompt. */
    private static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts when one of its window's texts equals the prompt text exactly.
            if (AppTestSupport.texts(d.getWindow().getDecorView()).contains("私立学校没有学区，只提供3公里内房源，更多信息可查看房产百科")) n++;
        }
        return n;
    }

    // The H5 page's part: its bridge script is in once the page has loaded; it calls the app's
    // handlers and answers the app's calls through the bridge's JavaScript interface.

    private static void pageLoaded(BridgeWebView web) {
        ShadowWebView shadow = Shadows.shadowOf(web);
        // Calls the WebViewClient's onPageFinished with the last loaded URL, as the WebView would
        // when the load ends.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
    }

    private static void fromPage(BridgeWebView web, String handler, String data) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("handlerName", handler);
        m.addProperty("data", data);
        // The message mirrors what the page sends: handler name, string data and a callbackId made
        // from the handler name, as in cb_toScreen.
        m.addProperty("callbackId", "cb_" + handler);
        pageSends(web, m.toString());
    }

    /** Answers the app's last call to the page. */
    private static void answerPage(BridgeWebView web, String data) throws Exception {
        JsonObject m = new JsonObject();
        // The responseId is the callbackId of the app's last call, so this answers only the most
        // recent call and must follow it directly.
        m.addProperty("responseId", lastCall(web).get("callbackId").getAsString());
        m.addProperty("responseData", data);
        pageSends(web, m.toString());
    }

    private static JsonObject lastCall(BridgeWebView web) {
        // The app reaches the page by evaluating a _handleMessageFromNative(...) script; the regex
        // takes the argument of the last evaluated one and parses it as the message JSON, failing
        // the test when that script has another shape.
        Matcher m = Pattern.compile("_handleMessageFromNative\\((.*)\\); }$").matcher(Shadows.shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(m.find());
        return json(m.group(1));
    }
}
