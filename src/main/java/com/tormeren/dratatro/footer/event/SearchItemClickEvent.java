/*
 * Event carrying the ListItem clicked in a search list. Equality and hash code depend only on that
 * item, so the item's own equals and hashCode decide whether two events match.
 */
package com.tormeren.dratatro.footer.event;

import com.dratatro.common.model.ListItem;

public class SearchItemClickEvent {
    public ListItem displayable;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SearchItemClickEvent)) return false;
        final SearchItemClickEvent other = (SearchItemClickEvent) o;
        final Object this$displayable = this.displayable;
        final Object other$displayable = other.displayable;
        // Two null items are equal; otherwise the item's equals is used.
        if (this$displayable == null ? other$displayable != null : !this$displayable.equals(other$displayable))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $displayable = this.displayable;
        // A null item adds 43, giving 1*59+43 = 102.
        result = result * PRIME + ($displayable == null ? 43 : $displayable.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SearchItemClickEvent(displayable=" + this.displayable + ")";
    }

    public SearchItemClickEvent(ListItem displayable) {
        this.displayable = displayable;
    }
}
