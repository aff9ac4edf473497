/*
 * Callback for being told which style position was selected.
 */
package app.listener;

public interface StyleSelectListener {

    /**
     * Gets the selected position as an int; no range is enforced here.
     */
    public void onStyleSelected(int position);
}
