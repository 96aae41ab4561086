/*
 * Drives the question-and-answer screens end to end under Robolectric, against the server reached
 * through AppTestSupport.server(). Before each test, setUp calls that server and clears stored
 * login data. Tests seed data with newUser or with post(), which sends form requests straight to
 * that server. They then open MainActivity on a tab and reach other screens by clicking views and
 * starting the Intent the click produced. State is read back through the list adapters rather than
 * from laid-out rows. Pictures are built in memory, passed in through a simulated gallery pick,
 * and compared byte for byte with what the server later serves.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Answer;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginWithoutWeChatActivity;
import com.zallaro.ixlarix.ui.activity.mine.MyQaActivity;
import com.zallaro.ixlarix.ui.activity.qa.AddAnswerActivity;
import com.zallaro.ixlarix.ui.activity.qa.AddQuestionActivity;
import com.zallaro.ixlarix.ui.activity.qa.QuestionDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.widget.ImageEditContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.zallaro.ixlarix.AppTestSupport.download;
import static com.zallaro.ixlarix.AppTestSupport.newUser;
import static com.zallaro.ixlarix.AppTestSupport.pullUp;
import static com.zallaro.ixlarix.AppTestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Questions and answers: the Q&A tab, details, asking, answering, likes, favourites, my Q&A. */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest {

    @Before
    public void setUp() {
        // Called first so the server is reachable before any activity starts and sends its
        // requests.
        AppTestSupport.server();
        // SharedPreferencesUtil keeps the first test's context, so a login would carry over.
        CommonUtil.clearLoginData();
    }

    // ---- the Q&A tab ----

    @Test
    public void qaTabListsNewestAndHotQuestionsAndOpensOne() {
        // Starts logged out and on the default large area, so the list holds the seeded questions
        // for that area.
        MainActivity main = mainOnQaTab();
        List<Question> newest = questions(qaList(main));
        // Newest first: q2 must sit above q1 in adapter order.
        assertTrue(indexOf(newest, "q2") < indexOf(newest, "q1"));
        assertEquals(-1, indexOf(newest, "q3"));   // Toronto's question stays out of Vancouver's list
        Question q1 = newest.get(indexOf(newest, "q1"));
        // Builds q1's row through the adapter, so the answer count and first answer text come from
        // the bound Question itself.
        List<String> row = AppTestSupport.texts(row(qaList(main), indexOf(newest, "q1")));
        assertTrue(row.contains("查看" + q1.answerNum + "个回答"));
        assertTrue(row.contains(q1.answer.content));

        // Switching to the hot list reloads the same ListView's adapter, so qaList is fetched
        // again afterwards.
        qaView(main).findViewById(R.id.tv_hot).performClick();
        List<Question> hot = questions(qaList(main));
        // This only proves that the first item has the highest answer count, not that the whole
        // list is sorted.
        for (Question q : hot) {
            assertTrue(hot.get(0).answerNum >= q.answerNum);
        }

        ListView list = qaList(main);
        // Item-click positions count the list's one header view, hence +1 on the adapter index.
        list.performItemClick(null, indexOf(hot, "q1") + 1, 0);
        Intent details = AppTestSupport.next(main);
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole Question as JSON in the extra, so only its id
        // field is checked here.
        assertTrue(details.getStringExtra("intent_extra_data").contains("\"id\":\"q1\""));

        qaView(main).findViewById(R.id.title_right_text).performClick();   // ask, logged out
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(main).getComponent().getClassName());
    }

    @Test
    public void qaTabPagesOnPullUpAndAReloadStartsAgainAtPageOne() throws Exception {
        // newUser returns the token used to authenticate the direct posts; the asking is done
        // through the server, not the UI.
        String token = newUser("翻页用户");
        // Twenty-one questions is one more than a page of 20, so the second page holds exactly one
        // item.
        for (int i = 1; i <= 21; i++) {
            post("question/ask.json", "authentication", token, "title", "西雅图买房问题第" + i + "号", "region", "us0301");
        }
        // The questions are posted to the same region code, and the app is switched to Seattle
        // before MainActivity starts, so the first load uses this area.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Seattle);
        MainActivity main = mainOnQaTab();
        PullToRefreshBase<?> refresh = qaView(main).findViewById(R.id.lay_refresh);
        // Page one shows 20 of the 21, with the last posted (#21) on top, and BOTH mode still
        // allows a pull-up.
        assertEquals(20, questions(qaList(main)).size());
        assertEquals("西雅图买房问题第21号", questions(qaList(main)).get(0).title);
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());

        // After loading page two, the list holds 21 items with #1 at the bottom. This also shows
        // the area had no other questions. Mode drops to PULL_FROM_START because no further page
        // exists.
        pullUp(main, refresh);
        List<Question> all = questions(qaList(main));
        assertEquals(21, all.size());
        assertEquals("西雅图买房问题第1号", all.get(20).title);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());

        // Changing the list type reloads from page one: back to 20 items, with pull-up enabled
        // again.
        qaView(main).findViewById(R.id.tv_hot).performClick();
        assertEquals(20, questions(qaList(main)).size());
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
    }

    // ---- a question and its answers ----

    @Test
    public void questionDetailsShowTheQuestionItsAnswersAndItsPictures() {
        // q2 is a seeded question with one picture and answer a3, opened the way a tap on its Q&A
        // row opens it.
        QuestionDetailsActivity details = openFromQaTab("q2");
        List<String> texts = AppTestSupport.texts(details.getWindow().getDecorView());
        assertTrue(texts.contains("多伦多小李的提问"));
        assertTrue(texts.contains("持工签，第一次买公寓。"));
        assertTrue(texts.contains("公寓"));
        // The text right after the asker's name must be the ask-time label, which checks the order
        // of the header views.
        assertTrue(texts.get(texts.indexOf("多伦多小李") + 1).startsWith("提问于"));

        View row = answerRow(details, "a3");
        List<String> answer = AppTestSupport.texts(row);
        assertEquals("温哥华老王", answer.get(0));
        assertTrue(answer.contains("主要是物业转让税，持工签满足条件可以免外国买家税，签约前问清律师。"));
        // a3 was written by someone other than the asker, so its row must lack the asker's badge
        // that the answer test expects.
        assertFalse(answer.contains("楼主"));

        // The container's first child is a row of image cells; the first cell's image opens the
        // picture browser popup.
        ImageEditContainer pictures = details.findViewById(R.id.lay_images);
        assertEquals(1, pictures.getAllImageItems().size());
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).findViewById(R.id.imv_edit_image).performClick();
        // The browser is a PopupWindow, not an activity, so it is read from the application
        // shadow, and its counter must read 1/1 for one picture.
        PopupWindow browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(browser.isShowing());
        assertTrue(AppTestSupport.texts(browser.getContentView()).contains("1/1"));

        // Answering needs a login, so a logged-out tap starts the login screen instead of
        // AddAnswerActivity.
        details.findViewById(R.id.lay_go_answer).performClick();   // answer, logged out
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(details).getComponent().getClassName());
    }

    // ---- ask a question ----

    @Test
    public void askAQuestionWithAPictureOpensItAndTheServerKeepsThePicture() throws Exception {
        // After newUser, the ask button opens AddQuestionActivity instead of the login screen.
        newUser("提问新人");
        MainActivity main = mainOnQaTab();
        qaView(main).findViewById(R.id.title_right_text).performClick();
        AddQuestionActivity ask = AppTestSupport.start(AddQuestionActivity.class, AppTestSupport.next(main));

        // A four-character title is shorter than the toast's 6–50 range, so submitting is refused
        // and the screen stays open.
        type(ask, R.id.et_title, "学区房?");
        ask.findViewById(R.id.title_right_text).performClick();
        assertEquals("提交失败，请输入6-50字符之间的问题！", AppTestSupport.toast());

        type(ask, R.id.et_title, "温哥华学区房现在值得入手吗？");
        type(ask, R.id.et_desc, "预算两百万加元");
        // The description typed has 7 characters, so a remaining count of 243 means this counter
        // allows 250 characters.
        assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("(还可输入243个字符)"));
        ImageEditContainer container = ask.findViewById(R.id.lay_image_container);
        // Picks from a file Uri; once a picture is present, the "add picture" prompt is hidden.
        pickPicture(ask, Uri.fromFile(writePicture(ask)));
        assertEquals(View.INVISIBLE, ask.findViewById(R.id.tv_prompt_image).getVisibility());
        // The second pick is kept. Deleting the first cell through its label moves the kept item
        // down to index 0.
        ImageItem kept = pickPicture(ask, Uri.fromFile(writePicture(ask)));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).findViewById(R.id.tv_edit_label).performClick();   // drop the first
        assertEquals(1, container.getAllImageItems().size());
        assertEquals(0, kept.index);
        // storedPath now points to the compressed JPEG that pickPicture waited for; these bytes
        // are what the upload should carry.
        byte[] sent = Files.readAllBytes(new File(kept.storedPath).toPath());

        // A valid title submits, shows the success toast and finishes the screen, which then
        // starts the details of the new question.
        ask.findViewById(R.id.title_right_text).performClick();
        assertEquals("提交成功，请耐心等待他人为您解答~", AppTestSupport.toast());
        assertTrue(ask.isFinishing());
        QuestionDetailsActivity details = AppTestSupport.start(QuestionDetailsActivity.class, AppTestSupport.next(ask));
        List<String> texts = AppTestSupport.texts(details.getWindow().getDecorView());
        // The new question belongs to the logged-in user, so its header reads as the user's own
        // question, with no answers yet.
        assertTrue(texts.contains("我的提问"));
        assertTrue(texts.contains("温哥华学区房现在值得入手吗？"));
        assertTrue(texts.contains("暂无回答"));
        // The extra holds the created Question as JSON; its images list holds server paths
        // relative to baseUrl.
        Question asked = new Gson().fromJson(details.getIntent().getStringExtra("intent_extra_data"), Question.class);
        assertEquals(1, asked.images.size());
        // The server must return exactly the compressed bytes, which proves the upload went
        // through unchanged.
        assertArrayEquals(sent, download(AppTestSupport.server().baseUrl() + asked.images.get(0)));
        assertEquals(1, ((ImageEditContainer) details.findViewById(R.id.lay_images)).getAllImageItems().size());
    }

    // ---- answer a question ----

    @Test
    public void answerOnesOwnQuestionReloadsItsAnswersWithTheAskersBadge() throws Exception {
        // The question is created through the server under the new user, so the same user later
        // answers their own question.
        String token = newUser("自问自答");
        String id = post("question/ask.json", "authentication", token, "title", "温哥华的房屋空置税怎么申报？",
                "region", "ca0201").getAsJsonObject("data").get("id").getAsString();
        QuestionDetailsActivity details = openFromQaTab(id);
        details.findViewById(R.id.lay_go_answer).performClick();
        Intent intent = AppTestSupport.next(details);
        // Unlike the details screen, the answer screen gets only the question id as a plain
        // string.
        assertEquals(id, intent.getStringExtra("intent_extra_data"));
        AddAnswerActivity answer = AppTestSupport.start(AddAnswerActivity.class, intent);

        answer.findViewById(R.id.title_right_text).performClick();
        // An empty answer is refused before any request is sent.
        assertEquals("您的答案为空，无法提交！", AppTestSupport.toast());

        // This answer has 21 characters, and 779 remain, so the answer counter allows 800.
        type(answer, R.id.et_desc, "周末多去看开放日，顺便问问学校的招生范围。");
        assertTrue(AppTestSupport.texts(answer.getWindow().getDecorView()).contains("(还可输入779个字符)"));
        // A content Uri with a PNG stream registered on the shadow ContentResolver covers the
        // gallery path that reads through a resolver rather than a file.
        Uri content = Uri.parse("content://com.example.gallery/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(answer.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));
        pickPicture(answer, content);
        answer.findViewById(R.id.title_right_text).performClick();
        assertEquals("回答成功，您辛苦了~", AppTestSupport.toast());
        assertTrue(answer.isFinishing());

        // Plays the answer screen returning RESULT_OK to the details screen, which then reloads
        // its answers from the server.
        Shadows.shadowOf(details).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // The new answer has no known id, so it is found by its content. Its author name and one
        // uploaded image come from the server's reply.
        Answer mine = answer(details, "周末多去看开放日，顺便问问学校的招生范围。");
        assertEquals("自问自答", mine.nikeName);
        assertEquals(1, mine.images.size());
        assertTrue(AppTestSupport.texts(details.getWindow().getDecorView()).contains("全部回答(1)"));
        View row = answerRow(details, mine.id);
        // The answer is by the asker, so its row carries the asker's badge.
        assertTrue(AppTestSupport.texts(row).contains("楼主"));
        assertFalse(row.findViewById(R.id.tv_praise).isEnabled());   // no like for one's own answer
        assertEquals(1, ((ImageEditContainer) row.findViewById(R.id.lay_images)).getAllImageItems().size());
    }

    // ---- like an answer ----

    @Test
    public void likeAnAnswerCountsOnceAndIsKeptForTheUser() throws Exception {
        // Logged out first: tapping like on a2 sends the user to the login screen and changes
        // nothing.
        QuestionDetailsActivity loggedOut = openFromQaTab("q1");
        answerRow(loggedOut, "a2").findViewById(R.id.tv_praise).performClick();
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(loggedOut).getComponent().getClassName());

        newUser("点赞的人");
        QuestionDetailsActivity details = openFromQaTab("q1");
        // The count is read from the adapter item before the tap, so the check does not depend on
        // the seeded number.
        int before = answerById(details, "a2").good;
        View praise = answerRow(details, "a2").findViewById(R.id.tv_praise);
        assertTrue(praise.isEnabled());
        praise.performClick();
        // Liking updates the bound Answer in place; the row is rebuilt from the adapter to see the
        // disabled button.
        assertEquals(before + 1, answerById(details, "a2").good);
        assertFalse(answerRow(details, "a2").findViewById(R.id.tv_praise).isEnabled());

        // A fresh details screen loads from the server, so likeStatus 1 and the raised count show
        // the like was stored for this user.
        QuestionDetailsActivity again = openFromQaTab("q1");
        assertEquals(1, answerById(again, "a2").likeStatus);
        assertEquals(before + 1, answerById(again, "a2").good);
        assertFalse(answerRow(again, "a2").findViewById(R.id.tv_praise).isEnabled());
    }

    // ---- favourite a question ----

    @Test
    public void favouriteAQuestionTogglesAndIsKept() throws Exception {
        // The favourite state is per user, so a new user always starts with q2 not selected.
        newUser("收藏的人");
        QuestionDetailsActivity details = openFromQaTab("q2");
        View star = details.findViewById(R.id.imv_collect);
        assertFalse(star.isSelected());
        star.performClick();
        // The star's selection changes on the same view after the toast. Each check on a new
        // screen proves the server stored the change.
        assertEquals("已收藏", AppTestSupport.toast());
        assertTrue(star.isSelected());
        assertTrue(openFromQaTab("q2").findViewById(R.id.imv_collect).isSelected());

        star.performClick();
        assertEquals("取消收藏", AppTestSupport.toast());
        assertFalse(star.isSelected());
        assertFalse(openFromQaTab("q2").findViewById(R.id.imv_collect).isSelected());
    }

    // ---- my questions and my answers ----

    @Test
    public void myQaListsMyQuestionsAndAnswersAndOpensThem() throws Exception {
        // Seeds one question of this user's and one answer to seeded question q4, both through the
        // server.
        String token = newUser("问答达人");
        post("question/ask.json", "authentication", token, "title", "纽约公寓的地税怎么算？", "region", "us0101");
        post("question/answer.json", "authentication", token, "questionId", "q4", "content", "锁定期内利率不变。");
        // Tab 3 is the tab whose fragment holds the my-Q&A row that openMyQa taps.
        MyQaActivity myQa = openMyQa(mainOnTab(3));

        List<String> texts = AppTestSupport.texts(myQa.getWindow().getDecorView());
        assertTrue(texts.contains("纽约公寓的地税怎么算？"));
        // The new question has no answers, and the page offers a button to ask again.
        assertTrue(texts.contains("0回答"));
        assertTrue(texts.contains("继续提问"));
        // lay_2 switches the pager to its second page, whose view is child 1 of vp_view once idle
        // has run.
        myQa.findViewById(R.id.lay_2).performClick();
        AppTestSupport.idle();
        ViewGroup answered = (ViewGroup) ((ViewGroup) myQa.findViewById(R.id.vp_view)).getChildAt(1);
        List<String> answers = AppTestSupport.texts(answered);
        assertTrue(answers.contains("湾区首次买房，贷款利率能锁多久？"));
        assertTrue(answers.contains("锁定期内利率不变。"));
        // On the answers page the title's right action is hidden.
        assertEquals(View.GONE, myQa.findViewById(R.id.title_right_text).getVisibility());

        ListView list = answered.findViewById(android.R.id.list);
        // Position 1 is the first answer, after the list's header view, and it opens the question
        // it answers, q4.
        list.performItemClick(null, 1, 0);
        Intent details = AppTestSupport.next(myQa);
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("intent_extra_data").contains("\"id\":\"q4\""));
    }

    @Test
    public void aNewUsersEmptyMyAnswersLeadsBackToTheQaTab() throws Exception {
        newUser("空空如也");
        // The MainActivity is kept so it can receive the result of the my-Q&A screen.
        MainActivity main = mainOnTab(3);
        MyQaActivity myQa = openMyQa(main);
        List<String> texts = AppTestSupport.texts(myQa.getWindow().getDecorView());
        assertTrue(texts.contains("暂无提问"));
        assertTrue(texts.contains("去提问"));
        myQa.findViewById(R.id.lay_2).performClick();
        AppTestSupport.idle();
        View answered = ((ViewGroup) myQa.findViewById(R.id.vp_view)).getChildAt(1);
        assertTrue(AppTestSupport.texts(answered).contains("暂无回答"));
        // The empty-answers button finishes my-Q&A with a result that tells MainActivity which tab
        // to show.
        answered.findViewById(R.id.tv_empty_2).performClick();
        assertTrue(myQa.isFinishing());

        // MyQaActivity was started for result, so the request Intent is replayed with RESULT_OK
        // and null data; the app then switches to tab 2, the Q&A tab.
        Intent started = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Shadows.shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        assertEquals(2, host.getCurrentTab());
    }

    // ---- helpers ----

    private static MainActivity mainOnQaTab() {
        // Tab index 2 is the Q&A tab, the one whose fragment qaView finds.
        return mainOnTab(2);
    }

    /**
     * Starts a new MainActivity each time, so every call reloads its lists from the server.
     */
    private static MainActivity mainOnTab(int tab) {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Lets pending work run so the chosen tab's fragment has its view and list before the
        // caller reads them.
        AppTestSupport.idle();
        return main;
    }

    private static View qaView(MainActivity main) {
        // Tab fragments are tagged with their label strings, so the Q&A fragment is found by
        // R.string.tab_qa.
        Fragment qa = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_qa));
        return qa.getView();
    }

    private static ListView qaList(MainActivity main) {
        return qaView(main).findViewById(android.R.id.list);
    }

    /** The Mine tab's "我的问答" row, and the screen it starts. */
    private static MyQaActivity openMyQa(MainActivity main) {
        // The Mine fragment exists only after mainOnTab has shown its tab; otherwise
        // findFragmentByTag returns null here.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_mine));
        mine.getView().findViewById(R.id.lay_my_qa).performClick();
        // Checks the screen was started for result, which the empty-list test needs to send its
        // tab choice back.
        Intent intent = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MyQaActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(MyQaActivity.class, intent);
    }

    /** Opens the question from the Q&A tab's newest list, as a tap on its row does. */
    private static QuestionDetailsActivity openFromQaTab(String id) {
        // Looks the id up in the newest list. If the id is missing, indexOf gives -1 and the click
        // lands on the header at position 0.
        MainActivity main = mainOnQaTab();
        qaList(main).performItemClick(null, indexOf(questions(qaList(main)), id) + 1, 0);
        return AppTestSupport.start(QuestionDetailsActivity.class, AppTestSupport.next(main));
    }

    /** The row the list shows for its index-th item. */
    private static View row(ListView list, int index) {
        // getView positions count header views, so the header count is added to the item index.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Collects the adapter's Question items in order, skipping header entries and anything else
     * the adapter holds.
     */
    private static List<Question> questions(ListView list) {
        List<Question> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Question) {
                out.add((Question) adapter.getItem(i));
            }
        }
        return out;
    }

    /**
     * Matches on id and returns -1 when absent, which tests use to assert a question is not
     * listed.
     */
    private static int indexOf(List<Question> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws AssertionError naming the missing id, so a missing answer fails the test with a clear
     * message instead of a null.
     */
    private static Answer answerById(QuestionDetailsActivity details, String id) {
        ListAdapter adapter = ((ListView) details.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Answer && id.equals(((Answer) adapter.getItem(i)).id)) {
                return (Answer) adapter.getItem(i);
            }
        }
        throw new AssertionError("no answer " + id);
    }

    /**
     * Same search as answerById, but matching on content, for answers whose server id the test
     * does not know.
     */
    private static Answer answer(QuestionDetailsActivity details, String content) {
        ListAdapter adapter = ((ListView) details.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Answer && content.equals(((Answer) adapter.getItem(i)).content)) {
                return (Answer) adapter.getItem(i);
            }
        }
        throw new AssertionError("no answer " + content);
    }

    /** The row the list shows for the answer. */
    private static View answerRow(QuestionDetailsActivity details, String id) {
        // Builds a new row with a null convertView, so the row shows current adapter data even if
        // the screen has not laid itself out again.
        ListView list = details.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Answer && id.equals(((Answer) adapter.getItem(i)).id)) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no answer " + id);
    }

    /**
     * Setting the text directly still fires the EditText's text watchers, which update the
     * remaining-character counters checked by the tests.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A plain 40×30 one-colour bitmap, enough for the screens to decode, compress and upload.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        return bitmap;
    }

    private static File writePicture(Activity activity) throws Exception {
        // nanoTime keeps each picked file's name distinct, so a second pick does not overwrite the
        // first.
        File file = new File(activity.getCacheDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the container's add button, chooses "从相册选择" and plays the system picker by returning
     * the Uri; waits until the screen has compressed the picture.
     */
    private static ImageItem pickPicture(Activity activity, Uri uri) throws Exception {
        // Assumes the screen's container uses the id lay_image_container, which is true for both
        // the ask and answer screens.
        ImageEditContainer container = activity.findViewById(R.id.lay_image_container);
        int before = container.getAllImageItems().size();
        ViewGroup row = (ViewGroup) container.getChildAt(0);
        // The add button is the last cell of the container's first row.
        row.getChildAt(row.getChildCount() - 1).performClick();
        PopupWindow chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The chooser's second entry must be the album choice; clicking it starts an ACTION_PICK
        // Intent.
        assertEquals("从相册选择", AppTestSupport.texts(chooser.getContentView()).get(1));
        ((ViewGroup) chooser.getContentView()).getChildAt(1).performClick();
        Intent pick = AppTestSupport.next(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery returning the Uri; the new item is appended at index before.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(before + 1, container.getAllImageItems().size());
        ImageItem item = (ImageItem) container.getAllImageItems().get(before);
        String original = item.storedPath;
        // Compression runs off the test thread and replaces storedPath when done; this polls every
        // 20 ms for up to 200 rounds (4 s).
        for (int i = 0; i < 200 && original.equals(item.storedPath); i++) {
            Thread.sleep(20);
        }
        // The finished path must be the compressed JPEG; the test fails if compression has not
        // finished after 4 s.
        assertTrue(item.storedPath.endsWith(".jpg"));
        return item;
    }

    /**
     * The form is read as key, value pairs; values are URL-encoded as UTF-8, and keys are sent as
     * they are.
     */
    private static JsonObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // Talks to the same server the app uses, bypassing the UI, to seed data under a token.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        JsonObject result = JsonParser.parseString(new String(read(c.getInputStream()), "UTF-8")).getAsJsonObject();
        // Any reply whose success is false fails the test, with the whole JSON as the message; the
        // full object is returned so callers can read data.id.
        assertTrue(result.toString(), result.get("success").getAsBoolean());
        return result;
    }
}
