/*
 * Builds the fixed lists of voice-command help entries shown for a screen type. getHelpItems picks
 * one of three sets by type. Each ResultItem pairs an icon resource id, a Chinese title and
 * example phrases cut from one "|"-joined string by splitExamples. Any other type yields an empty
 * list. The static builder reads none of the instance fields.
 */
package com.telbevex.carmodel.model;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HelpItems
{
	private Context context = null;
	public int timeout = 10000;

	// Drawable resource ids of the help category icons
	public int[] iconIds =
	{
			2130837772, 2130837775, 2130837783, 2130837766, 2130837771, 2130837802, 2130837788, 2130837787,
			2130837791, 2130837807, 2130837768, 2130837806, 2130837801, 2130837808, 2130837800, 2130837780,
			2130837785, 2130837786, 2130837805, 2130837799, 2130837794, 2130837778, 2130837793, 2130837792,
			2130837809, 2130837795, 2130837804, 2130837770, 2130837779, 2130837803, 2130837796, 2130837769,
			2130837784, 2130837777, 2130837767
	};

	/**
	 * Only stores the context; getHelpItems is static and needs no instance.
	 */
	public HelpItems(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns a new list on each call, in display order, so callers may reorder or trim it without
	 * affecting later calls.
	 */
	public static ArrayList getHelpItems(int type)
	{
		ArrayList<ResultItem> welcomeDatas = new ArrayList<ResultItem>();
		switch (type)
		{
		// Type 0 holds 15 entries, or 14 when SMS is not supported, led by voice navigation.
		case 0:
			welcomeDatas.add(new ResultItem(2130837805,
					"声控导航", splitExamples("导航到火车站|从火车站到外滩怎么走")));
			
			welcomeDatas.add(new ResultItem(2130837775, "拨打电话(不联网也可使用)",
					splitExamples("打电话给妈妈|打给10086|打电话给妈妈手机")));
			
			// The handler is asked on every call, so the SMS entry appears or vanishes as the
			// current handler's support changes.
			if(CallHandlerFactory.getHandler().isSmsSupported()){
				welcomeDatas.add(new ResultItem(2130837800, "发短信",
					splitExamples("发短信给妈妈|发短信给妈妈，今晚不回去吃饭了|回复短信|播报短信")));
			}
			welcomeDatas.add(new ResultItem(2130837788, "听音乐",
					splitExamples("播放最炫民族风|播放音乐|播放梁静茹的可惜不是你|来首梁静茹的歌")));
			welcomeDatas.add(new ResultItem(2130837785, "打开应用(不联网也可使用)",
					splitExamples("打开微信|下载神庙逃亡|卸载微博")));
			welcomeDatas.add(new ResultItem(2130837772, "聊天解闷", splitExamples("你多大了|你爱我嘛")));
			welcomeDatas.add(new ResultItem(2130837783, "听笑话", splitExamples(
					"讲个笑话|我要看漫画|讲个故事|讲个儿童故事|讲个恐怖故事")));
			welcomeDatas.add(new ResultItem(2130837802, "听故事", splitExamples(
					"我要听鬼吹灯|我要听郭德纲相声|我要听段子")));
			welcomeDatas.add(new ResultItem(2130837791, "听新闻", splitExamples(
					"今天有什么新闻|今天的热门微博|娱乐新闻")));
			welcomeDatas.add(new ResultItem(2130837786, "查周边", splitExamples(
					"附近的银行|附近的川菜馆|新街口附近的停车场|我在哪里")));
			welcomeDatas.add(new ResultItem(2130837765, "查地址",
					splitExamples("我在哪里 |火车站在哪里")));
			welcomeDatas.add(new ResultItem(2130837795, "查餐馆",
					splitExamples("附近有什么好吃的|附近的川菜馆")));
			welcomeDatas.add(new ResultItem(2130837796, "查违章",
					splitExamples("查询违章")));
			welcomeDatas.add(new ResultItem(2130837803, "交通路况",
					splitExamples("查询交通路况")));
			welcomeDatas.add(new ResultItem(2130837807, "问天气", splitExamples(
					"今天的天气怎么样|明天北京的天气怎样")));
			break;
		// Type 1 holds only the three entries whose titles say they work without a network:
		// calling, phone settings and opening apps.
		case 1:
			welcomeDatas.add(new ResultItem(2130837775, "拨打电话(不联网也可使用)",
					splitExamples("打电话给妈妈|打给10086|打电话给妈妈手机")));
			welcomeDatas.add(new ResultItem(2130837799, "手机设置(不联网也可使用)",
					splitExamples("打开蓝牙|打开震动")));
			welcomeDatas.add(new ResultItem(2130837785, "打开应用(不联网也可使用)",
					splitExamples("打开微信|下载神庙逃亡|卸载微博")));

			break;
		// Type 2 is the full catalogue of 33 entries; unlike type 0 it adds the SMS entry without
		// checking handler support.
		case 2:
			// The string ends with "|", but String.split drops trailing empty strings, so no blank
			// example is produced.
			welcomeDatas.add(new ResultItem(2130837831, "最新功能",
					splitExamples("我要抢火车票|把妈妈的号码发给弟弟|新建联系人志玲号码12345678|我要听郭德纲相声|我要听鬼吹灯|我要听段子|")));
			welcomeDatas.add(new ResultItem(2130837772, "聊天解闷",
					splitExamples("你多大了|你爱我嘛")));
			welcomeDatas.add(new ResultItem(2130837780, "答疑解惑",
					splitExamples("感冒了怎么办|怎么追女生|酸菜鱼怎么做")));
			welcomeDatas.add(new ResultItem(2130837775, "拨打电话(不联网也可使用)",
					splitExamples("打电话给妈妈|打给10086|打电话给妈妈手机")));
			welcomeDatas.add(new ResultItem(2130837788, "听音乐",
					splitExamples("播放最炫民族风|播放音乐|播放梁静茹的可惜不是你|来首梁静茹的歌|我要听郭德纲相声|我要听鬼吹灯|我要听段子")));
			welcomeDatas.add(new ResultItem(2130837802, "笑话故事",
					splitExamples("讲个笑话|我要看漫画|讲个故事|讲个儿童故事|讲个恐怖故事")));
			welcomeDatas.add(new ResultItem(2130837766, "看美女",
					splitExamples("我要看美女|我要看美胸")));
			welcomeDatas.add(new ResultItem(2130837779, "玩游戏", splitExamples(
					"有什么好玩的游戏|我要玩游戏")));
			welcomeDatas.add(new ResultItem(2130837791, "听新闻", splitExamples(
					"今天有什么新闻|今天的热门微博|娱乐新闻")));
			welcomeDatas.add(new ResultItem(2130837768, "听小说",
					splitExamples("我要看小说|我要看武动乾坤")));
			welcomeDatas.add(new ResultItem(2130837787, "设提醒",
					splitExamples("10分钟后叫我去开会|后天早上9点叫我开会|每天早上8点叫我起床")));
			welcomeDatas.add(new ResultItem(2130837792, "查号码", splitExamples(
					"民政局的电话|必胜客的电话|妈妈的电话|把妈妈的号码发给弟弟|新建联系人志玲号码12345678")));
			welcomeDatas.add(new ResultItem(2130837771, "查话费", splitExamples(
					"查询话费|查询一下流量|充话费|查询下增值业务")));
			welcomeDatas.add(new ResultItem(2130837800, "发短信",
					splitExamples("发短信给妈妈|发短信给妈妈，今晚不回去吃饭了|回复短信|播报短信")));
			welcomeDatas.add(new ResultItem(2130837785, "应用管理(不联网也可使用)",
					splitExamples("打开微信|下载神庙逃亡|卸载微博")));
			welcomeDatas.add(new ResultItem(2130837804, "在线翻译",
					splitExamples("翻译我爱你|我爱你用英语怎么说|把你好翻译成法语")));
			welcomeDatas.add(new ResultItem(2130837770, "计算器",
					splitExamples("45加58等于多少|69乘37等于多少")));
			welcomeDatas.add(new ResultItem(2130837806, "看视频",
					splitExamples("我要看电影|我要看甄嬛传")));
			welcomeDatas.add(new ResultItem(2130837793, "看图片",
					splitExamples("黄山的图片|看看苍老师的照片")));
			welcomeDatas.add(new ResultItem(2130837807, "问天气",
					splitExamples("今天的天气怎么样|明天北京的天气怎样")));
			welcomeDatas.add(new ResultItem(2130837765, "查地址",
					splitExamples("我在哪里 |火车站在哪里")));
			welcomeDatas.add(new ResultItem(2130837805, "查路线",
					splitExamples("到徐家汇怎么走|从徐家汇到外滩怎么走|到徐家汇开车怎么走")));
			welcomeDatas.add(new ResultItem(2130837786, "查周边", splitExamples(
					"附近的银行|附近的川菜馆|新街口附近的停车场|我在哪里")));
			welcomeDatas.add(new ResultItem(2130837795, "查餐馆",
					splitExamples("附近有什么好吃的|附近的川菜馆")));
			welcomeDatas.add(new ResultItem(2130837778, "机票", splitExamples(
					"查询火车票|明天下午飞北京的航班|后天从大连飞成都的航班|明天到南京的高铁")));
			welcomeDatas.add(new ResultItem(2130837782, "酒店",
					splitExamples("上海张江附近的如家酒店|28号上海的经济型酒店|下周一到周五上海张江附近的三星级酒店")));
			welcomeDatas.add(new ResultItem(2130837803, "交通路况",
					splitExamples("查询交通路况")));
			welcomeDatas.add(new ResultItem(2130837796, "违章",
					splitExamples("查询违章")));
			welcomeDatas.add(new ResultItem(2130837769, "电影",
					splitExamples("最近的电影|买电影票")));
			welcomeDatas.add(new ResultItem(2130837784, "彩票",
					splitExamples("查询中奖号码|买彩票")));
			welcomeDatas.add(new ResultItem(2130837777, "快递", splitExamples("查询快递")));
			welcomeDatas.add(new ResultItem(2130837767, "相亲",
					splitExamples("我要找女朋友|我要相亲")));
			welcomeDatas.add(new ResultItem(2130837794, "购物",
					splitExamples("iPhone5多少钱|查询下I9300的价格|查询价格")));
			break;
		}
		// An unknown type still reaches these logs and reports a size of 0.
		Log.d("HelpItemDatas", "type = " + type);
		Log.d("HelpItemDatas", "welcomeDatas.size" + welcomeDatas.size());
		return welcomeDatas;
	}
	
	/**
	 * The bar is escaped because split takes a regex: an unescaped "|" matches the empty string
	 * and would split between every character. Pieces are not trimmed, so surrounding spaces stay.
	 * Arrays.asList gives a fixed-size list, so adding to or removing from an example list throws
	 * UnsupportedOperationException.
	 */
	private static List splitExamples(String text)
	{
		return Arrays.asList(text.split("\\|"));
	}
}
