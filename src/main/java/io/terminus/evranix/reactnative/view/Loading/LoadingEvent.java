/*
 * Immutable request to show the loading dialog with a title, or hide it; the title is unused when
 * hiding.
 */
package io.terminus.evranix.reactnative.view.Loading;

/**
 *@实体类描述: 显示或隐藏Loading页面的事件
 */
public class LoadingEvent {
    private boolean show;
    private String title;

    public LoadingEvent(boolean show, String title) {
        this.show = show;
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }
}
