package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's notification click handler: one method for each kind of click.
 */
public abstract class UmengNotificationClickHandler {

    /**
     * Every method is abstract here; Umeng's handler gives each a default body.
     */
    public abstract void dealWithCustomAction(Context context, UMessage message);

    public abstract void openActivity(Context context, UMessage message);

    public abstract void openUrl(Context context, UMessage message);

    public abstract void launchApp(Context context, UMessage message);
}
