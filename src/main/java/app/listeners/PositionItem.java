package app.listeners;

/** A row of the post and product lists (a bean: the list sources fill it through its setters). */
public class PositionItem {
    private String id = "";
    private String title;
    private String image;
    private String date;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
