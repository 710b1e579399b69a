package com.welsatro.ad.sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.welsatro.ad.R;

import ad.webview.WebViewFragment;

/**
 * 广告落地页，承载 WebViewFragment。extras: url，web_source（可无）。
 */
public class SWebViewActivity extends FragmentActivity {
    public WebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager reattach the fragment after recreation.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // The fragment manager restores the fragment after recreation. Adding it again would stack
        // a second one.
        if (savedInstanceState != null) {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        Bundle args = new Bundle();
        // web_source is null when the intent has no such extra.
        args.putString("url", getIntent().getStringExtra("url"));
        args.putString("web_source", getIntent().getStringExtra("web_source"));
        args.putInt("showTitle", 1);
        args.putBoolean("need_web_refresh_btn", true);
        args.putBoolean("isWebDialog", false);
        fragment = new WebViewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back does. The default only runs when no fragment was found.
        if (fragment != null) {
            fragment.handleBack(fragment);
        } else {
            super.onBackPressed();
        }
    }
}
