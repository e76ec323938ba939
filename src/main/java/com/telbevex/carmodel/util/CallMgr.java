/*
 * Starts, answers and ends phone calls, and sends outgoing-call requests as a
 * com.telbevex.auto.search broadcast. The static methods open the dialer or reach ITelephony by
 * reflection, and the other methods run on the single CallMgr returned by getInstance.
 * answerRingingCallWithBroadcast and makeCall(context, number) set VoiceApplication's voice-answer
 * flag before they act. Failures are shown as toasts through ToastHelper2 rather than thrown.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.britezo.VoiceApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CallMgr {
    private static CallMgr mCallMgr = null;
    private static Object mObject = new Object();

    private CallMgr() {
    }

    public static ITelephony getITelephony(TelephonyManager telMgr)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // getDeclaredMethod looks only at the runtime class of telMgr, not its superclasses, so
        // NoSuchMethodException follows when that class does not itself declare getITelephony.
        Method getITelephonyMethod = telMgr.getClass().getDeclaredMethod(
                "getITelephony");
        getITelephonyMethod.setAccessible(true);
        return (ITelephony) getITelephonyMethod.invoke(telMgr);
    }

    public static CallMgr getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from creating two instances.
        if (mCallMgr == null) {
            synchronized (mObject) {
                if (mCallMgr == null) {
                    mCallMgr = new CallMgr();
                }
            }
        }
        return mCallMgr;
    }

    /**
     * 显示拨号界面，由用户确认后拨打电话
     *
     * @param context 用于显示错误提示
     * @param number  电话号码
     */
    public static void showCallView(Context context, final String number) {
        try {
            // ACTION_DIAL only fills in the number, so the user must still press call. The
            // activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK, and context is used only for the error toast.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中启动
            intent.setAction(Intent.ACTION_DIAL);// 显示数字键盘
            intent.setData(Uri.parse("tel:" + number));
            VoiceApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            ToastHelper2.getInstance(context).showMessage(
                    "不能拨打电话，可能是权限被禁用");
        }
    }

    public void answerRingingCallWithBroadcast(Context context) {

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        VoiceApplication.getInstance().setVoiceAnswer(true);
        // With a wired headset plugged in, one ordered headset-hook key-up broadcast is sent and
        // the method returns.
        if (audioManager.isWiredHeadsetOn()) {
            Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(buttonIntent, null);
            return;
        }
        // API 15 and later send the same single key-up event. Older versions send the plug, down,
        // up and unplug broadcasts, which reach only receivers holding CALL_PRIVILEGED, and the
        // plug broadcasts reach only registered receivers.
        if (Build.VERSION.SDK_INT >= 15) {
            Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(buttonIntent, null);
        } else {
            // 模拟插入耳机、按下并松开耳机键、拔出耳机
            Intent plugIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
            plugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            plugIntent.putExtra("state", 1);
            plugIntent.putExtra("microphone", 1);
            plugIntent.putExtra("name", "Headset");
            context.sendOrderedBroadcast(plugIntent,
                    "android.permission.CALL_PRIVILEGED");
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(downIntent,
                    "android.permission.CALL_PRIVILEGED");
            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(upIntent,
                    "android.permission.CALL_PRIVILEGED");
            Intent unplugIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
            unplugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            unplugIntent.putExtra("state", 0);
            unplugIntent.putExtra("microphone", 1);
            unplugIntent.putExtra("name", "Headset");
            context.sendOrderedBroadcast(unplugIntent,
                    "android.permission.CALL_PRIVILEGED");
        }
    }

    public void endCall(Context context) {
        // Any exception, such as a missing permission, is turned into a toast.
        try {
            ((android.telecom.TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (Exception e) {
            ToastHelper2.getInstance(context).showMessage("由于未知的原因 不能挂断电话");
        }
    }

    public void makeCall(Context context, String number) {
        try {
            VoiceApplication.getInstance().setVoiceAnswer(true);
            // ACTION_CALL dials at once without user confirmation and needs the CALL_PHONE
            // permission; without it a SecurityException lands in the catch below.
            Intent callIntent = new Intent(Intent.ACTION_CALL);// 激活打电话的Telephony应用
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中启动
            callIntent.setData(Uri.parse("tel:" + number));
            context.startActivity(callIntent);
        } catch (Exception e) {
            ToastHelper2.getInstance(context).showMessage(
                    "不能拨打电话，可能是权限被禁用");
        }
    }

    public void makeCall(Context context, String number, Handler handler) {
        // The delay is in milliseconds: 0 normally and 10000 while Bluetooth SCO is on, so in that
        // case the DelayedCall runs ten seconds later on the handler's thread.
        int i = 0;
        try {
            boolean scoOn = VoiceApplication.getInstance().isBluetoothScoOn();
            if (scoOn) {
                i = 10000;
            }
            Runnable delayedCall = new DelayedCall(this, number, context);
            // The catch covers only building and posting the Runnable, not what the Runnable does
            // when it runs.
            handler.postDelayed(delayedCall, i);
        } catch (Exception e) {
            ToastHelper2.getInstance(context).showMessage(
                    "不能拨打电话，可能是权限被禁用");
        }
    }

    /**
     * @param mContext
     * @param num      号码优先
     * @param username 号码为空或为-1的时候用用户名搜索
     */
    public void makeCall(Context mContext, String num, String username) {
        Log.d("qwt----->", "车载导航，发送intent");
        Intent intent = new Intent();// 创建Intent对象
        intent.setAction("com.telbevex.auto.search");
        // 发送一条带参数的广播，内容为呼出的号码或联系人名称
        Bundle bnd = new Bundle();
        bnd.putString("head.serviceCode", "AutoService"); // 传参
        bnd.putString("head.methodCode", "outcall"); // 传参
        // The number takes precedence over the name. num "5551234" with an empty username sends
        // only outcall.num, while num "-1" or null sends only outcall.name, even when username is
        // null.
        if (num != null && !num.equals("-1")) {
            bnd.putString("outcall.num", num); // 传参
            if (username != null && !"".equals(username)) {
                bnd.putString("outcall.name", username); // 传参
            }
        } else {
            bnd.putString("outcall.name", username); // 传参
        }
        // Once the bundle is attached, it goes out as an unordered broadcast with no required
        // permission, so nothing reports back whether a call was placed.
        intent.putExtras(bnd);
        // 发送广播
        mContext.sendBroadcast(intent);
    }
}
