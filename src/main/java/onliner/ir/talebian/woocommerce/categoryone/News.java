/*
 * A mutable holder for one child row: title and body have getters and setters, while position has
 * only a setter, so it is stored but cannot be read through this class; fields start null or zero.
 */
package onliner.ir.talebian.woocommerce.categoryone;

/**
 * One child row of the sub-category accordion: ActivityMain puts the child's id in the title and
 * its name in the body; position is its index in the group.
 */
public class News {
    private String newsTitle;
    private String newsBody;
    private int newsposition;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public void setNewsBody(String newsBody) {
        this.newsBody = newsBody;
    }

    public void setNewsposition(int newsposition) {
        this.newsposition = newsposition;
    }
}
