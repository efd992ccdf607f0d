/*
 * A mutable holder of six strings that start null and are returned just as they were set; nothing
 * is parsed or checked, so a getter called before its setter returns null, and id and date stay
 * text.
 */
package onliner.ir.talebian.woocommerce.blog;

/**
 * One blog post card. All fields are strings as the list parses them; content is the whole text
 * that ActivitySingleBlog shows, and id is the post id its comments are asked for by.
 */
public class DataModelBlog {

    private String id, title, excerpt, content, image, date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
