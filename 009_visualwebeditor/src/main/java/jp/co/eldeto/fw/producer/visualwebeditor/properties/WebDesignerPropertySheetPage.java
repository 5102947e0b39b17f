package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.wst.sse.ui.internal.properties.ConfigurablePropertySheetPage;

/**
 * Property sheet page whose refresh runs a hook afterwards and ignores nested refresh calls.
 */
public final class WebDesignerPropertySheetPage extends
        ConfigurablePropertySheetPage {

    private boolean isRefreshing;
    private final Runnable postRefresh;

    public WebDesignerPropertySheetPage(Runnable refresh) {
        super();
        postRefresh = refresh;
    }

    @Override
    public void refresh() {
        // calling refresh can cause loadForm to be called which in turn could
        // call
        // refresh resulting an an infinite loop (property viewer problem).
        // check isRefreshing is already calling refresh.
        if (!isRefreshing) {
            // Set before super.refresh(), so a refresh triggered from inside it returns
            // immediately.
            isRefreshing = true;
            super.refresh();
            postRefresh.run();
            isRefreshing = false;
        }
    }

}
