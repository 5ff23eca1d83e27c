/*
 * Pairs a string label with an UpdateEntity; both public fields stay assignable after
 * construction.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.UpdateEntity;

public class LabeledEntry {
    public String label;
    public UpdateEntity entry;

    public LabeledEntry(String label, UpdateEntity entry) {
        this.label = label;
        this.entry = entry;
    }
}
