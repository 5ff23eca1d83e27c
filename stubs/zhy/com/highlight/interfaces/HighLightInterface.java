package zhy.com.highlight.interfaces;

/** Stand-in for the Highlight guide library's callbacks. */
public interface HighLightInterface {

    /** Called on a click on the guide. */
    interface OnClickCallback {
        void onClick();
    }

    /** Called once the guide is removed. */
    interface OnRemoveCallback {
        void onRemove();
    }
}
