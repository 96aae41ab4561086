/*
 * Drives the app's home-tab jobs end to end under Robolectric: the home menu, news ticker, banners
 * and listings, choosing a city by picker or by device location, the sale and rent entrust forms,
 * the mortgage calculator and push notifications. Each result is checked against the API server
 * from AppTestSupport. Every test starts from the same state, because setUp and the @After method
 * clear the stored city, push id and login and put the area back to Vancouver. CityGeocoder
 * replaces Geocoder, so a test decides which city a location resolves to by setting its static
 * locality before the location arrives. The closing tests pin the calculation and city-mapping
 * rules that the screen tests rest on.
 */
package com.zallaro.ixlarix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dzq.widget.FormNormal;
import com.google.gson.JsonObject;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.MyReceiver;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.common.ModuleNotDevelopedActivity;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.homepage.SellersOrRentingHouseActivity;
import com.zallaro.ixlarix.ui.activity.normal.BaikeActivity;
import com.zallaro.ixlarix.ui.activity.normal.InformationActivity;
import com.zallaro.ixlarix.ui.activity.normal.SelectAreaActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.fragment.sellersHouse.RentingHouseFragment;
import com.zallaro.ixlarix.ui.fragment.sellersHouse.SellersHouseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.MortgageCalculatorUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

import static com.zallaro.ixlarix.AppTestSupport.click;
import static com.zallaro.ixlarix.AppTestSupport.clickText;
import static com.zallaro.ixlarix.AppTestSupport.fragment;
import static com.zallaro.ixlarix.AppTestSupport.text;
import static com.zallaro.ixlarix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home tab, city choice and location, sale/rent entrusting, mortgage calculator, push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.CityGeocoder.class)
public class HomeJobsTest {

    /**
     * Shared API server. Tests put back any config they change and read only the newest saved
     * lead, so leads saved earlier in the list do not matter.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // The static locality survives from test to test. Null makes the geocoder answer with no
        // address, so no city is detected unless a test sets one.
        CityGeocoder.locality = null;
        // Also run here, before each test, so the first test in the JVM starts without a stored
        // city or login.
        resetCityAndLogin();
    }

    /** SharedPreferencesUtil keeps the first test's preferences for the whole JVM: leave them as found. */
    @After
    public void resetCityAndLogin() {
        // Removes the chosen city, the first-location key and the push registration id, chaining
        // on what each remove returns.
        SharedPreferencesUtil.getInstance().remove("key_home_select_city")
                .remove("key_home_select_city_first_location").remove("key_jpush_registration_id");
        // Logged out, with Vancouver as the area: later assertions count on this baseline, such as
        // the 4 recommended listings and the region in the ticker link.
        CommonUtil.clearLoginData();
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Vancouver);
    }

    // ---- jobs through their screens ----

    @Test
    public void homeShowsMenuNewsBannersAndListingsThatLeadOn() {
        JsonObject unknown = new JsonObject(); // a type the app doesn't know opens the "not yet" screen
        unknown.addProperty("type", "newHouse");
        unknown.addProperty("title", "新房");
        server.config().getAsJsonArray("menu").add(unknown);
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        // Taken out right after the start. The home has already built its menu by then, and later
        // tests must see the unchanged config.
        server.config().getAsJsonArray("menu").remove(unknown);
        View home = main.findViewById(R.id.list_recommend);

        AdapterView<?> menu = (AdapterView<?>) home.getRootView().findViewById(R.id.grid_top);
        // Expected screen for each menu position, in order. The sixth is the unknown type added
        // above, so the count check also proves that the config entry became a menu item.
        String[] opens = {SecondHandHousingActivity.class.getName(), SchoolListActivity.class.getName(),
                InformationActivity.class.getName(), BaikeActivity.class.getName(),
                SellersOrRentingHouseActivity.class.getName(), ModuleNotDevelopedActivity.class.getName()};
        assertEquals(opens.length, menu.getAdapter().getCount());
        for (int i = 0; i < opens.length; i++) {
            // Builds each item's view and clicks it. AppTestSupport.next reads the activity that
            // click started, so each position is checked on its own.
            menu.getAdapter().getView(i, null, (ViewGroup) menu).performClick();
            assertEquals(opens[i], AppTestSupport.next(main).getComponent().getClassName());
        }

        ViewFlipper ticker = (ViewFlipper) main.findViewById(R.id.view_flipper);
        assertTrue(ticker.getChildCount() > 0);
        ticker.getChildAt(0).performClick();
        Intent article = AppTestSupport.next(main);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The article link carries the current area's region, which here is the Vancouver default.
        assertTrue(article.getStringExtra("intent_extra_url").contains("region=ca0201"));

        main.findViewById(R.id.imv_banner1).performClick();
        assertEquals(server.baseUrl() + "mobile/#/msgDetail/n1?hideTitle=true",
                AppTestSupport.next(main).getStringExtra("intent_extra_url"));
        main.findViewById(R.id.imv_banner3).performClick(); // a banner without a link
        // A banner with no link starts nothing, so next returns null.
        assertNull(AppTestSupport.next(main));

        AdapterView<?> recommended = (AdapterView<?>) home;
        // Row 0 is a header, so listings start at position 1, which is why the click uses index 1.
        assertEquals(1 + 4, recommended.getAdapter().getCount()); // header + Vancouver's 4
        click(recommended, 1);
        Intent detail = AppTestSupport.next(main);
        assertEquals(HousingDetailsActivity.class.getName(), detail.getComponent().getClassName());

        AdapterView<?> guess = (AdapterView<?>) main.findViewById(R.id.list_guess_you_like);
        assertEquals(3, guess.getAdapter().getCount());
        String first = ((HousingResources) guess.getAdapter().getItem(0)).mslno;
        main.findViewById(R.id.tv_exchange).performClick(); // "换一换": the next page of guesses
        assertEquals(3, guess.getAdapter().getCount());
        // The next page must start with a different listing and leave the button enabled for
        // further paging.
        assertFalse(first.equals(((HousingResources) guess.getAdapter().getItem(0)).mslno));
        assertTrue(main.findViewById(R.id.tv_exchange).isEnabled());

        // answers that come after the home is left are dropped
        TestScheduler later = new TestScheduler();
        // The hook makes every IO scheduler the TestScheduler, so this second home's requests stay
        // parked until triggerActions runs them, after destroy.
        RxJavaHooks.setOnIOScheduler(s -> later);
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
        later.triggerActions();
        AppTestSupport.idle();
        // A late answer must neither crash nor show a toast for a screen that is gone.
        assertNull(AppTestSupport.toast());
    }

    @Test
    public void theHomeSettlesAfterTheTickerFlips() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        View window = main.getWindow().getDecorView();
        window.getViewRootImpl().dispatchAppVisibility(true); // shown, as on a device: the ticker flips every 3 s
        int[] layouts = {0};
        // The count lives in a one-element array so the lambda can change it. The assertion fails
        // on the 50th global layout, catching a layout that keeps requesting itself while the
        // ticker flips.
        window.getViewTreeObserver().addOnGlobalLayoutListener(() -> assertTrue("endless layout", ++layouts[0] < 50));
        // Thirteen seconds of main-looper time covers several 3-second flips, so the counter sees
        // the layouts each flip causes.
        Shadows.shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(13));
        // Proves the flipper actually advanced rather than staying on its first child.
        assertTrue(((ViewFlipper) main.findViewById(R.id.view_flipper)).getDisplayedChild() > 0);
    }

    @Test
    public void choosingACitySwitchesTheHomeAndEveryLaterRequest() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_area).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The area label opens the picker for a result under request code 109. The location dialog
        // later opens the picker with the same code.
        assertEquals(109, pick.requestCode);

        SelectAreaActivity select = AppTestSupport.start(SelectAreaActivity.class, pick.intent);
        click((AdapterView<?>) select.findViewById(R.id.list_australia), 0);
        // The first Australia entry has no listings: it shows a toast and the picker stays open.
        assertEquals("暂无该城市房源", AppTestSupport.toast());
        assertFalse(select.isFinishing());
        click((AdapterView<?>) select.findViewById(R.id.list_america), 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());

        // Hands the picker's result intent back to the home, as the system would on return.
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        // The switch reaches storage, the app-wide area, the label and the home's content: fewer
        // banners, and one New York listing whose id is us1.
        assertEquals("纽约", SharedPreferencesUtil.getInstance().getString("key_home_select_city", ""));
        assertEquals(LargeAreaEnum.New_York, MyApplicaion.getLargeAreaEnum());
        assertEquals("纽约", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.imv_banner3).getVisibility()); // the US has 2 banners
        AdapterView<?> recommended = (AdapterView<?>) main.findViewById(R.id.list_recommend);
        assertEquals(1 + 1, recommended.getAdapter().getCount());
        click(recommended, 1);
        assertEquals("us1", AppTestSupport.next(main).getStringExtra("intent_extra_id"));
    }

    @Test
    public void homesMapOpensOnTheChosenCity() {
        // Set before the start, so both the home and the map it opens read New York.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_map).performClick();
        SecondHandHousingActivity map = AppTestSupport.start(SecondHandHousingActivity.class, AppTestSupport.next(main));
        String url = Shadows.shadowOf((android.webkit.WebView) map.findViewById(R.id.webview)).getLastLoadedUrl();
        // The region appears in the URL loaded into the map's WebView. The trailing & shows it is
        // the whole value, not a prefix of a longer code.
        assertTrue(url, url.contains("region=us0101&"));
    }

    @Test
    public void theDevicesLocationPicksTheCityThenOffersToSwitch() {
        // The home can only ask for location once fine-location permission is granted and the
        // network provider is enabled.
        LocationManager lm = allowLocation();
        CityGeocoder.locality = "Toronto";
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        // Delivers the location to the listeners the home registered. Idle then lets geocoding and
        // the label update run.
        Shadows.shadowOf(lm).simulateLocation(location(43.65, -79.38));
        AppTestSupport.idle();
        // "Toronto" from the geocoder is shown and stored under its Chinese name.
        assertEquals("多伦多", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("多伦多", SharedPreferencesUtil.getInstance().getString("key_home_select_city", ""));

        CityGeocoder.locality = "Seattle";
        // This start finds the city stored by the first start, so the new location only offers a
        // switch in a dialog instead of switching at once.
        MainActivity again = AppTestSupport.start(MainActivity.class, new Intent());
        Shadows.shadowOf(lm).simulateLocation(location(47.61, -122.33));
        AppTestSupport.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("是否切换至当前城市"));
        // Confirming the switch moves the label and the app-wide area to Seattle.
        clickText(ask.getWindow().getDecorView(), "切换");
        assertEquals("西雅图", ((TextView) again.findViewById(R.id.tv_area)).getText().toString());
        assertEquals(LargeAreaEnum.Seattle, MyApplicaion.getLargeAreaEnum());
    }

    @Test
    public void sellingAHouseIsEntrustedWithTheFormsFields() {
        SellersOrRentingHouseActivity screen = AppTestSupport.start(SellersOrRentingHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellersOrRentingHouseActivity.class));
        View form = fragment(screen, SellersHouseFragment.class).getView();
        assertEquals("万加元", ((TextView) form.findViewById(R.id.tv_monetary_unit)).getText().toString());
        View submit = form.findViewById(R.id.tv_submit);

        pickCity(form, "本拿比");
        type(form, R.id.lay_details_address, "4500 Kingsway");
        type(form, R.id.lay_desired_price, "188.5");
        type(form, R.id.lay_name, "王先生");
        // Submit stays disabled until every field has a value. The phone is filled last here.
        assertFalse(submit.isEnabled());
        type(form, R.id.lay_phone, "6045550123");
        assertTrue(submit.isEnabled());
        submit.performClick();

        List<JsonObject> leads = server.saved("sale");
        // The server keeps every saved sale lead, and the newest one is this test's.
        JsonObject lead = leads.get(leads.size() - 1);
        // The city picked by its Chinese name is sent as "Burnaby". The price stays the typed
        // string, the country code is the form's default 86 because none was picked, and the
        // region follows the Vancouver area.
        assertEquals("Burnaby", lead.get("city").getAsString());
        assertEquals("4500 Kingsway", lead.get("address").getAsString());
        assertEquals("188.5", lead.get("salePrice").getAsString());
        assertEquals("6045550123", lead.get("phone").getAsString());
        assertEquals("86", lead.get("countryCode").getAsString());
        assertEquals("ca0201", lead.get("region").getAsString());
        // Tapping the success dialog's button closes the screen.
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(done).contains("您的房子已委托成功，我们会有专人联系您！"));
        clickText(done, "好的");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rentingOutAHouseIsEntrustedWithItsTypeAndArea() {
        SellersOrRentingHouseActivity screen = AppTestSupport.start(SellersOrRentingHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellersOrRentingHouseActivity.class));
        // The second tab switches the screen to the rent form.
        screen.findViewById(R.id.tv_2).performClick();
        View form = fragment(screen, RentingHouseFragment.class).getView();
        View submit = form.findViewById(R.id.tv_submit);

        pickCity(form, "列治文");
        type(form, R.id.lay_details_address, "8100 No. 3 Road");
        form.findViewById(R.id.lay_house_type).performClick();
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Position 1 in the first list and position 0 in the second give "2室1卫", which is sent as
        // 2 beds and 1 bath.
        click((AdapterView<?>) types.findViewById(R.id.list_1), 1);
        click((AdapterView<?>) types.findViewById(R.id.list_2), 0);
        types.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2室1卫", ((FormNormal) form.findViewById(R.id.lay_house_type)).getText());
        type(form, R.id.lay_house_area, "85");
        type(form, R.id.lay_desired_price, "2600");
        type(form, R.id.lay_name, "Li");
        ((FormNormal) form.findViewById(R.id.lay_phone)).getTvTitle().performClick();
        // Tapping the phone title opened a country-code list. Its position 1 makes the lead's
        // countryCode 1 instead of the default 86.
        click((AdapterView<?>) findInstance(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class), 1);
        type(form, R.id.lay_phone, "6045550188");
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Rent leads are kept apart from sale leads, under "rent".
        List<JsonObject> leads = server.saved("rent");
        JsonObject lead = leads.get(leads.size() - 1);
        assertEquals("Richmond", lead.get("city").getAsString());
        assertEquals("2", lead.get("beds").getAsString());
        assertEquals("1", lead.get("baths").getAsString());
        assertEquals("85", lead.get("floorSpace").getAsString());
        // On this form the typed price goes to rentMonth rather than salePrice.
        assertEquals("2600", lead.get("rentMonth").getAsString());
        assertEquals("1", lead.get("countryCode").getAsString());
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您的房子已委托成功，我们会有专人联系您！"));
    }

    @Test
    public void mortgageCalculatorOpensFromMineAndFromAListingWithItsPrice() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AdapterView<?> recommended = (AdapterView<?>) main.findViewById(R.id.list_recommend);
        // Scans from position 1 to skip the header, and clicks the listing whose number matches.
        for (int i = 1; i < recommended.getAdapter().getCount(); i++) {
            if ("R2870013".equals(((HousingResources) recommended.getAdapter().getItem(i)).mslno)) {
                click(recommended, i); // Burnaby, 1,180,000
            }
        }
        HousingDetailsActivity detail = AppTestSupport.start(HousingDetailsActivity.class, AppTestSupport.next(main));
        detail.findViewById(R.id.imv_calculator).performClick();
        Intent fromListing = AppTestSupport.next(detail);
        // The listing's price travels to the calculator as an int extra.
        assertEquals(1180000, fromListing.getIntExtra("intent_extra_data", 0));
        MortgageCalculatorActivity calc = AppTestSupport.start(MortgageCalculatorActivity.class, fromListing);
        assertEquals("3909.01", text(calc, R.id.tv_for_the_month));
        // 354,000 is 30% of 1,180,000, so the down payment starts at 30% of the passed price.
        assertEquals("354000.0加元", text(calc, R.id.tv_down_payment));

        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Index 3 is the fourth tab. Idle lets it lay out before its calculator row is tapped.
        AppTestSupport.idle();
        main.findViewById(R.id.lay_calculator).performClick();
        Intent fromMine = AppTestSupport.next(main);
        assertEquals(MortgageCalculatorActivity.class.getName(), fromMine.getComponent().getClassName());
        // Without a price extra, the calculator starts from its own values.
        calc = AppTestSupport.start(MortgageCalculatorActivity.class, fromMine);
        assertEquals("6625.44", text(calc, R.id.tv_for_the_month));
        assertEquals("(人民币¥34783.56)", text(calc, R.id.tv_for_the_month_rmb));
        calc.findViewById(R.id.tv_week).performClick();
        calc.findViewById(R.id.tv_calculator).performClick();
        // After choosing weekly and recalculating, the label reads as a weekly payment. The 38,000
        // tax fits a 2,000,000 price: 2,000 plus 2% of 1,800,000.
        assertEquals("周供", text(calc, R.id.tv_1));
        assertEquals("1528.95", text(calc, R.id.tv_for_the_month));
        assertEquals("38000.0加元", text(calc, R.id.tv_transaction_tax));
        // A cleared rate counts as 0: the loan is spread evenly over the payments.
        ((EditText) calc.findViewById(R.id.lay_interest_rate).findViewById(R.id.et_count)).setText("");
        calc.findViewById(R.id.tv_calculator).performClick();
        // 1076.92 fits a 1,400,000 loan (2,000,000 less the same 30% down) spread over 25 × 52 =
        // 1,300 weekly payments: 1,400,000 / 1,300.
        assertEquals("1076.92", text(calc, R.id.tv_for_the_month));
        assertEquals("0.0加元", text(calc, R.id.tv_total_interest));
    }

    @Test
    public void pushRegistrationIsBoundToTheUserAndOpenedNotificationsOpenTheirScreens() {
        String account = "push.home@example.com";
        signIn(account);
        AppTestSupport.idle(); // the push service registers the app and broadcasts its id
        // An empty default means the id is missing. After login, the id must be both stored and
        // sent to the server for this account.
        String id = SharedPreferencesUtil.getInstance().getString("key_jpush_registration_id", "");
        assertFalse(id.isEmpty());
        assertEquals(id, server.pushToken(account));

        Context app = RuntimeEnvironment.getApplication();

        // Sent as a real broadcast, so whichever receiver the app registers handles it. The News
        // action opens article n1 in WebActivity.
        app.sendBroadcast(opened("{\"action\":\"News\",\"id\":\"n1\",\"img_url\":\"\",\"title\":\"t\"}"));
        AppTestSupport.idle();
        Intent news = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getStringExtra("intent_extra_url").contains("n1?"));
        // The receiver starts the screen outside any activity, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((news.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.sendBroadcast(opened("{\"action\":\"NewHouse\"}"));
        AppTestSupport.idle();
        // The NewHouse action opens the second-hand housing screen.
        assertEquals(SecondHandHousingActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void mortgageRules() {
        // The textbook Canadian case: 500,000 at 5% compounded half-yearly over 25 years.
        assertEquals(2908.02, MortgageCalculatorUtil.getForTheMonth(500000, 0, 25, 12, 5, 2), 0.001);
        // Weekly payments use the same loan with 52 payments a year. 671.08 equals the monthly
        // 2,908.02 × 12 / 52 to three decimals.
        assertEquals(671.08, MortgageCalculatorUtil.getForTheMonth(500000, 0, 25, 52, 5, 2), 0.001);
        assertEquals(372407.48, MortgageCalculatorUtil.getTotalInterest(500000, 0, 25, 52, 5, 2), 0.02);
        // 20% down on 500,000 leaves a 400,000 loan.
        assertEquals(400000, MortgageCalculatorUtil.getLoanPrice(500000, 20, 2), 0.001);
        // Transaction tax: 1% up to 200,000, then 2% of the rest on top of 2,000.
        assertEquals(2000, MortgageCalculatorUtil.getBuyTax(200000), 0.001);
        // For 300,000: 2,000 on the first 200,000, plus 2% of 100,000, gives 4,000.
        assertEquals(4000, MortgageCalculatorUtil.getBuyTax(300000), 0.001);
        // No interest: the loan is simply spread over the payments.
        assertEquals(1666.67, MortgageCalculatorUtil.getForTheMonth(500000, 0, 25, 12, 0, 2), 0.001);
        // The case above is 500,000 / (25 × 12) = 1,666.67 a month, with nothing paid as interest.
        assertEquals(0, MortgageCalculatorUtil.getTotalInterest(500000, 0, 25, 12, 0, 2), 0.001);
    }

    @Test
    public void citiesMapToTheirAreasInEitherLanguage() {
        // Both English and Chinese names resolve. Cities outside the served areas give NONE, and
        // isOurCity is false for them and for null.
        assertEquals(LargeAreaEnum.Vancouver, LocationCityUtils.getLargeAreaEnum("Vancouver"));
        assertEquals(LargeAreaEnum.Toronto, LocationCityUtils.getLargeAreaEnum("多伦多"));
        assertEquals(LargeAreaEnum.San_Francisco, LocationCityUtils.getLargeAreaEnum("San Francisco"));
        assertEquals(LargeAreaEnum.Los_Angeles, LocationCityUtils.getLargeAreaEnum("洛杉矶"));
        assertEquals(LargeAreaEnum.NONE, LocationCityUtils.getLargeAreaEnum("Calgary"));
        assertEquals(LargeAreaEnum.Vancouver, LocationCityUtils.getLargeAreaEnum("Burnaby")); // suburbs, either language
        assertEquals(LargeAreaEnum.Toronto, LocationCityUtils.getLargeAreaEnum("万锦"));
        assertTrue(LocationCityUtils.isOurCity("Irvine"));
        assertTrue(LocationCityUtils.isOurCity("New York"));
        assertFalse(LocationCityUtils.isOurCity("Calgary"));
        assertFalse(LocationCityUtils.isOurCity(null));
    }

    @Test
    public void aLocationOutsideOurCitiesAsksForAnother() {
        LocationManager lm = allowLocation();
        CityGeocoder.locality = "Calgary";
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        Shadows.shadowOf(lm).simulateLocation(location(51.04, -114.07));
        AppTestSupport.idle();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A city outside the served set gets a dialog naming it, and the label keeps the default
        // area.
        assertTrue(AppTestSupport.texts(pop).contains("Calgary"));
        assertEquals("温哥华", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        // "Select other" opens the same picker for a result under code 109.
        pop.findViewById(R.id.tv_select_other).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(109, pick.requestCode);

        // The picker's own "current location" row: a city we don't serve gets the picker's message.
        SelectAreaActivity select = AppTestSupport.start(SelectAreaActivity.class, pick.intent);
        // The picker listens for location itself, and this location fills its current-location
        // row.
        Shadows.shadowOf(lm).simulateLocation(location(51.05, -114.06));
        AppTestSupport.idle();
        assertEquals("Calgary", text(select, R.id.tv_location));
        select.findViewById(R.id.tv_location).performClick();
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该城市没有数据，请切换"));
        // The message dialog leaves the picker open, with no result set.
        assertFalse(select.isFinishing());
    }

    @Test
    public void entrustFormsKeepPricesToTwoDecimalsAndShowTheServersMessage() {
        SellersOrRentingHouseActivity screen = AppTestSupport.start(SellersOrRentingHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellersOrRentingHouseActivity.class));
        View form = fragment(screen, SellersHouseFragment.class).getView();
        FormNormal price = (FormNormal) form.findViewById(R.id.lay_desired_price);
        type(form, R.id.lay_desired_price, "12.345");
        // The third decimal is dropped, not rounded up.
        assertEquals("12.34", price.getText());
        type(form, R.id.lay_desired_price, ".");
        // A bare point gets a leading zero.
        assertEquals("0.", price.getText());
        type(form, R.id.lay_desired_price, "05");
        // The 5 typed after a leading zero is not kept, so the field stays "0".
        assertEquals("0", price.getText());

        pickCity(form, "温哥华");
        type(form, R.id.lay_details_address, "1 Main St");
        type(form, R.id.lay_desired_price, "99");
        type(form, R.id.lay_name, "Z");
        type(form, R.id.lay_phone, "12");
        // Every field is filled, but the phone has two digits: the rejection comes as a toast and
        // the screen stays open.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的电话号码", AppTestSupport.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pushWithoutALoginKeepsTheIdAndUnknownNotificationsOpenNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Intent registered = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName());
        registered.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "0b77");
        // The receiver is called directly with nobody logged in, and the id is still stored.
        new MyReceiver().onReceive(app, registered);
        assertEquals("0b77", SharedPreferencesUtil.getInstance().getString("key_jpush_registration_id", ""));

        // An unknown action and empty extras both start nothing.
        new MyReceiver().onReceive(app, opened("{\"action\":\"Unknown\",\"id\":\"n1\"}"));
        new MyReceiver().onReceive(app, opened(""));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Geocoder answer for the tests: one address in {@link #locality}, none while it is null. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Shared by all tests, which is why setUp resets it.
         */
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (locality == null) {
                return Collections.emptyList();
            }
            // The address echoes the requested coordinates along with the chosen locality.
            Address a = new Address(Locale.getDefault());
            a.setLocality(locality);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            return Collections.singletonList(a);
        }
    }

    /**
     * Grants the permission and enables the network provider. Returns the manager, whose shadow
     * tests use to deliver locations.
     */
    private static LocationManager allowLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    /**
     * A network-provider location stamped with the current time.
     */
    private static Location location(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Builds the notification-opened broadcast, limited to the app's package, with the payload
     * JSON under the push SDK's extra key. An empty payload is allowed.
     */
    private static Intent opened(String extras) {
        Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        return i;
    }

    /** Registers the account the first time (code from the server's mail stand-in), then logs in. */
    private void signIn(String email) {
        // Each call is made blocking with toBlocking().first(), so every request finishes before
        // the next one starts.
        com.zallaro.ixlarix.http.AppApi api = HttpUtils.getInstance().getPost("", false, null);
        Map<String, Object> p = new HashMap<>();
        // Registers only when the server knows neither a push token nor a code for the email, so
        // later sign-ins with the same address in one run go straight to login.
        if (server.pushToken(email) == null && server.lastCode(email) == null) {
            p.put("destination", email);
            p.put("tplType", 0);
            p.put("sendType", 1);
            api.sendCode(p).toBlocking().first();
            p.clear();
            p.put("email", email);
            p.put("nickName", "推送用户");
            // The code is the last one the server recorded as sent to that address.
            p.put("validCode", server.lastCode(email));
            p.put("password", "push1234");
            api.register(p).toBlocking().first();
            p.clear();
        }
        p.put("username", email);
        p.put("password", "push1234");
        p.put("loginType", 0);
        // Login must return an authentication. Storing it and the user id marks the app as logged
        // in, which the push binding is checked against.
        Login login = api.login(p).toBlocking().first();
        assertNotNull(login.authentication);
        SharedPreferencesUtil.getInstance().putString("key_login_authentication", login.authentication);
        SharedPreferencesUtil.getInstance().putString("key_login_user_id", login.userId);
    }

    /** Taps the city row and picks the city in the dialog the form opens. */
    private static void pickCity(View form, String city) {
        // The city row opens a dialog, and the first AdapterView found in it is taken as the city
        // list.
        form.findViewById(R.id.lay_city).performClick();
        AdapterView<?> list = findInstance(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppTestSupport.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(city)) {
                click(list, i);
                return;
            }
        }
        // Fails the test when no item's texts include the city.
        throw new AssertionError("no city " + city);
    }

    /**
     * Searches depth-first, checking a parent before its children, and returns the first match.
     * Returns null when nothing in the tree is of the given type.
     */
    private static <T> T findInstance(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findInstance(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
