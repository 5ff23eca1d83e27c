/*
 * Maps the current pull offset to the header's top edge; PullRefreshLayout asks it on every layout
 * pass.
 */
package com.dratatro.common.widget.refresh;

/**
 * Places the refresh header of a {@link PullRefreshLayout} for the current pull: by default the
 * header follows the list, sitting right above its top edge. Subclasses may place it otherwise.
 */
public class OffsetCalculator {

    /**
     * @param targetOffset how far the list is pulled down now, in pixels
     * @param headerHeight height of the header view
     * @param refreshLimit the pull at which a refresh starts
     * @return the top of the header view
     */
    public int calculateHeaderTop(int targetOffset, int headerHeight, int refreshLimit) {
        // refreshLimit is ignored here. For example, offset 40 with a 64px header gives top -24,
        // so the lower 40px of the header show.
        return targetOffset - headerHeight;
    }
}
