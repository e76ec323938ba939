package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.WebViewActivity;
import com.telbevex.carmodel.view.adapter.ChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import standin.AnswerRules;
import standin.AppServer;

/**
 * Answers from the servers, from the program's
 * start: the launch screen opens the main screen, the user types as the voice would say, and the
 * stand-in language server answers from the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostGeocoder.class)
public class AnswerJobsTest {

	private VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		TestHost.position(32.0603, 118.7969, "南京市", "中山路");
		screen = Screens.mainScreen();
	}

	/** The server computes the arithmetic; the screen shows the result, or its own word for a zero divisor. */
	@Test
	public void calculationShowsTheResult() throws Exception {
		type("1加2乘3");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("1加2乘3\n7\n")));
		type("6除以4");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("6除以4\n1.5\n")));
		type("6除以0");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("6除以0\n除数不能为零\n")));
	}

	/** The time comes from the phone's clock, the date from the server's. */
	@Test
	public void timeAndDateAreTold() throws Exception {
		type("现在几点");
		// The phone's clock as HH:mm, this minute or the one before (the answer may come just before it turns).
		java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
		assertTrue(chat(), Screens.waitFor(() -> chat().contains("现在是" + java.time.LocalTime.now().format(hhmm))
				|| chat().contains("现在是" + java.time.LocalTime.now().minusMinutes(1).format(hhmm))));
		type("明天星期几");
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		String told = "明天是" + tomorrow.getYear() + "年" + tomorrow.getMonthValue() + "月" + tomorrow.getDayOfMonth() + "日";
		assertTrue(chat(), Screens.waitFor(() -> chat().contains(told)));
	}

	/**
	 * The weather of the day and city asked (else the phone's city) is shown; a city with no weather
	 * code gets the code's error.
	 */
	@Test
	public void weatherOfTheCityIsShown() throws Exception {
		type("今天天气");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("今天天气\n今天南京市阴,东风3级,10℃~3℃,有雨，出门请带伞\n")));
		type("北京天气");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("北京天气\n今天北京晴,北风3级,5℃~-4℃,天气寒冷，外出请穿羽绒服\n")));
		type("明天上海的天气怎么样");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("明天上海小雨,东北风3级,10℃~5℃\n")));
		assertTrue(Screens.texts(shown()).contains("上海\n"));
		type("明天拉萨的天气怎么样");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("天气获取失败，请重试\n")));
		// The failed reply's row shows no forecast of the row before it.
		String shown = Screens.texts(shown());
		assertFalse(shown, shown.substring(shown.indexOf("天气获取失败，请重试")).contains("上海"));
	}

	/** A search shows the search engine's page in the chat, and opens it in the browser screen. */
	@Test
	public void webSearchOpensTheSearchPage() throws Exception {
		type("搜索鲁迅");
		String url = "http://m.baidu.com/s?word=%E9%B2%81%E8%BF%85";
		assertTrue(Screens.waitFor(() -> url.equals(page())));
		click(R.id.alleft_btn);
		Intent browser = next(WebViewActivity.class);
		assertEquals(url, browser.getStringExtra("url"));
		WebView web = find(Screens.open(browser).getWindow().getDecorView(), WebView.class);
		assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
	}

	/** Downloads are searched in the app market; a site is opened by its address. */
	@Test
	public void downloadAndSitesShowTheirPages() throws Exception {
		type("下载微信");
		assertTrue(Screens.waitFor(() -> "http://m.wandoujia.com/search?key=%E5%BE%AE%E4%BF%A1".equals(page())));
		type("打开www.sina.com.cn");
		assertTrue(Screens.waitFor(() -> "http://www.sina.com.cn".equals(page())));
		type("打开新浪网");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("打开网页失败\n")));
	}

	/** Hotels, flights and trains open the travel site's list page for the cities and dates said. */
	@Test
	public void travelOpensTheListPages() throws Exception {
		type("北京的酒店");
		LocalDate today = LocalDate.now();
		assertEquals("http://touch.qunar.com/hotelList.jsp?checkInDate=" + today + "&checkOutDate=" + today.plusDays(1)
				+ "&bd_source=&city=%E5%8C%97%E4%BA%AC&keywords=++&priceRange=&level=",
				next(WebViewActivity.class).getStringExtra("url"));
		type("明天南京到上海的机票");
		assertEquals("http://touch.qunar.com/flightList.jsp?startDate=" + today.plusDays(1)
				+ "&flightType=oneWay&startCity=%E5%8D%97%E4%BA%AC&destCity=%E4%B8%8A%E6%B5%B7",
				next(WebViewActivity.class).getStringExtra("url"));
		type("南京到上海的高铁");
		assertTrue(next(WebViewActivity.class).getStringExtra("url").startsWith("http://touch.qunar.com/trainList.jsp?trainType=G-"));
	}

	/** Shopping asks for the goods, then searches them in the shop's pages. */
	@Test
	public void shoppingSearchesTheGoodsNamed() throws Exception {
		type("我要购物");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("请说出商品名称\n")));
		type("手机");
		assertTrue(Screens.waitFor(() -> "http://m.jd.com/ware/search.action?keyword=%E6%89%8B%E6%9C%BA".equals(page())));
	}

	/** News and jokes show the server's lists, the first item's text in the card. */
	@Test
	public void newsAndJokesShowTheirLists() throws Exception {
		type("新闻");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("新闻\n正在为您播报新闻\n")));
		assertEquals("城市新增公交线路本周起三条新公交线路开通运营。", last().city);
		type("讲个笑话");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("讲个笑话\n笑话\n")));
		assertTrue(last().city, last().city.startsWith("老师：你为什么迟到？"));
	}

	/** Chat, knowledge, printed messages and translations answer from the server. */
	@Test
	public void questionsAreAnswered() throws Exception {
		type("你好");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("你好\n你好，有什么可以帮你的吗\n")));
		type("珠穆朗玛峰有多高");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("珠穆朗玛峰有多高\n珠穆朗玛峰海拔8848.86米，是世界最高峰\n")));
		type("你会做什么");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("你会做什么\n我可以打电话、发短信、查天气、导航和放音乐\n")));
		type("苹果用英语怎么说");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("苹果用英语怎么说\napple\n")));
	}

	/**
	 * A stock page opens at the address the server gives, the top-up page of the SIM's operator in
	 * the browser screen; an unknown thing is searched for.
	 */
	@Test
	public void serverPagesAndSearchesOpen() throws Exception {
		type("中国石油的股票");
		assertTrue(Screens.waitFor(() -> (AppConstants.SERVER + "/pages/stock?q=%E4%B8%AD%E5%9B%BD%E7%9F%B3%E6%B2%B9").equals(page())));
		type("充话费");
		String topUp = next(WebViewActivity.class).getStringExtra("url");
		assertTrue(topUp, new String(new java.net.URL(topUp).openStream().readAllBytes(), "UTF-8").contains("中国移动话费充值"));
		type("什么是黑洞");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("什么是黑洞\n为您搜索“黑洞”\n")));
		assertTrue(Screens.waitFor(() -> "http://m.baidu.com/s?word=%E4%BB%80%E4%B9%88%E6%98%AF%E9%BB%91%E6%B4%9E".equals(page())));
	}

	private void type(String text) throws Exception {
		CallJobsTest.type(screen, text);
	}

	/** The chat's texts, one an item. */
	private String chat() {
		StringBuilder texts = new StringBuilder();
		for (Object o : adapter().getItems()) {
			BaseItem item = (BaseItem) o;
			if (item.id != null && item.id.length() > 0) {
				texts.append(item.id).append('\n');
			}
		}
		return texts.toString();
	}

	private BaseItem last() {
		return (BaseItem) adapter().getItems().get(adapter().getCount() - 1);
	}

	private ChatAdapter adapter() {
		return (ChatAdapter) ((ListView) screen.findViewById(R.id.chat_list_info)).getAdapter();
	}

	/** The page that the chat's web view shows, once the list is scrolled to its end, or null. */
	private String page() {
		WebView web = find(shown(), WebView.class);
		return web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
	}

	private void click(int id) {
		View view = shown().findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** The chat list scrolled to its end, laid out. */
	private View shown() {
		((ListView) screen.findViewById(R.id.chat_list_info)).setSelection(adapter().getCount() - 1);
		return laidOut();
	}

	private View laidOut() {
		View root = screen.getWindow().getDecorView();
		Screens.texts(root);
		Screens.texts(root);
		return root;
	}

	private static Intent next(Class<?> screenClass) throws Exception {
		Intent[] found = new Intent[1];
		assertTrue(Screens.waitFor(() -> {
			Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(screenClass.getName())) {
				found[0] = intent;
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
