/*
 * Native view manager exposing a platform WebView to React under the ReactExpansionWebView name.
 */
package io.terminus.evranix.reactnative.view.webview;

import android.webkit.WebView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 *@实体类描述: WebView 视图管理
 */
public class ReactExpansionWebViewManager extends ViewManager<WebView> {
    private static final String REACT_CLASS = "ReactExpansionWebView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected WebView createViewInstance(ReactContext reactContext) {
        // Each React view gets a new WebView with no settings changed from the platform defaults.
        return new WebView(reactContext);
    }
}
