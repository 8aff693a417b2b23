/*
 * Shows one article: a title, an HTML body rendered in a WebView built at runtime, a not-found
 * message, and a button that opens the article's link in another app. The article travels in the
 * arguments bundle, wrapped with Parceler under the Article class's simple name, and
 * onHandleArguments reads it back. On attach a presenter is made if none exists and receives this
 * view. The fragment forwards load, refresh, share and layout widths to it, and the presenter
 * answers through drawTitle, drawArticleContent or articleNotFound. The WebView exists only
 * between onViewCreated and onDestroyView.
 */
package com.ixvario.diablo3.ui.home.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvario.diablo3.R;
import com.ixvario.diablo3.model.Article;
import com.ixvario.diablo3.ui.D3BaseFragment;
import com.ixvario.diablo3.ui.home.article.presenter.D3ArticlePresenter;
import com.ixvario.diablo3.ui.home.article.presenter.D3ArticlePresenterImpl;

import org.parceler.Parcels;

import timber.log.Timber;

public class D3ArticleFragment extends D3BaseFragment implements D3ArticleView {

    @BindView(R.id.webview_container)
    FrameLayout webViewContainer;
    @BindView(R.id.section_item_name)
    TextView sectionItemView;
    @BindView(R.id.content_not_found)
    TextView contentNotFoundView;


    private WebView webView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Article mArticle;
    private D3ArticlePresenter mPresenter;
    private D3NewsDetailFragmentListener mListener;

    /**
     * The hosting activity must implement this interface, and onAttach enforces it with a cast.
     */
    public interface D3NewsDetailFragmentListener {

    }

    /**
     * A caller's bundle is reused so its other entries stay beside the article, and null gets a
     * fresh bundle. The key is Article's simple class name, the same key onHandleArguments and
     * setArticle use.
     */
    public static D3ArticleFragment newInstance(Bundle arguments, Article article) {
        final D3ArticleFragment fragment = new D3ArticleFragment();
        final Bundle args = arguments != null ? arguments : new Bundle();
        args.putParcelable(Article.class.getSimpleName(), Parcels.wrap(article));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (D3NewsDetailFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name in the message, so the failure says which host
            // lacks the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement D3NewsDetailFragmentListener");
        }
        // onDetach nulls the presenter, so each new attach builds a fresh one with the current
        // activity.
        if (mPresenter == null)
            mPresenter = new D3ArticlePresenterImpl(activity);
        mPresenter.onTakeView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Handing the presenter a null view lets it drop its reference to this fragment before the
        // fragment releases the presenter.
        if (mPresenter != null)
            mPresenter.onTakeView(null);
        mPresenter = null;
        mListener = null;
    }

    @Override
    public void onHandleArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onHandleArguments(savedInstanceState, arguments);
        // Missing arguments or a missing key leave the article null. Load and refresh then pass
        // null on, and visitWebsite does nothing.
        mArticle = arguments != null
                && arguments.containsKey(Article.class.getSimpleName()) ? Parcels.unwrap(arguments.getParcelable(Article.class.getSimpleName())) : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create the WebView
        webView = new WebView(getActivity());
        webView.setId(R.id.article_webview);
        // Clearing the container first keeps exactly one WebView in it each time the view is
        // created.
        webViewContainer.removeAllViews();
        webViewContainer.addView(webView);

        // Configure the WebView
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // File access is turned off. On API 16 and above the two file-URL access settings are also
        // disabled, because those setters exist only from that level.
        webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setBuiltInZoomControls(false);
        // Plugin state is set only below API 18, where the setting still applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(webviewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Page text is drawn at 80 percent of normal size, and setTextZoom exists from API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setTextZoom(80);
        }

        // The listener stays until the view is destroyed, so the presenter gets the width on every
        // layout pass. The null checks cover passes that arrive after detach or after the WebView
        // is destroyed.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mPresenter != null && webView != null) {
                            Timber.d("[onViewCreated][onGlobalLayout] webView width: %d", webView.getWidth());
                            mPresenter.notifyWidthContainer(webView.getWidth());
                        }
                    }
                });
    }

    @Override
    public void onLoadContent() {
        // Passes the current article, which is null if no arguments carried one.
        if (mPresenter != null) mPresenter.loadContent(mArticle);
    }

    @Override
    public void onRefreshContent() {
        if (mPresenter != null) mPresenter.reloadContent(mArticle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView pauses and resumes with the fragment, and these WebView methods exist from
        // API 11. A null field after onDestroyView skips the call.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed before destroy so that no later layout pass reports a
        // destroyed WebView's width. Nulling the field makes onResume and onPause skip it
        // afterwards.
        if (webView != null) {
            webView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            webView.destroy();
            webView = null;
        }
        if (webViewContainer != null) webViewContainer.removeAllViews();
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    public void onShareContent() {
        if (mPresenter != null) mPresenter.shareArticle();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void drawTitle(String title) {
        sectionItemView.setText(title);
    }

    @Override
    public void drawArticleContent(String content) {
        Timber.d("[drawArticleContent] %s", content);
        // Drawing is skipped while the fragment has no activity.
        if (getActivity() != null) {
            contentNotFoundView.setVisibility(View.GONE);
            // The HTML string is loaded as text/html in UTF-8 with a fixed base URL, against which
            // any relative links in it resolve.
            webView.loadDataWithBaseURL("fake://not/needed", content, "text/html", "utf-8", "");
        }
    }

    @Override
    public void articleNotFound() {
        if (getActivity() != null) {
            // The not-found text is shown over the content area and stays until a later
            // drawArticleContent hides it.
            contentNotFoundView.setVisibility(View.VISIBLE);
            contentNotFoundView.setText(R.string.article_not_found);
        }
    }

    private WebViewClient webviewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Only logs the host and realm; the handler is not called.
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            Timber.d("[onReceivedHttpAuthRequest] host: %s realm: %s", host, realm);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Timber.d("[onReceivedError] errorCode: %d description: %s: url: %s", errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Timber.e(e, e.getMessage());
            }
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @SuppressWarnings("deprecation")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                Timber.d("[onProgressChanged] %d", newProgress);
            }
        }
    };

    @OnClick(R.id.visit_website_btn)
    void visitWebsite() {
        // Does nothing without an activity or an article. A link no app can open is only logged.
        if (getActivity() != null && mArticle != null) {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mArticle.getLink())));
            } catch (ActivityNotFoundException e) {
                Timber.e(e, e.getMessage());
            }
        }
    }

    /**
     * The field is updated at once. The arguments bundle is updated on the main thread, which also
     * reads and saves it, so a recreated fragment reads this article.
     */
    public void setArticle(final Article article) {
        mArticle = article;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Arguments are null when the fragment was made without a bundle, and then only
                // the field changes.
                if (getArguments() != null)
                    getArguments().putParcelable(Article.class.getSimpleName(), Parcels.wrap(mArticle));
            }
        });
    }
}
