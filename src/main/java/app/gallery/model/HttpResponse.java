/*
 * Mutable pair of a text body and an index; until set, text is the empty string and index is -1.
 */
package app.gallery.model;

public class HttpResponse {
    String text = "";
    int index = -1;

    public String getText() {
        return text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }
}
