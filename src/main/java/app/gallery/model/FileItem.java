/*
 * Holds a display name and path, set only by the two-argument constructor; otherwise both stay
 * null.
 */
package app.gallery.model;

public class FileItem {

    String path, name;

    public FileItem() {
    }

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
