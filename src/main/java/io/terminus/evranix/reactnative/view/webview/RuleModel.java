/*
 * Holds one URL rule with its router and interception flags, and check tests whether a URL
 * contains the rule text.
 */
package io.terminus.evranix.reactnative.view.webview;

public class RuleModel {
    private String rule;
    private String router;
    private boolean intercept;
    private boolean resourceIntercept; // 资源拦截

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public boolean isResourceIntercept() {
        return resourceIntercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean check(String url) {
        return url.indexOf(rule) != -1;
    }
}
