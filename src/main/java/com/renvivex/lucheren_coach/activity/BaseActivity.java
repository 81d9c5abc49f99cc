/*
 * Base for fragment-based screens. Subclasses must implement the three init hooks, which onCreate
 * here never calls itself, and ToastShort shows a short toast from this activity.
 */
package com.renvivex.lucheren_coach.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public abstract class BaseActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    abstract void initView();

    abstract void initData();

    abstract void initlistener();


    public void ToastShort(String content){
        Toast.makeText(BaseActivity.this, content, Toast.LENGTH_SHORT).show();
    }
}
