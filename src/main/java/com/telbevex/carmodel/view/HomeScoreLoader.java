/*
 * Fetches the stored account's grade on a background thread and formats it for HomeActivity. It
 * posts a getAccGrade request with the account code from the activity's preferences. It then reads
 * score, percentile and grade name from the JSON reply and builds two styled texts, which it hands
 * to activity.handler inside HomeScoreRunnable. An empty reply instead posts a red message through
 * HomeScoreErrorRunnable. This thread never touches views itself.
 */
package com.telbevex.carmodel.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HomeScoreLoader extends Thread {
	final HomeActivity activity;
	
	HomeScoreLoader(HomeActivity homeActivity) {
		activity = homeActivity;
	}
	
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "iaAccountService");
        params.put("methodCode", "getAccGrade");
        params.put("userId", "-999");
        // getString yields null when no account code is stored, and that null goes into the
        // request map.
        params.put("ks_acct_code", activity.prefs.getString("ks_acct_code", null));
        String result = NetworkUtil2.httpPost(AppConstants.busiUrl, params);
        Log.d("HomeActivity", "result:" + result);
        if (FileUtils.isNonEmptyString(result)) {
        		// These defaults are shown when result_value is zero, negative or absent (optLong
        		// gives 0): score 0.0, percentile 0.0 and the two-character default grade name.
        		float score = 0f;
        		float exceed = 0f;
        		String level = "书童";
	            try {
	                JSONObject json = new JSONObject(result);
	                long resultValue = json.optLong("result_value");
	                if (resultValue > 0) {
	                    // A missing or non-numeric field keeps the default value above.
	                    score = (float) json.optDouble("score_num", score);
	                    exceed = (float) json.optDouble("h_rate", exceed);
	                    // optString returns an empty string when grade_name is absent, which
	                    // replaces the default name.
	                    level = json.optString("grade_name");
	                }
	                StringBuilder stringBuilder = new StringBuilder();
	                String scoreNumText = stringBuilder.append(score).toString();
	                stringBuilder = new StringBuilder();
	                String scoreText = stringBuilder.append("智商值：     ").append(scoreNumText).append("分").toString();
	                SpannableStringBuilder builder = new SpannableStringBuilder(scoreText);
	                ForegroundColorSpan span = new ForegroundColorSpan(0xFFFFFFFF);
	                // Characters 0 to 4 are the label and its colon, drawn white at 32 px.
	                builder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(32);
	                builder.setSpan(sizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.rgb(228, 255, 0));
	                // Offset 9 is the 4 label characters plus 5 spaces. The number and its unit,
	                // from there to the end, are drawn yellow-green at 52 px.
	                builder.setSpan(span2, 9, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(52);
	                builder.setSpan(sizeSpan2, 9, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                stringBuilder = new StringBuilder();
		                String levelShowText = stringBuilder.append(level).append("   ").toString();
		                stringBuilder = new StringBuilder();
		                String percentShowText = stringBuilder.append(exceed).append("%").toString();
		                stringBuilder = new StringBuilder();
		                String detailText = stringBuilder.append("等级：").append(levelShowText).append("击败了全国 ").append(percentShowText).append(" 的网友").toString();
		                SpannableStringBuilder detailBuilder = new SpannableStringBuilder(detailText);
		                ForegroundColorSpan detailspan = new ForegroundColorSpan(0xFFFFFFFF);
		                detailBuilder.setSpan(detailspan, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                ForegroundColorSpan detailspan2 = new ForegroundColorSpan(Color.rgb(228, 255, 0));
		                // Offset 14 counts 3 label characters, a 2-character grade as with the
		                // default, 3 spaces and 6 more characters: 3 + 2 + 3 + 6 = 14. A percent
		                // text such as "12.5%" (5 characters) is then yellow-green from 14 to 19,
		                // and the rest is white.
		                detailBuilder.setSpan(detailspan2, 14, percentShowText.length() + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                ForegroundColorSpan detailspan3 = new ForegroundColorSpan(0xFFFFFFFF);
		                detailBuilder.setSpan(detailspan3, percentShowText.length() + 14, detailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            		// Both texts go in one runnable, so score and details change in the same
	            		// UI update.
	            		activity.handler.post(new HomeScoreRunnable(this, builder, detailBuilder));
	            } catch (JSONException e) {
	                
	        }
        } else {
    		// An empty or missing reply shows a failure message in red at 32 px across its whole
    		// length.
    		SpannableStringBuilder builder2 = new SpannableStringBuilder("个人信息加载失败，请重试");
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
            builder2.setSpan(span, 0, "个人信息加载失败，请重试".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(32);
            builder2.setSpan(sizeSpan, 0, "个人信息加载失败，请重试".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.handler.post(new HomeScoreErrorRunnable(this, builder2));
        }
	}
}
