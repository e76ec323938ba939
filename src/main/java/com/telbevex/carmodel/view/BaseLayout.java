/*
 * Base LinearLayout for custom views that inflate their own content. Subclasses get the context
 * and an inflater from the (Context, AttributeSet) constructor, and a handler and image loader
 * from setHandlers.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telbevex.carmodel.util.UrlImageLoader;

public abstract class BaseLayout extends LinearLayout {
    /**
     * Static, so all instances share it; each two-argument construction overwrites it with its
     * context's class name.
     */
    protected static String className = "";

    protected LayoutInflater inflater = null;

    public Context context = null;

    protected View contentView = null;

    protected Handler handler = null;

    protected UrlImageLoader imageLoader = null;

    /**
     * Only the two-argument constructor sets context and inflater; this one and the one-argument
     * one leave both null.
     */
    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public BaseLayout(Context context) {
        super(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        className = context.getClass().getName();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void init() {

    }

    /**
     * handler and imageLoader stay null until this method is called.
     */
    public final void setHandlers(Handler handler2, UrlImageLoader imageLoader) {
        this.handler = handler2;
        this.imageLoader = imageLoader;
    }
}
