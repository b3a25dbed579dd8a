package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
* 消息通知广播接收者
*/
final class NotifierReceiver extends BroadcastReceiver{
    final Launcher launcher;

    NotifierReceiver(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int what = 0;
        if (intent != null && intent.getAction() != null) {
            String pkgName = intent.getStringExtra("com.kk.notifier.INTENT_EXTRA_PKG_NAME");
            if ("com.kk.notifier.ACTION_CALL_NOTIFICATION".equals(intent.getAction())) {
                what = 2014;
                if (pkgName != null && !pkgName.equals("")) {
                    Launcher.missedCallCountString = pkgName;
                }
            } else if ("com.kk.notifier.ACTION_SMS_NOTIFICATION".equals(intent.getAction())) {
                what = 2013;
                if (pkgName != null && !pkgName.equals("")) {
                    Launcher.smsNotifierPackage = pkgName;
                }
            } else if ("com.kk.notifier.ACTION_GMAIL_NOTIFICATION".equals(intent.getAction())) {
                what = 2015;
            } else if ("com.kk.notifier.ACTION_K9MAIL_NOTIFICATION".equals(intent.getAction())) {
                what = 2016;
            } else if ("com.kk.notifier.ACTION_SAMSUNGMAIL_NOTIFICATION".equals(intent.getAction())) {
                what = 2017;
            } else if (this.launcher.firstCustomUnreadEnabled && intent.getAction().equals("com.kk.notifier.ACTION." + Launcher.keyToAction(this.launcher.firstCustomUnreadKey))) {
                what = 2019;
            } else if (this.launcher.secondCustomUnreadEnabled && intent.getAction().equals("com.kk.notifier.ACTION." + Launcher.keyToAction(this.launcher.secondCustomUnreadKey))) {
                what = 2020;
            } else if (this.launcher.thirdCustomUnreadEnabled && intent.getAction().equals("com.kk.notifier.ACTION." + Launcher.keyToAction(this.launcher.thirdCustomUnreadKey))) {
                what = 2021;
            } else if (this.launcher.fourthCustomUnreadEnabled && intent.getAction().equals("com.kk.notifier.ACTION." + Launcher.keyToAction(this.launcher.fourthCustomUnreadKey))) {
                what = 2022;
            } else if (this.launcher.fifthCustomUnreadEnabled && intent.getAction().equals("com.kk.notifier.ACTION." + Launcher.keyToAction(this.launcher.fifthCustomUnreadKey))) {
                what = 2023;
            }
        }
        if (what != 0) {
            this.launcher.unreadHandler.removeMessages(what);
            Message msg = this.launcher.unreadHandler.obtainMessage(what);
            msg.arg1 = intent.getIntExtra("extra_unread_count", 0);
            this.launcher.unreadHandler.sendMessage(msg);
        }
    }
}
