package app.gallery.model;

public class AppItem {
    private String name;
    private String type;
    private String date, size,path;

    public AppItem() {
    }

    public AppItem(String name, String type, String date, String size,String path) {
        this.name = name;
        this.date = date;
        this.size = size;
        this.type = type;
        this.path=path;

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
