package com.lib.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Fixes the creation order for subclasses. onCreate hides the title bar, then calls
 * onCreateByBase, initViews, setMyListener and operate in that order, so listeners can use views
 * built in initViews.
 */
public abstract class JSMasterBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which subclasses call inside initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateByBase(savedInstanceState);
        initViews();
        setMyListener();
        operate();
    }

    abstract void onCreateByBase(Bundle savedInstanceState);

    abstract void initViews();

    abstract void setMyListener();

    abstract void operate();
}
