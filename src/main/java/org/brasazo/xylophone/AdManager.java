/*
 * Picks banner ad networks by device language and adds their views to a caller's layout, replacing
 * a network that fails with another. setAdViews maps the locale to a short code. English then goes
 * to AdMob, Japanese and Korean go to a weighted random mix, and Chinese goes to a Chinese mix.
 * Each failure handler hides its view, adds a fallback view to the same parent with the same
 * layout params, and clears itself so the swap happens once. The static block configures the SDKs
 * when the class loads, before any view is built.
 */
package org.brasazo.xylophone;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

import java.util.Locale;
import java.util.Random;

import net.youmi.android.AdListener;

public class AdManager {
    static {
	net.youmi.android.AdManager.init("YOUR_YOUMI_APP_ID",
		"YOUR_YOUMI_APP_SECRET", 30, false);
	com.admob.android.ads.AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
    }

    /**
     * 获取系统默认语言
     */
    private static String getLanguage(Context context) {
	// Starts at "en", so any locale not matched below takes the English path. Locale.equals
	// compares language, country and variant, so zh_CN and bare zh give "cn" and zh_TW gives "tw",
	// but zh_HK matches nothing and gives "en".
	String lang = "en";
	Resources res = context.getResources();
	Configuration conf = res.getConfiguration();
	Locale locale = conf.locale;
	if (locale.equals(Locale.SIMPLIFIED_CHINESE)
		|| locale.equals(Locale.CHINESE)) {
	    lang = "cn";
	} else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
	    lang = "tw";
	} else if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
	    lang = "ko";
	} else if (locale.equals(Locale.JAPAN)
		|| locale.equals(Locale.JAPANESE)) {
	    lang = "jp";
	}
	return lang;
    }

    // 纯英文广告
    private static void setEnglishAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	setAdmobAdView(context, view, params);
    }

    // 亚洲广告
    private static void setAsiaAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	// nextInt(12) yields 0 to 11: cases 0 to 3 pick SmartMad (4 in 12), case 4 picks AdMob (1 in
	// 12), and 5 to 11 fall to WiYun (7 in 12).
	switch (new Random().nextInt(12)) {
	case 0:
	case 1:
	case 2:
	case 3:
	    setSmartMadAdView(context, view, params, "YOUR_SMARTMAD_POSITION_ID_1");
	    break;
	case 4:
	    setAdmobAdView(context, view, params);
	    break;
	default:
	    setWiYunAdView(context, view, params);
	    break;
	}
    }

    // 华语广告
    private static void setChineseAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	// Same 4/1/7 split as the Asian mix, with Youmi in AdMob's slot; AdMob's failure handler calls
	// this method, so that fallback can't land on AdMob again.
	switch (new Random().nextInt(12)) {
	case 0:
	case 1:
	case 2:
	case 3:
	    setSmartMadAdView(context, view, params, "YOUR_SMARTMAD_POSITION_ID_1");
	    break;
	case 4:
	    setYoumiAdView(context, view, params);
	    break;
	default:
	    setWiYunAdView(context, view, params);
	    break;
	}
    }

    // AdMob广告
    private static void setAdmobAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	final AdView admob = new AdView(context, null);
	// transparent white
	admob.setBackgroundColor(0x00FFFFFF);
	admob.setPrimaryTextColor(Color.WHITE);
	admob.setSecondaryTextColor(Color.LTGRAY);
	admob.setKeywords("android game arcade action casual application");
	admob.setRequestInterval(15);
	admob.setAdListener(new SimpleAdListener() {

	    @Override
	    public void onFailedToReceiveAd(AdView adView) {
		super.onFailedToReceiveAd(adView);
		// GONE takes the failed view out of the layout without removing it, so the fallback added
		// next sits beside it in the same parent.
		admob.setVisibility(View.GONE);
		setChineseAdView(context, view, params);
		// Clearing the listener stops a later failure on this hidden view from adding yet another
		// fallback.
		admob.setAdListener(null);
	    }

	    @Override
	    public void onFailedToReceiveRefreshedAd(AdView adView) {
		super.onFailedToReceiveRefreshedAd(adView);
		admob.setVisibility(View.GONE);
		setChineseAdView(context, view, params);
		admob.setAdListener(null);
	    }

	});
	view.addView(admob, params);
    }

    // SmartMad广告
    private static void setSmartMadAdView(final Context context,
	    final ViewGroup view, final LayoutParams params, String posid) {
	// SmartMad views get no listener, so a failed load here gets no further swap. Random picks use
	// the first position id and fallbacks use the second.
	com.madhouse.android.ads.AdView smartmad = new com.madhouse.android.ads.AdView(
		context, null, 0, posid, 20, false);
	view.addView(smartmad, params);
    }

    // Youmi广告
    private static void setYoumiAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	final net.youmi.android.AdView youmi = new net.youmi.android.AdView(
		context, 0x00FFFFFF, Color.BLACK, 255);
	// Only a failed connection triggers the swap to SmartMad; a received ad needs no action.
	youmi.setAdListener(new AdListener() {

	    @Override
	    public void onConnectFailed() {
		youmi.setVisibility(View.GONE);
		setSmartMadAdView(context, view, params, "YOUR_SMARTMAD_POSITION_ID_2");
		youmi.setAdListener(null);
	    }

	    @Override
	    public void onReceiveAd() {
	    }

	});
	view.addView(youmi, params);
    }

    // 葳云广告
    private static void setWiYunAdView(final Context context,
	    final ViewGroup view, final LayoutParams params) {
	final com.wiyun.ad.AdView wiyun = new com.wiyun.ad.AdView(context);
	wiyun.setResId("YOUR_WIYUN_RES_ID");
	wiyun.setBackgroundColor(0x00FFFFFF);
	wiyun.setTextColor(Color.BLACK);
	wiyun.setRefreshInterval(30);
	wiyun.setListener(new com.wiyun.ad.AdView.AdListener() {

	    @Override
	    public void onAdClicked() {
		wiyun.setVisibility(View.GONE);
		setSmartMadAdView(context, view, params, "YOUR_SMARTMAD_POSITION_ID_2");
		wiyun.setListener(null);
	    }

	    @Override
	    public void onAdLoaded() {
	    }

	    @Override
	    public void onAdLoadFailed() {
		wiyun.setVisibility(View.GONE);
		setSmartMadAdView(context, view, params, "YOUR_SMARTMAD_POSITION_ID_2");
		wiyun.setListener(null);
	    }

	    @Override
	    public void onExitButtonClicked() {
	    }

	});
	view.addView(wiyun, params);
	// Unlike the other views, WiYun is asked for its first ad explicitly, once it is attached and
	// its listener is set.
	wiyun.requestAd();
    }

    /**
     * Each call adds at least one child to view, so calling it twice on one parent shows two ad
     * slots; the one params object is shared by the first view and every fallback.
     */
    public final static void setAdViews(Context context, ViewGroup view) {
	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	String language = getLanguage(context);
	if (language.equals("en")) {
	    setEnglishAdView(context, view, params);
	} else if (language.equals("jp") || language.equals("ko")) {
	    setAsiaAdView(context, view, params);
	} else {
	    setChineseAdView(context, view, params);
	}
    }

}
