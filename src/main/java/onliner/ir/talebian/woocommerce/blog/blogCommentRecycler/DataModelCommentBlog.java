/*
 * A mutable holder of five strings that start null. id and email have setters but no getters, so
 * this class only stores them; author, date and content can be read back.
 */
package onliner.ir.talebian.woocommerce.blog.blogCommentRecycler;

/**
 * One comment of a blog post, as ActivityCommentBlog parses it from the singleComment reply.
 */
public class DataModelCommentBlog {

    private String id, author, email, date, content;

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
