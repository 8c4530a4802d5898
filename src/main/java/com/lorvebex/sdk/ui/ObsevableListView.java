package com.lorvebex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its listener which way the list scrolls: down when later rows come into
 * view, up when earlier ones do.
 */
public class ObsevableListView extends ListView {

    public interface OnScrollStateChanged {
        void onScrolledUp();

        void onScrolledDown();
    }

    OnScrollStateChanged listeners;
    int lastFirstRow = -1, lastTop;

    public ObsevableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstRow, int visibleCount, int totalCount) {
                View first = getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                if (lastFirstRow != -1 && listeners != null) {
                    if (firstRow > lastFirstRow || (firstRow == lastFirstRow && top < lastTop))
                        listeners.onScrolledDown();
                    else if (firstRow < lastFirstRow || top > lastTop)
                        listeners.onScrolledUp();
                }
                lastFirstRow = firstRow;
                lastTop = top;
            }
        });
    }

    public void setListeners(OnScrollStateChanged listeners) {
        this.listeners = listeners;
    }

    /**
     * Forgets the last scroll position, so the next one is only remembered.
     */
    public void resetCountObservableFix() {
        lastFirstRow = -1;
    }
}
